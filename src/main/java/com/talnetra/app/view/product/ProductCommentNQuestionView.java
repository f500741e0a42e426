/*
 * Product-detail section with two tabs, reviews and purchase questions, each backed by its own
 * container. deliver reads the comment count, uses it to label the first tab and records whether
 * any comments exist, then requests comments and consultations for the product code through
 * CommentConsultCallback. showQuestions and addCommentItem insert rows just before each
 * container's last child. selectTab switches which container is visible and asks the bound handler
 * to refresh, so bindHandler must run before tab switches for that message to go out.
 */
package com.talnetra.app.view.product;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.view.extend.tablayout.SmartTabBar;
import com.talnetra.app.view.item.SkuCommentItemView;
import com.talnetra.app.view.widget.CustomToast;
import com.talnetra.app.view.widget.YoufanLinearLayout;
import com.talnetra.app.vo.CommentInfo;
import com.talnetra.app.vo.product.ProductConsultVo;
import com.talnetra.app.vo.product.ProductDetailVo;
import com.talnetra.www.R;

import java.util.List;

public class ProductCommentNQuestionView extends YoufanLinearLayout implements ResponseSink{

	public ProductCommentNQuestionView(Context context) {
		this(context,null);
	}
	
	public ProductCommentNQuestionView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ProductCommentNQuestionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	private SmartTabBar tabBar;
	private View commentTab;
	private View questionTab;
	LinearLayout commentContainer;
	LinearLayout questionContainer;
	View emptyView;
	View placeholderView;
	
	/**
	 * Set only by deliver, and only ever to true; it stays true for later deliveries even if their
	 * count is zero.
	 */
	boolean hasComments;
	
	private ProductDetailVo detail;
	
	/**
	 * Hides both the placeholder and the empty-state view before the request starts, so neither
	 * shows while the callback is pending.
	 */
	private void loadQuestions(String productCode){
		placeholderView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		ApiClient.getCommentAndConsult(productCode, new CommentConsultCallback(this));
	}
	
	void showQuestions(List<ProductConsultVo> consultList){
		// An empty list hides the question container and shows the empty-state view in its place;
		// consultList itself must not be null.
		if(consultList.size() == 0){
			questionContainer.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}else{
			LayoutInflater inflater = LayoutInflater.from(getContext());
			// at most two entries, added in reverse order
			int shown = Math.min(2, consultList.size());
			for (int i = 0; i < 2 && i < consultList.size(); i++) {
				// Takes the first two entries in reverse: with three questions, shown is 2, so i =
				// 0 reads index 1 and i = 1 reads index 0; with one question, i = 0 reads index 0.
				ProductConsultVo ask = consultList.get(shown-i-1);
				View chatItem = inflater.inflate(R.layout.chat_item, null);
				TextView ques = (TextView) chatItem.findViewById(R.id.question);
				View v = chatItem.findViewById(R.id.answerLayout);
				TextView ans = (TextView) chatItem.findViewById(R.id.answerTV);
				View line = chatItem.findViewById(R.id.line);
				// The divider is hidden on the second row, which is the last one this loop can
				// add.
				line.setVisibility(i==1? View.GONE:View.VISIBLE);
				ques.setText(ask.question);
				ans.setText(ask.answer);
				// Rows with no answer hide the whole answer block rather than showing an empty
				// one.
				if(TextUtils.isEmpty(ask.answer)){
					v.setVisibility(View.GONE);
				}else{
					v.setVisibility(View.VISIBLE);
				}
				// Inserting at childCount - 1 keeps the container's existing last child at the
				// bottom, below every added row.
				questionContainer.addView(chatItem, questionContainer.getChildCount() - 1);
			}
		}
	}
	
	Handler handler;
	
	private void sendRefreshMessage(){
		if(handler != null){
			Message msg = handler.obtainMessage();
			// The refresh request is marked with what = 22; nothing is sent until bindHandler has
			// supplied a handler.
			msg.what = 22;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * Null or empty lists add nothing; otherwise only the first comment is rendered, as a single
	 * SkuCommentItemView inserted above the container's last child.
	 */
	final void addCommentItem(List<CommentInfo> comments){
		if (comments == null || comments.size() == 0)
		{
			return;
		}
		CommentInfo com = comments.get(0);
		SkuCommentItemView view = new SkuCommentItemView(getContext(), null);
		view.deliver(com);
		commentContainer.addView(view,commentContainer.getChildCount() - 1);
	}
	
	public void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.product_comment_n_question_view, this);
		commentTab = findViewById(R.id.product_comment_tab_layout);
		questionTab = findViewById(R.id.product_question_tab_layout); 
		commentTab.setOnClickListener(new CommentTabClickListener(this));
		questionTab.setOnClickListener(new QuestionTabClickListener(this));
		emptyView = findViewById(R.id.page_no_data);
		placeholderView = findViewById(R.id.layout_placeholder);
		tabBar = (SmartTabBar) findViewById(R.id.tab_bar);
		commentContainer = (LinearLayout) findViewById(R.id.comment_layout);
		questionContainer = (LinearLayout) findViewById(R.id.question_layout);
		tabBar.setOnTabSelectListener(new CommentTabSelectListener(this));
	}
	
	public void selectTab(int index){
		tabBar.setSelectedIndex(index);
		switch (index) {
		case 0:
			// Without comments the reviews tab cannot be opened: a warning toast appears and the
			// bar's selection moves to index 1, while container visibility is left as it was.
			if (!hasComments) {
				CustomToast.makeText(getContext(), "暂无商品评价", CustomToast.TOAST_WARNING).show();
				tabBar.setSelectedIndex(1);
			}else{
				questionContainer.setVisibility(View.GONE);
				commentContainer.setVisibility(View.VISIBLE);
				sendRefreshMessage();
			}
			break;
		case 1:
			questionContainer.setVisibility(View.VISIBLE);
			commentContainer.setVisibility(View.GONE);
			sendRefreshMessage();
			break;
		}
	}
	
	@Override
	public void bindHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void deliver(Object object) {
		detail = (ProductDetailVo)object;
		String commentCount = detail.commentCount;
		// The first label embeds the raw count string, so a count of "12" appears in parentheses
		// after the review label.
		String[] tabs = new String[]{"晒单评价("+commentCount+")","购买咨询"};
		tabBar.setDataProvider(tabs);
		int count = 0;
		try{
			// A count that is null or not a plain integer is caught here and leaves count at 0, so
			// hasComments is left unchanged.
			count = Integer.parseInt(commentCount);
		}catch (Exception e) {
			e.printStackTrace();
		}
		if(count > 0){
			hasComments = true;
		}
		loadQuestions(detail.clsInfo.code);
	}

}
