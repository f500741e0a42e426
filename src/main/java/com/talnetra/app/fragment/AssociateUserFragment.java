/*
 * Lists users linked to a brand, category, topic, user or follow id passed in the arguments,
 * loading pages through the matching ApiClient call. onViewCreated reads all five ids and sets up
 * the list, then loadByPriority uses the first non-empty id in the order brand, category, topic,
 * user, follow, so only one source is queried. The fragment listens on the default EventBus from
 * onCreate until onDestroy and reloads from the start when a concern or fans tab event arrives
 * while a current user id exists. Result callbacks hold this fragment, and showList, showEmptyView
 * and showRetryView switch between the list and a message view created on first use.
 */
package com.talnetra.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.ApiClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.payload.TabPayload;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.extend.list.XListViewListener;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.app.vo.UserVo;

import de.greenrobot.event.EventBus;

public class AssociateUserFragment extends Fragment implements XListViewListener {
    Activity activity;
    protected XListView listView;
    protected AssociateUserAdapter adapter;
    /**
     * Starts at 0 for the brand, category and topic sources; the user and follow sources raise it
     * to 1 before their first request.
     */
    int page = 0;

    private String categoryId;
    private String brandId;
    private String topicId;
    String userId;
    private String followId;

    MessageDialogView emptyView;

    public AssociateUserFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_associate_user, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.categoryId = getArguments().getString("cid");
        this.brandId = getArguments().getString("bid");
        this.topicId = getArguments().getString("tid");
        this.userId = getArguments().getString("uid");
        this.followId = getArguments().getString("fid");
        listView = (XListView) view.findViewById(R.id.gridview);
        adapter = new AssociateUserAdapter(this, activity);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AssociateUserScrollListener(this));

        loadByPriority();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(TabPayload payload) {
        // Only these two tab names trigger a reload; other TabPayload events are ignored.
        if ("tab_concern_user".equals(payload.getName()) || "tab_fans_user".equals(payload.getName())) {
            if (UUtil.getCurrentUserId() != null) {
                this.page = 0;
                loadByPriority();
            }
        }
    }

    private void loadByPriority() {
        if (listView != null) {
            listView.setPullEndShowHint(false);
        }
        // The order of these checks, not the order the arguments were read in, decides the source;
        // with both a brand id and a user id set, only brand users load.
        if (!UUtil.isNullOrEmpty(brandId)) {
            loadByBrandId();
        } else if (!UUtil.isNullOrEmpty(categoryId)) {
            loadByCategoryId();
        } else if (!UUtil.isNullOrEmpty(topicId)) {
            loadByTopicId();
        } else if (!UUtil.isNullOrEmpty(userId)) {
            loadByUserId();
        } else if (!UUtil.isNullOrEmpty(followId)) {
            loadByFollowId();
        }
    }

    private void loadByBrandId() {
        ApiClient.getBrandLikeUsers(UserHelper.getUnicoToken(), brandId, page, new AssociateUserListCallback(this));
    }

    final void showList() {
        listView.setVisibility(View.VISIBLE);
        // The list listener and pull gestures are set only here, so onLoadMore and onRefresh
        // cannot fire until showList has run.
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
    }

    final void showEmptyView(String text) {
        if (emptyView == null) {
            // Created once over the fragment's root view and reused by showRetryView.
            emptyView = new MessageDialogView(getActivity(), (ViewGroup) getView());
        }
        emptyView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        emptyView.showWithImage(text, R.drawable.ic_my_people);
    }

    protected void loadByCategoryId() {
        ApiClient.getCollocationLikeUsers(UserHelper.getUnicoToken(), categoryId, page, new AssociateUserEmptyListCallback(this));
    }

    protected void loadByTopicId() {
        ApiClient.getPartTopicUserList(UserHelper.getUnicoToken(), topicId, page, new AssociateUserFollowListCallback(this));
    }

    protected void loadByUserId() {
        if (this.page == 0) {
            // A refresh sets page to 0, this makes it 1, and the next load-more asks for page 2.
            this.page = 1;
        }
        UserVo vo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        // Nothing is loaded when no user is stored, as in loadByFollowId.
        if (vo != null && !UUtil.isNullOrEmpty(userId) && !UUtil.isNullOrEmpty(vo.getUserId())) {
            ApiClient.getUserConcerns(userId, null, vo.getUserId(), page, new AssociateUserConcernCallback(this));
        }
    }

    protected void loadByFollowId() {
        if (this.page == 0) {
            this.page = 1;
        }
        // Indicators are stopped before the request is sent rather than when its result arrives.
        finishLoading();
        UserVo vo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        if (vo != null) {
            ApiClient.getUserConcernByConcernId(followId, vo.getUserId(), page, new AssociateUserConcernQuietCallback(this));
        }
    }

    public void showRetryView() {
        if (emptyView == null) {
            emptyView = new MessageDialogView(getActivity(), (ViewGroup) getView());
        }
        emptyView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        // The retry button gets a listener that holds this fragment, so a tap can start loading
        // again.
        emptyView.actionButton.setVisibility(View.VISIBLE);
        emptyView.setActionListener(new AssociateUserRefreshListener(this));
    }

    protected void finishLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onLoadMore() {
        // Advances the page and reloads from the same source chosen by loadByPriority.
        page++;
        loadByPriority();
    }

    @Override
    public void onRefresh() {
        if (listView != null) {
            listView.setPullEndShowHint(false);
        }
        this.page = 0;
        loadByPriority();
    }
}
