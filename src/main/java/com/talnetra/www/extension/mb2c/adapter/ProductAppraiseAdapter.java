/*
 * Binds order lines into review rows where the user types a comment and sets a star rating per
 * product. Drafts live in productMap, keyed by product ID, so they survive view recycling;
 * getProductMap exposes them. On each bind, getView detaches the listeners, retags the inputs with
 * the position, restores any draft, applies lock rules from the posted comments and the line's
 * state, and then reattaches the listeners. Those listeners read the position from the tags when
 * an event fires and rewrite or drop the draft. mMapViewHolder records which holder shows each
 * position, so setBtnEnableAndText can lock one row.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.factory.OrderRetrurnGoodsMoneyFactory;
import com.talnetra.www.extension.mb2c.model.CommentListFilter;
import com.talnetra.www.extension.mb2c.model.OrderDetailFilter;
import com.talnetra.www.extension.mb2c.model.ProductInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 友家去评价适配器类
 *
 */
@SuppressLint("UseSparseArrays")
public class ProductAppraiseAdapter extends BaseAdapter {

    private Context mContext;
    // 记录产品列表
    private List<OrderDetailFilter> mProductList;
    // 记录ViewHodler集合 key为item下标
    Map<Integer, ViewHolder> mMapViewHolder;
    private PostAppraise mPostAppraise;
    private TextChange mTextChange;
    /**
     * The text watcher and rating listener write three elements (position, trimmed text, rating),
     * while MyClickSubmitAppraise writes two (text, rating); code that reads the last two elements
     * works with both shapes.
     */
    private Map<String, Object[]> productMap = new HashMap<String, Object[]>();   // key为产品ID，值为 position appraise satisfactionIndex
    /**
     * Comments already posted; getView matches them to rows by order detail ID and shows the
     * matching one read-only.
     */
    private List<CommentListFilter> commentList;
    /**
     * @param context
     */
    @SuppressLint("UseSparseArrays")
	public ProductAppraiseAdapter(Context context) {
    	this.mContext = context;
        this.mProductList = new ArrayList<OrderDetailFilter>();
        this.mMapViewHolder = new HashMap<Integer, ProductAppraiseAdapter.ViewHolder>();
        this.commentList = new ArrayList<CommentListFilter>();
    }

    /**
     * 设置文本变化回调
     *
     * @param mTextChange
     */
    public void setOnTextChange(TextChange mTextChange) {
        this.mTextChange = mTextChange;
    }

    public void setOnClickAppraise(PostAppraise postAppraise) {
        this.mPostAppraise = postAppraise;
    }

    /**
     * Items are appended without a redraw, and commentList is left unchanged; the caller must
     * notify the list view.
     */
    public void addProductList(List<OrderDetailFilter> prList) {
        synchronized (mProductList) {
        	mProductList.addAll(prList);
        }
    }
    
    /**
     * Both lists are appended inside the product list's lock, and the caller still has to notify
     * the list view.
     */
    public void addProductList(List<OrderDetailFilter> prList,List<CommentListFilter> commentListFilters) {
        synchronized (mProductList) {
        	mProductList.addAll(prList);
        	commentList.addAll(commentListFilters);
        }
    }

    @Override
    public int getCount() {
        return this.mProductList.size();
    }

