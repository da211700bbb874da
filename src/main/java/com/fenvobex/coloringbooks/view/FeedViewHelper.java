/*
 * Keeps at most one feed context menu on screen, remembered in a single field shared by all
 * callers. Opening adds a new menu to the activity's content view, places it next to the tapped
 * view with translations and fades it in; hiding fades it out and then removes it. The feed's
 * scroll callback shifts the open menu so it stays next to its item.
 */
package com.fenvobex.coloringbooks.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the one feed context menu: under the tapped view (above it near the bottom), on top of the activity's content
 * (android.R.id.content); hides it, and moves it with the feed while the feed scrolls.
 */
public class FeedViewHelper {

    /**
     * Lazily created on first use and kept for the life of the process.
     */
    private static FeedViewHelper instance;
    private FeedContextMenu contextMenuView;

    public static FeedViewHelper getInstance() {
        if (instance == null) instance = new FeedViewHelper();
        return instance;
    }

    /**
     * Acts as a toggle: while any menu is shown, any call only hides it and returns, even for
     * another item.
     */
    public void toggleContextMenuFromView(View openingView, int feedPosition, FeedContextMenu.FeedContextMenuListener listener) {
        if (contextMenuView != null) {
            hideContextMenu();
            return;
        }
        ViewGroup content = openingView.getRootView().findViewById(android.R.id.content);
        contextMenuView = new FeedContextMenu(openingView.getContext(), feedPosition, listener);
        // When the activity goes away with the menu open the field is cleared here; the identity
        // check keeps a newer menu when an older one detaches after its fade-out.
        contextMenuView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // the activity went away with the menu open
                if (contextMenuView == v) contextMenuView = null;
            }
        });
        content.addView(contextMenuView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // right edge under the tapped view, or above it where the menu does not fit below
        int[] at = new int[2], origin = new int[2];
        openingView.getLocationOnScreen(at);
        content.getLocationOnScreen(origin);
        // Measured by hand because layout has not run yet, so the size is known before placement.
        contextMenuView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Right-aligns the menu with the tapped view, clamped at the left edge; a view at x 600
        // and 48 wide with a 200-wide menu gives 448.
        contextMenuView.setTranslationX(Math.max(0, at[0] - origin[0] + openingView.getWidth() - contextMenuView.getMeasuredWidth()));
        int below = at[1] - origin[1] + openingView.getHeight();
        // Shown below when it fits inside the content's height, otherwise placed so its bottom
        // meets the tapped view's top.
        contextMenuView.setTranslationY(below + contextMenuView.getMeasuredHeight() <= content.getHeight()
                ? below : at[1] - origin[1] - contextMenuView.getMeasuredHeight());
        contextMenuView.setAlpha(0f);
        contextMenuView.animate().alpha(1f).setDuration(150);
    }

    public void hideContextMenu() {
        if (contextMenuView == null) return;
        final FeedContextMenu menu = contextMenuView;
        // Cleared before the fade, so a toggle during the fade-out opens a fresh menu while the
        // old one is still disappearing.
        contextMenuView = null;
        menu.animate().alpha(0f).setDuration(150).withEndAction(new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) menu.getParent()).removeView(menu);
            }
        });
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Scrolling the feed down by 30 px moves the menu up 30 px, matching its item.
        if (contextMenuView != null) contextMenuView.setTranslationY(contextMenuView.getTranslationY() - dy);
    }
}
