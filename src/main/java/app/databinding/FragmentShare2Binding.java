/*
 * Wraps the fragment_share2 layout so callers can reach its title bar, back button, image area,
 * bottom bar and one Twitter share view through typed fields. The static table gives nine view ids
 * slots 1 to 9. The constructor has the base class fill a 10-slot array from the tree and casts
 * each slot into a field. inflate() and bind() are the entry points, and bind() refuses a view
 * without this layout's tag. No variables are declared, so the dirty flag only tracks whether an
 * empty pass is still pending.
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

public class FragmentShare2Binding extends ViewDataBinding {

    /**
     * Null because this layout includes no other layouts.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here must match the indexes read in the constructor; for example social_twitter
     * is put at 9 and read from bindings[9].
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
        sViewsWithIds.put(R.id.social_twitter, 9);
    }

    // views
    public final LinearLayout bottomView;
    public final RelativeLayout imageTest;
    /**
     * Both image fields are SquareImageView: imageView comes from slot 7 and imageViewBitmap from
     * slot 6.
     */
    public final SquareImageView imageView;
    public final SquareImageView imageViewBitmap;
    public final FrameLayout shareBackButton;
    /**
     * Typed only as View, so callers that need a specific widget must cast it themselves.
     */
    public final View socialTwitter;
    public final TextView titleTextView;
    public final RelativeLayout titleTextViewRoot;
    public final View topLayoutLine;
    private final RelativeLayout rootLayout;

    /**
     * Expects the inflated fragment_share2 root; a view of an unexpected type in any slot makes
     * its cast throw ClassCastException.
     */
    public FragmentShare2Binding(DataBindingComponent bindingComponent, View _root) {
        super(bindingComponent, _root, 0);
        // Ten slots: the nine mapped ids plus slot 0 for the root layout.
        final Object[] bindings = mapBindings(bindingComponent, _root, 10, sIncludes, sViewsWithIds);
        this.bottomView = (LinearLayout) bindings[8];
        this.imageTest = (RelativeLayout) bindings[5];
        this.imageView = (SquareImageView) bindings[7];
        this.imageViewBitmap = (SquareImageView) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Writes this layout's tag string onto the slot-0 view after mapping.
        this.rootLayout.setTag("layout/fragment_share2_0");
        this.shareBackButton = (FrameLayout) bindings[3];
        this.socialTwitter = (View) bindings[9];
        this.titleTextView = (TextView) bindings[2];
        this.titleTextViewRoot = (RelativeLayout) bindings[1];
        this.topLayoutLine = (View) bindings[4];
        // Links the binding to the root view so the library can find it from that view later.
        setRootTag(_root);
        invalidateAll();
    }
    /**
     * Begins at -1 (all bits set), so a pass counts as pending from the moment the object exists.
     */
    private long dirtyFlags = -1;
    @Override
    public void invalidateAll() {
        // Synchronizes on the binding, the same lock used when the flag is read and cleared.
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Schedules a binding pass, which later calls executeBindings().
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
    public static FragmentShare2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentShare2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast gives the DataBindingUtil result this class's type; inflation attaches to root
        // only when attachToRoot is true.
        return (FragmentShare2Binding)DataBindingUtil.inflate(inflater, R.layout.fragment_share2, root, attachToRoot, bindingComponent);
    }
    public static FragmentShare2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentShare2Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached with a null parent and then routes through bind(), so the tag check
        // still applies.
        return bind(inflater.inflate(R.layout.fragment_share2, null, false), bindingComponent);
    }
    public static FragmentShare2Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentShare2Binding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for a view carrying any other tag, including none; the message includes the tag
        // that was found.
        if (!"layout/fragment_share2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentShare2Binding(bindingComponent, view);
    }
}
