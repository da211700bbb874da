/*
 * Finds the 78 picker views of the inflated layout in one pass and exposes them as fields, three
 * per color cell. With no variables or observables, the rebind cycle only moves the dirty flag.
 * invalidateAll sets the flag and requests a rebind, hasPendingBindings reports it, and
 * executeBindings clears it without touching any view. bind is the entry point for an existing
 * view and checks the root's layout tag first.
 */
package com.fenvobex.coloringbooks.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import coloringpages.coloringbookforme.coloringbooks.R;

/**
 * Binds R.layout.fragment_color_picker_9: 26 cells, each a button holding a swatch image (tinted by the
 * picker) and an overlay image. The layout declares no variables or observables.
 */
public class FragmentColorPicker9Binding extends ViewDataBinding {

    /**
     * Null because the layout includes no other bound layouts.
     */
    private static final IncludedLayouts sIncludes = null;
    /** Cell i maps its image, button and overlay to slots 3i+1, 3i+2 and 3i+3. */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Example: cell 0 takes slots 1, 2 and 3; slot 0 is never assigned from this table.
        sViewsWithIds.put(R.id.color_0, 1);
        sViewsWithIds.put(R.id.button_0, 2);
        sViewsWithIds.put(R.id.overlay_0, 3);
        sViewsWithIds.put(R.id.color_1, 4);
        sViewsWithIds.put(R.id.button_1, 5);
        sViewsWithIds.put(R.id.overlay_1, 6);
        sViewsWithIds.put(R.id.color_2, 7);
        sViewsWithIds.put(R.id.button_2, 8);
        sViewsWithIds.put(R.id.overlay_2, 9);
        sViewsWithIds.put(R.id.color_3, 10);
        sViewsWithIds.put(R.id.button_3, 11);
        sViewsWithIds.put(R.id.overlay_3, 12);
        sViewsWithIds.put(R.id.color_4, 13);
        sViewsWithIds.put(R.id.button_4, 14);
        sViewsWithIds.put(R.id.overlay_4, 15);
        sViewsWithIds.put(R.id.color_5, 16);
        sViewsWithIds.put(R.id.button_5, 17);
        sViewsWithIds.put(R.id.overlay_5, 18);
        sViewsWithIds.put(R.id.color_6, 19);
        sViewsWithIds.put(R.id.button_6, 20);
        sViewsWithIds.put(R.id.overlay_6, 21);
        sViewsWithIds.put(R.id.color_7, 22);
        sViewsWithIds.put(R.id.button_7, 23);
        sViewsWithIds.put(R.id.overlay_7, 24);
        sViewsWithIds.put(R.id.color_8, 25);
        sViewsWithIds.put(R.id.button_8, 26);
        sViewsWithIds.put(R.id.overlay_8, 27);
        sViewsWithIds.put(R.id.color_9, 28);
        sViewsWithIds.put(R.id.button_9, 29);
        sViewsWithIds.put(R.id.overlay_9, 30);
        sViewsWithIds.put(R.id.color_10, 31);
        sViewsWithIds.put(R.id.button_10, 32);
        sViewsWithIds.put(R.id.overlay_10, 33);
        sViewsWithIds.put(R.id.color_11, 34);
        sViewsWithIds.put(R.id.button_11, 35);
        sViewsWithIds.put(R.id.overlay_11, 36);
        sViewsWithIds.put(R.id.color_12, 37);
        sViewsWithIds.put(R.id.button_12, 38);
        sViewsWithIds.put(R.id.overlay_12, 39);
        sViewsWithIds.put(R.id.color_13, 40);
        sViewsWithIds.put(R.id.button_13, 41);
        sViewsWithIds.put(R.id.overlay_13, 42);
        sViewsWithIds.put(R.id.color_14, 43);
        sViewsWithIds.put(R.id.button_14, 44);
        sViewsWithIds.put(R.id.overlay_14, 45);
        sViewsWithIds.put(R.id.color_15, 46);
        sViewsWithIds.put(R.id.button_15, 47);
        sViewsWithIds.put(R.id.overlay_15, 48);
        sViewsWithIds.put(R.id.color_16, 49);
        sViewsWithIds.put(R.id.button_16, 50);
        sViewsWithIds.put(R.id.overlay_16, 51);
        sViewsWithIds.put(R.id.color_17, 52);
        sViewsWithIds.put(R.id.button_17, 53);
        sViewsWithIds.put(R.id.overlay_17, 54);
        sViewsWithIds.put(R.id.color_18, 55);
        sViewsWithIds.put(R.id.button_18, 56);
        sViewsWithIds.put(R.id.overlay_18, 57);
        sViewsWithIds.put(R.id.color_19, 58);
        sViewsWithIds.put(R.id.button_19, 59);
        sViewsWithIds.put(R.id.overlay_19, 60);
        sViewsWithIds.put(R.id.color_20, 61);
        sViewsWithIds.put(R.id.button_20, 62);
        sViewsWithIds.put(R.id.overlay_20, 63);
        sViewsWithIds.put(R.id.color_21, 64);
        sViewsWithIds.put(R.id.button_21, 65);
        sViewsWithIds.put(R.id.overlay_21, 66);
        sViewsWithIds.put(R.id.color_22, 67);
        sViewsWithIds.put(R.id.button_22, 68);
        sViewsWithIds.put(R.id.overlay_22, 69);
        sViewsWithIds.put(R.id.color_23, 70);
        sViewsWithIds.put(R.id.button_23, 71);
        sViewsWithIds.put(R.id.overlay_23, 72);
        sViewsWithIds.put(R.id.color_24, 73);
        sViewsWithIds.put(R.id.button_24, 74);
        sViewsWithIds.put(R.id.overlay_24, 75);
        sViewsWithIds.put(R.id.color_25, 76);
        sViewsWithIds.put(R.id.button_25, 77);
        // The last cell, 25, ends at slot 78, so mapBindings needs 79 slots, counting the unused
        // slot 0.
        sViewsWithIds.put(R.id.overlay_25, 78);
    }

    // views
    public final ImageView color0;
    public final ImageView color1;
    public final ImageView color2;
    public final ImageView color3;
    public final ImageView color4;
    public final ImageView color5;
    public final ImageView color6;
    public final ImageView color7;
    public final ImageView color8;
    public final ImageView color9;
    public final ImageView color10;
    public final ImageView color11;
    public final ImageView color12;
    public final ImageView color13;
    public final ImageView color14;
    public final ImageView color15;
    public final ImageView color16;
    public final ImageView color17;
    public final ImageView color18;
    public final ImageView color19;
    public final ImageView color20;
    public final ImageView color21;
    public final ImageView color22;
    public final ImageView color23;
    public final ImageView color24;
    /**
     * color0 to color25 are the swatch images, one per cell, in the same order as the buttons and
     * overlays. All these fields are final and set once in the constructor.
     */
    public final ImageView color25;
    /**
     * Wrapper views, read from the middle slot of each cell.
     */
    public final FrameLayout button0;
    public final FrameLayout button1;
    public final FrameLayout button2;
    public final FrameLayout button3;
    public final FrameLayout button4;
    public final FrameLayout button5;
    public final FrameLayout button6;
    public final FrameLayout button7;
    public final FrameLayout button8;
    public final FrameLayout button9;
    public final FrameLayout button10;
    public final FrameLayout button11;
    public final FrameLayout button12;
    public final FrameLayout button13;
    public final FrameLayout button14;
    public final FrameLayout button15;
    public final FrameLayout button16;
    public final FrameLayout button17;
    public final FrameLayout button18;
    public final FrameLayout button19;
    public final FrameLayout button20;
    public final FrameLayout button21;
    public final FrameLayout button22;
    public final FrameLayout button23;
    public final FrameLayout button24;
    public final FrameLayout button25;
    /**
     * Overlay images, read from the third slot of each cell.
     */
    public final ImageView overlay0;
    public final ImageView overlay1;
    public final ImageView overlay2;
    public final ImageView overlay3;
    public final ImageView overlay4;
    public final ImageView overlay5;
    public final ImageView overlay6;
    public final ImageView overlay7;
    public final ImageView overlay8;
    public final ImageView overlay9;
    public final ImageView overlay10;
    public final ImageView overlay11;
    public final ImageView overlay12;
    public final ImageView overlay13;
    public final ImageView overlay14;
    public final ImageView overlay15;
    public final ImageView overlay16;
    public final ImageView overlay17;
    public final ImageView overlay18;
    public final ImageView overlay19;
    public final ImageView overlay20;
    public final ImageView overlay21;
    public final ImageView overlay22;
    public final ImageView overlay23;
    public final ImageView overlay24;
    public final ImageView overlay25;

    public FragmentColorPicker9Binding(DataBindingComponent bindingComponent, View _root) {
        // The 0 tells the base class there are no observable fields to watch, matching
        // onFieldChange always returning false.
        super(bindingComponent, _root, 0);
        // Walks the view tree under _root once, placing each view whose id is in sViewsWithIds
        // into its slot of a 79-entry array.
        final Object[] bindings = mapBindings(bindingComponent, _root, 79, sIncludes, sViewsWithIds);
        // Each cast fixes the view's class: if the layout puts another class under that id, the
        // cast throws ClassCastException here.
        this.color0 = (ImageView) bindings[1];
        this.button0 = (FrameLayout) bindings[2];
        this.overlay0 = (ImageView) bindings[3];
        this.color1 = (ImageView) bindings[4];
        this.button1 = (FrameLayout) bindings[5];
        this.overlay1 = (ImageView) bindings[6];
        this.color2 = (ImageView) bindings[7];
        this.button2 = (FrameLayout) bindings[8];
        this.overlay2 = (ImageView) bindings[9];
        this.color3 = (ImageView) bindings[10];
        this.button3 = (FrameLayout) bindings[11];
        this.overlay3 = (ImageView) bindings[12];
        this.color4 = (ImageView) bindings[13];
        this.button4 = (FrameLayout) bindings[14];
        this.overlay4 = (ImageView) bindings[15];
        this.color5 = (ImageView) bindings[16];
        this.button5 = (FrameLayout) bindings[17];
        this.overlay5 = (ImageView) bindings[18];
        this.color6 = (ImageView) bindings[19];
        this.button6 = (FrameLayout) bindings[20];
        this.overlay6 = (ImageView) bindings[21];
        this.color7 = (ImageView) bindings[22];
        this.button7 = (FrameLayout) bindings[23];
        this.overlay7 = (ImageView) bindings[24];
        this.color8 = (ImageView) bindings[25];
        this.button8 = (FrameLayout) bindings[26];
        this.overlay8 = (ImageView) bindings[27];
        this.color9 = (ImageView) bindings[28];
        this.button9 = (FrameLayout) bindings[29];
        this.overlay9 = (ImageView) bindings[30];
        this.color10 = (ImageView) bindings[31];
        this.button10 = (FrameLayout) bindings[32];
        this.overlay10 = (ImageView) bindings[33];
        this.color11 = (ImageView) bindings[34];
        this.button11 = (FrameLayout) bindings[35];
        this.overlay11 = (ImageView) bindings[36];
        this.color12 = (ImageView) bindings[37];
        this.button12 = (FrameLayout) bindings[38];
        this.overlay12 = (ImageView) bindings[39];
        this.color13 = (ImageView) bindings[40];
        this.button13 = (FrameLayout) bindings[41];
        this.overlay13 = (ImageView) bindings[42];
        this.color14 = (ImageView) bindings[43];
        this.button14 = (FrameLayout) bindings[44];
        this.overlay14 = (ImageView) bindings[45];
        this.color15 = (ImageView) bindings[46];
        this.button15 = (FrameLayout) bindings[47];
        this.overlay15 = (ImageView) bindings[48];
        this.color16 = (ImageView) bindings[49];
        this.button16 = (FrameLayout) bindings[50];
        this.overlay16 = (ImageView) bindings[51];
        this.color17 = (ImageView) bindings[52];
        this.button17 = (FrameLayout) bindings[53];
        this.overlay17 = (ImageView) bindings[54];
        this.color18 = (ImageView) bindings[55];
        this.button18 = (FrameLayout) bindings[56];
        this.overlay18 = (ImageView) bindings[57];
        this.color19 = (ImageView) bindings[58];
        this.button19 = (FrameLayout) bindings[59];
        this.overlay19 = (ImageView) bindings[60];
        this.color20 = (ImageView) bindings[61];
        this.button20 = (FrameLayout) bindings[62];
        this.overlay20 = (ImageView) bindings[63];
        this.color21 = (ImageView) bindings[64];
        this.button21 = (FrameLayout) bindings[65];
        this.overlay21 = (ImageView) bindings[66];
        this.color22 = (ImageView) bindings[67];
        this.button22 = (FrameLayout) bindings[68];
        this.overlay22 = (ImageView) bindings[69];
        this.color23 = (ImageView) bindings[70];
        this.button23 = (FrameLayout) bindings[71];
        this.overlay23 = (ImageView) bindings[72];
        this.color24 = (ImageView) bindings[73];
        this.button24 = (FrameLayout) bindings[74];
        this.overlay24 = (ImageView) bindings[75];
        this.color25 = (ImageView) bindings[76];
        this.button25 = (FrameLayout) bindings[77];
        // Example: cell 25 reads slots 76, 77 and 78, so the id table and these reads must change
        // together if cells are added.
        this.overlay25 = (ImageView) bindings[78];
        // Tags the root with this binding so it can be found again from the view.
        setRootTag(_root);
        // Marks the one dirty bit and requests the first executeBindings.
        invalidateAll();
    }
    /**
     * Starts at -1, with all bits set; the constructor's invalidateAll replaces it with 1.
     */
    private long dirtyFlags = -1;
    /**
     * Used by the constructor and by callers that want a fresh pass; here it only re-arms the
     * flag.
     */
    @Override
    public void invalidateAll() {
        // Synchronized on this binding so that flag writes and reads from different threads stay
        // consistent.
        synchronized(this) {
                // Only bit 0 is used, since there are no variables to track.
                dirtyFlags = 0x1L;
        }
        // The rebind is requested after leaving the synchronized block, so the lock is held only
        // for the flag write.
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so every setVariable call reports false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never reports a change, since no observable is registered.
        return false;
    }
    /**
     * Runs when the requested rebind fires; nothing is bound here, and only the flag is consumed.
     */
    @Override
    protected void executeBindings() {
        // Reads and clears the flags under the lock so that a concurrent invalidateAll is not
        // lost; the local copy drives nothing, since no view depends on a variable.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }
    /**
     * Entry point for a view already inflated from this layout; bindingComponent is passed through
     * to the base class unchanged.
     */
    public static FragmentColorPicker9Binding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/fragment_color_picker_9_0"; any other tag, or none,
        // throws with the tag in the message.
        if (!"layout/fragment_color_picker_9_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Creates a fresh binding on each call; nothing here reuses one already attached to the
        // view.
        return new FragmentColorPicker9Binding(bindingComponent, view);
    }
}
