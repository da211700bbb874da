/*
 * Binds the views of the fragment_coloring2 layout to public final fields; the layout has no data
 * variables or observables. The static table gives each view id a slot, and the constructor has
 * the data binding library walk the root once into a 12-slot array, then casts each slot into its
 * field. Slot numbers in the table and in the constructor must therefore agree. invalidateAll sets
 * the single dirty bit and asks for a rebind, and executeBindings only clears that bit because
 * there is nothing to bind. bind() accepts only a root that carries this layout's tag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.opengl.GLSurfaceView;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coloringpages.coloringbookforme.coloringbooks.R;

/**
 * Binds R.layout.fragment_coloring2: the GL surface, the four action buttons, the palette panel
 * with its pager, and the container of the hand panel. It has no variables or observables.
 */
public class FragmentColoring2Binding extends ViewDataBinding {

    /**
     * There are no included layouts, so mapBindings gets null for them.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view id to slot index in the array that mapBindings fills. Slot 0 is the root, so ids
     * start at 1. Adding a view needs an entry here, a larger count in mapBindings and a cast in
     * the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.surface_view, 1);
        sViewsWithIds.put(R.id.palette_panel, 2);
        sViewsWithIds.put(R.id.bottom_container, 3);
        sViewsWithIds.put(R.id.undo_button, 4);
        sViewsWithIds.put(R.id.redo_button, 5);
        sViewsWithIds.put(R.id.close_button, 6);
        sViewsWithIds.put(R.id.done_button, 7);
        sViewsWithIds.put(R.id.palette_pager, 8);
        sViewsWithIds.put(R.id.previous_button, 9);
        sViewsWithIds.put(R.id.next_button, 10);
        sViewsWithIds.put(R.id.palette_title, 11);
    }

    // views
    public final FrameLayout bottomContainer;
    public final Button closeButton;
    public final Button doneButton;
    public final Button nextButton;
    public final ViewPager palettePager;
    public final LinearLayout palettePanel;
    public final TextView paletteTitle;
    public final Button previousButton;
    public final Button redoButton;
    private final RelativeLayout rootLayout;
    public final GLSurfaceView surfaceView;
    public final Button undoButton;

    public FragmentColoring2Binding(DataBindingComponent bindingComponent, View _root) {
        super(bindingComponent, _root, 0);
        // 12 slots: the root at 0 plus eleven ids.
        final Object[] bindings = mapBindings(bindingComponent, _root, 12, sIncludes, sViewsWithIds);
        // Each cast assumes the view type declared in the layout, so a mismatch throws
        // ClassCastException while the binding is built.
        this.bottomContainer = (FrameLayout) bindings[3];
        this.closeButton = (Button) bindings[6];
        this.doneButton = (Button) bindings[7];
        this.nextButton = (Button) bindings[10];
        this.palettePager = (ViewPager) bindings[8];
        this.palettePanel = (LinearLayout) bindings[2];
        this.paletteTitle = (TextView) bindings[11];
        this.previousButton = (Button) bindings[9];
        this.redoButton = (Button) bindings[5];
        this.rootLayout = (RelativeLayout) bindings[0];
        // This tag is the exact string that bind() checks, so the two must stay equal.
        this.rootLayout.setTag("layout/fragment_coloring2_0");
        this.surfaceView = (GLSurfaceView) bindings[1];
        this.undoButton = (Button) bindings[4];
        // Stores this binding on the root view so it can later be found from the view.
        setRootTag(_root);
        invalidateAll();
    }

    /**
     * Starting at -1 sets every bit, so the binding reads as pending until the constructor's
     * invalidateAll sets it to 1.
     */
    private long dirtyFlags = -1;
    @Override
    public void invalidateAll() {
        // The flag is read and written under the same lock here, in hasPendingBindings and in
        // executeBindings.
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
        // The layout has no variables, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is watched, so no change ever asks for a rebind.
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. The copy is then not used because
            // there are no expressions.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }
    public static FragmentColoring2Binding bind(View view, DataBindingComponent bindingComponent) {
        // Calling equals on the literal means a view with a null tag fails the check instead of
        // throwing NullPointerException. Any other tag throws RuntimeException.
        if (!"layout/fragment_coloring2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentColoring2Binding(bindingComponent, view);
    }
}
