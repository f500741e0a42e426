/*
 * Lets the user rate and comment on the products of one order, then submits the comments. onCreate
 * builds the list adapter and loading dialog, sets up the title bar, reads the order from the
 * intent, decides between view and write mode, and loads the comment list; it then registers on
 * EventBus. Chosen images arrive as Payload events, are passed to the handler as messages and are
 * appended to the matching list item in dispatchMessage. Submitting first uploads any collected
 * images through the ImageUploadManager singleton, whose progress comes back through
 * AppraiseStatusListener, and only then builds CommentCreateDtoVo objects and sends them in one
 * createCommentList call.
 */
package com.talnetra.app.activity.order;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.LoadingDialog;
import com.talnetra.app.media.gallery.bean.ImageFile;
import com.talnetra.app.order.AppraiseStatus;
import com.talnetra.app.order.ImageUploadManager;
import com.talnetra.app.order.UploadStateListener;
import com.talnetra.app.payload.Payload;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.util.ClickThrottle;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.UserVo;
import com.talnetra.app.vo.order.CommentCreateDtoVo;
import com.talnetra.app.vo.order.CommentListFilterVo;
import com.talnetra.app.vo.order.OrderDetailFilterVo;
import com.talnetra.app.vo.order.OrderFilterVo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Appraise of order.
 */
public class OrderAppraiseActivity extends UBaseActivity implements View.OnClickListener {

	private TopTitleBarView titleBar;
	private ListView listView;
	private Button submitButton;
	private TextView dateText;
	RelativeLayout footerLayout;

	private int[] ratingValues = { 1, 2, 3 };

	LoadingDialog commentDialog;
	OrderFilterVo orderFilter;
	List<CommentListFilterVo> commentFilters;
	AppraiseListAdapter adapter;
	private boolean isSubmitting = false;