    @Override
    public OrderDetailFilter getItem(int position) {
        return this.mProductList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setTextInputCount(int position, String data) {
        ViewHolder mviewHolder = mMapViewHolder.get(position);
    }

    /**
     * 控制按钮 的可点击状态
     *
     * @param position
     */
    public void setBtnEnableAndText(int position) {
        // Throws if no holder was recorded for this position.
        ViewHolder viewHolder = mMapViewHolder.get(position);
        // Focus is removed as well as the enabled state; getView turns focusability back on only
        // for position 0, when no comments are loaded and the state is "normal".
        viewHolder.edit_productAppraise.setEnabled(false);
        viewHolder.edit_productAppraise.setFocusable(false);
        viewHolder.rat_bar_product.setEnabled(false);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	OrderDetailFilter prMap = getItem(position);
        ViewHolder viewHolder;
        if(convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.mb2c_apparise_product_item, null);
            //产品名称
            viewHolder.txt_ProductName = (TextView) convertView.findViewById(R.id.txt_product_name);
            // 产品展示图片
            viewHolder.productImg = (ImageView) convertView.findViewById(R.id.img_product);
            // 对产品进行评论
            viewHolder.edit_productAppraise = (EditText) convertView.findViewById(R.id.edit_apparise_content);
            viewHolder.rat_bar_product = (RatingBar) convertView.findViewById(R.id.apparise_ratingbar);
            
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 记录当前item的position，供监听器取出对应产品
        if (viewHolder.textWatcher != null) {
            // The old watcher and rating listener are detached before the tags change and before
            // setText and setRating restore the draft below. Otherwise those calls would fire
            // listeners that rewrite productMap from the restored values.
            viewHolder.edit_productAppraise.removeTextChangedListener(viewHolder.textWatcher);
        }
        viewHolder.rat_bar_product.setOnRatingBarChangeListener(null);
        viewHolder.rat_bar_product.setTag(position);
        viewHolder.edit_productAppraise.setTag(position);
        // Collection.remove on the values view drops the holder's entry for the position it showed
        // before. Each holder therefore stays mapped only under the position it now shows; a
        // holder moving from 2 to 9 leaves key 2 absent until another row binds there.
        mMapViewHolder.values().remove(viewHolder);
        mMapViewHolder.put(position, viewHolder);
        
        // 设置值
        ProductInfo productInfo = prMap.getOrderProductCls().getProductInfo();
        String sourceId = prMap.getOrderDetailInfo().getId();
        
        // The operation code is compared with "normal" below to decide whether the row may be
        // edited.
        String detailState = OrderRetrurnGoodsMoneyFactory.getOperationCode(prMap.getOrderDetailInfo().getState());
        // 产品名称
        viewHolder.txt_ProductName.setText(productInfo.getProdName());
        
        // 插入图片
        UILHelper.loadImageUrl(productInfo.getColorFilePath(), viewHolder.productImg,R.drawable.default100);
        
        // A recycled row shows what was already typed for this product, not the last one's.
        Object[] typed = productMap.get(prMap.getOrderDetailInfo().getProdID());
        // A draft holds its text and rating as its last two elements whether it has two or three
        // entries, so reading from the end fits both shapes; with no draft the row starts empty
        // with rating 0.
        viewHolder.edit_productAppraise.setText(typed == null ? "" : (String) typed[typed.length - 2]);
        viewHolder.rat_bar_product.setRating(typed == null ? 0 : (Float) typed[typed.length - 1]);
        // Enabling here undoes a lock left from the position a recycled row showed before; the
        // rules below may lock it again.
        viewHolder.edit_productAppraise.setEnabled(true);
        viewHolder.rat_bar_product.setEnabled(true);
        
        // With comments loaded, each iteration locks the row if the state isn't "normal". A
        // comment of source type "1" whose order detail ID equals this row's ID replaces the draft
        // with the posted text and rating, locks the row and ends the loop; rows with no match
        // keep the values set above.
        if(commentList.size() > 0) {
        	for (CommentListFilter commentListFilter : commentList) {
        		if (!detailState.equals("normal")) {
        			viewHolder.edit_productAppraise.setEnabled(false);
        			viewHolder.rat_bar_product.setEnabled(false);
        		}
        		if (commentListFilter.getSourceType().equals("1") && commentListFilter.getOrderDetailId().equals(sourceId)) {
        			viewHolder.edit_productAppraise.setEnabled(false);
        			// 插入评论（返回值）
        			viewHolder.edit_productAppraise.setText(commentListFilter.getContent());
        			// 插入评论星级
        			viewHolder.rat_bar_product.setRating(commentListFilter.getSatisfactionIndex());
        			viewHolder.rat_bar_product.setEnabled(false);
        			break;
        		}
			}
        	
		}else if (!detailState.equals("normal")) {
			viewHolder.edit_productAppraise.setEnabled(false);
			viewHolder.rat_bar_product.setEnabled(false);
		}else{
			// Only the first row is made focusable for touch, and only when no comments are loaded
			// and the state is "normal".
			if (position == 0) {
				viewHolder.edit_productAppraise.setFocusable(true);
				viewHolder.edit_productAppraise.setFocusableInTouchMode(true);
			}
			viewHolder.edit_productAppraise.setEnabled(true);
			viewHolder.rat_bar_product.setEnabled(true);
		}
        
        // A new watcher is added on every bind after the previous one is removed.
        viewHolder.textWatcher = new MyTextWatcher(viewHolder);
        viewHolder.edit_productAppraise.addTextChangedListener(viewHolder.textWatcher);
        
        // The rating listener is attached last, so the setRating calls above never reach it.
        viewHolder.rat_bar_product.setOnRatingBarChangeListener(new MyRatingBarChange(viewHolder));

        return convertView;
    }

    /**
     * Returns the live map rather than a copy, so callers see later edits and their own changes
     * alter the drafts that getView restores.
     */
    public Map<String, Object[]> getProductMap() {
        return productMap;
    }

    /**
     * 提交评论
     */
    class MyClickSubmitAppraise implements View.OnClickListener {
        private ViewHolder mHolder;

        public MyClickSubmitAppraise(ViewHolder viewHolder) {
            this.mHolder = viewHolder;
        }

        @Override
        public void onClick(View v) {
            final String appraiseContent = mHolder.edit_productAppraise.getText().toString();
            final float rating = mHolder.rat_bar_product.getRating();
            final int pos = (Integer) v.getTag();
            OrderDetailFilter orderDetailFilter = getItem(pos);
            String prid = orderDetailFilter.getOrderDetailInfo().getProdID();
            Object[] objects = new Object[] { appraiseContent, rating };
            productMap.remove(prid);
            productMap.put(prid, objects);
        }
    }

    /**
     * 实现评分改变事件
     */
    class MyRatingBarChange implements RatingBar.OnRatingBarChangeListener {

        private ViewHolder mHolder;

        public MyRatingBarChange(ViewHolder viewHolder) {
            mHolder = viewHolder;
        }

        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            // The text is trimmed, so a comment of only spaces with rating 0 counts as empty and
            // removes the draft; any other text or a non-zero rating stores position, text and the
            // new rating.
            final String appraiseContent = mHolder.edit_productAppraise.getText().toString().trim();
            final int pos = (Integer) ratingBar.getTag();
            OrderDetailFilter orderDetailFilter = getItem(pos);
            String prid = orderDetailFilter.getOrderDetailInfo().getProdID();
            if (TextUtils.isEmpty(appraiseContent) && rating == 0) {
            	productMap.remove(prid);
			}else {
				Object[] objects = new Object[] { pos,appraiseContent, rating };
				productMap.remove(prid);
				productMap.put(prid, objects);
			}
        }
    }

