/*
 * Shows one ordered product in an order appraisal list and either displays an existing review
 * read-only or collects a new star rating, text and photos. The owner calls setPostion,
 * setCommentListFilterVos and setCallHandler before setData. setData tags views with that
 * position, matches reviews against the product number, and the watchers report through that
 * handler. After filling the product info, setData picks one of three layouts: reviewed (a comment
 * whose source id equals the product number), locked (operation code not "normal", shown with a
 * fixed default text) or editable. Edits from the rating bar and text box are written into the
 * bound OrderDetailFilterVo as appraiseRating and appraiseContent and then announced with a what 0
 * message, so the vo keeps the draft between binds.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.manager.OrderRetrurnGoodsMoneyFactory;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.ui.AddImageView;
import com.talnetra.app.view.widget.ExpandableTextView;
import com.talnetra.app.vo.order.CommentListFilterVo;
import com.talnetra.app.vo.order.OrderDetailFilterVo;
import com.talnetra.app.vo.order.OrderProductInfoVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;
import java.util.List;

/**
 * 评价商品列表
 * 
 */
public class OrderAppraiseProductItemView extends LinearLayout implements
		IData {
	ImageView productImg,img_collocation;
	TextView txt_ProductName, txt_product_price, txt_product_qty,
			txt_product_color, txt_product_size,tv_brandname,tv_sys_nikname,tv_system_msg;
	EditText edit_productAppraise;
	RatingBar rat_bar_product,apparise_edit_ratingbar;
	private LinearLayout addimage, addimage_linearout,sysmsg_linear,edit_star_lay;
	private AddImageView addImageView;
	private ExpandableTextView expand_text_view;
	private Context mContext;

	//保存评价数据
	private OrderDetailFilterVo prMap;
	/**
	 * Row index from setPostion. setData copies it into the tags of the rating bar and text box
	 * and into the AddImageView. In the editable layout, row 0 is also made focusable.
	 */
	private int postion;
	/**
	 * May be null; edits are then still saved into the vo, but no message is sent.
	 */
	private Handler mHandle;

	public int getPostion() {
		return postion;
	}

	public void setPostion(int postion) {
		this.postion = postion;
	}

	/**
	 * Reviews already submitted for the order. Each one is matched to this row by getSoureID
	 * against the product number; null or empty leads straight to the locked or editable layout.
	 */
	private List<CommentListFilterVo> commentListFilterVos;

	public List<CommentListFilterVo> getCommentListFilterVos() {
		return commentListFilterVos;
	}

	public AddImageView getAddImageView() {
		return addImageView;
	}

	public void setCommentListFilterVos(
			List<CommentListFilterVo> commentListFilterVos) {
		this.commentListFilterVos = commentListFilterVos;
	}

	public OrderAppraiseProductItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		LayoutInflater.from(getContext()).inflate(
				R.layout.u_order_appraise_product_item, this);
		// Runs after inflation because initView looks up the inflated children by id.
		initView();
	}

	private void initView() {
		txt_ProductName = (TextView) findViewById(R.id.txtProductName);
		txt_product_price = (TextView) findViewById(R.id.txtProductPrice);
		txt_product_qty = (TextView) findViewById(R.id.txtProductNum);
		txt_product_color = (TextView) findViewById(R.id.txtProductColor);
		txt_product_size = (TextView) findViewById(R.id.txtProductSize);
		tv_brandname = (TextView) findViewById(R.id.tv_brandname);
		tv_sys_nikname = (TextView) findViewById(R.id.tv_sys_nikname);
		tv_system_msg = (TextView) findViewById(R.id.tv_system_msg);

		productImg = (ImageView) findViewById(R.id.img_product);
		img_collocation = (ImageView) findViewById(R.id.img_collocation);
		edit_productAppraise = (EditText) findViewById(R.id.edit_apparise_content);
		rat_bar_product = (RatingBar) findViewById(R.id.apparise_ratingbar);
		apparise_edit_ratingbar = (RatingBar) findViewById(R.id.apparise_edit_ratingbar);

		addimage = (LinearLayout) findViewById(R.id.addimage);
		addimage_linearout = (LinearLayout) findViewById(R.id.addimage_linearout);
		sysmsg_linear = (LinearLayout) findViewById(R.id.sysmsg_linear);
		edit_star_lay = (LinearLayout) findViewById(R.id.edit_star_lay);
		expand_text_view = (ExpandableTextView) findViewById(R.id.expand_text_view);
		// Both start hidden; setData decides what is shown for each bound item.
		expand_text_view.setVisibility(View.GONE);
		addimage.setVisibility(View.GONE);

		// A single AddImageView is built in code and kept for the life of this view, so setData
		// empties it before each bind.
		addImageView = new AddImageView(mContext);
		addimage_linearout.addView(addImageView);
	}

	@Override
	public void setCallHandler(Handler handler) {
		mHandle = handler;
	}

	/**
	 * A null or empty list returns at once; otherwise each path is appended in list order.
	 */
	private void addImage(List<String> items) {

		if (items == null || items.size() == 0)
			return;

		for (String item : items) {
			addImageView.addImage(item);
		}
	}

	@Override
	public void setData(Object vo) {
		prMap = (OrderDetailFilterVo) vo;
        // The tags come from postion as it is at this moment, so setPostion has to be called
        // before setData.
        rat_bar_product.setTag(postion);
        edit_productAppraise.setTag(postion);

		addImageView.setPosition(postion);
		// Images and URIs from the previously bound item are cleared before this item's local
		// images are added.
		addImageView.removeImage();
		addImageView.clearUris();
		if (prMap.localImageList != null) {
			addImage(prMap.localImageList);
		}
		
		// Deleting a thumbnail removes the same path from the vo's localImageList. The listener is
		// replaced on every bind, so deletions go to the current item.
		addImageView.setOnDeleteFinishListener(new AddImageView.OnDeleteFinishListener() {

			@Override
			public void onDeleteFinish(String path) {
				prMap.localImageList.remove(path);
			}
		});



        OrderProductInfoVo productInfo = prMap.getOrderProductCls().getProductInfo();
        String sourceId = prMap.getOrderProductCls().getProductInfo().getProdNum();
        // The order detail state is mapped to an operation code; only "normal" leads to the
        // editable layout.
        String detailState = OrderRetrurnGoodsMoneyFactory.getOperationCode(prMap.getOrderDetailInfo().getState());

		txt_ProductName.setText(productInfo.getProdName());
		// Price is shown as the yuan sign followed by the UUtil.decimalFormat result.
		txt_product_price.setText(String.format("￥%s",
                UUtil.decimalFormat(productInfo.getSalePrice())));


		txt_product_qty.setText(String.format("x%s", prMap.getOrderDetailInfo().getOrderQty()));
		txt_product_color.setText(UUtil.getColorOrSizeFormat(productInfo.getColorName(),true));
		txt_product_size.setText(UUtil.getColorOrSizeFormat(productInfo.getSpecName(),false));
        // The brand label is hidden when the brand name is null.
        tv_brandname.setVisibility(UUtil.isNull(productInfo.getBrand_name())?View.GONE:View.VISIBLE);
		tv_brandname.setText(productInfo.getBrand_name());
		String url = UUtil.getSoaThumUrl(productInfo.getColorFilePath(), 120, 120);
        ImageLoader.getInstance().displayImage(url, productImg, AppConfig.sampleImageOptions);

		// The activity badge is loaded and shown only when an icon URL exists; otherwise it is
		// hidden.
		if(!UUtil.isNull(productInfo.getActivity_icon())){
			ImageLoader.getInstance().displayImage(productInfo.getActivity_icon(),
					img_collocation, AppConfig.sampleImageOptions);
			img_collocation.setVisibility(View.VISIBLE);
		}else{
			img_collocation.setVisibility(View.GONE);
		}

		boolean isAppraise =false;
		// The loop does not stop at the first match, so if several reviews share this product
		// number, the text and rating of the last one stay on screen.
		if (commentListFilterVos!=null&&commentListFilterVos.size()>0) {//已评价
			for (CommentListFilterVo commentListFilter : commentListFilterVos) {
				if (commentListFilter.getSoureID().equals(sourceId)) {
					isAppraise = true;
					// The satisfaction index string is parsed as a float and converted by
					// UUtil.getRatingBarValue; setIsIndicator(true) makes the bar read-only.
					float stars = Float.parseFloat(commentListFilter.getSatisfactionIndex());
					rat_bar_product.setRating(UUtil.getRatingBarValue(stars));
					rat_bar_product.setIsIndicator(true);
					rat_bar_product.setVisibility(View.VISIBLE);

                    edit_star_lay.setVisibility(View.GONE);
                    findViewById(R.id.spilt_vv).setVisibility(View.GONE);
					expand_text_view.setText(commentListFilter.getContent());
					// Flag "1" is set in the reviewed and locked layouts; the editable layouts
					// leave the flag as it was.
					prMap.setFlag("1");

					// Review images are added with delete turned off, after any local images
					// already loaded above.
					if (commentListFilter.img_list!=null&&commentListFilter.img_list.length>0) {
						addImageView.setIsDelete(false);
						addImage(Arrays.asList(commentListFilter.img_list));
					}
					addimage.setVisibility(commentListFilter.img_list!=null&&commentListFilter.img_list.length>0 ? View.VISIBLE:View.GONE);

					expand_text_view.setVisibility(VISIBLE);
					edit_productAppraise.setVisibility(View.GONE);
					sysmsg_linear.setVisibility(commentListFilter.subs!=null&&commentListFilter.subs.size()>0 ? View.VISIBLE : View.GONE);

					// Only the first reply in subs is shown, as the bracketed nick name followed
					// by its info. A null field leaves that text view unchanged.
					if (commentListFilter.subs!=null&&commentListFilter.subs.size()>0) {
						findViewById(R.id.bttom_spilt).setVisibility(View.VISIBLE);
						if(!UUtil.isNull(commentListFilter.subs.get(0).nick_name)){
							tv_sys_nikname.setText(String.format("[%s]:",commentListFilter.subs.get(0).nick_name));
						}
						if(!UUtil.isNull(commentListFilter.subs.get(0).info)){
                            tv_system_msg.setText(commentListFilter.subs.get(0).info);
                        }
					}else{
						findViewById(R.id.bttom_spilt).setVisibility(View.GONE);
					}
					//评价图片，画廊
					findViewById(R.id.linear_shaitulv).setVisibility(View.GONE);
				}
			}
			// Reviews exist but none match this product, so the same locked or editable choice is
			// made as when there are no reviews.
			if (!isAppraise) {
                if (!detailState.equals("normal")) {
					edit_productAppraise.setEnabled(false);
					rat_bar_product.setIsIndicator(true);
					prMap.setFlag("1");
					expand_text_view.setVisibility(View.VISIBLE);
					edit_productAppraise.setVisibility(View.GONE);
					sysmsg_linear.setVisibility(View.GONE);
					addimage.setVisibility(View.GONE);
					rat_bar_product.setVisibility(View.VISIBLE);
                    edit_star_lay.setVisibility(View.GONE);
                    findViewById(R.id.spilt_vv).setVisibility(View.GONE);
					findViewById(R.id.bttom_spilt).setVisibility(View.GONE);
					findViewById(R.id.linear_shaitulv).setVisibility(View.GONE);
					// Locked items show this fixed default text in place of review content.
					expand_text_view.setText("有范品质,值得推荐!");
				}else{
					edit_productAppraise.setEnabled(true);
					expand_text_view.setVisibility(View.GONE);
					edit_productAppraise.setVisibility(View.VISIBLE);

                    edit_star_lay.setVisibility(View.VISIBLE);
                    findViewById(R.id.spilt_vv).setVisibility(View.VISIBLE);

					rat_bar_product.setVisibility(View.GONE);
					sysmsg_linear.setVisibility(View.GONE);
					addImageView.setIsDelete(true);
					addimage.setVisibility(View.VISIBLE);
					findViewById(R.id.bttom_spilt).setVisibility(View.GONE);
					findViewById(R.id.linear_shaitulv).setVisibility(View.VISIBLE);
				}
			}
		} else {//未评价
			if (!detailState.equals("normal")) {
				edit_productAppraise.setEnabled(false);
				rat_bar_product.setIsIndicator(true);
				rat_bar_product.setVisibility(View.VISIBLE);
                edit_star_lay.setVisibility(View.GONE);
                findViewById(R.id.spilt_vv).setVisibility(View.GONE);
				prMap.setFlag("1");
				expand_text_view.setVisibility(View.VISIBLE);
				edit_productAppraise.setVisibility(View.GONE);
				sysmsg_linear.setVisibility(View.GONE);
				addimage.setVisibility(View.GONE);
				findViewById(R.id.bttom_spilt).setVisibility(View.GONE);
				findViewById(R.id.linear_shaitulv).setVisibility(View.GONE);
				expand_text_view.setText("有范品质,值得推荐!");
			} else {
				// Only row 0 is made focusable here; other rows keep their default focus settings.
				if(postion==0){
					edit_productAppraise.setFocusable(true);
					edit_productAppraise.setFocusableInTouchMode(true);
				}

				edit_productAppraise.setEnabled(true);

				rat_bar_product.setIsIndicator(false);
				rat_bar_product.setVisibility(View.GONE);
				expand_text_view.setVisibility(View.GONE);
				edit_productAppraise.setVisibility(View.VISIBLE);
                edit_star_lay.setVisibility(View.VISIBLE);
                findViewById(R.id.spilt_vv).setVisibility(View.VISIBLE);
				sysmsg_linear.setVisibility(View.GONE);
				addImageView.setIsDelete(true);
				addimage.setVisibility(View.VISIBLE);
				findViewById(R.id.linear_shaitulv).setVisibility(View.VISIBLE);

				findViewById(R.id.bttom_spilt).setVisibility(View.GONE);
			}
			
		}
		// The listener is removed before the saved rating is restored, so setRating does not run
		// MyRatingBarChange and send a what 0 message during binding.
		apparise_edit_ratingbar.setOnRatingBarChangeListener(null);
		apparise_edit_ratingbar.setRating(prMap.appraiseRating);
		// Restores the saved draft from the vo, so a rebound row shows what the user had already
		// entered.
		edit_productAppraise.setText(prMap.appraiseContent);
		edit_productAppraise.addTextChangedListener(new MyTextWatcher());
		apparise_edit_ratingbar.setOnRatingBarChangeListener(new MyRatingBarChange());
	}

    /**
     * rating
     */
    class MyRatingBarChange implements RatingBar.OnRatingBarChangeListener{
        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            String appraiseContent = edit_productAppraise.getText().toString().trim();
            prMap.appraiseRating = rating;
            prMap.appraiseContent = appraiseContent;
            if(mHandle!=null){
                // The message carries only what 0 and no data; the handler is expected to read the
                // drafts from the vo.
                Message msg = Message.obtain();
                msg.what = 0;
                mHandle.sendMessage(msg);
            }
        }
    }
	
	/**
	 * 监听输入事件
	 */
    class MyTextWatcher implements TextWatcher{
        /**
         * Holds the latest text from onTextChanged; afterTextChanged reads it, since that callback
         * always follows onTextChanged for the same edit.
         */
        private CharSequence temp;
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            //每当文本改变时监听
            String content = temp.toString().trim();
            // The current bar rating is saved along with the text, so a text edit also keeps
            // appraiseRating current.
            float rating = apparise_edit_ratingbar.getRating();
            prMap.appraiseRating = rating;
            prMap.appraiseContent = content;
            if(mHandle!=null){
                Message msg = Message.obtain();
                msg.what = 0;
                mHandle.sendMessage(msg);
            }
        }
    }
}
