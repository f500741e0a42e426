package com.talnetra.app.view.headerviewpager.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;

import com.talnetra.app.fragment.order.BaseFragment;
import com.talnetra.app.view.headerviewpager.tools.ScrollableFragmentListener;
import com.talnetra.app.view.headerviewpager.tools.ScrollableListener;

/**
 * A page of AbsHeaderViewPagerActivity. It registers itself with the host under the index given in
 * its arguments ("BaseFragment.BUNDLE_FRAGMENT_INDEX"), so the host asks the shown page whether
 * the header may take a touch (its content is at its top). The page loads lazily in loadPage.
 */
public abstract class BaseViewPagerFragment extends BaseFragment implements ScrollableListener {

    /**
     * Argument key for the pager index; with no arguments the page registers at index 0.
     */
    public static final String BUNDLE_FRAGMENT_INDEX = "BaseFragment.BUNDLE_FRAGMENT_INDEX";

    private ScrollableFragmentListener scrollableHost;
    private int fragmentIndex;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            fragmentIndex = getArguments().getInt(BUNDLE_FRAGMENT_INDEX, 0);
        }
        // Only a host implementing ScrollableFragmentListener tracks pages; elsewhere the page
        // works without registering.
        if (context instanceof ScrollableFragmentListener) {
            scrollableHost = (ScrollableFragmentListener) context;
            scrollableHost.onFragmentAttached(this, fragmentIndex);
        }
    }

    @Override
    public void onDetach() {
        if (scrollableHost != null) {
            // Unregisters under the same index used in onAttach, so the host drops exactly this
            // page.
            scrollableHost.onFragmentDetached(this, fragmentIndex);
            // Cleared so a second detach does not unregister again.
            scrollableHost = null;
        }
        super.onDetach();
    }

    /** The host shows this page: its content is loaded again on its next showing. */
    public void setPageVisible(boolean visible) {
        if (visible) {
            // Hiding a page changes nothing; only showing it asks for a reload.
            setNeedRefresh(true);
        }
    }

    @Override
    protected void onLazyLoad() {
        loadPage();
    }

    /** Loads the page's content; runs on the first showing and on a showing after a refresh ask. */
    protected void loadPage() {
    }

    /** True when the header may take this touch: the page's content is scrolled to its top. */
    public boolean canIntercept(MotionEvent ev) {
        return dispatchTouch(ev);
    }

    /** Same question for pages that answer it here; a page with nothing to scroll says yes. */
    public boolean dispatchTouch(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean isViewBeingDragged(MotionEvent event) {
        // The host's question is answered by canIntercept, so pages override canIntercept or
        // dispatchTouch, not this method.
        return canIntercept(event);
    }
}