	private static final String logTag = OrderAppraiseActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actdr_appraise);
		initViews();
		initTitleBar();
		initData();
		// Registered after initData and unregistered in onDestroy, so events are delivered only
		// while the activity lives.
		EventBus.getDefault().register(this);
	}

	private void createComments(List<OrderDetailFilterVo> vos) {
		// The user id is read once from the stored UserVo and used for every comment.
		String userId = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).getUserId();
		List<CommentCreateDtoVo> comments = new ArrayList<CommentCreateDtoVo>();
		if (vos != null && vos.size() > 0) {
			for(OrderDetailFilterVo filterVo : vos) {
			    // Items flagged "1" are skipped. Empty content falls back to a fixed text, and a
			    // rating of 0 becomes 5. For example, an item with no text and no stars is sent
			    // with satisfaction 5 and the default sentence.
			    if(!UUtil.isEmptyOrNull(filterVo.getFlag()) &&filterVo.getFlag().equals("1")) {
			        continue;
			    }
				CommentCreateDtoVo createDtoVo = new CommentCreateDtoVo();
				createDtoVo.setContent(UUtil.isEmptyOrNull(filterVo.appraiseContent)?"有范品质,值得推荐!":filterVo.appraiseContent);
				createDtoVo.setSatisfactionIndex(filterVo.appraiseRating == 0 ? 5 : filterVo.appraiseRating);
				createDtoVo.setUserId(userId);
				createDtoVo.setSourceId(filterVo.getOrderProductCls().getProductInfo().getProdNum());
				createDtoVo.setSourceType("1");
				createDtoVo.setOrderid(filterVo.getOrderDetailInfo().getOrderID());
				createDtoVo.setOrderDetailId(filterVo.getOrderDetailInfo().getId());
				createDtoVo.colorName = filterVo.getOrderProductCls().getProductInfo().getColorName();
				createDtoVo.sizeName = filterVo.getOrderProductCls().getProductInfo().getSpecName();
				// A null URL list stays null in the DTO rather than becoming an empty array.
				createDtoVo.listImage = filterVo.qiNiuUrlList!=null?filterVo.qiNiuUrlList.toArray():null;
				comments.add(createDtoVo);
			}
		} else {
			// A null or empty list sends nothing; if every item is skipped, nothing is sent
			// either.
			return;
		}
		if(comments.size()>0) {
			this.submitComments(comments);
		}
	}

	void submitComments(List<CommentCreateDtoVo> comments) {
		// CommentSubmitCallback is given the list that was sent along with this activity.
		ApiClient.createCommentList(comments, new CommentSubmitCallback(this, comments));
	}

	private void initViews() {
		submitButton = (Button) findViewById(R.id.appraise_submit);
		listView = (ListView) findViewById(R.id.listview);
		footerLayout = (RelativeLayout) findViewById(R.id.footerlayout);
		dateText = (TextView) findViewById(R.id.creation_datetime);
		adapter = new AppraiseListAdapter(this, this);
		commentDialog = new LoadingDialog(this, this.getString(R.string.loadingtip));

		submitButton.setOnClickListener(this);
		// Click throttling is applied to the submit button to limit repeated taps.
		ClickThrottle.applyToViews(submitButton);
	}

	/**
	 * Load order information.
	 */
	private void loadOrderInfo() {
		if (orderFilter != null) {
			this.commentDialog.show();
			// The dialog is shown before the request for this order's comment list.
			// CommentListCallback receives the reply.
			ApiClient.getCommentListFilter(orderFilter.getId(), new CommentListCallback(this));
		}
	}

	final void checkComments() {
		if (commentFilters != null) {
		}
	}

	final boolean hasPendingImages() {
		// Returns ImageUploadManager's isAllUploaded result unchanged.
		boolean empty = ImageUploadManager.getInstance().isAllUploaded();
		return empty;
	}

	final void submitAppraise() {
		this.commentDialog.setTitleText("提交中...");
		this.commentDialog.show();
		List<OrderDetailFilterVo> vos = adapter.getData();
		List<String> images = ImageUploadManager.getInstance().collectImages(vos);
		// When images are found they are uploaded first, and the listener is set before
		// uploadImages so upload events reach this activity. Otherwise the comments are created at
		// once.
		if (images != null && images.size()>0) {
			ImageUploadManager.getInstance().setListener(uploadListener);
			ImageUploadManager.getInstance().uploadImages(this, images);
		} else {
			createComments(vos);
		}
	}
	final void submitCachedDetails() {
		// Takes the detail list from the upload manager and submits comments only if it has
		// entries.
		List<OrderDetailFilterVo> data = ImageUploadManager.getInstance().attachUploadUrls();
		if(data.size()>0) {
			createComments(data);
		}
	}
	final void showRetryDialog() {
		this.commentDialog.dismiss();
		// The dialog states how many images are still pending. "是" is wired to
		// AppraiseCancelConfirmListener and "否" to AppraiseSubmitConfirmListener.
		List<String> pendings = ImageUploadManager.getInstance().getPendingImages();
		int count = pendings.size();
		GeneralDialog dialog = new GeneralDialog(this);
		dialog.isTitleShow(false);
		dialog.widthScale(0.85f);
		dialog.setContent(String.format("您有%s张图片未上传成功,是否重新上传?", count));
		dialog.setPositiveButton("是", new AppraiseCancelConfirmListener(this, dialog));
		dialog.setNegativeButton("否", new AppraiseSubmitConfirmListener(this, dialog));
		dialog.show();
	}
	/**
	 * The field is initialised when the activity is constructed, before onCreate, so it exists
	 * whenever submitAppraise registers it.
	 */
	UploadStateListener uploadListener = new AppraiseStatusListener(this);
	public void initTitleBar() {
		titleBar = (TopTitleBarView) findViewById(R.id.top);
		titleBar.setActionBtn0Visibility(View.GONE);
		titleBar.setActionBtn1Visibility(View.GONE);
	}

	@Override
	protected void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		if(msg.obj!=null) {
			// msg.obj holds the adapter position at index 0 and a list of ImageFile at index 1.
			// File paths are appended to that item's local list, which is created on first use.
			// Submit is re-enabled and the list redrawn even when no files came.
			Object[] objs = (Object[])msg.obj;
			List<ImageFile> files = (List<ImageFile>) objs[1];
			OrderDetailFilterVo vo = (OrderDetailFilterVo) adapter.getItem((Integer) objs[0]);
			if(files!=null &&files.size()>0) {
				for(ImageFile file:files) {
					if(vo.localImageList!=null) {
						vo.localImageList.add(file.getFilePath());
					}else {
						vo.localImageList = new ArrayList<String>();
						vo.localImageList.add(file.getFilePath());
					}
				}
			}
			this.setSubmitEnabled(true);
			adapter.notifyDataSetChanged();
		}
	}

    /**
     * Both branches set white text; only the enabled state differs.
     */
    public void setSubmitEnabled(boolean enable) {
        if(!enable) {
            submitButton.setEnabled(false);
            submitButton.setTextColor(Color.WHITE);
        }else if(enable){
            submitButton.setEnabled(true);
            submitButton.setTextColor(Color.WHITE);
        }
    }
	
	
	public void initData() {

		this.listView.setAdapter(adapter);
		orderFilter = (OrderFilterVo) this.getIntent().getParcelableExtra("key_order_tail");
		// An order whose judge status equals the FINISHAPPRAISE code opens read-only, with the
		// footer hidden and the title "查看评价". Any other status shows the footer and "发表评价".
		if (orderFilter.getJudgeStatus().equals(AppraiseStatus.FINISHAPPRAISE.getCode())) {
			footerLayout.setVisibility(Button.GONE);
			titleBar.setTitle("查看评价");
		} else {
			footerLayout.setVisibility(Button.VISIBLE);
			titleBar.setTitle("发表评价");
		}
		String date = UUtil.formatDateString(orderFilter.getCreateDate(), false);
		dateText.setText("成交时间:" + date);
		submitButton.setText("发表评价");
		loadOrderInfo();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.appraise_submit:
			this.submitAppraise();
			break;

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(Payload event) {
		LogUtils.debugSkipNulls(logTag, "onEventMainThread event.getAction() = ", event.getName());
		// Only events with a name and a "data" extra are forwarded, as message 1 on the handler,
		// so the list update runs in dispatchMessage. Other events are only logged.
		if (event != null && event.getName() != null && event.getExtra("data") != null) {
			Message msg = new Message();
			Object[] objs = (Object[]) event.getExtra("data");
			msg.obj = objs;
			msg.what = 1;
			getHandler().sendMessage(msg);
		} else {
			LogUtils.debugSkipNulls(logTag, "onEventMainThread not selected image");
		}
	}
}
