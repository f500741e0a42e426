/*
 * Shows one collocation: a header view with its products, a multi-column pull-to-refresh list of
 * related collocations below it, and a bottom bar with like, chat, cart and combined-buy buttons.
 * onViewCreated finds every view and then calls initData, which reads the arguments, builds the
 * header, adapter and "deleted" dialog, and starts both loadDetail and loadPage. Responses go to
 * callback classes that each receive this fragment; bindHeader, toggleLove and shareMatch all read
 * banner, so they depend on the detail response having arrived. The related list pages by a
 * zero-based page field, which refresh resets and load-more increments.
 */
package com.talnetra.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talnetra.app.ApiClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.activity.BuyActivity;
import com.talnetra.app.adapter.CollocationDetailAdapter;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.nav.Navigator;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;
import com.talnetra.app.view.extend.list.pla.lib.PullToRefreshListener;
import com.talnetra.app.view.ui.CollocationProductsItemView;
import com.talnetra.app.view.widget.BadgeView;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.PromPlatComDtlFilter;

import java.util.ArrayList;
import java.util.List;

// 详情页
@Deprecated
public class CollocationDetailsFragment extends Fragment implements View.OnClickListener, PullToRefreshListener {

    /**
     * Captured in onAttach and used as the context for the header, adapter, login check and
     * navigation.
     */
    Activity activity;
    MultiColumnPullToRefreshListView listView = null;
    CollocationDetailAdapter adapter = null;
    /**
     * Zero-based page index sent to getCollocationsForDetails; it also drives the footer's
     * visibility.
     */
    int page = 0;
    MBFunTempBannerVo banner;
    String cid;
    View emptyView;
    SweetAlertDialog dialog;
    Handler handler;

    LinearLayout matchButton;

    TextView matchText;

    private ImageView shareIcon;

    private ImageView loveIcon;

    private FrameLayout cartContainer;

    private BadgeView badge;

    private CollocationProductsItemView headerView;

    private LinearLayout bottomBar;
    private String mbfunId;
    private List<PromPlatComDtlFilter> filters;
    private String condition;
    private String shareUserId;
    private String activityId;
    private View footerView;


    // 增加喜欢
    private void addLove(String token) {
        // Both like calls act on cid, the collocation id read from the arguments, and pass the
        // current user token.
        ApiClient.likeCollocation(token, cid, new LikeAddCallback(this));
    }

    private void removeLove(String token) {
        ApiClient.delLikeCollocation(token, cid, new LikeRemoveCallback(this));
    }

    private void loadDetail() {
        // The detail request sends both cid and mbfunId; its result is handled by
        // CollocationDetailsLoadCallback.
        String token = UserHelper.getUnicoToken();
        ApiClient.getCollocationDetails(token, cid, mbfunId, new CollocationDetailsLoadCallback(this));
    }

    private void loadPage() {
        String token = UserHelper.getUnicoToken();
        ApiClient.getCollocationsForDetails(page, token, cid, new BannersCallback(this));
    }

