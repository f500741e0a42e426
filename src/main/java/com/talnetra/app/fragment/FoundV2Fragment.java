/*
 * Builds a discovery screen in a multi-column pull-to-refresh list. When the view is created it
 * fetches a layout description from the server, turns each entry into a header view chosen by the
 * entry's numeric type, and then attaches the adapter. An entry of type 6 adds a category filter
 * and starts paging a feed of collocation items into FoundV2Adapter; until such an entry arrives,
 * pull-to-refresh and load-more only stop their indicators. The chosen category, the current page
 * and the adapter are shared by the filter's TypeHandler, the pull listeners and the feed request.
 * A cart-count badge is updated on resume and on each ShopCartCountEvent delivered through
 * EventBus.
 */
package com.talnetra.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.activity.AllSearchActivity;
import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.event.ShopCartCountEvent;
import com.talnetra.app.interfaces.ILeftArrow;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.proxy.ChangeOldMbVoidProxy;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;
import com.talnetra.app.view.item.FirstBrandItemView;
import com.talnetra.app.view.item.MoreAdvertisingView;
import com.talnetra.app.view.item.OneWaterfallCollocationItemView;
import com.talnetra.app.view.item.foundtemplate.Template1;
import com.talnetra.app.view.item.foundtemplate.Template10;
import com.talnetra.app.view.item.foundtemplate.Template11;
import com.talnetra.app.view.item.foundtemplate.Template12;
import com.talnetra.app.view.item.foundtemplate.Template13;
import com.talnetra.app.view.item.foundtemplate.Template2;
import com.talnetra.app.view.item.foundtemplate.Template3;
import com.talnetra.app.view.item.foundtemplate.Template4;
import com.talnetra.app.view.item.foundtemplate.Template5;
import com.talnetra.app.view.item.foundtemplate.Template6;
import com.talnetra.app.view.item.foundtemplate.Template7;
import com.talnetra.app.view.item.foundtemplate.Template8;
import com.talnetra.app.view.item.foundtemplate.Template9;
import com.talnetra.app.view.ui.FoundTypeView;
import com.talnetra.app.view.uview.BadgeView;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;
import com.talnetra.www.R;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 发现页面
 */
public class FoundV2Fragment extends Fragment implements MultiColumnPullToRefreshListView.IXListViewListener, View.OnClickListener, ILeftArrow {


    /**
     * Badge over the shopping bag icon, created on the first setRightGouWuDai call and reused
     * after that.
     */
    private BadgeView cartBadge;

    private ImageView gouwudai;

    /**
     * Hidden once the layout request succeeds, at the same moment the list is made visible in its
     * place.
     */
    private LinearLayout foundLinear;

    private MultiColumnPullToRefreshListView listView;

    private ImageView leftArrow;
    /**
     * Supplied by the host through setLeftArrowHandler. While it is null, taps on the left arrow
     * do nothing.
     */
    private Handler leftArrowHandler;

    /**
     * Scroll-to-top button whose visibility isHide sets from the current page.
     */
    private ImageView topBtn;

    private FoundV2Adapter mAdapter = null;
    /**
     * Zero-based page of the collocation feed. A response for page 0 replaces the adapter data,
     * and a response for any higher page appends to it.
     */
    private int mPage = 0;
    /**
     * Category filter sent with the feed request, where null means unfiltered. TypeHandler turns
     * the "全部" label into null.
     */
    private String type = null;
    /**
     * Set once a type 6 layout entry has been added. Until then there is no feed to page, so
     * onRefresh and onLoadMore only stop the indicators.
     */
    private boolean flag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.u_fragment_found_v2, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The count is read again from AppConfig on every resume, so a change made while this
        // screen was hidden shows when it returns.
        setRightGouWuDai(AppConfig.cartCount);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in init, so the bus drops this instance before its views go
        // away and a later init can register it again.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * The badge outlives the view, but gouwudai is looked up again on each view creation. Setting
     * the target on every call keeps the badge attached to the current icon.
     */
    public void setRightGouWuDai(int num) {
        if (cartBadge == null) {
            cartBadge = new BadgeView(getActivity());
        }
        cartBadge.setTargetView(gouwudai);
        cartBadge.setBadgeCount(num);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init calls getView(), which only returns the inflated layout from onViewCreated onward.
        init();
    }

