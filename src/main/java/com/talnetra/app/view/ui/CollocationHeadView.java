/*
 * Fills a detail header from one MBFunTempBannerVo: description text, like count and likers, a
 * star rating averaged from comment totals, tags, a banner, the author through UserItemView, and
 * the products with their summed prices. The first setData call stores the vo and runs init, which
 * binds the views and hands off to intViewData. Later calls go through refresh, which only redraws
 * likes, comment count and rating. intViewData requests the products through RestHttpClient. Its
 * success callback builds the item rows, the totals and the sold-out state, then the discount
 * price, which depends on setDiscountInfo having been called before the reply arrives.
 */
package com.talnetra.app.view.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talnetra.app.ErrorMessages;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.activity.CommentListActivity;
import com.talnetra.app.activity.collocation.CollocationLikeListActivity;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.linear.AutoNewLineLinearLayout;
import com.talnetra.app.view.item.LikeHorizontalView;
import com.talnetra.app.view.item.OneItemView;
import com.talnetra.app.view.item.UserItemView;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.ProductCls;
import com.talnetra.app.vo.PromPlatComDtlFilter;
import com.talnetra.app.vo.TagVo;
import com.talnetra.www.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CollocationHeadView extends LinearLayout implements IData, View.OnClickListener {
    /**
     * Passed to startActivityForResult when the comment list opens, so the hosting Activity can
     * match the returned result by this code.
     */
    public static final int REQUEST_CODE_COMMENT = 1;

    private LoadProductCompleteListener mLoadProductCompleteListener;

    protected CollocationTagView tagView;
    /**
     * Slots by index: 0 the description, 1 the like label, 2 the sum of each product's price, 3
     * the sum of sale_price (possibly replaced by a discounted total), 4 the bare like count.
     */
    protected TextView[] textViews = new TextView[5];
    protected LikeHorizontalView like_list;
    protected LinearLayout tagLinear;
    protected AutoNewLineLinearLayout tagList;
    protected RatingBar ratingbar;
    protected UserItemView userItemView;

    protected TextView comment_count;
    private View comments;

    protected  MBFunTempBannerVo oneCollocationVo;
    
    private LinearLayout likeList, itemLayout, item_list, banner;
    public RelativeLayout dapeigou;


    /**
     * Running totals kept as strings, starting at "0". The product callback updates them through
     * UUtil.priceCompute: totalPrice from sale_price, totalShowPrice from price. Nothing resets
     * them, so each reply builds on the earlier values.
     */
    private String totalPrice = "0";
    private String totalShowPrice = "0";

    /**
     * Inflates the layout right away but binds nothing; views are looked up only in init, once
     * setData supplies the vo.
     */
    public CollocationHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFlate();
    }

    protected void initFlate() {
        LayoutInflater.from(getContext()).inflate(R.layout.u_collocation_head_view,this);
    }

    /**
     * Precondition: oneCollocationVo is already set, because the comment label below reads it.
     * setData assigns it before calling this.
     */
    protected void init() {
        tagView = (CollocationTagView) findViewById(R.id.tagView);
        textViews[0] = (TextView) findViewById(R.id.content_info);
        textViews[1] = (TextView) findViewById(R.id.liks_count);
        textViews[4] = (TextView) findViewById(R.id.like_num);
        like_list = (LikeHorizontalView) findViewById(R.id.like_list);
        tagList = (AutoNewLineLinearLayout) findViewById(R.id.tagList);
        item_list = (LinearLayout) findViewById(R.id.item_list);
        textViews[2] = (TextView) findViewById(R.id.totalPrice);
        textViews[3] = (TextView) findViewById(R.id.totalShowPrice);
        likeList = (LinearLayout) findViewById(R.id.likeList);
        itemLayout = (LinearLayout) findViewById(R.id.itemLayout);
        likeList.setOnClickListener(this);
        userItemView = (UserItemView) findViewById(R.id.designer);
        banner = (LinearLayout) this.findViewById(R.id.banner);
        dapeigou = (RelativeLayout) findViewById(R.id.dapeigou);

        // 评论数
        comment_count = (TextView) findViewById(R.id.comment_count);
        comment_count.setText("评论(" + oneCollocationVo.comment_count + ")");
        comments = findViewById(R.id.comments);
        // The comments view may be missing from the layout, so the click listener is attached only
        // when it is found.
        if (comments != null) {
            comments.setOnClickListener(this);
        }

        // 评分
        ratingbar = (RatingBar) findViewById(R.id.ratingbar);

        // tab标签
        tagLinear = (LinearLayout) findViewById(R.id.tagLinear);
        
        // 打折活动相关绑定
        discount_img = (ImageView) findViewById(R.id.discount_img);
        tv_discount_name = (TextView) findViewById(R.id.tv_discount_name);

        tagView.setIsClick(true);

        intViewData();
    }

    protected void intViewData() {
        tagView.setData(oneCollocationVo);
        // The description block keeps its layout visibility unless the text is non-null and
        // non-empty.
        if (oneCollocationVo.content_info != null && !oneCollocationVo.content_info.equals("")) {
            findViewById(R.id.content_info_layout).setVisibility(View.VISIBLE);
            textViews[0].setText(oneCollocationVo.content_info);
        }

        textViews[1].setText("喜欢(" + oneCollocationVo.like_count + ")");
        textViews[4].setText(oneCollocationVo.like_count);
        // The second background appears only for seven or more likers.
        if(oneCollocationVo.like_user_list != null && oneCollocationVo.like_user_list.length>6){
        	findViewById(R.id.like_num_bg2_id).setVisibility(View.VISIBLE);//判断超过6个人喜欢，则显示底框
        }
        like_list.setData(oneCollocationVo.like_user_list);

        // 加载评分条件
        int count = Integer.parseInt(oneCollocationVo.comment_count);
        float total = Float.parseFloat(oneCollocationVo.comment_score);
        float rating = 0.0f;
        if (count != 0) {
            rating = total / count;
        }
        BigDecimal bd = new BigDecimal(rating);// 保留1位小数
        bd = bd.setScale(1, BigDecimal.ROUND_HALF_DOWN);
        rating = bd.floatValue();
        ratingbar.setRating(rating);

        // 加载标签
        Gson gson = new GsonBuilder().create();
        // tag_list is read as a JSON array of TagVo. Only entries whose attributes.type is 3
        // become tags, added with their attributes.id while the list is in activity mode. A null
        // parse result skips the loop.
        TagVo[] tagVoList = gson.fromJson(oneCollocationVo.tag_list, TagVo[].class);
        if (tagVoList != null) {
            for (int i = 0; i < tagVoList.length; i++) {
                if (tagVoList[i].attributes != null && tagVoList[i].attributes.type == 3) {
                    tagLinear.setVisibility(View.VISIBLE);
                    tagList.setIsActivity(true);
                    tagList.addTag(tagVoList[i].text, tagVoList[i].attributes.id);
                }
            }
        }

        // 加载TAB
        if (oneCollocationVo.tab_str != null && oneCollocationVo.tab_str.length() > 0) {
            tagLinear.setVisibility(View.VISIBLE);
            tagList.setIsActivity(false);

            String tmp = oneCollocationVo.tab_str;
            tagList.addTag(tmp.replaceAll("\\n+", ""));
        }


        // 加载banner
        if (oneCollocationVo.banner.banner6 != null && oneCollocationVo.banner.banner6.length > 0) {
            AdvertisingView advertisingView = new AdvertisingView(getContext(), null);
            advertisingView.setData(oneCollocationVo.banner.banner6);
            banner.addView(advertisingView);
        }

        // 加载商品
        ArrayList<String> ids = UUtil.parseItemStr(oneCollocationVo.item_str);
        String ss = UUtil.getStringBuilder(ids);
        if (!TextUtils.isEmpty(ss))
            getProductClsFilterList(ss);

        // 设计师信息
        userItemView.loadData(oneCollocationVo.user_id);
    }

    @Override
    public void setCallHandler(Handler handler) {

    }

    @Override
    public void setData(Object vo) {
        // A null vo is ignored, and a vo of another type fails the cast. Whether init or refresh
        // runs depends only on whether a vo was already stored.
        if (vo != null) {
            if(oneCollocationVo == null){
                oneCollocationVo = (MBFunTempBannerVo) vo;
                init();
            }else{
                oneCollocationVo = (MBFunTempBannerVo) vo;
                refresh();
            }
        }
    }

    // 动态更新部分数据
    protected void refresh() {
    	// Repeats the like, comment and rating steps of intViewData for the new vo. Description,
    	// tags, banner, products and author keep what the first vo produced.
    	this.textViews[1].setText("喜欢(" + oneCollocationVo.like_count + ")");
    	this.textViews[4].setText(oneCollocationVo.like_count);
        if(oneCollocationVo.like_user_list != null && oneCollocationVo.like_user_list.length>6){
        	findViewById(R.id.like_num_bg2_id).setVisibility(View.VISIBLE);//判断超过6个人喜欢，则显示底框
        }
        this.like_list.setData(oneCollocationVo.like_user_list);
        this.comment_count.setText("评论(" + oneCollocationVo.comment_count + ")");
        // Same averaging and one-decimal rounding as in intViewData, so both paths show the same
        // value for the same counts.
        int count = Integer.parseInt(oneCollocationVo.comment_count);
        float total = Float.parseFloat(oneCollocationVo.comment_score);
        float rating = 0.0f;
        if (count != 0) {
            rating = total / count;
        }
        BigDecimal bd = new BigDecimal(rating);// 保留1位小数
        bd = bd.setScale(1, BigDecimal.ROUND_HALF_DOWN);
        rating = bd.floatValue();
        ratingbar.setRating(rating);
    }

    // 跳转到喜欢页面（需登录）或评论页面
    @Override
    public void onClick(View v) {
        // Likes open CollocationLikeListActivity only if UserProxy.checkLogin passes. The comment
        // list always opens, with the vo id as tid and type "1".
        switch (v.getId()) {
            case R.id.linear_count:
            case R.id.likeList:
                Intent intent = new Intent();
                if (UserProxy.checkLogin(this.getContext(), true)) {
                    intent.putExtra("cid", oneCollocationVo.id);
                    intent.setClass(this.getContext(), CollocationLikeListActivity.class);
                    this.getContext().startActivity(intent);
                }
                break;
            case R.id.comments:
                Intent intent2 = new Intent();
                intent2.putExtra("tid", oneCollocationVo.id);
                intent2.putExtra("type", "1");
                intent2.setClass(getContext(), CommentListActivity.class);
                ((Activity) getContext()).startActivityForResult(intent2, REQUEST_CODE_COMMENT);
                break;

        }
    }

    // 绑定搭配商品
    private void getProductClsFilterList(String ss) {
        // Failures go to ErrorMessages.reportError and leave the item area untouched; success
        // touches views and the total fields.
        RestHttpClient.getProductClsFilter(ss, new OnJsonResultListener<List<ProductCls>>() {

            @Override
            public void onSuccess(List<ProductCls> vos) {
                if (vos != null && vos.size() > 0) {
                    itemLayout.setVisibility(View.VISIBLE);
                    // 所有商品都不可售时视为售罄
                    boolean isSellOut = true;
                    for (int i = 0; i < vos.size(); i++) {

                        ProductCls productCls = vos.get(i);
                        OneItemView oneItemView = new OneItemView(getContext(), null);
                        oneItemView.setData(productCls);
                        totalPrice = UUtil.priceCompute(totalPrice, productCls.productClsInfo.sale_price, 1);
                        totalShowPrice = UUtil.priceCompute(totalShowPrice, productCls.productClsInfo.price, 1);
                        item_list.addView(oneItemView);
                        // One product with status 2 and stockCount above 0 is enough to clear
                        // isSellOut, and both fields must parse as integers. For example, two
                        // products with status 2/stock 0 and status 3/stock 5 keep isSellOut true,
                        // since neither passes both tests.
                        if (Integer.parseInt(productCls.productClsInfo.status) == 2
                                && Integer.parseInt(productCls.productClsInfo.stockCount) > 0) {
                            isSellOut = false;
                        }
                        // True only for the last index, so only the final row hides its bottom
                        // part.
                        if (i >= vos.size() - 1) {
                            oneItemView.goneBottom();
                        }
                    }
                    // When list and sale totals match, the list-price view is hidden, though its
                    // text is still set below.
                    if (totalShowPrice.equals(totalPrice)) {
                        textViews[2].setVisibility(View.GONE);
                    }
                    textViews[2].setText("￥" + UUtil.decimalFormat2(Double.valueOf(totalShowPrice)));

                    textViews[3].setText("￥" + UUtil.decimalFormat2(Double.valueOf(totalPrice)));
                    // The listener is told only when every product is sold out, and then always
                    // with true.
                    if (isSellOut) {
                        if (mLoadProductCompleteListener != null) {
                            mLoadProductCompleteListener.onLoadComplete(true);
                        }
                        findViewById(R.id.noshouqing).setVisibility(View.GONE);
                        findViewById(R.id.shouqing).setVisibility(View.VISIBLE);
                    }

                    // A 2-pixel divider in colour c7 follows the last item row.
                    View lineview = new View(getContext());
                    lineview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
                    lineview.setBackgroundColor(getContext().getResources().getColor(R.color.c7));
                    item_list.addView(lineview);
                    // Runs last, so a discount total, if any, replaces the sale total just written
                    // to textViews[3].
                    getDiscountInfo(vos);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ErrorMessages.reportError(getContext(), errorCode, msg);
            }
        });
    }
    
    //-----------------------读取打折活动start----------------------//
    private List<PromPlatComDtlFilter> infoVo;
    /**
     * Set only through setDiscountInfo. infoVo holds the candidate promotions, and condition names
     * the rule that setFixDiscountPrice checks.
     */
    private String condition;
    private ImageView discount_img; //打折图标
    private TextView tv_discount_name; //打折活动描述
    
    /**
     * 读取打折活动
     * @param productVo
     */
    public void getDiscountInfo(List<ProductCls> productVo){
        // Returns without showing the discount views unless setDiscountInfo supplied a non-empty
        // list and there are products. A chosen promotion whose commissioN_TYPE is "FIX" takes an
        // amount off; any other type is treated as a percentage. commissioN_VALUE must parse as a
        // float.
        if(infoVo == null || infoVo.size() == 0 || productVo == null || productVo.size() == 0){
            return;
        }
        discount_img.setVisibility(View.VISIBLE);
        tv_discount_name.setVisibility(View.VISIBLE);
        PromPlatComDtlFilter promPlatComDtlFilter = getExcellentPlat(infoVo);
        if(promPlatComDtlFilter.commissioN_TYPE.equals("FIX")){
            setFixDiscountPrice(Float.parseFloat(promPlatComDtlFilter.commissioN_VALUE),promPlatComDtlFilter.name,productVo);
        }else{
            setRateDiscountPrice(Float.parseFloat(promPlatComDtlFilter.commissioN_VALUE), promPlatComDtlFilter.name, productVo);
        }
    }
    
    /**
     * 打折模式
     * @param commissioN_value
     * @param discountName
     * @param productVo
     */
    public void setRateDiscountPrice(float commissioN_value,String discountName,List<ProductCls> productVo){
        // The value is a percentage applied to each sale price. For example, 80 gives a factor of
        // 0.8, so products at 100 and 50 total 120.
        float discountPrice = 0;
        float diccount = commissioN_value/100;
        for (ProductCls product : productVo) {
            discountPrice += Float.parseFloat(product.productClsInfo.sale_price) * diccount;
        }
        
        tv_discount_name.setText(discountName);
        discount_img.setImageResource(R.drawable.activity_type_discount);
        textViews[3].setText("￥" + UUtil.decimalFormat2(discountPrice));
    }
    
    /**
     * 减价模式
     * @param commissioN_value
     * @param discountName
     * @param productVo
     */
    public void setFixDiscountPrice(float commissioN_value,String discountName,List<ProductCls> productVo){
       if(productVo == null || productVo.size() == 0){
           return;
       }
       int producitonSize = productVo.size();
       double  discountPrice = 0.0;
       // condition must be non-null. The FULLCOUNT, FULLMONEY and FULLPRODCLS branch subtracts the
       // value once from the sum, so items at 100 and 50 with value 10 give 140. Any other
       // condition leaves the total at 0.0.
       if(condition.equals("ALL")){
           // For ALL, the value is taken off every item, so the reduction is value times item
           // count. So 2 items at 100 and 50 with value 10 give 130.
           float diccount = producitonSize * commissioN_value;
           for(ProductCls product : productVo){
               discountPrice += Double.parseDouble(product.productClsInfo.sale_price);
           }
           discountPrice -= diccount;
       }else if(condition.equals("FULLCOUNT") || condition.equals("FULLMONEY") || condition.equals("FULLPRODCLS")){
           for(ProductCls product : productVo){
               discountPrice += Double.parseDouble(product.productClsInfo.sale_price);
           }
           discountPrice -= commissioN_value;
       }
       
       tv_discount_name.setText(discountName);
       discount_img.setImageResource(R.drawable.activity_type_minus);
       textViews[3].setText("￥" + UUtil.decimalFormat2(discountPrice));
    }
    
    /**
     * 获取最为优先的活动
     * @param promPlats
     */
    public PromPlatComDtlFilter getExcellentPlat(List<PromPlatComDtlFilter> promPlats){
        // Returns the first promotion whose colL_FLAG is "1", otherwise the first one in the list.
        // It returns null for a null or empty list, but getDiscountInfo only calls it with a
        // non-empty list.
        if(promPlats == null || promPlats.size() == 0){
            return null;
        }
        for(PromPlatComDtlFilter promPlat : promPlats){
            if(promPlat.colL_FLAG.equals("1")){
                return promPlat;
            }
        }
        return promPlats.get(0);
    }
    
    
    /**
     * Within this class getDiscountInfo runs only from the product callback, so this must be
     * called before that reply arrives for a discount to show.
     */
    public void setDiscountInfo(String condition,List<PromPlatComDtlFilter> infoVo){
        this.condition = condition;
        this.infoVo = infoVo;
    }
    
    //-----------------------------------------读取打折活动end---------------------------//
    public void setOnLoadProductCompleteListener(LoadProductCompleteListener loadProductCompleteListener) {
        mLoadProductCompleteListener = loadProductCompleteListener;
    }

    /**
     * The view calls onLoadComplete only in the sold-out case, so isSellout is true whenever it
     * arrives.
     */
    public interface LoadProductCompleteListener {
        void onLoadComplete(boolean isSellout);
    }
}
