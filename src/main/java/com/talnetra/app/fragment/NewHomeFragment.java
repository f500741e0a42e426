package com.talnetra.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.event.ShopCartCountEvent;
import com.talnetra.app.interfaces.IInt;
import com.talnetra.app.interfaces.ILeftArrow;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.item.foundtemplate.LayoutView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;
import com.talnetra.www.R;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Home page list fragment: pull-to-refresh reloads the whole layout from the server, and there is
 * no paging, so load-more stays disabled.
 */
public class NewHomeFragment  extends Fragment implements IInt, ILeftArrow,XListView.IXListViewListener {

    private Handler leftArrowHandler;
    private TopTitleBarView titleBar;
    private XListView listView;
    private NewHomeAdapter mAdapter;


    /**
     * Called to do initial creation of a fragment.  This is called after
     * %link #onAttach(Activity)} and before
     * %link #onActivityCreated(Bundle)}.
     * <p/>
     * <p>Note that this can be called while the fragment's activity is
     * still in the process of being created.  As such, you can not rely
     * on things like the activity's content view hierarchy being initialized
     * at this point.  If you want to do work once the activity itself is
     * created, see %link #onActivityCreated(Bundle)}.
     * <p/>
     * <p>If you override this method you must call through to the superclass
     * implementation.
     *
     * @param savedInstanceState If the fragment is being re-created from
     *                           a previous saved state, this is the state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Called to have the fragment instantiate its user interface view.
     * This is optional, and non-graphical fragments can return null (which
     * is the default implementation).  This will be called between
     * %link #onCreate(Bundle)} and %link #onActivityCreated(Bundle)}.
     * <p/>
     * <p>If you return a View from here, you will later be called in
     * %link #onDestroyView} when the view is being released.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate
     *                           any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's
     *                           UI should be attached to.  The fragment should not add the view itself,
     *                           but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     * @return Return the View for the fragment's UI, or null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.u_fragment_home, container, false);

        return view;
    }

    /**
     * Called immediately after %link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * has returned, but before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once
     * they know their view hierarchy has been completely created.  The fragment's
     * view hierarchy is not however attached to its parent at this point.
     *
     * @param view               The View returned by %link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // These views come from the view passed in; intTopBar below looks its title bar up through
        // getView(), which is only non-null once onCreateView has returned.
        listView = (XListView) view.findViewById(R.id.list_view);
        listView.setPullRefreshEnable(true);
        // The home layout arrives in one response, so load-more is turned off and onLoadMore is
        // left empty.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);

        mAdapter = new NewHomeAdapter(getActivity());
        listView.setAdapter(mAdapter);

        // The title bar must be found before onResume runs, because onResume calls
        // setRightGouWuDai, which dereferences titleBar.
        intTopBar();
        init();
    }

    @Override
    public void intTopBar() {
        // The left arrow click sends what = 1 to the handler set through setLeftArrowHandler, and
        // does nothing if none was set.
        titleBar = (TopTitleBarView) getView().findViewById(R.id.toptitlebarview);
        titleBar.setTtileTxt("有范");
        titleBar.setLeftIcon(R.drawable.icon_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = null;
                if (leftArrowHandler != null) {
                    msg = leftArrowHandler.obtainMessage();
                    msg.what = 1;
                    leftArrowHandler.sendMessage(msg);
                }
            }
        });
    }

    @Override
    public void init() {
        // Registration is needed for onEventMainThread to receive cart count changes. Every call
        // to init registers again, and onDestroyView unregisters.
        EventBus.getDefault().register(this);

        getHomeLayoutInfo();

    }

    private void getHomeLayoutInfo() {
        // 获取首页布局
        RestHttpClient.getHomeLayoutInfoV2(new OnJsonResultListener<FoundLayoutV2Vo[]>() {
            @Override
            public void onSuccess(FoundLayoutV2Vo[] vo) {
                // Both callbacks stop the refresh first, so the pull header is reset whether the
                // request succeeds or fails.
                stopRefresh();
                List<FoundLayoutV2Vo> list = UUtil.objectListToArray(vo);
                // Each success replaces the adapter's whole data set; results are never appended.
                mAdapter.setData(list);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                stopRefresh();
                // This uses getView(), so the error is only reported while the fragment's view
                // still exists when the failure arrives.
                if (getView() != null) {
                    ErrorMessages.reportError(getView().getContext(), errorCode, msg);
                }
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // This shows the cached cart count on every resume, because events posted while the
        // fragment was not registered would have been missed.
        setRightGouWuDai(AppConfig.cartCount);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 设置左箭头响应事件
     *
     * @param handler
     */
    @Override
    public void setLeftArrowHandler(Handler handler) {
        leftArrowHandler = handler;
    }

    public void setRightGouWuDai(int num) {
        titleBar.setActionBtn0Num(num);
    }

    //购物城的监听事件
    public void onEventMainThread(ShopCartCountEvent shopCartCountEvent) {
        setRightGouWuDai(shopCartCountEvent.count);
    }

    protected void stopRefresh() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    @Override
    public void onRefresh() {
        getHomeLayoutInfo();
    }

    @Override
    public void onLoadMore() {

    }

    protected class NewHomeAdapter extends UBaseListAdapter {

        public NewHomeAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FoundLayoutV2Vo foundLayoutV2Vo = (FoundLayoutV2Vo) getItem(position);
            // A new LayoutView is built for every row, and convertView is never reused.
            LayoutView layoutView = new LayoutView(getActivity(), null);

            layoutView.setData(foundLayoutV2Vo);

            return layoutView;
        }
    }
}