    public void init() {
        // Subscribes this fragment for ShopCartCountEvent; it is unregistered in onDestroyView,
        // so each view creation registers the instance once.
        EventBus.getDefault().register(this);
        LinearLayout searchView = (LinearLayout) getView().findViewById(R.id.searchView);
        searchView.setOnClickListener(this);
        gouwudai = (ImageView) getView().findViewById(R.id.gouwudai);
        gouwudai.setOnClickListener(this);
        leftArrow = (ImageView) getView().findViewById(R.id.iv_arrow);
        leftArrow.setOnClickListener(this);
        topBtn = (ImageView) getView().findViewById(R.id.topBtn);
        topBtn.setOnClickListener(this);
        foundLinear = (LinearLayout) getView().findViewById(R.id.foundLinear);
        listView = (MultiColumnPullToRefreshListView) getView().findViewById(R.id.list_view);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        mAdapter = new FoundV2Adapter(getActivity());
        // The adapter is not attached here; the success callback attaches it only after every
        // header has been added.
        getFindHomeLayoutInfoV2();

    }

    /**
     * Requests the layout entries and adds them as headers in the order received, then attaches
     * the adapter and swaps foundLinear for the list. On failure the error is reported and the
     * list stays as it was.
     */
    private void getFindHomeLayoutInfoV2() {
        RestHttpClient.getFindHomeLayoutInfoV2(new OnJsonResultListener<FoundLayoutV2Vo[]>() {
            @Override
            public void onSuccess(FoundLayoutV2Vo[] input) {
                for (int i = 0; i < input.length; i++) {
                    addHeadView(input[i]);
                }
                listView.setAdapter(mAdapter);
                listView.setVisibility(View.VISIBLE);
                foundLinear.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ErrorMessages.reportError(getActivity(), errorCode, msg);
            }
        });

    }

    /**
     * Maps an entry's type to a header view. For example, type 3 gives Template8, types 201 and
     * 202 both give Template12, and any unlisted type adds nothing. Types 8 and 9 receive only the
     * entry's config, and every other case receives the whole entry.
     */
    private void addHeadView(Object vo) {
        FoundLayoutV2Vo foundLayoutV2Vo = (FoundLayoutV2Vo) vo;
        switch (foundLayoutV2Vo.type) {
            case 1:
                Template7 template7 = new Template7(getActivity(), null);
                template7.setData(foundLayoutV2Vo);
                listView.addHeaderView(template7);
                break;
            case 2:
                Template3 template3 = new Template3(getActivity(), null);
                template3.setData(foundLayoutV2Vo);
                listView.addHeaderView(template3);
                break;
            case 3:
                Template8 template8 = new Template8(getActivity(), null);
                template8.setData(foundLayoutV2Vo);
                listView.addHeaderView(template8);
                break;
            case 4:
                Template2 template2 = new Template2(getActivity(), null);
                template2.setData(foundLayoutV2Vo);
                listView.addHeaderView(template2);
                break;
            case 5:
                Template4 template4 = new Template4(getActivity(), null);
                template4.setData(foundLayoutV2Vo);
                listView.addHeaderView(template4);
                break;
            case 6:
                FoundTypeView foundTypeView = new FoundTypeView(getActivity(), null);
                foundTypeView.setData(foundLayoutV2Vo);
                // Category selections made in this view reach the fragment through TypeHandler.
                foundTypeView.setCallHandler(new TypeHandler());
                listView.addHeaderView(foundTypeView);
                // The flag is set before the first feed request, so pull gestures start paging
                // from here on. That request uses the current mPage, which is 0 on the first load.
                flag = true;
                getCollocationListForMain();
                break;
            case 7:
                Template1 template1 = new Template1(getActivity(), null);
                template1.setData(foundLayoutV2Vo);
                listView.addHeaderView(template1);
                break;
            case 8:
                Template5 template5 = new Template5(getActivity(), null);
                template5.setData(foundLayoutV2Vo.config);
                listView.addHeaderView(template5);
                break;
            case 9:
                MoreAdvertisingView moreAdvertisingView = new MoreAdvertisingView(getActivity(), null);
                moreAdvertisingView.setData(foundLayoutV2Vo.config);
                listView.addHeaderView(moreAdvertisingView);
                break;
            case 10:
                Template6 template6 = new Template6(getActivity(), null);
                template6.setData(foundLayoutV2Vo);
                listView.addHeaderView(template6);
                break;
            case 11:
                Template9 template9 = new Template9(getActivity(), null);
                template9.setData(foundLayoutV2Vo);
                listView.addHeaderView(template9);
                break;
            case 12:
                Template10 template10 = new Template10(getActivity(), null);
                template10.setData(foundLayoutV2Vo);
                listView.addHeaderView(template10);
                break;
            case 13:
                Template13 template13 = new Template13(getActivity(), null);
                template13.setData(foundLayoutV2Vo);
                listView.addHeaderView(template13);
                break;
            case 101:
                Template11 template11 = new Template11(getActivity(), null);
                template11.setData(foundLayoutV2Vo);
                listView.addHeaderView(template11);
                break;
            case 201:
            case 202:
                Template12 template12 = new Template12(getActivity(), null);
                template12.setData(foundLayoutV2Vo);
                listView.addHeaderView(template12);
                break;
            default:
                break;
        }
    }

