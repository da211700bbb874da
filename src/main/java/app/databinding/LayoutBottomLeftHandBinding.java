/*
 * Wraps the layout_bottom_left_hand layout, giving typed access to a colour picker, a swap button
 * and three colour polygons, each paired with an "over" image. The static table assigns eight view
 * ids slots 1 to 8. The constructor asks the base class for a 9-slot array and casts every slot to
 * ImageView, except slot 0, the root RelativeLayout. inflate() and bind() create instances, and
 * bind() checks the layout tag first. With no variables, the dirty flag only signals a pending,
 * empty binding pass.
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

public class LayoutBottomLeftHandBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings gets null.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Here color_picker takes slot 1 and swap_button slot 2, and the polygons fill 3 to 8 as base
     * and over pairs.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.color_picker, 1);
        sViewsWithIds.put(R.id.swap_button, 2);
        sViewsWithIds.put(R.id.color_polygon_1, 3);
        sViewsWithIds.put(R.id.color_polygon_1_over, 4);
        sViewsWithIds.put(R.id.color_polygon_2, 5);
        sViewsWithIds.put(R.id.color_polygon_2_over, 6);
        sViewsWithIds.put(R.id.color_polygon_3, 7);
        sViewsWithIds.put(R.id.color_polygon_3_over, 8);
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
     * Slot 0 of the mapped array, the RelativeLayout at the root.
     */
    private final RelativeLayout rootLayout;

    /**
     * Expects the inflated layout_bottom_left_hand root; a non-ImageView in any of slots 1 to 8
     * throws ClassCastException.
     */
    public LayoutBottomLeftHandBinding(DataBindingComponent bindingComponent, View _root) {
        super(bindingComponent, _root, 0);
        // Nine slots: eight mapped ids plus slot 0.
        final Object[] bindings = mapBindings(bindingComponent, _root, 9, sIncludes, sViewsWithIds);
        this.colorPicker = (ImageView) bindings[1];
        this.colorPolygon1 = (ImageView) bindings[3];
        this.colorPolygon1Over = (ImageView) bindings[4];
        this.colorPolygon2 = (ImageView) bindings[5];
        this.colorPolygon2Over = (ImageView) bindings[6];
        this.colorPolygon3 = (ImageView) bindings[7];
        this.colorPolygon3Over = (ImageView) bindings[8];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Writes this layout's tag string onto the slot-0 view after mapping.
        this.rootLayout.setTag("layout/layout_bottom_left_hand_0");
        this.swapButton = (ImageView) bindings[2];
        // Registers the binding on the root view so the library can find it there.
        setRootTag(_root);
        // Sets the flag to 1 and schedules the first pass.
        invalidateAll();
    }
    /**
     * Starts at -1 with all bits set, so a pass is pending from construction.
     */
    private long dirtyFlags = -1;
    @Override
    public void invalidateAll() {
        // Guarded by the binding's own lock, shared with the read in hasPendingBindings and the
        // reset in executeBindings.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }
    public static LayoutBottomLeftHandBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutBottomLeftHandBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.layout_bottom_left_hand, attaching to root only if
        // attachToRoot is true, and builds the binding.
        return (LayoutBottomLeftHandBinding)DataBindingUtil.inflate(inflater, R.layout.layout_bottom_left_hand, root, attachToRoot, bindingComponent);
    }
    public static LayoutBottomLeftHandBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutBottomLeftHandBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached with no parent and then uses bind(), so the tag check applies to the
        // new view.
        return bind(inflater.inflate(R.layout.layout_bottom_left_hand, null, false), bindingComponent);
    }
    public static LayoutBottomLeftHandBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutBottomLeftHandBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for a view lacking this layout's tag, for example the mirrored right-hand layout,
        // whose tag string differs.
        if (!"layout/layout_bottom_left_hand_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutBottomLeftHandBinding(bindingComponent, view);
    }
}
