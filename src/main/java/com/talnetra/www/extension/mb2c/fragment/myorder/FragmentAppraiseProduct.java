/*
 * Shows the products of one order in a list, loads any comments already saved for that order, and
 * lets the user rate and review the whole order and each product before sending them to the server
 * in one batch. initialView runs initControl, then initDatas, then loadAppraiseProductList.
 * initDatas reads the order from the arguments, and the load uses that order to fetch existing
 * comments. If an order-level comment already exists, the order inputs are locked and
 * isHaveOrderAppraise is set. The submit button runs checkProductAppraiseIsNull, which builds
 * CommentCreateDto items (source type "3" for the order, "1" for products) and passes them to
 * postAppraiseToServer. That method posts them, broadcasts a success event and closes the
 * activity.
 */
package com.talnetra.www.extension.mb2c.fragment.myorder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.R;
import com.talnetra.app.util.UUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.eventbus.BaseEvent;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.OrderState;
import com.talnetra.www.extension.mb2c.adapter.ProductAppraiseAdapter;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.CommentCreateDto;
import com.talnetra.www.extension.mb2c.model.CommentListFilter;
import com.talnetra.www.extension.mb2c.model.OrderDetailFilter;
import com.talnetra.www.extension.mb2c.model.OrderFilter;
import com.talnetra.www.manager.SettingsManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class FragmentAppraiseProduct extends BaseFragment {

    private EditText edit_order_apparise_content;
    private RatingBar apparise_ratingbar;
    private Button btnBack;
    private Button btnTop;
    private TextView title;
    private Button btnAppraise;
    private int[] appariseType = {1, 2, 3};
    private ListView productAppraiseList;
    private ProductAppraiseAdapter productAppariseAdapter;
    private Mb2cHttpClientManager clientManager;
    private OrderFilter orderFilter;
    private String orderID;
    private String productID;
    private TextView order_made_time;
    private List<CommentListFilter> commentListFilters;
    private RelativeLayout relay_buttom;
    private SettingsManager mSettings;
    /**
     * Set to true by setAppraiseDataForOrder when the server already holds an order-level comment,
     * so checkProductAppraiseIsNull then adds no new order comment.
     */
    private boolean isHaveOrderAppraise=false;
    public FragmentAppraiseProduct() {
        // Every instance uses the shared client manager singleton for both the load and the submit
        // requests.
        clientManager=Mb2cHttpClientManager.getInstance();
    }


    @Override
    protected int genRootViewResource() {
        return R.layout.mb2c_fragment_orderappraise;
    }

    @Override
    protected void initialView() {
        super.initialView();
        initControl();
        // An exception here is only printed. If it happens before orderFilter is assigned,
        // orderFilter stays null and loadAppraiseProductList does nothing.
        try {
            initDatas();
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadAppraiseProductList();
    }

    private void initControl() {
        mSettings=SettingsManager.getSettingsManager(getActivity());
        title = (TextView) findViewById(R.id.lblTitle);
        btnBack = (Button) findViewById(R.id.btnBack);
        btnTop = (Button) findViewById(R.id.btnTop);
        btnAppraise = (Button) findViewById(R.id.btnAppraise);
        btnTop.setVisibility(View.GONE);
        productAppraiseList = (ListView) findViewById(R.id.lvProductApparise);
        relay_buttom=(RelativeLayout)findViewById(R.id.relay_buttom);
        order_made_time=(TextView)findViewById(R.id.order_made_time);
        apparise_ratingbar=(RatingBar)findViewById(R.id.apparise_ratingbar);
        edit_order_apparise_content=(EditText)findViewById(R.id.edit_order_apparise_content);
        productAppariseAdapter = new ProductAppraiseAdapter(getActivity());

    }

    private void initDatas() throws Exception {
        productAppraiseList.setAdapter(productAppariseAdapter);
        setOnClick(R.id.btnBack);
        setOnClick(R.id.btnAppraise);
        registerListener();
        // getArguments() must not be null. A missing or blank "key_title" falls back to the
        // default title resource.
        String titString = getArguments().getString("key_title");
        if (Utils.stringIsNull(titString)) {
            title.setText(R.string.mb2c_apparise_fragment_name);
        } else {
            title.setText(titString);
        }
        // The back button shows by default when the argument is absent.
        boolean isShowBack = getArguments().getBoolean("key_function_show_back", true);
        if (isShowBack) {
            btnBack.setVisibility(View.VISIBLE);
        } else {
            btnBack.setVisibility(View.GONE);
        }
        // The bottom order-rating area is hidden when the order's judge status equals the
        // finished-appraisal value. loadAppraiseProductList can make it visible again when the
        // server returns no comments.
        orderFilter=getArguments().getParcelable("key_order_tail");
        if(orderFilter.getJudgeStatus().equals(OrderState.OrderAppraiseState.FINISHAPPRAISE.getValue())){
            relay_buttom.setVisibility(View.GONE);
        }else{
            relay_buttom.setVisibility(View.VISIBLE);
        }
        // The order's creation time is converted from unix time to text and shown after a fixed
        // label.
        String dateString=UUtil.unixTimeToString(orderFilter.getCreateDate(), false);
        order_made_time.setText("成交时间:"+dateString);
    }

    private void registerListener() {
        productAppariseAdapter.setOnTextChange(new ProductAppraiseAdapter.TextChange() {
            @Override
            public void onTextChange(int postiton, String data) {
                // Each edit in a product row is stored in the adapter by row position, so the
                // typed text is kept for submission.
                productAppariseAdapter.setTextInputCount(postiton, data);
            }
        });
        productAppariseAdapter.setOnClickAppraise(new ProductAppraiseAdapter.PostAppraise() {
            @Override
            public void onClickSubmitAppraise(int position, String appraiseContent, float rating) {
                // IDs are taken from the tapped row only when both content and rating pass
                // isPassCheck. Otherwise isPassCheck has already shown an alert.
                if(isPassCheck(appraiseContent,rating)){
                    OrderDetailFilter prmMap = productAppariseAdapter.getItem(position);
                    orderID = prmMap.getOrderDetailInfo().getOrderID();
                    productID = prmMap.getOrderDetailInfo().getProdID();
                }

            }
        });
    }


    /**
     * 加载商品列表
     */
    private void loadAppraiseProductList() {
        if (orderFilter!= null) {
            showProgress("正在加载......");
            Map<String, Object> params = new HashMap<String, Object>();
            // The comment list is requested for this order and the current user.
            params.put("ORDER_ID", orderFilter.getId());
            params.put("UserId", mSettings.getUserId());
            clientManager.asyncGetRelativeUrl("CommentListFilter", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    if (response.optBoolean("isSuccess")) {
                        Gson gson = new Gson();
                         commentListFilters = gson.fromJson(response.optJSONArray("results").toString(), new TypeToken<List<CommentListFilter>>() {
                        }.getType());
                        // When comments exist, the adapter gets both the order details and the
                        // comments, and the order-level inputs are filled from them. With none,
                        // only the details are passed and the bottom rating area is forced
                        // visible, even if initDatas hid it.
                        if(commentListFilters!=null&&commentListFilters.size()>0){
                            productAppariseAdapter.addProductList(orderFilter.getOrderDetailList(),commentListFilters);
                            setAppraiseDataForOrder();
                        }else{
                            productAppariseAdapter.addProductList(orderFilter.getOrderDetailList());
                            relay_buttom.setVisibility(View.VISIBLE);
                        }

                        productAppariseAdapter.notifyDataSetChanged();
                        // The list is resized after each data change so that every row is laid out
                        // at full height.
                        setListViewHeightBasedOnChildren(productAppraiseList);
                    } else {
                        alertMessage(response.optString("message"));
                    }
                }

                // Any transport failure shows the same timeout message. onFinish closes the
                // progress dialog in both the success and failure cases.
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    alertMessage("获取数据超时");
                }

                @Override
                public void onFinish() {
                    closeProgress();
                }
            });
        }
    }

    /**
     * 修改ListView 的高度
     * @param listView
     */

    private void setListViewHeightBasedOnChildren(ListView listView) {

        // Every row is built with a null convertView and measured with unspecified size. The
        // heights are summed and one divider is added between each pair of rows. For example,
        // three rows of 120px with a 2px divider give 360 + 2*2 = 364px.
        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                View listItem=listAdapter.getView(i,null,listView);
                listItem.measure(0,0);
                totalHeight+=listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params=listView.getLayoutParams();
            params.height=totalHeight+(listView.getDividerHeight()*(listAdapter.getCount()-1));
            listView.setLayoutParams(params);
        }
    }


    /**
     * 总体评价的初始化
     */
    private void setAppraiseDataForOrder(){
        if(commentListFilters!=null&&commentListFilters.size()>0){
           for(CommentListFilter commentListFilter:commentListFilters){
               // An order-level comment is the one with source type "3" whose source ID is this
               // order's ID. The first match locks the text field and rating bar with the saved
               // values, and the loop stops there.
               if(commentListFilter.getSourceType().equals("3")&&commentListFilter.getSoureID().equals(orderFilter.getId())){
                   edit_order_apparise_content.setEnabled(false);
                   edit_order_apparise_content.setFocusable(false);
                   edit_order_apparise_content.setFocusableInTouchMode(false);
                   edit_order_apparise_content.setText(commentListFilter.getContent());
                   apparise_ratingbar.setEnabled(false);
                   apparise_ratingbar.setRating(commentListFilter.getSatisfactionIndex());
                   isHaveOrderAppraise=true;
                   break;
               }
           }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                getActivity().finish();
                break;
            case R.id.btnAppraise:
                checkProductAppraiseIsNull();
                break;
        }
    }

    /**
     * Content is checked before rating, so only the first problem is reported. A rating of exactly
     * 0 counts as not rated.
     */
    private boolean isPassCheck(String content,float rating){
        boolean isPass=true;
        if (Utils.stringIsNull(content)) {
            alertMessage("请输入评价内容");
            isPass= false;
        } else if (rating == 0d) {
            alertMessage("请为商品满意度打分");
            isPass= false;
        }
        return isPass;
    }


    /**
     * 判断商品评价是否存在空
     */
    private void checkProductAppraiseIsNull() {
        boolean isCanPost = true;
        float orderRating = apparise_ratingbar.getRating();
        // The order text is trimmed, so whitespace-only input counts as empty.
        String orderContent = edit_order_apparise_content.getText().toString().trim();
        String userid = SettingsManager.getSettingsManager(getActivity())
                .getUserId();
        List<CommentCreateDto> commentCreateDtos = new ArrayList<CommentCreateDto>();
        // No order-level comment is built when either field is empty or one already exists. Only a
        // half-filled pair aborts: a rating of 4 with empty text, or text with a rating of 0. When
        // both are empty, or a saved comment exists, the code goes on to the product checks
        // without a new order comment.
        if(orderRating==0f||TextUtils.isEmpty(orderContent)||isHaveOrderAppraise){
            if(orderRating!=0f&&TextUtils.isEmpty(orderContent)){
                alertMessage("订单还没有总体评价哟");
                return;
            }else  if(orderRating==0f&&!TextUtils.isEmpty(orderContent)){
                alertMessage("订单还没有总体评星级哟");
                return;
            }

        }else{
            CommentCreateDto commentCreateDto = new CommentCreateDto();
            commentCreateDto.setContent(orderContent);
            // The float rating is truncated to an int, so 4.5 stars are sent as 4. Both the source
            // ID and the order ID are the order's own ID, and the detail ID is empty.
            commentCreateDto.setSatisfactionIndex((int) orderRating);
            commentCreateDto.setUserId(userid);
            commentCreateDto.setSourceId(orderFilter.getId());
            commentCreateDto.setSourceType("3");
            commentCreateDto.setOrderid(orderFilter.getId());
            commentCreateDto.setOrderDetailId("");
            commentCreateDtos.add(commentCreateDto);
        }




        // Each map value is read as an Object array of row position (Integer), content (String)
        // and rating (Float). The casts below depend on that layout.
        Map<String, Object[]> prod = productAppariseAdapter.getProductMap();
        if (prod.size() > 0) {
            Iterator<Map.Entry<String, Object[]>> prodIterator = prod.entrySet().iterator();
            //遍历勾选的商品编号
            while (prodIterator.hasNext()) {
                Map.Entry entryProd = prodIterator.next();
                Object[] objects = (Object[]) entryProd.getValue();
                //勾选的商品在商品列表中的索引
                int pos = (int) objects[0];
                String content = (String) objects[1];
                float rating = (float) objects[2];
                OrderDetailFilter orderDetailFilter = productAppariseAdapter.getItem(pos);
                //同一个商品的评价内容与星级都不为空
                if (!TextUtils.isEmpty(content) && rating != 0f) {
                    CommentCreateDto commentCreateDto = new CommentCreateDto();
                    commentCreateDto.setContent(content);
                    commentCreateDto.setSatisfactionIndex((int) rating);
                    commentCreateDto.setUserId(userid);
                    commentCreateDto.setSourceId(orderDetailFilter.getOrderDetailInfo().getProdID());
                    commentCreateDto.setSourceType("1");
                    commentCreateDto.setOrderid(orderDetailFilter.getOrderDetailInfo().getOrderID());
                    commentCreateDto.setOrderDetailId(orderDetailFilter.getOrderDetailInfo().getId());
                    commentCreateDtos.add(commentCreateDto);
                    isCanPost = true;
                } else {
                    //商品评价内容与星级存在空的一项
                    String prName = orderDetailFilter.getOrderProductCls().getProductInfo().getProdName();
                    // Either content or rating is empty here, so one of the two branches below
                    // always alerts and breaks. That leaves isCanPost false, and nothing is
                    // posted.
                    isCanPost = false;
                    //商品评价内容为空
                    if (TextUtils.isEmpty(content)) {
                        alertMessage("宝贝[" + prName + "]还没输入评价内容哟");
                        break;
                    } else if (rating == 0f) {
                        alertMessage("宝贝[" + prName + "]还没评星级哟");
                        break;
                    }
                }

            }
            if (isCanPost) {
                postAppraiseToServer(commentCreateDtos);
            }

        } else {
            // With no product entries, the order-level comment alone is posted. If that was not
            // built either, the user is asked to fill at least one.
            if (commentCreateDtos.size() == 0) {
                alertMessage("请给其中一件商品或整个订单输入评价内容和星级数");
            } else {
                postAppraiseToServer(commentCreateDtos);
            }
        }
    }

    /**
     * 提交评价到服务器
     */

    private void postAppraiseToServer(List<CommentCreateDto> commentList) {
        showProgress(R.string.mb2c_submit_product_apparise_lbl);
        String openId = mSettings.getUserId();
        // Each DTO becomes a map with the server's field names spelled as shown. userId comes from
        // the current settings, not from the DTO.
        ArrayList<Map<String, String>> jsonArray = new ArrayList<>();
        Map<String, Object> params = new HashMap<String, Object>();
        // With an empty list, the request is still sent, but without "commentCreateList".
        if(commentList.size()>0){
            for(CommentCreateDto commentCreateDto:commentList){
                Map<String, String> paramss = new HashMap<>();
                paramss.put("content", commentCreateDto.getContent());
                paramss.put("satisfactioN_INDEX",String.valueOf(commentCreateDto.getSatisfactionIndex()));
                paramss.put("userId", openId);
                paramss.put("sourcE_ID", commentCreateDto.getSourceId());
                paramss.put("sourcE_TYPE",commentCreateDto.getSourceType());
                paramss.put("orderid",commentCreateDto.getOrderid());
                // A null detail ID is sent as an empty string, so the key is always present.
                paramss.put("ordeR_DETAIL_ID",commentCreateDto.getOrderDetailId()==null?"":commentCreateDto.getOrderDetailId());
                jsonArray.add(paramss);
            }
            params.put("commentCreateList",jsonArray);
        }

        clientManager.asyncPostRelativeUrl("CommentCreateList", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response.optBoolean("isSuccess")) {
                    alertMessage(R.string.status_add_success);
                    // Subscribers on the default EventBus are told that the appraisal succeeded
                    // before the activity closes.
                    BaseEvent baseEvent = new BaseEvent("com.jalvitia.fafa.extension.ACTION_APPRAISE_SUCCESS");
                    EventBus.getDefault().post(baseEvent);
                    getActivity().finish();
                } else {
                    alertMessage(response.optString("message"));
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A JSON error body supplies the server's message. Otherwise a generic failure
                // string is shown, as it is for a non-JSON failure below.
                if (errorResponse != null) {
                    alertMessage(errorResponse.optString("message"));
                } else {
                    alertMessage(R.string.status_add_fail);
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                alertMessage(R.string.status_add_fail);
            }

            @Override
            public void onFinish() {
                closeProgress();
            }
        });
    }
}
