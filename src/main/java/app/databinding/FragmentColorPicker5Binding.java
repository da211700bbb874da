package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import coloringpages.coloringbookforme.coloringbooks.R;

/**
 * Binds R.layout.fragment_color_picker_5: 26 cells, each a button holding a swatch image (tinted by the
 * picker) and an overlay image. The layout declares no variables or observables.
 */
public class FragmentColorPicker5Binding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /** Cell i maps its image, button and overlay to slots 3i+1, 3i+2 and 3i+3. */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.color_image_0, 1);
        sViewsWithIds.put(R.id.color_button_0, 2);
        sViewsWithIds.put(R.id.color_overlay_0, 3);
        sViewsWithIds.put(R.id.color_image_1, 4);
        sViewsWithIds.put(R.id.color_button_1, 5);
        sViewsWithIds.put(R.id.color_overlay_1, 6);
        sViewsWithIds.put(R.id.color_image_2, 7);
        sViewsWithIds.put(R.id.color_button_2, 8);
        sViewsWithIds.put(R.id.color_overlay_2, 9);
        sViewsWithIds.put(R.id.color_image_3, 10);
        sViewsWithIds.put(R.id.color_button_3, 11);
        sViewsWithIds.put(R.id.color_overlay_3, 12);
        sViewsWithIds.put(R.id.color_image_4, 13);
        sViewsWithIds.put(R.id.color_button_4, 14);
        sViewsWithIds.put(R.id.color_overlay_4, 15);
        sViewsWithIds.put(R.id.color_image_5, 16);
        sViewsWithIds.put(R.id.color_button_5, 17);
        sViewsWithIds.put(R.id.color_overlay_5, 18);
        sViewsWithIds.put(R.id.color_image_6, 19);
        sViewsWithIds.put(R.id.color_button_6, 20);
        sViewsWithIds.put(R.id.color_overlay_6, 21);
        sViewsWithIds.put(R.id.color_image_7, 22);
        sViewsWithIds.put(R.id.color_button_7, 23);
        sViewsWithIds.put(R.id.color_overlay_7, 24);
        sViewsWithIds.put(R.id.color_image_8, 25);
        sViewsWithIds.put(R.id.color_button_8, 26);
        sViewsWithIds.put(R.id.color_overlay_8, 27);
        sViewsWithIds.put(R.id.color_image_9, 28);
        sViewsWithIds.put(R.id.color_button_9, 29);
        sViewsWithIds.put(R.id.color_overlay_9, 30);
        sViewsWithIds.put(R.id.color_image_10, 31);
        sViewsWithIds.put(R.id.color_button_10, 32);
        sViewsWithIds.put(R.id.color_overlay_10, 33);
        sViewsWithIds.put(R.id.color_image_11, 34);
        sViewsWithIds.put(R.id.color_button_11, 35);
        sViewsWithIds.put(R.id.color_overlay_11, 36);
        sViewsWithIds.put(R.id.color_image_12, 37);
        sViewsWithIds.put(R.id.color_button_12, 38);
        sViewsWithIds.put(R.id.color_overlay_12, 39);
        sViewsWithIds.put(R.id.color_image_13, 40);
        sViewsWithIds.put(R.id.color_button_13, 41);
        sViewsWithIds.put(R.id.color_overlay_13, 42);
        sViewsWithIds.put(R.id.color_image_14, 43);
        sViewsWithIds.put(R.id.color_button_14, 44);
        sViewsWithIds.put(R.id.color_overlay_14, 45);
        sViewsWithIds.put(R.id.color_image_15, 46);
        sViewsWithIds.put(R.id.color_button_15, 47);
        sViewsWithIds.put(R.id.color_overlay_15, 48);
        sViewsWithIds.put(R.id.color_image_16, 49);
        sViewsWithIds.put(R.id.color_button_16, 50);
        sViewsWithIds.put(R.id.color_overlay_16, 51);
        sViewsWithIds.put(R.id.color_image_17, 52);
        sViewsWithIds.put(R.id.color_button_17, 53);
        sViewsWithIds.put(R.id.color_overlay_17, 54);
        sViewsWithIds.put(R.id.color_image_18, 55);
        sViewsWithIds.put(R.id.color_button_18, 56);
        sViewsWithIds.put(R.id.color_overlay_18, 57);
        sViewsWithIds.put(R.id.color_image_19, 58);
        sViewsWithIds.put(R.id.color_button_19, 59);
        sViewsWithIds.put(R.id.color_overlay_19, 60);
        sViewsWithIds.put(R.id.color_image_20, 61);
        sViewsWithIds.put(R.id.color_button_20, 62);
        sViewsWithIds.put(R.id.color_overlay_20, 63);
        sViewsWithIds.put(R.id.color_image_21, 64);
        sViewsWithIds.put(R.id.color_button_21, 65);
        sViewsWithIds.put(R.id.color_overlay_21, 66);
        sViewsWithIds.put(R.id.color_image_22, 67);
        sViewsWithIds.put(R.id.color_button_22, 68);
        sViewsWithIds.put(R.id.color_overlay_22, 69);
        sViewsWithIds.put(R.id.color_image_23, 70);
        sViewsWithIds.put(R.id.color_button_23, 71);
        sViewsWithIds.put(R.id.color_overlay_23, 72);
        sViewsWithIds.put(R.id.color_image_24, 73);
        sViewsWithIds.put(R.id.color_button_24, 74);
        sViewsWithIds.put(R.id.color_overlay_24, 75);
        sViewsWithIds.put(R.id.color_image_25, 76);
        sViewsWithIds.put(R.id.color_button_25, 77);
        sViewsWithIds.put(R.id.color_overlay_25, 78);
    }

    // views
    public final ImageView colorImage0;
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
    public final ImageView colorOverlay0;
    public final ImageView colorOverlay1;
    public final ImageView colorOverlay2;
    public final ImageView colorOverlay3;
    public final ImageView colorOverlay4;
    public final ImageView colorOverlay5;
    public final ImageView colorOverlay6;
    public final ImageView colorOverlay7;
    public final ImageView colorOverlay8;
    public final ImageView colorOverlay9;
    public final ImageView colorOverlay10;
    public final ImageView colorOverlay11;
    public final ImageView colorOverlay12;
    public final ImageView colorOverlay13;
    public final ImageView colorOverlay14;
    public final ImageView colorOverlay15;
    public final ImageView colorOverlay16;
    public final ImageView colorOverlay17;
    public final ImageView colorOverlay18;
    public final ImageView colorOverlay19;
    public final ImageView colorOverlay20;
    public final ImageView colorOverlay21;
    public final ImageView colorOverlay22;
    public final ImageView colorOverlay23;
    public final ImageView colorOverlay24;
    public final ImageView colorOverlay25;

    public FragmentColorPicker5Binding(DataBindingComponent bindingComponent, View _root) {
        super(bindingComponent, _root, 0);
        final Object[] bindings = mapBindings(bindingComponent, _root, 79, sIncludes, sViewsWithIds);
        this.colorImage0 = (ImageView) bindings[1];
        this.colorButton0 = (FrameLayout) bindings[2];
        this.colorOverlay0 = (ImageView) bindings[3];
        this.colorImage1 = (ImageView) bindings[4];
        this.colorButton1 = (FrameLayout) bindings[5];
        this.colorOverlay1 = (ImageView) bindings[6];
        this.colorImage2 = (ImageView) bindings[7];
        this.colorButton2 = (FrameLayout) bindings[8];
        this.colorOverlay2 = (ImageView) bindings[9];
        this.colorImage3 = (ImageView) bindings[10];
        this.colorButton3 = (FrameLayout) bindings[11];
        this.colorOverlay3 = (ImageView) bindings[12];
        this.colorImage4 = (ImageView) bindings[13];
        this.colorButton4 = (FrameLayout) bindings[14];
        this.colorOverlay4 = (ImageView) bindings[15];
        this.colorImage5 = (ImageView) bindings[16];
        this.colorButton5 = (FrameLayout) bindings[17];
        this.colorOverlay5 = (ImageView) bindings[18];
        this.colorImage6 = (ImageView) bindings[19];
        this.colorButton6 = (FrameLayout) bindings[20];
        this.colorOverlay6 = (ImageView) bindings[21];
        this.colorImage7 = (ImageView) bindings[22];
        this.colorButton7 = (FrameLayout) bindings[23];
        this.colorOverlay7 = (ImageView) bindings[24];
        this.colorImage8 = (ImageView) bindings[25];
        this.colorButton8 = (FrameLayout) bindings[26];
        this.colorOverlay8 = (ImageView) bindings[27];
        this.colorImage9 = (ImageView) bindings[28];
        this.colorButton9 = (FrameLayout) bindings[29];
        this.colorOverlay9 = (ImageView) bindings[30];
        this.colorImage10 = (ImageView) bindings[31];
        this.colorButton10 = (FrameLayout) bindings[32];
        this.colorOverlay10 = (ImageView) bindings[33];
        this.colorImage11 = (ImageView) bindings[34];
        this.colorButton11 = (FrameLayout) bindings[35];
        this.colorOverlay11 = (ImageView) bindings[36];
        this.colorImage12 = (ImageView) bindings[37];
        this.colorButton12 = (FrameLayout) bindings[38];
        this.colorOverlay12 = (ImageView) bindings[39];
        this.colorImage13 = (ImageView) bindings[40];
        this.colorButton13 = (FrameLayout) bindings[41];
        this.colorOverlay13 = (ImageView) bindings[42];
        this.colorImage14 = (ImageView) bindings[43];
        this.colorButton14 = (FrameLayout) bindings[44];
        this.colorOverlay14 = (ImageView) bindings[45];
        this.colorImage15 = (ImageView) bindings[46];
        this.colorButton15 = (FrameLayout) bindings[47];
        this.colorOverlay15 = (ImageView) bindings[48];
        this.colorImage16 = (ImageView) bindings[49];
        this.colorButton16 = (FrameLayout) bindings[50];
        this.colorOverlay16 = (ImageView) bindings[51];
        this.colorImage17 = (ImageView) bindings[52];
        this.colorButton17 = (FrameLayout) bindings[53];
        this.colorOverlay17 = (ImageView) bindings[54];
        this.colorImage18 = (ImageView) bindings[55];
        this.colorButton18 = (FrameLayout) bindings[56];
        this.colorOverlay18 = (ImageView) bindings[57];
        this.colorImage19 = (ImageView) bindings[58];
        this.colorButton19 = (FrameLayout) bindings[59];
        this.colorOverlay19 = (ImageView) bindings[60];
        this.colorImage20 = (ImageView) bindings[61];
        this.colorButton20 = (FrameLayout) bindings[62];
        this.colorOverlay20 = (ImageView) bindings[63];
        this.colorImage21 = (ImageView) bindings[64];
        this.colorButton21 = (FrameLayout) bindings[65];
        this.colorOverlay21 = (ImageView) bindings[66];
        this.colorImage22 = (ImageView) bindings[67];
        this.colorButton22 = (FrameLayout) bindings[68];
        this.colorOverlay22 = (ImageView) bindings[69];
        this.colorImage23 = (ImageView) bindings[70];
        this.colorButton23 = (FrameLayout) bindings[71];
        this.colorOverlay23 = (ImageView) bindings[72];
        this.colorImage24 = (ImageView) bindings[73];
        this.colorButton24 = (FrameLayout) bindings[74];
        this.colorOverlay24 = (ImageView) bindings[75];
        this.colorImage25 = (ImageView) bindings[76];
        this.colorButton25 = (FrameLayout) bindings[77];
        this.colorOverlay25 = (ImageView) bindings[78];
        setRootTag(_root);
        invalidateAll();
    }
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }
    public static FragmentColorPicker5Binding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_color_picker_5_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentColorPicker5Binding(bindingComponent, view);
    }
}
