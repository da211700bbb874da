/*
 * Maps the 78 views of a 26-cell colour grid to typed public fields for one layout. It uses
 * overlay_image ids for each cell's top image, where ColorPickerBinding uses color_overlay ids.
 * Class loading fills the id-to-slot table once; the constructor hands it to mapBindings and casts
 * the filled array slots into fields. With no variables or expressions in the layout,
 * invalidateAll, hasPendingBindings and executeBindings only set, test and clear a single dirty
 * bit. bind checks the root's tag before any of this runs.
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
 * Binds R.layout.fragment_color_picker_8: 26 cells, each a button holding a swatch image (tinted by the
 * picker) and an overlay image. The layout declares no variables or observables.
 */
public class ColorPickerBinding4 extends ViewDataBinding {

    /**
     * Null because the layout includes no other layouts, so mapBindings has nothing to resolve
     * beyond sViewsWithIds.
     */
    private static final IncludedLayouts sIncludes = null;
    /** Cell i maps its image, button and overlay to slots 3i+1, 3i+2 and 3i+3. */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Cell 0 begins at slot 1, in the image, button, overlay order that every cell follows.
        sViewsWithIds.put(R.id.color_image_0, 1);
        sViewsWithIds.put(R.id.color_button_0, 2);
        sViewsWithIds.put(R.id.overlay_image_0, 3);
        sViewsWithIds.put(R.id.color_image_1, 4);
        sViewsWithIds.put(R.id.color_button_1, 5);
        sViewsWithIds.put(R.id.overlay_image_1, 6);
        sViewsWithIds.put(R.id.color_image_2, 7);
        sViewsWithIds.put(R.id.color_button_2, 8);
        sViewsWithIds.put(R.id.overlay_image_2, 9);
        sViewsWithIds.put(R.id.color_image_3, 10);
        sViewsWithIds.put(R.id.color_button_3, 11);
        sViewsWithIds.put(R.id.overlay_image_3, 12);
        // Worked example: cell 4 lands at 3×4+1 = 13, then 14 and 15.
        sViewsWithIds.put(R.id.color_image_4, 13);
        sViewsWithIds.put(R.id.color_button_4, 14);
        sViewsWithIds.put(R.id.overlay_image_4, 15);
        sViewsWithIds.put(R.id.color_image_5, 16);
        sViewsWithIds.put(R.id.color_button_5, 17);
        sViewsWithIds.put(R.id.overlay_image_5, 18);
        sViewsWithIds.put(R.id.color_image_6, 19);
        sViewsWithIds.put(R.id.color_button_6, 20);
        sViewsWithIds.put(R.id.overlay_image_6, 21);
        sViewsWithIds.put(R.id.color_image_7, 22);
        sViewsWithIds.put(R.id.color_button_7, 23);
        sViewsWithIds.put(R.id.overlay_image_7, 24);
        sViewsWithIds.put(R.id.color_image_8, 25);
        sViewsWithIds.put(R.id.color_button_8, 26);
        sViewsWithIds.put(R.id.overlay_image_8, 27);
        sViewsWithIds.put(R.id.color_image_9, 28);
        sViewsWithIds.put(R.id.color_button_9, 29);
        sViewsWithIds.put(R.id.overlay_image_9, 30);
        sViewsWithIds.put(R.id.color_image_10, 31);
        sViewsWithIds.put(R.id.color_button_10, 32);
        sViewsWithIds.put(R.id.overlay_image_10, 33);
        sViewsWithIds.put(R.id.color_image_11, 34);
        sViewsWithIds.put(R.id.color_button_11, 35);
        sViewsWithIds.put(R.id.overlay_image_11, 36);
        sViewsWithIds.put(R.id.color_image_12, 37);
        sViewsWithIds.put(R.id.color_button_12, 38);
        sViewsWithIds.put(R.id.overlay_image_12, 39);
        sViewsWithIds.put(R.id.color_image_13, 40);
        sViewsWithIds.put(R.id.color_button_13, 41);
        sViewsWithIds.put(R.id.overlay_image_13, 42);
        sViewsWithIds.put(R.id.color_image_14, 43);
        sViewsWithIds.put(R.id.color_button_14, 44);
        sViewsWithIds.put(R.id.overlay_image_14, 45);
        sViewsWithIds.put(R.id.color_image_15, 46);
        sViewsWithIds.put(R.id.color_button_15, 47);
        sViewsWithIds.put(R.id.overlay_image_15, 48);
        sViewsWithIds.put(R.id.color_image_16, 49);
        sViewsWithIds.put(R.id.color_button_16, 50);
        sViewsWithIds.put(R.id.overlay_image_16, 51);
        sViewsWithIds.put(R.id.color_image_17, 52);
        sViewsWithIds.put(R.id.color_button_17, 53);
        sViewsWithIds.put(R.id.overlay_image_17, 54);
        sViewsWithIds.put(R.id.color_image_18, 55);
        sViewsWithIds.put(R.id.color_button_18, 56);
        sViewsWithIds.put(R.id.overlay_image_18, 57);
        sViewsWithIds.put(R.id.color_image_19, 58);
        sViewsWithIds.put(R.id.color_button_19, 59);
        sViewsWithIds.put(R.id.overlay_image_19, 60);
        sViewsWithIds.put(R.id.color_image_20, 61);
        sViewsWithIds.put(R.id.color_button_20, 62);
        sViewsWithIds.put(R.id.overlay_image_20, 63);
        sViewsWithIds.put(R.id.color_image_21, 64);
        sViewsWithIds.put(R.id.color_button_21, 65);
        sViewsWithIds.put(R.id.overlay_image_21, 66);
        sViewsWithIds.put(R.id.color_image_22, 67);
        sViewsWithIds.put(R.id.color_button_22, 68);
        sViewsWithIds.put(R.id.overlay_image_22, 69);
        sViewsWithIds.put(R.id.color_image_23, 70);
        sViewsWithIds.put(R.id.color_button_23, 71);
        sViewsWithIds.put(R.id.overlay_image_23, 72);
        sViewsWithIds.put(R.id.color_image_24, 73);
        sViewsWithIds.put(R.id.color_button_24, 74);
        sViewsWithIds.put(R.id.overlay_image_24, 75);
        sViewsWithIds.put(R.id.color_image_25, 76);
        sViewsWithIds.put(R.id.color_button_25, 77);
        // Cell 25 ends at slot 78, the highest in the table, so the array requested in the
        // constructor needs 79 entries.
        sViewsWithIds.put(R.id.overlay_image_25, 78);
    }

    // views
    public final ImageView colorImage0;
    /**
     * All fields are final, so the compiler requires each one to be set once in the constructor. A
     * 27th cell would need three fields, entries at slots 79, 80 and 81, three assignments, and an
     * array size of 82.
     */
    public final ImageView colorImage1;
    public final ImageView colorImage2;
    public final ImageView colorImage3;
    public final ImageView colorImage4;
    public final ImageView colorImage5;
    public final ImageView colorImage6;
    public final ImageView colorImage7;
    public final ImageView colorImage8;
    public final ImageView colorImage9;
    public final ImageView colorImage10;
    public final ImageView colorImage11;
    public final ImageView colorImage12;
    public final ImageView colorImage13;
    public final ImageView colorImage14;
    public final ImageView colorImage15;
    public final ImageView colorImage16;
    public final ImageView colorImage17;
    public final ImageView colorImage18;
    public final ImageView colorImage19;
    public final ImageView colorImage20;
    public final ImageView colorImage21;
    public final ImageView colorImage22;
    public final ImageView colorImage23;
    public final ImageView colorImage24;
    public final ImageView colorImage25;
    /**
     * The buttons are typed as FrameLayout. A layout that swaps one for another view type fails at
     * the cast in the constructor with ClassCastException.
     */
    public final FrameLayout colorButton0;
    public final FrameLayout colorButton1;
    public final FrameLayout colorButton2;
    public final FrameLayout colorButton3;
    public final FrameLayout colorButton4;
    public final FrameLayout colorButton5;
    public final FrameLayout colorButton6;
    public final FrameLayout colorButton7;
    public final FrameLayout colorButton8;
    public final FrameLayout colorButton9;
    public final FrameLayout colorButton10;
    public final FrameLayout colorButton11;
    public final FrameLayout colorButton12;
    public final FrameLayout colorButton13;
    public final FrameLayout colorButton14;
    public final FrameLayout colorButton15;
    public final FrameLayout colorButton16;
    public final FrameLayout colorButton17;
    public final FrameLayout colorButton18;
    public final FrameLayout colorButton19;
    public final FrameLayout colorButton20;
    public final FrameLayout colorButton21;
    public final FrameLayout colorButton22;
    public final FrameLayout colorButton23;
    public final FrameLayout colorButton24;
    public final FrameLayout colorButton25;
    /**
     * These fields are named overlayImage rather than colorOverlay, so code written against
     * ColorPickerBinding cannot read them without changes, even though the slots are the same.
     */
    public final ImageView overlayImage0;
    public final ImageView overlayImage1;
    public final ImageView overlayImage2;
    public final ImageView overlayImage3;
    public final ImageView overlayImage4;
    public final ImageView overlayImage5;
    public final ImageView overlayImage6;
    public final ImageView overlayImage7;
    public final ImageView overlayImage8;
    public final ImageView overlayImage9;
    public final ImageView overlayImage10;
    public final ImageView overlayImage11;
    public final ImageView overlayImage12;
    public final ImageView overlayImage13;
    public final ImageView overlayImage14;
    public final ImageView overlayImage15;
    public final ImageView overlayImage16;
    public final ImageView overlayImage17;
    public final ImageView overlayImage18;
    public final ImageView overlayImage19;
    public final ImageView overlayImage20;
    public final ImageView overlayImage21;
    public final ImageView overlayImage22;
    public final ImageView overlayImage23;
    public final ImageView overlayImage24;
    public final ImageView overlayImage25;

    /**
     * Takes an inflated root without checking its tag; bind performs that check before calling
     * here.
     */
    public ColorPickerBinding4(DataBindingComponent bindingComponent, View _root) {
        // The 0 is the observed-field count for this binding, consistent with onFieldChange never
        // reporting a change.
        super(bindingComponent, _root, 0);
        // Walks the tree under _root and stores each view whose id is in sViewsWithIds at its slot
        // in a 79-entry array. The size must exceed 78, the largest slot listed.
        final Object[] bindings = mapBindings(bindingComponent, _root, 79, sIncludes, sViewsWithIds);
        // Each index must match the static block: slot 1 is color_image_0, slot 2 is
        // color_button_0 and slot 3 is overlay_image_0. A mismatch assigns the wrong view or fails
        // the cast.
        this.colorImage0 = (ImageView) bindings[1];
        this.colorButton0 = (FrameLayout) bindings[2];
        this.overlayImage0 = (ImageView) bindings[3];
        this.colorImage1 = (ImageView) bindings[4];
        this.colorButton1 = (FrameLayout) bindings[5];
        this.overlayImage1 = (ImageView) bindings[6];
        this.colorImage2 = (ImageView) bindings[7];
        this.colorButton2 = (FrameLayout) bindings[8];
        this.overlayImage2 = (ImageView) bindings[9];
        this.colorImage3 = (ImageView) bindings[10];
        this.colorButton3 = (FrameLayout) bindings[11];
        this.overlayImage3 = (ImageView) bindings[12];
        this.colorImage4 = (ImageView) bindings[13];
        this.colorButton4 = (FrameLayout) bindings[14];
        this.overlayImage4 = (ImageView) bindings[15];
        this.colorImage5 = (ImageView) bindings[16];
        this.colorButton5 = (FrameLayout) bindings[17];
        this.overlayImage5 = (ImageView) bindings[18];
        this.colorImage6 = (ImageView) bindings[19];
        this.colorButton6 = (FrameLayout) bindings[20];
        this.overlayImage6 = (ImageView) bindings[21];
        this.colorImage7 = (ImageView) bindings[22];
        this.colorButton7 = (FrameLayout) bindings[23];
        this.overlayImage7 = (ImageView) bindings[24];
        this.colorImage8 = (ImageView) bindings[25];
        this.colorButton8 = (FrameLayout) bindings[26];
        this.overlayImage8 = (ImageView) bindings[27];
        this.colorImage9 = (ImageView) bindings[28];
        this.colorButton9 = (FrameLayout) bindings[29];
        this.overlayImage9 = (ImageView) bindings[30];
        this.colorImage10 = (ImageView) bindings[31];
        this.colorButton10 = (FrameLayout) bindings[32];
        this.overlayImage10 = (ImageView) bindings[33];
        this.colorImage11 = (ImageView) bindings[34];
        this.colorButton11 = (FrameLayout) bindings[35];
        this.overlayImage11 = (ImageView) bindings[36];
        this.colorImage12 = (ImageView) bindings[37];
        this.colorButton12 = (FrameLayout) bindings[38];
        this.overlayImage12 = (ImageView) bindings[39];
        this.colorImage13 = (ImageView) bindings[40];
        this.colorButton13 = (FrameLayout) bindings[41];
        this.overlayImage13 = (ImageView) bindings[42];
        this.colorImage14 = (ImageView) bindings[43];
        this.colorButton14 = (FrameLayout) bindings[44];
        this.overlayImage14 = (ImageView) bindings[45];
        this.colorImage15 = (ImageView) bindings[46];
        this.colorButton15 = (FrameLayout) bindings[47];
        this.overlayImage15 = (ImageView) bindings[48];
        this.colorImage16 = (ImageView) bindings[49];
        this.colorButton16 = (FrameLayout) bindings[50];
        this.overlayImage16 = (ImageView) bindings[51];
        this.colorImage17 = (ImageView) bindings[52];
        this.colorButton17 = (FrameLayout) bindings[53];
        this.overlayImage17 = (ImageView) bindings[54];
        this.colorImage18 = (ImageView) bindings[55];
        this.colorButton18 = (FrameLayout) bindings[56];
        this.overlayImage18 = (ImageView) bindings[57];
        this.colorImage19 = (ImageView) bindings[58];
        this.colorButton19 = (FrameLayout) bindings[59];
        this.overlayImage19 = (ImageView) bindings[60];
        this.colorImage20 = (ImageView) bindings[61];
        this.colorButton20 = (FrameLayout) bindings[62];
        this.overlayImage20 = (ImageView) bindings[63];
        this.colorImage21 = (ImageView) bindings[64];
        this.colorButton21 = (FrameLayout) bindings[65];
        this.overlayImage21 = (ImageView) bindings[66];
        this.colorImage22 = (ImageView) bindings[67];
        this.colorButton22 = (FrameLayout) bindings[68];
        this.overlayImage22 = (ImageView) bindings[69];
        this.colorImage23 = (ImageView) bindings[70];
        this.colorButton23 = (FrameLayout) bindings[71];
        this.overlayImage23 = (ImageView) bindings[72];
        this.colorImage24 = (ImageView) bindings[73];
        this.colorButton24 = (FrameLayout) bindings[74];
        this.overlayImage24 = (ImageView) bindings[75];
        this.colorImage25 = (ImageView) bindings[76];
        this.colorButton25 = (FrameLayout) bindings[77];
        this.overlayImage25 = (ImageView) bindings[78];
        // Attaches this binding to the root view once every field has been filled.
        setRootTag(_root);
        // The last step, so the rebind it requests starts with all fields assigned and dirtyFlags
        // at 1.
        invalidateAll();
    }
    /**
     * The -1 is applied after super returns and is replaced by 1 at the end of the constructor.
     * Only bit 0x1 is used afterwards, and it means a full rebind is due.
     */
    private long dirtyFlags = -1;
    @Override
    public void invalidateAll() {
        // Guarded by the same monitor as executeBindings. A flag set during a rebind is therefore
        // never wiped by a clear that read the old value first.
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Outside the synchronized block, so the scheduling done by requestRebind runs without
        // this binding's lock held.
        requestRebind();
    }
    /**
     * Reports true whenever the flag is non-zero, that is from construction or invalidateAll until
     * executeBindings runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every variable id is refused with false, because none is handled here.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Returns false for every notification, so no field change ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * Reading and zeroing the flags inside one lock keeps a concurrent invalidateAll from being
     * lost. No view gets a value from an expression, so the reset is all the work done.
     */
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
     * DataBinderMapper calls this for fragment_color_picker_8.
     */
    public static ColorPickerBinding4 bind(View view, DataBindingComponent bindingComponent) {
        // The tag must match exactly. A null tag, or the tag of another picker layout, fails
        // equals and leads to the exception below, whose message shows the actual tag.
        if (!"layout/fragment_color_picker_8_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ColorPickerBinding4(bindingComponent, view);
    }
}
