/*
 * Shows one user's products, fetched by category through ApiClient, in a multi-column
 * pull-to-refresh list. onInitView wires up the list, adapter and header and reads the fragment
 * arguments. onLazyLoad posts a ProductListReloadTask, and pull-to-refresh resets page to 1 before
 * requesting again. A BooleanPayload from EventBus restores the list and either reloads at once or
 * flags a later refresh. Tapping an item either hands the product back to the calling activity or
 * opens it, depending on fromPage.
 */
package com.talnetra.app.fragment.mycenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talnetra.app.ApiClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.fragment.order.BaseFragment;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.payload.BooleanPayload;
import com.talnetra.app.payload.Payload;
import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;
import com.talnetra.app.view.extend.list.pla.lib.PullToRefreshListener;
import com.talnetra.app.view.extend.list.pla.lib.widget.MultiColumnAdapterView;
import com.talnetra.app.view.extend.list.pla.lib.widget.OnItemClickListener;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.app.vo.MyProductVo;
import com.talnetra.app.vo.UploadProductVo;
import com.talnetra.app.vo.UserVo;

import de.greenrobot.event.EventBus;

public class ProductListFragment extends BaseFragment implements OnItemClickListener, PullToRefreshListener {
    /**
     * Page number sent with each request; it starts at 1, and onRefresh sets it back to 1.
     */
    int page = 1;
    /**
     * Read from the isFromPage argument, default 0; the value 3 makes item clicks return the
     * product to the caller instead of opening it.
     */
    public int fromPage = 0;//来自哪个界面的
    MessageDialogView emptyView;
    private ImageView headerImage;
    MultiColumnPullToRefreshListView listView;
    ProductListAdapter adapter;
    /**
     * Read from the UserId argument; showEmptyView compares it with the stored user to choose the
     * hint.
     */
    private String userId;//该用户的标识

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_list;
    }

    private void initView() {
        listView = (MultiColumnPullToRefreshListView) findView(R.id.product_listview);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setPullToRefreshListener((PullToRefreshListener) this);
        listView.setOnItemClickListener((OnItemClickListener) this);
        listView.setSelector(new ColorDrawable(0));
        adapter = new ProductListAdapter(this, getActivity());
        listView.setAdapter(adapter);
        headerImage = (ImageView) findView(R.id.headerId);
        listView.setBackTopView(headerImage);  //头部
        // getArguments() must be non-null here, and userId and fromPage are set only here, so
        // requests need initView to have run first.
        userId = getArguments().getString("UserId");
        fromPage = getArguments().getInt("isFromPage", 0);
    }

    final void finishRefresh(){
        listView.stopRefresh();
        listView.stopLoadMore();
    }


    private void requestList() {
        // key_type is read from the arguments on every request and sent as the category, together
        // with userId and the current page.
        String type = getArguments().getString("key_type");
        ApiClient.getUserProductListByCate(type, userId, page, new ProductListCallback(this));
    }

    final void showEmptyView() {
        String hint;// 提示文字
        UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        // Needs a stored UserVo and a non-null userId; any id other than the stored user's picks
        // the other-user hint.
        if (!userId.equals(userVo.getUserId())) {
            // 他人界面：Ta还未发布过商品
            hint = "Ta还未发布过商品";
        } else {
            //自己：您还未发布过商品
            hint = "您还未发布过商品";
        }
        listView.setVisibility(View.GONE);
        emptyView = new MessageDialogView(getActivity(), (ViewGroup) getView());
        emptyView.showWithImage(hint, R.drawable.bg_retry_collection);
    }

    @Override
    public void onItemClick(MultiColumnAdapterView<?> arg0, View view, int position, long id) {
        // Header rows are subtracted to turn the list position into a data index; for example,
        // with one header, position 3 maps to index 2.
        int index = listView.getHeaderViewsCount() > 0 ? position - listView.getHeaderViewsCount() : position;
        Object o = adapter.getData().get(index);
        if (o == null)
            return;
        MyProductVo item = (MyProductVo) o;
        if (item == null)
            return;

        if (fromPage == 3) {
            //发布页面点击了关联商品并进入相册中选择一个商品之后的操作
            Intent intent = new Intent();
            intent.putExtra("productId", item.id);
            intent.putExtra("imageUrl", item.product_img);
            intent.putExtra("code", item.product_code);
            //发布商品之后获取商品JSON串
            UploadProductVo vo = new UploadProductVo();
            vo.productCode = item.product_code;
            vo.cateId = item.cate_id;
            vo.colorValue = item.color_value;
            vo.colorCode = item.color_code;
            vo.brandCode = item.brand_code;
            vo.brandValue = item.brand_value;
            vo.updateId = item.id;
            vo.cateValue = item.cate_value;
            vo.productImage = item.product_img;
            Gson gson = new GsonBuilder().create();
            // The product's fields are serialised with Gson into the tagJson extra, next to the
            // id, image and code extras.
            String json = gson.toJson(vo);
            intent.putExtra("tagJson", json);

            // Setting RESULT_OK before finish delivers this intent to the activity that started
            // this one for a result.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            if (!TextUtils.isEmpty(item.product_code)) {
                //进入产品详情
                IntentNavigator.openProductDetail(getActivity(), item.product_code);
            } else {
                //进入非正品（没有商城）商品
                IntentNavigator.openNoShoppingProduct(getActivity(), item.id);
            }
        }
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        initView();
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // The reload runs 300 ms later through the fragment's handler instead of right away.
        getHandler().postDelayed(new ProductListReloadTask(this), 300);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus calls onEventMainThread methods on the main thread; only BooleanPayload
     * events are acted on.
     */
    public void onEventMainThread(Payload payload) {
        if (payload instanceof BooleanPayload) {
            // emptyView is set only after showEmptyView has run, so the list is made visible again
            // only in that case.
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
            // A visible fragment reloads now; otherwise setNeedRefresh defers the reload.
            if (getUserVisibleHint()) {
                onLazyLoad();
            } else {
                setNeedRefresh(true);
            }
        }
    }

    /**
     * Requests with whatever value page currently holds; within this class only onRefresh changes
     * page.
     */
    @Override
    public void onLoadMore() {
        // 加载更多
        requestList();
    }

    @Override
    public void onRefresh() {
        //下拉刷新
        if (listView != null)
            listView.setPullEndShowHint(false);
        // The end hint is cleared first so it does not stay shown after a new first page loads.
        page = 1;
        requestList();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered in onViewCreated and unregistered in onDestroyView, so the two calls stay
        // symmetric if the view is recreated.
        EventBus.getDefault().register(this);
    }
}
