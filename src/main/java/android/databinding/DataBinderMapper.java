package android.databinding;

import android.view.View;

import app.databinding.FragmentShare2Binding;
import app.databinding.FragmentShareBinding;
import coloringpages.coloringbookforme.coloringbooks.R;

/**
 * The app's table from layout id to binding class, used by DataBindingUtil.
 */
class DataBinderMapper {

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.fragment_share:
                return FragmentShareBinding.bind(view, bindingComponent);
            case R.layout.fragment_share2:
                return FragmentShare2Binding.bind(view, bindingComponent);
        }
        return null;
    }
}