    /**
     * Receives the selected category label in msg.obj and reloads the feed from page 0 with it.
     * For example, picking "全部" sets type to null and requests unfiltered page 0, which replaces
     * the current rows.
     */
    private class TypeHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            type = (String) msg.obj;
            mPage = 0;
            if (type.equals("全部")) {
                type = null;
            }
            getCollocationListForMain();
        }
    }

    /**
     * Fetches the page given by mPage, using the user token and the current type. A non-empty
     * result replaces the rows on page 0 and is appended on later pages. An empty result clears
     * the list on page 0, and on later pages it only shows the "已经没有了..." toast.
     */
    private void getCollocationListForMain() {
        RestHttpClient.getCollocationListForMain(mPage, UserProxy.getToken(), type, new OnJsonResultListener<MBFunTempBannerVo[]>() {
            @Override
            public void onSuccess(MBFunTempBannerVo[] input) {
                // The indicators are stopped first on both paths, so a pull gesture never stays
                // stuck waiting.
                stopRefresh();
                if (input != null && input.length > 0) {
                    List list = UUtil.objectListToArray(input);
                    if (mPage == 0) {
                        mAdapter.setData(list);
                    } else {
                        mAdapter.addDatas(list);
                    }
                } else {
                    if (mPage == 0) {
                        mAdapter.removeAll();
                    } else {
                        Toast.makeText(getActivity(), "已经没有了...", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                stopRefresh();
                // A failed load-more moves the page back, so the next attempt asks for the same
                // page again. For example, if page 3 fails, mPage returns to 2 and the next
                // load-more requests 3.
                if (mPage > 0) {
                    mPage--;
                }
                ErrorMessages.reportError(getActivity(), errorCode, msg);
            }
        });
    }


    /**
     * EventBus calls this on the main thread, matched by the method name and parameter type, for
     * each ShopCartCountEvent posted while this fragment is registered.
     */
    public void onEventMainThread(ShopCartCountEvent shopCartCountEvent) {
        setRightGouWuDai(shopCartCountEvent.count);
    }

    @Override
    public void setLeftArrowHandler(Handler handler) {
        leftArrowHandler = handler;
    }

    /**
     * Ends both the pull-down and the load-more indicator, whichever of them is running.
     */
    protected void stopRefresh() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    @Override
    public void onRefresh() {
        if (!flag) {
            stopRefresh();
        } else {
            // Refresh always restarts at page 0, so the response replaces the adapter contents.
            mPage = 0;
            isHide();
            getCollocationListForMain();
        }
    }

    @Override
    public void onLoadMore() {
        if (!flag) {
            stopRefresh();
        } else {
            // The page is advanced before the request and moved back in onFailure if the request
            // fails.
            mPage++;
            isHide();
            getCollocationListForMain();
        }
    }

    /**
     * Hides the top button on pages 0 and 1 and shows it from page 2 onward. For example, a second
     * load-more takes mPage to 2 and shows the button, and a refresh resets mPage to 0 and hides
     * it again.
     */
    private void isHide() {
        if (mPage < 2) {
            topBtn.setVisibility(View.GONE);
        } else {
            topBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topBtn:
                // Jumps to position 0 with no offset, which is the first header rather than the
                // first feed item.
                listView.setSelectionFromTop(0, 0);
                break;
            case R.id.iv_arrow:
                if (leftArrowHandler != null) {
                    Message msg = leftArrowHandler.obtainMessage();
                    // The host's handler reads what = 1 as the left-arrow tap.
                    msg.what = 1;
                    leftArrowHandler.sendMessage(msg);
                }
                break;
            case R.id.searchView:
                Intent intent = new Intent(getActivity(), AllSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.gouwudai:
                ChangeOldMbVoidProxy changeOldMbVoidProxy = new ChangeOldMbVoidProxy();
                changeOldMbVoidProxy.go2ShoppingCart(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * Adapter for the collocation feed with two row kinds. Rows whose show_type is null or 0 are
     * collocation views, and all other rows are brand views.
     */
    protected class FoundV2Adapter extends UBaseListAdapter {

        public FoundV2Adapter(Context context) {
            super(context);
        }

        @Override
        public int getViewTypeCount() {
            // Must match the two values getItemViewType returns, so the list only recycles a view
            // into a row of the same kind.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            MBFunTempBannerVo oneCollocationVo = (MBFunTempBannerVo) getItem(position);
            if (oneCollocationVo.show_type == null || oneCollocationVo.show_type == 0) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            final MBFunTempBannerVo oneCollocationVo = (MBFunTempBannerVo) getItem(position);
            int type = getItemViewType(position);
            // A new view keeps its holder in its tag. A recycled view is refilled through that
            // holder, and the cast is valid because a recycled view always comes from a row of the
            // same view type.
            if (view == null) {
                switch (type) {
                    case 0:
                        OneWaterfallCollocationItemViewHolder designerItemViewHolder = new OneWaterfallCollocationItemViewHolder();
                        view = new OneWaterfallCollocationItemView(getActivity(), null);
                        designerItemViewHolder.itemView = (OneWaterfallCollocationItemView) view;
                        designerItemViewHolder.itemView.setData(oneCollocationVo);
                        view.setTag(designerItemViewHolder);
                        break;
                    case 1:
                        FirstBrandItemViewHolder advertisingViewHolder = new FirstBrandItemViewHolder();
                        view = new FirstBrandItemView(getActivity(), null);
                        advertisingViewHolder.itemView = (FirstBrandItemView) view;
                        advertisingViewHolder.itemView.setData(oneCollocationVo);
                        view.setTag(advertisingViewHolder);
                        break;
                }
            } else {
                switch (type) {
                    case 0:
                        OneWaterfallCollocationItemViewHolder designerItemViewHolder = (OneWaterfallCollocationItemViewHolder) view.getTag();
                        designerItemViewHolder.itemView.setData(oneCollocationVo);
                        break;
                    case 1:
                        FirstBrandItemViewHolder advertisingViewHolder = (FirstBrandItemViewHolder) view.getTag();
                        advertisingViewHolder.itemView.setData(oneCollocationVo);
                        break;
                }
            }
            return view;
        }
    }

    /**
     * Tag holder for collocation rows, so a recycled view's item view is read from the tag rather
     * than looked up again.
     */
    static class OneWaterfallCollocationItemViewHolder {
        OneWaterfallCollocationItemView itemView;
    }

    /**
     * Tag holder for brand rows, used the same way as the collocation holder.
     */
    static class FirstBrandItemViewHolder {
        FirstBrandItemView itemView;
    }

}
