/*
 * Holds the views of the fragment_coloring layout in public final fields, with no variables or
 * observables. The static id table assigns slots 1 to 11, and the constructor lets the data
 * binding library collect the root and those views into a 12-slot array before casting each slot
 * into its field. The root itself (slot 0) is not kept in a field here. invalidateAll marks the
 * single dirty bit and requests a rebind, and executeBindings just clears it. bind() requires the
 * root to already carry the fragment_coloring tag.
 */
package coloringpages.coloringbookforme.coloringbooks.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.opengl.GLSurfaceView;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coloringpages.coloringbookforme.coloringbooks.R;

/**
 * Binds R.layout.fragment_coloring: the GL page, the action buttons, the sliding palette panel
 * with its pager and the container of the hand panel. No variables or observables.
 */
public class FragmentColoringBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each id to its array slot. The numbers used in the constructor's casts must match
     * these.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.gl_surface, 1);
        sViewsWithIds.put(R.id.bottom_panel, 2);
        sViewsWithIds.put(R.id.bottom_panel_container, 3);
        sViewsWithIds.put(R.id.undo_button, 4);
        sViewsWithIds.put(R.id.redo_button, 5);
        sViewsWithIds.put(R.id.quit_button, 6);
        sViewsWithIds.put(R.id.save_button, 7);
        sViewsWithIds.put(R.id.pager, 8);
        sViewsWithIds.put(R.id.previous_page_button, 9);
        sViewsWithIds.put(R.id.next_page_button, 10);
        sViewsWithIds.put(R.id.title_view, 11);
    }

    // views
    public final RelativeLayout bottomPanel;
    public final FrameLayout bottomPanelContainer;
    public final GLSurfaceView glSurface;
    /**
     * The page, undo, redo, quit and save controls are typed as TextView, so the layout may
     * declare them as any TextView subclass.
     */
    public final TextView nextPageButton;
    public final ViewPager pager;
    public final TextView previousPageButton;
    public final TextView quitButton;
    public final TextView redoButton;
    public final TextView saveButton;
    public final TextView titleView;
    public final TextView undoButton;

    public FragmentColoringBinding(DataBindingComponent bindingComponent, View _root) {
        super(bindingComponent, _root, 0);
        // 12 is one more than the highest slot, 11, to leave room for the root at 0.
        final Object[] bindings = mapBindings(bindingComponent, _root, 12, sIncludes, sViewsWithIds);
        this.bottomPanel = (RelativeLayout) bindings[2];
        this.bottomPanelContainer = (FrameLayout) bindings[3];
        this.glSurface = (GLSurfaceView) bindings[1];
        this.nextPageButton = (TextView) bindings[10];
        this.pager = (ViewPager) bindings[8];
        this.previousPageButton = (TextView) bindings[9];
        this.quitButton = (TextView) bindings[6];
        this.redoButton = (TextView) bindings[5];
        this.saveButton = (TextView) bindings[7];
        this.titleView = (TextView) bindings[11];
        this.undoButton = (TextView) bindings[4];
        // Stores this binding on the root so the library can look it up from the view.
        setRootTag(_root);
        invalidateAll();
    }
    /**
     * -1 marks every bit dirty until invalidateAll narrows it to 0x1.
     */
    private long dirtyFlags = -1;
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is ever used, since there is nothing else to track.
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
        // Always returns false because no variable exists to accept.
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
            // The flags are taken and reset under the lock, so a later hasPendingBindings returns
            // false until the next invalidateAll.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }
    public static FragmentColoringBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing or different tag throws RuntimeException with the tag in the message. Using
        // equals on the literal keeps a null tag from throwing NullPointerException.
        if (!"layout/fragment_coloring_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentColoringBinding(bindingComponent, view);
    }
}
