/*
 * Shows, in a multi-column waterfall list, the collocations that the user in the "uid" argument
 * has liked, fetched page by page from 0. onActivityCreated calls intTopBar, reads the stored
 * user, and then calls init, which wires the list, adapter, scroll events and top button and makes
 * the first request. getCollocationList serves both load-more and refresh, and its callback
 * replaces or appends rows depending on mPage. When signed-in users view their own list, each row
 * gets a dislike action that removes it and posts what=3 to the handler set through
 * setLeftArrowHandler.
 */
package com.talnetra.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talnetra.app.RestHttpClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.event.TopDragEvent;
import com.talnetra.app.interfaces.IInt;
import com.talnetra.app.interfaces.ILeftArrow;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.util.ScrollUtils;
import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;
import com.talnetra.app.view.extend.list.pla.lib.internal.PLA_AbsListView;
import com.talnetra.app.view.item.OneWaterfallCollocationItemView;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 他人穿搭
 * 
 */
public class OtherLikedCollocationsFragment extends Fragment implements IInt, MultiColumnPullToRefreshListView.IXListViewListener, ILeftArrow {

  /**
   * Inflated in onCreateView and read by init(), so init() must run only after the view exists.
   */
  private View view = null;
  /**
   * Found under R.id.list_view in init. The callbacks below assume init has already run.
   */
  private MultiColumnPullToRefreshListView listView = null;
  private CollocationAdapter mAdapter = null;
  /**
   * Set by setLeftArrowHandler. It receives what = 3 each time a row is disliked.
   */
  private Handler myHandler;
  /**
   * The signed-in user read in onActivityCreated. While it is null, no row gets the dislike
   * action.
   */
  private UserVo userVo;

  /**
   * Read from the "uid" fragment argument in init(); getArguments() must be set or init() throws.
   */
  private String uid;
  // 页码
  private int mPage = 0;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Kept so init can look up the list inside it.
    view = inflater.inflate(R.layout.fragment_home_3, container, false);
    return view;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // intTopBar has an empty body in this class.
    this.intTopBar();
    // Loaded before init() so the adapter can compare the signed-in user with uid when rows are
    // built.
    userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
    this.init();
  }

  @Override
  public void intTopBar() {

  }

  @Override
  public void init() {
    uid = this.getArguments().getString("uid");
    listView = (MultiColumnPullToRefreshListView) view.findViewById(R.id.list_view);
    mAdapter = new CollocationAdapter(getActivity());
    listView.setAdapter(mAdapter);
    // Only load-more is offered here; pull-to-refresh is off, so page 0 is fetched once from
    // init().
    listView.setPullRefreshEnable(false);
    listView.setPullLoadEnable(true);
    // This listener is how load-more reaches onLoadMore.
    listView.setXListViewListener(this);
    listView.setOnScrollListener(new PLA_AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
      }

      @Override
      public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fired on every scroll callback so listeners can react to whether the list is at its top.
        EventBus.getDefault().post(new TopDragEvent(ScrollUtils.isListAtTop(view)));
      }
    });
    // The top button jumps to the first row with zero offset.
    this.getView().findViewById(R.id.topBtn).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View arg0) {
        listView.setSelectionFromTop(0, 0);
      }
    });
    // The first request runs with mPage still at 0, so its result replaces the adapter data.
    getCollocationList();
  }

  /**
   * 获取他人穿搭列表
   **/
  private void getCollocationList() {
    // One request per call; page 0 replaces the adapter contents, later pages append, and an empty
    // later page only shows a toast.
    RestHttpClient.getOtherLikeCollocationList(mPage, uid, UserProxy.getToken(), new OnJsonResultListener<MBFunTempBannerVo[]>() {

      @Override
      public void onSuccess(MBFunTempBannerVo[] input) {
        // Stopped before the result is checked, so both indicators end for empty pages as well.
        stopRefresh();
        if (input != null && input.length > 0) {
          // Converts the array into the raw List the adapter takes.
          List list = UUtil.objectListToArray(input);
          if (mPage == 0) {
            mAdapter.setData(list);
          } else {
            mAdapter.addDatas(list);
          }
        } else {
          if (mPage == 0) {
            // An empty first page clears any rows from an earlier load.
            mAdapter.removeAll();
          } else {
            Toast.makeText(getActivity(), "已经没有了...", Toast.LENGTH_SHORT).show();
          }
        }
      }

      @Override
      public void onFailure(int errorCode, String msg) {
        // The failure is silent apart from ending the loading indicator.
        stopRefresh();
      }
    });
  }

  /**
   * Ends both indicators, since the callback does not know which gesture began the load.
   */
  protected void stopRefresh() {
    listView.stopLoadMore();
    listView.stopRefresh();
  }

  @Override
  public void onRefresh() {
    // Page 0 makes the callback replace the rows rather than append to them.
    mPage = 0;
    getCollocationList();
  }

  @Override
  public void onLoadMore() {
    // The page is advanced before the request and is not rolled back on failure or on an empty
    // result, so a retry asks for the next page.
    mPage++;
    getCollocationList();
  }

  /**
   * 穿搭适配器
   */
  protected class CollocationAdapter extends UBaseListAdapter {

    public CollocationAdapter(Context context) {
      super(context);
    }

    /**
     * A new item view is built for every row and convertView is ignored, so rows are never
     * recycled.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
      // Declared final so the dislike listener can remove this exact item.
      final MBFunTempBannerVo collocationVo = (MBFunTempBannerVo) getItem(position);
      OneWaterfallCollocationItemView il = new OneWaterfallCollocationItemView(context, null);
      il.setULayout(position);
      il.setData(collocationVo);
      // The dislike action is wired only when the signed-in user is the one whose list is shown.
      if (userVo != null && userVo.id.equals(uid)) {
        il.setOnDislikeListener(new OneWaterfallCollocationItemView.OnDislikeListener() {

          @Override
          public void onDislike() {
            // The row is dropped locally first; the host is notified only if it supplied a
            // handler.
            removeData(collocationVo);
            // what = 3 marks a dislike for the receiving handler, and obj is a fixed string
            // literal.
            Message msg = new Message();
            msg.what = 3;
            msg.obj = "chen";

            if (myHandler != null) {
              myHandler.sendMessage(msg);
            }
          }
        });
      }

      return il;
    }

  }

  @Override
  public void setLeftArrowHandler(Handler handler) {
    // May stay null; dislike messages are then dropped.
    myHandler = handler;
  }
}
