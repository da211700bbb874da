/*
 * Wraps the layout_bottom_right_hand layout with the same set of views as the left-hand variant: a
 * colour picker, a swap button and three colour polygons with "over" images. The id-to-slot order
 * differs: polygons come first in slots 1 to 6, then the swap button at 7 and the picker at 8. The
 * constructor has the base class fill a 9-slot array and casts each slot into a field. bind()
 * verifies this layout's tag, and the dirty flag only marks an empty pending pass.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import coloringpages.coloringbookforme.coloringbooks.R;

public class LayoutBottomRightHandBinding extends ViewDataBinding {

    /**
     * Null because nothing is included.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slot order follows this table: color_polygon_1 is 1 and color_picker is 8, the reverse end
     * from the left-hand layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.color_polygon_1, 1);
        sViewsWithIds.put(R.id.color_polygon_1_over, 2);
        sViewsWithIds.put(R.id.color_polygon_2, 3);
        sViewsWithIds.put(R.id.color_polygon_2_over, 4);
        sViewsWithIds.put(R.id.color_polygon_3, 5);
        sViewsWithIds.put(R.id.color_polygon_3_over, 6);
        sViewsWithIds.put(R.id.swap_button, 7);
        sViewsWithIds.put(R.id.color_picker, 8);
    }

    // views
    public final ImageView colorPicker;
    public final ImageView colorPolygon1;
    public final ImageView colorPolygon1Over;
    public final ImageView colorPolygon2;
    public final ImageView colorPolygon2Over;
    public final ImageView colorPolygon3;
    public final ImageView colorPolygon3Over;
    public final ImageView swapButton;
    /**
     * The root RelativeLayout, taken from slot 0.
     */
    private final RelativeLayout rootLayout;

    /**
     * Expects the inflated layout_bottom_right_hand root; a wrongly typed view in a slot makes its
     * cast throw ClassCastException.
     */
    public LayoutBottomRightHandBinding(DataBindingComponent bindingComponent, View _root) {
        super(bindingComponent, _root, 0);
        // Nine slots: the eight ids above plus slot 0.
        final Object[] bindings = mapBindings(bindingComponent, _root, 9, sIncludes, sViewsWithIds);
        // color_picker was put at 8 in the static table, so the picker is read from bindings[8]
        // here, while in the left-hand binding it is slot 1.
        this.colorPicker = (ImageView) bindings[8];
        this.colorPolygon1 = (ImageView) bindings[1];
        this.colorPolygon1Over = (ImageView) bindings[2];
        this.colorPolygon2 = (ImageView) bindings[3];
        this.colorPolygon2Over = (ImageView) bindings[4];
        this.colorPolygon3 = (ImageView) bindings[5];
        this.colorPolygon3Over = (ImageView) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Puts this layout's tag string on the slot-0 view after mapping.
        this.rootLayout.setTag("layout/layout_bottom_right_hand_0");
        this.swapButton = (ImageView) bindings[7];
        // Links this binding to the root view for later lookup by the library.
        setRootTag(_root);
        invalidateAll();
    }
    /**
     * -1 sets every bit, so hasPendingBindings is true from the start.
     */
    private long dirtyFlags = -1;
    @Override
    public void invalidateAll() {
        // Uses the binding's own lock, the same one used when the flag is read and cleared.
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Schedules the pass that eventually runs executeBindings().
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }
    public static LayoutBottomRightHandBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutBottomRightHandBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.layout_bottom_right_hand and constructs the binding,
        // attaching to root only when asked.
        return (LayoutBottomRightHandBinding)DataBindingUtil.inflate(inflater, R.layout.layout_bottom_right_hand, root, attachToRoot, bindingComponent);
    }
    public static LayoutBottomRightHandBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutBottomRightHandBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Detached inflation with a null parent, followed by bind() so the tag is checked.
        return bind(inflater.inflate(R.layout.layout_bottom_right_hand, null, false), bindingComponent);
    }
    public static LayoutBottomRightHandBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutBottomRightHandBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged with the right-hand layout string passes; any other tag, including
        // none, throws.
        if (!"layout/layout_bottom_right_hand_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutBottomRightHandBinding(bindingComponent, view);
    }
}
