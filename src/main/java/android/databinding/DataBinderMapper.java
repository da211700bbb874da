package android.databinding;

import android.view.View;

import app.databinding.ActivityMainBinding;
import app.databinding.FragmentMainBinding;
import coloringpages.coloringbookforme.coloringbooks.R;

/**
 * The app's table from layout id to binding class, used by DataBindingUtil.
 */
class DataBinderMapper {

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_main: return ActivityMainBinding.bind(view, bindingComponent);
            case R.layout.fragment_main: return FragmentMainBinding.bind(view, bindingComponent);
        }
        return null;
    }
}
