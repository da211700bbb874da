/*
 * Wraps the fragment_share layout so callers can reach its title bar, back button, image area,
 * bottom bar and three social share views (Instagram, Twitter and a "more" entry) through typed
 * fields. The static table gives eleven view ids slots 1 to 11. The constructor has the base class
 * fill a 12-slot array and casts each slot into a field. inflate() and bind() are the entry
 * points, and bind() checks the root tag before construction. No variables exist, so the dirty
 * flag only marks a pending empty pass.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coloringpages.coloringbookforme.coloringbooks.R;

import com.fenvobex.coloringbooks.view.SquareImageView;

public class FragmentShareBinding extends ViewDataBinding {

    /**
     * No included layouts, so only views inside this tree are mapped.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * The social views take slots 9 to 11 in the order instagram, twitter, more; the constructor
     * reads them back from those indexes.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_text_view_root, 1);
        sViewsWithIds.put(R.id.title_text_view, 2);
        sViewsWithIds.put(R.id.share_back_button, 3);
        sViewsWithIds.put(R.id.top_layout_line, 4);
        sViewsWithIds.put(R.id.image_test, 5);
        sViewsWithIds.put(R.id.image_view_bitmap, 6);
        sViewsWithIds.put(R.id.image_view, 7);
        sViewsWithIds.put(R.id.bottom_view, 8);
        sViewsWithIds.put(R.id.social_instagram, 9);
        sViewsWithIds.put(R.id.social_twitter, 10);
        sViewsWithIds.put(R.id.social_more, 11);
    }

    // views
    public final LinearLayout bottomView;
    public final RelativeLayout imageTest;
    /**
     * Both image fields are SquareImageView: imageView is slot 7 and imageViewBitmap is slot 6.
     */
    public final SquareImageView imageView;
    public final SquareImageView imageViewBitmap;
    public final FrameLayout shareBackButton;
    /**
     * The three social fields are typed only as View; any narrower widget type must be cast by the
     * caller.
     */
    public final View socialInstagram;
    public final View socialMore;
    public final View socialTwitter;
    public final TextView titleTextView;
    public final RelativeLayout titleTextViewRoot;
    public final View topLayoutLine;
    private final RelativeLayout rootLayout;

    /**
     * Expects the inflated fragment_share root; a view of the wrong type in a slot throws
     * ClassCastException at its cast.
     */
    public FragmentShareBinding(DataBindingComponent bindingComponent, View _root) {
        super(bindingComponent, _root, 0);
        // Twelve slots: eleven mapped ids plus slot 0 for the root layout.
        final Object[] bindings = mapBindings(bindingComponent, _root, 12, sIncludes, sViewsWithIds);
        this.bottomView = (LinearLayout) bindings[8];
        this.imageTest = (RelativeLayout) bindings[5];
        this.imageView = (SquareImageView) bindings[7];
        this.imageViewBitmap = (SquareImageView) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Puts this layout's tag string on the slot-0 view after mapping.
        this.rootLayout.setTag("layout/fragment_share_0");
        this.shareBackButton = (FrameLayout) bindings[3];
        this.socialInstagram = (View) bindings[9];
        this.socialMore = (View) bindings[11];
        // Twitter is read from slot 10 and "more" from 11, matching the order in the static table
        // rather than field order.
        this.socialTwitter = (View) bindings[10];
        this.titleTextView = (TextView) bindings[2];
        this.titleTextViewRoot = (RelativeLayout) bindings[1];
        this.topLayoutLine = (View) bindings[4];
        // Stores this binding on the root view so the library can find it from that view.
        setRootTag(_root);
        // Sets the flag to 1 and schedules the first binding pass.
        invalidateAll();
    }
    /**
     * Initial value -1 has every bit set, so hasPendingBindings is true straight after
     * construction.
     */
    private long dirtyFlags = -1;
    @Override
    public void invalidateAll() {
        // Locks on the binding, the same lock executeBindings() uses to read and reset the flag.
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
    public static FragmentShareBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentShareBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.fragment_share and creates the binding; root receives
        // the view only when attachToRoot is true.
        return (FragmentShareBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_share, root, attachToRoot, bindingComponent);
    }
    public static FragmentShareBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentShareBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached, with a null parent, and then passes through bind() so the tag is
        // verified.
        return bind(inflater.inflate(R.layout.fragment_share, null, false), bindingComponent);
    }
    public static FragmentShareBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentShareBinding bind(View view, DataBindingComponent bindingComponent) {
        // Anything tagged other than the fragment_share string is refused, and a null view fails
        // with NullPointerException at getTag().
        if (!"layout/fragment_share_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentShareBinding(bindingComponent, view);
    }
}
