package android.databinding;

import android.view.View;

/**
 * The app's table from layout id to binding class, used by DataBindingUtil.
 */
class DataBinderMapper {

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
        }
        return null;
    }
}
