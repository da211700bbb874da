/*
 * Binds a layout whose root view is the only view it touches. No child views are mapped, no
 * variables are accepted, and a rebind only clears the dirty flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binds R.layout.activity_main. The layout only hosts the main fragment (found through the
 * fragment manager), so no view is exposed.
 */
public class ActivityMainBinding extends ViewDataBinding {

    public ActivityMainBinding(DataBindingComponent bindingComponent, View _root) {
        super(bindingComponent, _root, 0);
        // Clearing the plain tag removes the string that bind checks, so calling bind a second
        // time on the same root throws.
        _root.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }
    /**
     * Java applies this initializer after super returns, so the -1 lasts only until invalidateAll
     * at the end of the constructor sets it to 1.
     */
    private long dirtyFlags = -1;
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    public static ActivityMainBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
}
