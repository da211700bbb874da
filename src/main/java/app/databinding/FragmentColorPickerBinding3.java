/*
 * Wraps an already inflated fragment_color_picker_7 view tree so its 78 id-bearing views are
 * reachable as typed final fields. The constructor gives a static id-to-slot table to mapBindings,
 * which walks the tree once and returns an array indexed by slot, then casts each slot into its
 * field. The layout has no variables, so the binding's only mutable state is a dirty flag:
 * invalidateAll sets it, executeBindings clears it, and hasPendingBindings reports it. bind is the
 * tag-checked way to get an instance from a root view.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import coloringpages.coloringbookforme.coloringbooks.R;

/**
 * Binds R.layout.fragment_color_picker_7: 26 cells, each a button holding a swatch image (tinted by the
 * picker) and an overlay image. The layout declares no variables or observables.
 */
public class FragmentColorPickerBinding3 extends ViewDataBinding {

    /**
     * Null because the layout includes no other layouts, so mapBindings has no nested bindings to
     * build.
     */
    private static final IncludedLayouts sIncludes = null;
    /** Cell i maps its image, button and overlay to slots 3i+1, 3i+2 and 3i+3. */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // No id maps to slot 0; slots run from 1 to 78. For example, cell 25 gets 3*25+1 = 76, 77
        // and 78, the highest slot, which is why the constructor asks for 79 entries.
        sViewsWithIds.put(R.id.swatch_color_0, 1);
        sViewsWithIds.put(R.id.swatch_button_0, 2);
        sViewsWithIds.put(R.id.swatch_overlay_0, 3);
        sViewsWithIds.put(R.id.swatch_color_1, 4);
        sViewsWithIds.put(R.id.swatch_button_1, 5);
        sViewsWithIds.put(R.id.swatch_overlay_1, 6);
        sViewsWithIds.put(R.id.swatch_color_2, 7);
        sViewsWithIds.put(R.id.swatch_button_2, 8);
        sViewsWithIds.put(R.id.swatch_overlay_2, 9);
        sViewsWithIds.put(R.id.swatch_color_3, 10);
        sViewsWithIds.put(R.id.swatch_button_3, 11);
        sViewsWithIds.put(R.id.swatch_overlay_3, 12);
        sViewsWithIds.put(R.id.swatch_color_4, 13);
        sViewsWithIds.put(R.id.swatch_button_4, 14);
        sViewsWithIds.put(R.id.swatch_overlay_4, 15);
        sViewsWithIds.put(R.id.swatch_color_5, 16);
        sViewsWithIds.put(R.id.swatch_button_5, 17);
        sViewsWithIds.put(R.id.swatch_overlay_5, 18);
        sViewsWithIds.put(R.id.swatch_color_6, 19);
        sViewsWithIds.put(R.id.swatch_button_6, 20);
        sViewsWithIds.put(R.id.swatch_overlay_6, 21);
        sViewsWithIds.put(R.id.swatch_color_7, 22);
        sViewsWithIds.put(R.id.swatch_button_7, 23);
        sViewsWithIds.put(R.id.swatch_overlay_7, 24);
        sViewsWithIds.put(R.id.swatch_color_8, 25);
        sViewsWithIds.put(R.id.swatch_button_8, 26);
        sViewsWithIds.put(R.id.swatch_overlay_8, 27);
        sViewsWithIds.put(R.id.swatch_color_9, 28);
        sViewsWithIds.put(R.id.swatch_button_9, 29);
        sViewsWithIds.put(R.id.swatch_overlay_9, 30);
        sViewsWithIds.put(R.id.swatch_color_10, 31);
        sViewsWithIds.put(R.id.swatch_button_10, 32);
        sViewsWithIds.put(R.id.swatch_overlay_10, 33);
        sViewsWithIds.put(R.id.swatch_color_11, 34);
        sViewsWithIds.put(R.id.swatch_button_11, 35);
        sViewsWithIds.put(R.id.swatch_overlay_11, 36);
        sViewsWithIds.put(R.id.swatch_color_12, 37);
        sViewsWithIds.put(R.id.swatch_button_12, 38);
        sViewsWithIds.put(R.id.swatch_overlay_12, 39);
        sViewsWithIds.put(R.id.swatch_color_13, 40);
        sViewsWithIds.put(R.id.swatch_button_13, 41);
        sViewsWithIds.put(R.id.swatch_overlay_13, 42);
        sViewsWithIds.put(R.id.swatch_color_14, 43);
        sViewsWithIds.put(R.id.swatch_button_14, 44);
        sViewsWithIds.put(R.id.swatch_overlay_14, 45);
        sViewsWithIds.put(R.id.swatch_color_15, 46);
        sViewsWithIds.put(R.id.swatch_button_15, 47);
        sViewsWithIds.put(R.id.swatch_overlay_15, 48);
        sViewsWithIds.put(R.id.swatch_color_16, 49);
        sViewsWithIds.put(R.id.swatch_button_16, 50);
        sViewsWithIds.put(R.id.swatch_overlay_16, 51);
        sViewsWithIds.put(R.id.swatch_color_17, 52);
        sViewsWithIds.put(R.id.swatch_button_17, 53);
        sViewsWithIds.put(R.id.swatch_overlay_17, 54);
        sViewsWithIds.put(R.id.swatch_color_18, 55);
        sViewsWithIds.put(R.id.swatch_button_18, 56);
        sViewsWithIds.put(R.id.swatch_overlay_18, 57);
        sViewsWithIds.put(R.id.swatch_color_19, 58);
        sViewsWithIds.put(R.id.swatch_button_19, 59);
        sViewsWithIds.put(R.id.swatch_overlay_19, 60);
        sViewsWithIds.put(R.id.swatch_color_20, 61);
        sViewsWithIds.put(R.id.swatch_button_20, 62);
        sViewsWithIds.put(R.id.swatch_overlay_20, 63);
        sViewsWithIds.put(R.id.swatch_color_21, 64);
        sViewsWithIds.put(R.id.swatch_button_21, 65);
        sViewsWithIds.put(R.id.swatch_overlay_21, 66);
        sViewsWithIds.put(R.id.swatch_color_22, 67);
        sViewsWithIds.put(R.id.swatch_button_22, 68);
        sViewsWithIds.put(R.id.swatch_overlay_22, 69);
        sViewsWithIds.put(R.id.swatch_color_23, 70);
        sViewsWithIds.put(R.id.swatch_button_23, 71);
        sViewsWithIds.put(R.id.swatch_overlay_23, 72);
        sViewsWithIds.put(R.id.swatch_color_24, 73);
        sViewsWithIds.put(R.id.swatch_button_24, 74);
        sViewsWithIds.put(R.id.swatch_overlay_24, 75);
        sViewsWithIds.put(R.id.swatch_color_25, 76);
        sViewsWithIds.put(R.id.swatch_button_25, 77);
        // Adding a cell means extending this table, the field list, the casts in the constructor
        // and the size passed to mapBindings together, or the new slots land outside the array.
        sViewsWithIds.put(R.id.swatch_overlay_25, 78);
    }

    // views
    public final ImageView swatchColor0;
    /**
     * Colour fields are final and assigned once in the constructor, from slots 1, 4, 7 and so on
     * up to 76.
     */
    public final ImageView swatchColor1;
    public final ImageView swatchColor2;
    public final ImageView swatchColor3;
    public final ImageView swatchColor4;
    public final ImageView swatchColor5;
    public final ImageView swatchColor6;
    public final ImageView swatchColor7;
    public final ImageView swatchColor8;
    public final ImageView swatchColor9;
    public final ImageView swatchColor10;
    public final ImageView swatchColor11;
    public final ImageView swatchColor12;
    public final ImageView swatchColor13;
    public final ImageView swatchColor14;
    public final ImageView swatchColor15;
    public final ImageView swatchColor16;
    public final ImageView swatchColor17;
    public final ImageView swatchColor18;
    public final ImageView swatchColor19;
    public final ImageView swatchColor20;
    public final ImageView swatchColor21;
    public final ImageView swatchColor22;
    public final ImageView swatchColor23;
    public final ImageView swatchColor24;
    public final ImageView swatchColor25;
    /**
     * Button fields come from slots 2, 5, ... 77. They are cast to FrameLayout, so another view
     * type under one of these ids makes construction throw ClassCastException.
     */
    public final FrameLayout swatchButton0;
    public final FrameLayout swatchButton1;
    public final FrameLayout swatchButton2;
    public final FrameLayout swatchButton3;
    public final FrameLayout swatchButton4;
    public final FrameLayout swatchButton5;
    public final FrameLayout swatchButton6;
    public final FrameLayout swatchButton7;
    public final FrameLayout swatchButton8;
    public final FrameLayout swatchButton9;
    public final FrameLayout swatchButton10;
    public final FrameLayout swatchButton11;
    public final FrameLayout swatchButton12;
    public final FrameLayout swatchButton13;
    public final FrameLayout swatchButton14;
    public final FrameLayout swatchButton15;
    public final FrameLayout swatchButton16;
    public final FrameLayout swatchButton17;
    public final FrameLayout swatchButton18;
    public final FrameLayout swatchButton19;
    public final FrameLayout swatchButton20;
    public final FrameLayout swatchButton21;
    public final FrameLayout swatchButton22;
    public final FrameLayout swatchButton23;
    public final FrameLayout swatchButton24;
    public final FrameLayout swatchButton25;
    /**
     * Overlay fields come from the third slot of each cell: 3, 6, ... 78.
     */
    public final ImageView swatchOverlay0;
    public final ImageView swatchOverlay1;
    public final ImageView swatchOverlay2;
    public final ImageView swatchOverlay3;
    public final ImageView swatchOverlay4;
    public final ImageView swatchOverlay5;
    public final ImageView swatchOverlay6;
    public final ImageView swatchOverlay7;
    public final ImageView swatchOverlay8;
    public final ImageView swatchOverlay9;
    public final ImageView swatchOverlay10;
    public final ImageView swatchOverlay11;
    public final ImageView swatchOverlay12;
    public final ImageView swatchOverlay13;
    public final ImageView swatchOverlay14;
    public final ImageView swatchOverlay15;
    public final ImageView swatchOverlay16;
    public final ImageView swatchOverlay17;
    public final ImageView swatchOverlay18;
    public final ImageView swatchOverlay19;
    public final ImageView swatchOverlay20;
    public final ImageView swatchOverlay21;
    public final ImageView swatchOverlay22;
    public final ImageView swatchOverlay23;
    public final ImageView swatchOverlay24;
    public final ImageView swatchOverlay25;

    /**
     * Expects _root to be the root of the inflated picker layout. The 0 passed up is the count of
     * observed local fields, which matches onFieldChange never handling any.
     */
    public FragmentColorPickerBinding3(DataBindingComponent bindingComponent, View _root) {
        super(bindingComponent, _root, 0);
        // 79 is one more than the highest slot, 78. A smaller size would put bindings[78] below
        // out of range.
        final Object[] bindings = mapBindings(bindingComponent, _root, 79, sIncludes, sViewsWithIds);
        // The casts follow the table: cell 0 reads slot 1 as colour, slot 2 as button and slot 3
        // as overlay, and each later cell is three slots further on.
        this.swatchColor0 = (ImageView) bindings[1];
        this.swatchButton0 = (FrameLayout) bindings[2];
        this.swatchOverlay0 = (ImageView) bindings[3];
        this.swatchColor1 = (ImageView) bindings[4];
        this.swatchButton1 = (FrameLayout) bindings[5];
        this.swatchOverlay1 = (ImageView) bindings[6];
        this.swatchColor2 = (ImageView) bindings[7];
        this.swatchButton2 = (FrameLayout) bindings[8];
        this.swatchOverlay2 = (ImageView) bindings[9];
        this.swatchColor3 = (ImageView) bindings[10];
        this.swatchButton3 = (FrameLayout) bindings[11];
        this.swatchOverlay3 = (ImageView) bindings[12];
        this.swatchColor4 = (ImageView) bindings[13];
        this.swatchButton4 = (FrameLayout) bindings[14];
        this.swatchOverlay4 = (ImageView) bindings[15];
        this.swatchColor5 = (ImageView) bindings[16];
        this.swatchButton5 = (FrameLayout) bindings[17];
        this.swatchOverlay5 = (ImageView) bindings[18];
        this.swatchColor6 = (ImageView) bindings[19];
        this.swatchButton6 = (FrameLayout) bindings[20];
        this.swatchOverlay6 = (ImageView) bindings[21];
        this.swatchColor7 = (ImageView) bindings[22];
        this.swatchButton7 = (FrameLayout) bindings[23];
        this.swatchOverlay7 = (ImageView) bindings[24];
        this.swatchColor8 = (ImageView) bindings[25];
        this.swatchButton8 = (FrameLayout) bindings[26];
        this.swatchOverlay8 = (ImageView) bindings[27];
        this.swatchColor9 = (ImageView) bindings[28];
        this.swatchButton9 = (FrameLayout) bindings[29];
        this.swatchOverlay9 = (ImageView) bindings[30];
        this.swatchColor10 = (ImageView) bindings[31];
        this.swatchButton10 = (FrameLayout) bindings[32];
        this.swatchOverlay10 = (ImageView) bindings[33];
        this.swatchColor11 = (ImageView) bindings[34];
        this.swatchButton11 = (FrameLayout) bindings[35];
        this.swatchOverlay11 = (ImageView) bindings[36];
        this.swatchColor12 = (ImageView) bindings[37];
        this.swatchButton12 = (FrameLayout) bindings[38];
        this.swatchOverlay12 = (ImageView) bindings[39];
        this.swatchColor13 = (ImageView) bindings[40];
        this.swatchButton13 = (FrameLayout) bindings[41];
        this.swatchOverlay13 = (ImageView) bindings[42];
        this.swatchColor14 = (ImageView) bindings[43];
        this.swatchButton14 = (FrameLayout) bindings[44];
        this.swatchOverlay14 = (ImageView) bindings[45];
        this.swatchColor15 = (ImageView) bindings[46];
        this.swatchButton15 = (FrameLayout) bindings[47];
        this.swatchOverlay15 = (ImageView) bindings[48];
        this.swatchColor16 = (ImageView) bindings[49];
        this.swatchButton16 = (FrameLayout) bindings[50];
        this.swatchOverlay16 = (ImageView) bindings[51];
        this.swatchColor17 = (ImageView) bindings[52];
        this.swatchButton17 = (FrameLayout) bindings[53];
        this.swatchOverlay17 = (ImageView) bindings[54];
        this.swatchColor18 = (ImageView) bindings[55];
        this.swatchButton18 = (FrameLayout) bindings[56];
        this.swatchOverlay18 = (ImageView) bindings[57];
        this.swatchColor19 = (ImageView) bindings[58];
        this.swatchButton19 = (FrameLayout) bindings[59];
        this.swatchOverlay19 = (ImageView) bindings[60];
        this.swatchColor20 = (ImageView) bindings[61];
        this.swatchButton20 = (FrameLayout) bindings[62];
        this.swatchOverlay20 = (ImageView) bindings[63];
        this.swatchColor21 = (ImageView) bindings[64];
        this.swatchButton21 = (FrameLayout) bindings[65];
        this.swatchOverlay21 = (ImageView) bindings[66];
        this.swatchColor22 = (ImageView) bindings[67];
        this.swatchButton22 = (FrameLayout) bindings[68];
        this.swatchOverlay22 = (ImageView) bindings[69];
        this.swatchColor23 = (ImageView) bindings[70];
        this.swatchButton23 = (FrameLayout) bindings[71];
        this.swatchOverlay23 = (ImageView) bindings[72];
        this.swatchColor24 = (ImageView) bindings[73];
        this.swatchButton24 = (FrameLayout) bindings[74];
        this.swatchOverlay24 = (ImageView) bindings[75];
        this.swatchColor25 = (ImageView) bindings[76];
        this.swatchButton25 = (FrameLayout) bindings[77];
        this.swatchOverlay25 = (ImageView) bindings[78];
        // The root is tagged with this binding first. invalidateAll then sets the dirty flag and
        // requests the first rebind, only after every field has been assigned.
        setRootTag(_root);
        invalidateAll();
    }
    /**
     * Only bit 0x1 is ever set, and it means a full rebind is pending. The field starts at -1, all
     * bits set, so the binding reads as pending before invalidateAll runs. Every access holds the
     * lock on this.
     */
    private long dirtyFlags = -1;
    @Override
    public void invalidateAll() {
        // The lock is shared with hasPendingBindings and executeBindings, so setting, reading and
        // clearing the flag cannot interleave.
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Called once the lock is released. It asks the base class for a rebind rather than
        // running executeBindings here.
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
    /**
     * Any other tag, including null, throws RuntimeException with the found tag in the message.
     * equals is called on the constant, so a null tag cannot throw NullPointerException, and a
     * root from another picker layout is rejected here rather than failing at a cast.
     */
    public static FragmentColorPickerBinding3 bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_color_picker_7_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Each call builds a new binding and does not reuse one already attached to the root.
        return new FragmentColorPickerBinding3(bindingComponent, view);
    }
}