    /**
     * 输入文本的一个变化输入监听
     */
    class MyTextWatcher implements TextWatcher {

        private int canInputCount;
        /**
         * Holds the latest text from onTextChanged for afterTextChanged to read, which relies on
         * TextWatcher calling onTextChanged first.
         */
        private CharSequence temp;
        private ViewHolder mHolder;

        public MyTextWatcher(ViewHolder viewHolder) {
            mHolder = viewHolder;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 实时记录
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            canInputCount = 500 - temp.length();
            
            final String appraiseContent = temp.toString().trim();
            // The position comes from the tag getView set on the EditText, so the draft goes to
            // the product the row shows at the time of the edit.
            final int pos = (Integer) mHolder.edit_productAppraise.getTag();
            final float rating = mHolder.rat_bar_product.getRating();
            OrderDetailFilter orderDetailFilter = getItem(pos);
            String prid = orderDetailFilter.getOrderDetailInfo().getProdID();
            //判空，是否已拥有评价
            if (TextUtils.isEmpty(appraiseContent) && rating == 0) {
            	// Clearing the text at rating 0 drops the product's entry, while clearing it at
            	// rating 3 keeps {pos, "", 3}.
            	productMap.remove(prid);
			}else {
				Object[] objects = new Object[] { pos, appraiseContent, rating };
				productMap.remove(prid);
				productMap.put(prid, objects);
			}
        }
    }

    /**
     * Holds the row's views and the watcher attached to its EditText, so getView can detach that
     * watcher when the row is rebound; only the name, image, comment box and rating bar are looked
     * up.
     */
    private static class ViewHolder {
        EditText edit_productAppraise;
        MyTextWatcher textWatcher;
        // 产品展示图片
        ImageView productImg;
        // 产品描述
        TextView txt_product_code;
        // 产品评价星级
        RatingBar rat_bar_product;
        // 产品名称
        TextView txt_ProductName;
        // 产品尺码
        TextView txt_product_size;
        // 产品颜色
        TextView txt_product_color;
        // 产品价格
        TextView txt_product_price;
        // 数量
        TextView txt_product_qty;
        View view_s1;
    }

    /**
     * 用于为外界提供 输入评论文本时，的变化情况
     */
    public interface TextChange {
        /**
         * 外界提供一个方法用于通知输入时的变化情况
         *
         * @param pos       表示当前布局的坐标
         * @param canInput  还可以输入几个字
         */
        void onTextChange(int pos, String canInput);
    }

    /**
     * 写一个回掉
     */
    public interface PostAppraise {
        /**
         * 点击时，将item对应坐标和 文本信息提供给外接
         *
         * @param pos             表示当前布局的坐标
         * @param appraiseContent 已经输入文本内容
         * @param rating          对应当前布局的评分
         */
        void onClickSubmitAppraise(int pos, String appraiseContent, float rating);
    }

}