    /**
     * footerView is the naviTopGo button, so it stays hidden for pages 0 and 1 and appears from
     * page 2, i.e. after the second load-more.
     */
    private void updateFooter() {
        if (page < 2) {
            footerView.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops both indicators, since the same callback path serves a pull refresh and a load-more.
     */
    protected void stopLoading() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    public void toggleLove() {
        // checkLogin is called with true and must pass first; then is_love above zero means
        // already liked, so the like is removed, otherwise one is added.
        if (UserHelper.checkLogin(activity, true)) {
            /// 已经喜欢了，要做取消喜欢
            if (banner.is_love > 0) {
                removeLove(UserHelper.getUnicoToken());
            } else {
                /// 未喜欢，执行喜欢
                addLove(UserHelper.getUnicoToken());
            }
        }
    }

    public void initData() {
        // Expects arguments carrying these keys; getArguments() returning null would fail here.
        cid = getArguments().getString("cid");
        this.mbfunId = getArguments().getString("mbfun_Id");
        this.filters = getArguments().getParcelableArrayList("infos");
        this.condition = getArguments().getString("condition");
        shareUserId = getArguments().getString("shareUserId");
        activityId = getArguments().getString("activityId");

        // Both pull directions are enabled and routed to this fragment's onRefresh and onLoadMore.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        headerView = new CollocationProductsItemView(activity, null);
        listView.addHeaderView(headerView);

        // The header gets the condition and filter list from the arguments before any detail data
        // exists.
        headerView.setFilterInfo(this.condition, this.filters);

        adapter = new CollocationDetailAdapter(activity);
        listView.setAdapter(adapter);

        // The "deleted" dialog is only built here, not shown; confirming it goes to
        // DialogFinishListener.
        dialog = new SweetAlertDialog(this.getActivity(), SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText("该搭配已被删除");
        dialog.setConfirmText("OK");
        dialog.setConfirmClickListener(new DialogFinishListener(this));

        // The two requests start together, so their responses can arrive in either order.
        loadDetail();
        loadPage();
    }

    private void shareMatch() {
        // The image list comes from banner.item_str; sharing stops early when the list is null or
        // its comma-joined form is empty.
        ArrayList<String> imgs = UUtil.parseUnderscoreList(banner.item_str);
        String imgString = UUtil.joinWithComma(imgs);
        if (imgs == null || TextUtils.isEmpty(imgString))
            return;

        // With a non-empty activity id the collocation's mbfun_id is passed, otherwise null goes
        // in that slot; activityId itself is passed in both cases.
        if (this.activityId != null && !this.activityId.equals("")) {
            IntentNavigator.openBuyCollocation(activity, imgs, banner.mbfun_id, imgString, banner.designer.user_id, banner.designer.nick_name,
                    BuyActivity.buyType, shareUserId, activityId);
        } else {
            IntentNavigator.openBuyCollocation(activity, imgs, null, imgString, banner.designer.user_id, banner.designer.nick_name,
                    BuyActivity.buyType, shareUserId, activityId);
        }
    }

    final void bindHeader() {
        // The header is bound to banner first, and its own buy button reuses this fragment's click
        // handler.
        headerView.setData(banner);
        headerView.buyButton.setOnClickListener(this);

        // A collocation with no item string cannot be bought as a set, so the match button is
        // relabelled, made unclickable and greyed.
        if (banner == null || banner.item_str == null || banner.item_str.equals("")) {
            matchText.setText("搭配购");
            matchButton.setClickable(false);
            matchButton.setBackgroundColor(getResources().getColor(R.color.tab_middle_text));
        }

        headerView.setSoldOutCallback(new SoldOutCallback(this));
        // The heart icon mirrors is_love, the same test toggleLove uses to choose add or remove.
        if (banner.is_love > 0) {
            loveIcon.setImageResource(R.drawable.img_heart);
        } else {
            loveIcon.setImageResource(R.drawable.img_heart_b);
        }
    }

    public void onLoadComplete() {
    }

    @Override
    public void onActivityResult(int reqId, int resCode, Intent data) {
        super.onActivityResult(reqId, resCode, data);
        // Only request code 1 reloads the detail; other results are ignored.
        if (reqId == 1)
            loadDetail();
    }

    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);
        activity = act;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both buy buttons, in the header and in the bottom bar, lead to the same shareMatch
            // flow.
            case R.id.dapeigou:
            case R.id.big_match_btn:
                shareMatch();
                break;
            case R.id.bottom_messagec_lay:
                new Navigator().openChat(activity);
                break;
            case R.id.bottom_heart_lay:
                toggleLove();
                break;
            case R.id.cart_btn:
                IntentNavigator.openShoppingCart(activity);
                break;
            default:
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.frag_collocation_details_2, container, false);
    }


    @Override
    public void onLoadMore() {
        // The page advances before the request, so load-more asks for the next page and the footer
        // reflects it.
        page++;
        updateFooter();
        loadPage();
    }

    @Override
    public void onRefresh() {
        // Hides the list's end-of-data hint and goes back to page 0 before reloading.
        if (listView != null)
            listView.setPullEndShowHint(false);
        page = 0;
        updateFooter();
        loadPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge shows the app-wide AppConfig.cartCount and is rechecked on every resume, so
        // cart changes made on other screens appear on return.
        if(AppConfig.cartCount != 0){
            badge.setVisibility(View.VISIBLE);
            badge.setBadgeCount(AppConfig.cartCount);
        }else{
            badge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = (MultiColumnPullToRefreshListView) view.findViewById(R.id.listView);

        matchButton = (LinearLayout) view.findViewById(R.id.big_match_btn);
        matchButton.setOnClickListener(this);

        cartContainer = (FrameLayout) view.findViewById(R.id.cart_btn);
        cartContainer.setOnClickListener(this);

        badge = (BadgeView) view.findViewById(R.id.badge);

        shareIcon = (ImageView) view.findViewById(R.id.wx_share);

        matchText = (TextView) view.findViewById(R.id.match_text);

        loveIcon = (ImageView) view.findViewById(R.id.heart_btn);

        bottomBar = (LinearLayout) view.findViewById(R.id.bottom_heart_lay);
        bottomBar.setOnClickListener(this);

        view.findViewById(R.id.bottom_messagec_lay).setOnClickListener(this);
        view.findViewById(R.id.naviTopGo).setOnClickListener(new ScrollToTopListener(this));

        footerView = view.findViewById(R.id.naviTopGo);

        emptyView = view.findViewById(R.id.empty_msg);

        // Must come after every findViewById above, because initData uses listView and starts the
        // loads whose callbacks touch these views.
        initData();

        this.onLoadComplete();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Once visible, and only if the detail has loaded and a handler exists, the banner is
            // sent as message what=1.
            if (banner != null && handler != null) {
                Message m = handler.obtainMessage();
                m.what = 1;
                m.obj = banner;
                handler.sendMessage(m);
            }
        }

    }
}
