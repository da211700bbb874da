/*
 * Gives typed access to the eighteen id-tagged views of the fragment_main layout (title bar, back
 * button, three bottom tabs and three RecyclerViews) and declares no bound variables. The static
 * table gives each view id a slot, the constructor has the base class walk the view tree into a
 * 19-slot array, and each slot is cast into a public field. Callers get an instance through
 * inflate() or bind(), and bind() checks the root tag before construction. The dirtyFlags value
 * only records whether a binding pass is pending, and executeBindings() clears it without touching
 * any view.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coloringpages.coloringbookforme.coloringbooks.R;

public class FragmentMainBinding extends ViewDataBinding {

    /**
     * No other layouts are included, so mapBindings gets null here and resolves only views of this
     * tree.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps a view resource id to its slot in the bindings array; slot 0 is not listed and is read
     * back as the root layout in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_text_view_root, 1);
        sViewsWithIds.put(R.id.title_text_view, 2);
        sViewsWithIds.put(R.id.main_back_button, 3);
        sViewsWithIds.put(R.id.top_layout_line, 4);
        sViewsWithIds.put(R.id.bottom_layout_line, 5);
        sViewsWithIds.put(R.id.bottom_tab_layout, 6);
        sViewsWithIds.put(R.id.tab_root_collections, 7);
        sViewsWithIds.put(R.id.tab_image_collections, 8);
        sViewsWithIds.put(R.id.tab_text_collections, 9);
        sViewsWithIds.put(R.id.tab_root_rate, 10);
        sViewsWithIds.put(R.id.tab_image_rate, 11);
        sViewsWithIds.put(R.id.tab_text_rate, 12);
        sViewsWithIds.put(R.id.tab_root_gallery, 13);
        sViewsWithIds.put(R.id.tab_image_gallery, 14);
        sViewsWithIds.put(R.id.tab_text_gallery, 15);
        sViewsWithIds.put(R.id.recycler_view_collections, 16);
        sViewsWithIds.put(R.id.recycler_view_pictures, 17);
        sViewsWithIds.put(R.id.recycler_view_gallery, 18);
    }

    // views
    public final View bottomLayoutLine;
    public final LinearLayout bottomTabLayout;
    public final FrameLayout mainBackButton;
    /**
     * The three lists are exposed as they are; this class sets no adapter or data on them.
     */
    public final RecyclerView recyclerViewCollections;
    public final RecyclerView recyclerViewGallery;
    public final RecyclerView recyclerViewPictures;
    public final ImageView tabImageCollections;
    public final ImageView tabImageGallery;
    public final ImageView tabImageRate;
    public final LinearLayout tabRootCollections;
    public final LinearLayout tabRootGallery;
    public final LinearLayout tabRootRate;
    public final TextView tabTextCollections;
    public final TextView tabTextGallery;
    public final TextView tabTextRate;
    public final TextView titleTextView;
    public final RelativeLayout titleTextViewRoot;
    public final View topLayoutLine;
    /**
     * Taken from slot 0 of the mapped array rather than from the id table, and kept private
     * because nothing outside needs it.
     */
    private final RelativeLayout rootLayout;

    /**
     * Expects the inflated fragment_main root; if the view found for a slot has another type, its
     * cast below fails with ClassCastException.
     */
    public FragmentMainBinding(DataBindingComponent bindingComponent, View _root) {
        // Passes zero observed fields, which matches onFieldChange always returning false.
        super(bindingComponent, _root, 0);
        // Length 19 is the 18 mapped ids plus slot 0; for example R.id.recycler_view_gallery was
        // put at 18, so the gallery list is read from bindings[18] below.
        final Object[] bindings = mapBindings(bindingComponent, _root, 19, sIncludes, sViewsWithIds);
        this.bottomLayoutLine = (View) bindings[5];
        this.bottomTabLayout = (LinearLayout) bindings[6];
        this.mainBackButton = (FrameLayout) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Sets the slot-0 view's tag to null after mapping; bind() reads the tag only before
        // construction, so its check has already run.
        this.rootLayout.setTag(null);
        this.recyclerViewCollections = (RecyclerView) bindings[16];
        this.recyclerViewGallery = (RecyclerView) bindings[18];
        this.recyclerViewPictures = (RecyclerView) bindings[17];
        this.tabImageCollections = (ImageView) bindings[8];
        this.tabImageGallery = (ImageView) bindings[14];
        this.tabImageRate = (ImageView) bindings[11];
        this.tabRootCollections = (LinearLayout) bindings[7];
        this.tabRootGallery = (LinearLayout) bindings[13];
        this.tabRootRate = (LinearLayout) bindings[10];
        this.tabTextCollections = (TextView) bindings[9];
        this.tabTextGallery = (TextView) bindings[15];
        this.tabTextRate = (TextView) bindings[12];
        this.titleTextView = (TextView) bindings[2];
        this.titleTextViewRoot = (RelativeLayout) bindings[1];
        this.topLayoutLine = (View) bindings[4];
        // Attaches this binding to the root view so the data binding library can look it up from
        // that view later.
        setRootTag(_root);
        // Marks the binding dirty and schedules the first, empty binding pass.
        invalidateAll();
    }
    /**
     * Starts as -1, with every bit set, so hasPendingBindings reports true even before
     * invalidateAll narrows it to 1.
     */
    private long dirtyFlags = -1;
    @Override
    public void invalidateAll() {
        // The lock is the binding object itself, shared with hasPendingBindings and
        // executeBindings, so the flag is never set and cleared at the same moment.
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Called outside the lock; it asks the base class to schedule a pass that ends in
        // executeBindings().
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
     * Same as the four-argument form, using the library's default binding component.
     */
    public static FragmentMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.fragment_main into root, attaching it only when
        // attachToRoot is true, and builds this binding.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_main, root, attachToRoot, bindingComponent);
    }
    public static FragmentMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMainBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind(), so the tag
        // check runs on the fresh view.
        return bind(inflater.inflate(R.layout.fragment_main, null, false), bindingComponent);
    }
    public static FragmentMainBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMainBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's string, such as a view from another
        // layout; a null view fails at getTag() with NullPointerException.
        if (!"layout/fragment_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMainBinding(bindingComponent, view);
    }
}
