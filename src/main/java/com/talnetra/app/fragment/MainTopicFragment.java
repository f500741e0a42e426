/*
 * Shows a topic list with pull-to-refresh and load-more, plus header views built from a separate
 * layout request. Each layout entry becomes one template view, chosen by its numeric type. Views
 * are found in onViewCreated, and listeners, the adapter and both requests are set up in
 * onActivityCreated. A page counter drives the list requests: page 0 replaces the rows and later
 * pages append to them. A back-to-top button is shown only from page 2 onward. refreshData, from
 * IRefresh, restarts the list at page 0 the same way a pull does.
 */
package com.talnetra.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.interfaces.IRefresh;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.item.MoreAdvertisingView;
import com.talnetra.app.view.item.TopicItemView;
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
import com.talnetra.app.vo.MBFunTempTopic;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;
import com.talnetra.www.R;

import java.util.List;

/**
 * 共享-发现(最新)
 *
 */
public class MainTopicFragment extends Fragment implements XListView.IXListViewListener, IRefresh {
    /**
     * Stored in onAttach and used as the context for the adapter, the header templates, item
     * views, toasts and error reports.
     */
    private Activity activity;
    protected XListView listView;
    protected TopicAdapter topicAdapter;
    private ImageView topBtn;
    /**
     * Stays visible until the layout request succeeds; then it is hidden and the list is shown.
     */
    private LinearLayout foundLinear;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.u_fragment_main_topic, container, false);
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
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = (XListView) view.findViewById(R.id.list_view);
        topBtn = (ImageView) view.findViewById(R.id.topBtn);
        foundLinear = (LinearLayout) view.findViewById(R.id.foundLinear);
    }

    //初始数据
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init needs the views that onViewCreated found, and onViewCreated runs before this
        // callback.
        init();
    }

    private void init() {
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        topicAdapter = new TopicAdapter(activity);
        // The adapter is set before either request, so list rows can appear even if the layout
        // request fails or answers later.
        listView.setAdapter(topicAdapter);
        topBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.setSelection(0);
            }
        });
        // The two requests run independently, and either response may arrive first.
        getTopicLayout();
        getTopicList();
    }

    /**
     * Pages 0 and 1 hide the button and page 2 or later shows it, so the button appears only after
     * at least two load-more steps.
     */
    private void isHide() {
        if (page < 2) topBtn.setVisibility(View.GONE);
        else topBtn.setVisibility(View.VISIBLE);
    }

    private void getTopicLayout() {
        RestHttpClient.getTopicLayout(new OnJsonResultListener<FoundLayoutV2Vo[]>() {
            @Override
            public void onSuccess(FoundLayoutV2Vo[] headView) {
                // Headers are added in array order, so the response order becomes the on-screen
                // order above the rows.
                for (int i = 0; i < headView.length; i++) {
                    addHeadView(headView[i]);
                }
                // The adapter is set again after the headers are added, so the list is rebuilt
                // with the headers in front of the rows.
                listView.setAdapter(topicAdapter);
                listView.setVisibility(View.VISIBLE);
                foundLinear.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                ErrorMessages.reportError(activity, errorNo, strMsg);
            }
        });
    }

    // 按布局类型添加对应的头部模板
    private void addHeadView(Object foundVo) {
        // Only the types listed below add a header; any other type adds nothing.
        FoundLayoutV2Vo vo = (FoundLayoutV2Vo) foundVo;
        switch (vo.type) {
            case 1:
                Template7 template7 =new Template7(activity,null);
                template7.setData(vo);
                listView.addHeaderView(template7);
                break;
            case 2:
                Template3 template3 =new Template3(activity,null);
                template3.setData(vo);
                listView.addHeaderView(template3);
                break;
            case 3:
                Template8 template8 =new Template8(activity,null);
                template8.setData(vo);
                listView.addHeaderView(template8);
                break;
            case 4:
                Template2 template2 = new Template2(activity,null);
                template2.setData(vo);
                listView.addHeaderView(template2);
                break;
            case 5:
                Template4 template4 =new Template4(activity,null);
                template4.setData(vo);
                listView.addHeaderView(template4);
                break;
            case 7:
                Template1 template1 =new Template1(activity,null);
                template1.setData(vo);
                listView.addHeaderView(template1);
                break;
            case 8:
                Template5 template5 =new Template5(activity,null);
                // Types 8 and 9 pass only vo.config to their views, while the other types pass the
                // whole entry.
                template5.setData(vo.config);
                listView.addHeaderView(template5);
                break;
            case 9:
                MoreAdvertisingView moreAdvertisingView =new MoreAdvertisingView(activity,null);
                moreAdvertisingView.setData(vo.config);
                listView.addHeaderView(moreAdvertisingView);
                break;
            case 10:
                Template6 template6 =new Template6(activity,null);
                template6.setData(vo);
                listView.addHeaderView(template6);
                break;
            case 11:
                Template9 template9 =new Template9(activity,null);
                template9.setData(vo);
                listView.addHeaderView(template9);
                break;
            case 12:
                Template10 template10 =new Template10(activity,null);
                template10.setData(vo);
                listView.addHeaderView(template10);
                break;
            case 13:
                Template13 template13 =new Template13(activity,null);
                template13.setData(vo);
                listView.addHeaderView(template13);
                break;
            case 101:
                Template11 template11 =new Template11(activity,null);
                template11.setData(vo);
                listView.addHeaderView(template11);
                break;
            //multi fun template
            case 201:
            case 202:
                Template12 template12 =new Template12(getActivity(),null);
                template12.setData(vo);
                listView.addHeaderView(template12);
                break;
        }
    }

    /**
     * Zero-based page index sent with each list request: 0 at start and on refresh, and raised by
     * one on each load-more.
     */
    private int page;

    protected void getTopicList() {
        RestHttpClient.getTopicList(page, new OnJsonResultListener<MBFunTempTopic[]>() {
            @Override
            public void onSuccess(MBFunTempTopic[] task) {
                // The indicators are stopped first, so both the refresh and load-more spinners end
                // whatever the result.
                stopRefresh();
                if (task != null && task.length > 0) {
                    List list = UUtil.objectListToArray(task);
                    // A response for page 0 replaces the rows (first load or refresh), and any
                    // later page is appended.
                    if (page == 0) {
                        topicAdapter.setData(list);
                    } else {
                        topicAdapter.addDatas(list);
                    }
                } else {
                    // An empty page 0 clears the list. An empty later page keeps the rows, shows a
                    // toast and leaves page at its raised value.
                    if (page == 0) {
                        topicAdapter.removeAll();
                    } else {
                        Toast.makeText(activity,"已经没有了...",Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // On failure the loading indicators are stopped, a load-more page is stepped
                // back and the error is shown; the list keeps its rows.
                stopRefresh();
                // For example, if loading page 2 fails, page goes back to 1, which also hides the
                // top button.
                if (page > 0) {
                    page--;
                    isHide();
                }
                ErrorMessages.reportError(activity, errorNo, strMsg);
            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh resets only the list to page 0; the header layout is not requested again.
        page = 0;
        isHide();
        getTopicList();
    }

    @Override
    public void onLoadMore() {
        // The counter goes up before the request is sent and is rolled back when the request
        // fails.
        page++;
        isHide();
        getTopicList();
    }


    protected void stopRefresh() {
        listView.stopLoadMore();
        listView.stopRefresh();

    }

    class ViewHolder {
        /**
         * Holds the item view so a recycled row can be reused without a cast.
         */
        TopicItemView topicItemView;
    }

    protected class TopicAdapter extends UBaseListAdapter {
        public TopicAdapter(Context c) {
            super(c);
        }

        @Override
        public View getView(int position, View view, ViewGroup arg2) {
            MBFunTempTopic task = (MBFunTempTopic) getItem(position);
            ViewHolder holder = null;
            if (view == null){
                holder = new ViewHolder();
                view = new TopicItemView(activity, null);
                holder.topicItemView = (TopicItemView) view;
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.topicItemView.setData(task);
            return view;
        }
    }

    @Override
    public void refreshData() {
        // An outside refresh request does exactly what a pull-to-refresh does.
        onRefresh();
    }
}
