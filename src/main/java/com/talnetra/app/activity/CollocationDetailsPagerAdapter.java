/*
 * Pager adapter that builds one details fragment per collocation id held by the activity and
 * passes each fragment the shared query context as arguments. Live fragments are indexed by
 * position in a sparse array so the activity can reach them, and an entry is dropped when the
 * pager destroys its page. The fragment built for the collocation the screen opened on becomes the
 * activity's current fragment.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.talnetra.app.fragment.NewCollocationDetailsFragment;
import com.talnetra.app.util.LogUtils;

class CollocationDetailsPagerAdapter extends FragmentStatePagerAdapter {
    private final NewCollocationDetailsActivity activity;
    SparseArray<Fragment> fragments = new SparseArray<Fragment>();
    int initialPosition;

    public CollocationDetailsPagerAdapter(NewCollocationDetailsActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
        // Computed once from cid at construction, so a later change to cid does not move it.
        initialPosition = activity.indexOfCollocation(activity.cid);
    }

    /**
     * Returns null for a position whose fragment has not been created yet or has already been
     * destroyed.
     */
    public Fragment getFragment(int index) {
        return fragments.get(index);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        fragments.remove(position);
    }

    @Override
    public int getCount() {
        // collocationIds must be set before the adapter is attached.
        return activity.collocationIds.length;
    }

    @Override
    public Fragment getItem(int position) {
        LogUtils.debugSkipNulls(NewCollocationDetailsActivity.TAG, " getItem activityId = ", activity.activityId);
        String cid = activity.collocationIds[position];
        Fragment f = new NewCollocationDetailsFragment();
        ((NewCollocationDetailsFragment) f).setCallbackHandler(activity.handler);
        fragments.put(position, f);
        Bundle bundle = new Bundle();
        bundle.putString("cid", cid);
        bundle.putString("mbfun_Id", activity.mbfunId);
        bundle.putParcelableArrayList("infos", activity.infoList);
        bundle.putString("condition", activity.condition);
        bundle.putString("shareUserId", activity.shareUserId);
        bundle.putString("activityId", activity.activityId);
        f.setArguments(bundle);
        // Example: if the opening cid sits at index 2 of collocationIds, the fragment built for
        // position 2 becomes currentFragment.
        if (position == initialPosition) {
            activity.currentFragment = f;
        }
        return f;
    }
}
