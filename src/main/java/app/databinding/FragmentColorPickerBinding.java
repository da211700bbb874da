/*
 * Gives fragment_color_picker_4 its own binding type on top of ColorPickerBinding. It adds only a
 * constructor that hands off to the superclass and a tag-checked bind.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Binds R.layout.fragment_color_picker_4, which has the same cells and ids as fragment_color_picker_10.
 */
public class FragmentColorPickerBinding extends ColorPickerBinding {

    public FragmentColorPickerBinding(DataBindingComponent bindingComponent, View _root) {
        super(bindingComponent, _root);
    }

    public static FragmentColorPickerBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for layout 4 passes. A null or different tag throws, with the found
        // tag in the message.
        if (!"layout/fragment_color_picker_4_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentColorPickerBinding(bindingComponent, view);
    }
}
