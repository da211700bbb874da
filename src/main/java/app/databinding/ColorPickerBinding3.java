/*
 * Reuses ColorPickerBinding's fields, id table and flag handling for a second layout with the same
 * ids, and changes only the tag that bind accepts.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Binds R.layout.fragment_color_picker_2, which has the same cells and ids as fragment_color_picker_10.
 */
public class ColorPickerBinding3 extends ColorPickerBinding {

    /**
     * Passes straight to the parent constructor, which maps the views with the parent's own static
     * table.
     */
    public ColorPickerBinding3(DataBindingComponent bindingComponent, View _root) {
        super(bindingComponent, _root);
    }

    public static ColorPickerBinding3 bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_color_picker_2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ColorPickerBinding3(bindingComponent, view);
    }
}
