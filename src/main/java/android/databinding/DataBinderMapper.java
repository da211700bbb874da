package android.databinding;

import android.view.View;

import app.databinding.FragmentColoring2Binding;

import coloringpages.coloringbookforme.coloringbooks.R;

/**
 * The app's table from layout id to binding class, used by DataBindingUtil.
 */
class DataBinderMapper {

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
        case R.layout.fragment_coloring2: return FragmentColoring2Binding.bind(view, bindingComponent);
        }
        return null;
    }
}
