/*
 * Builds a feed of collocation sets for one person. Each row shows the person's name and avatar,
 * the collocation picture, name and creation time, comment and favorite counts, and up to three
 * comments fetched from the server. Callers hand in the list and name through addData, and fill
 * getMap with favorite lists keyed by source id before rows are shown. Each row owns a popup whose
 * like button reports to PersonMatchLikeLintener and whose comment button reports to
 * PersonHomeLintener. loadCommentService runs asynchronously, so comment rows are appended to a
 * row's layout after getView has returned.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import de.hdodenhof.circleimageview.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.activity.ActProductCommentList;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.CollocationFilter;
import com.talnetra.www.extension.mb2c.model.CommentFilter;
import com.talnetra.www.extension.mb2c.model.FavoriteCollocationFilter;
import com.talnetra.www.extension.mb2c.model.StatisticsFilter;
import com.talnetra.www.extension.mb2c.model.WxCollocationSetFilter;
import com.talnetra.www.manager.SettingsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class PersonHomeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<WxCollocationSetFilter> collocationSetFilters;
	private String name;
	private PersonHomeLintener personHomeLintener;
	private PersonMatchLikeLintener personMatchLikeLintener;
	/**
	 * Favorite lists keyed by statistics source id. They are filled from outside through getMap
	 * and read when a row's popup opens, to decide whether the current user has already liked that
	 * collocation.
	 */
	private Map<String, List<FavoriteCollocationFilter>> map;
	/**
	 * Set to "sourceID" by each loadCommentService call and passed as the key extra when the full
	 * comment list is opened.
	 */
	private String commentSourceIdKey;
	private String commentSourceIdValue;
	

	public PersonHomeAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		map = new HashMap<String, List<FavoriteCollocationFilter>>();
	}

	public Map<String, List<FavoriteCollocationFilter>> getMap() {
		return map;
	}

	/**
	 * Keeps the given list reference rather than a copy and does not call notifyDataSetChanged, so
	 * callers must do that after this call.
	 */
	public void addData(List<WxCollocationSetFilter> colloList,String name) {
		this.collocationSetFilters = colloList;
		this.name = name;
	}

	@Override
	public int getCount() {
		// A null list, as before addData is first called, counts as zero rows.
		return collocationSetFilters == null ? 0 : collocationSetFilters.size();
	}

	@Override
	public Object getItem(int position) {
		return collocationSetFilters.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Hodler hodler;
		if (true) {
			hodler = new Hodler();
			convertView = inflater.inflate(R.layout.mb2c_my_home_item, null);
			hodler.nameImage = (CircleImageView) convertView.findViewById(R.id.item_image);
			hodler.nameText = (TextView) convertView.findViewById(R.id.item_name);
			hodler.typeText = (TextView) convertView.findViewById(R.id.item_type_name);
			hodler.matchImage = (ImageView) convertView.findViewById(R.id.item_bg_image);
			hodler.timeText = (TextView) convertView.findViewById(R.id.item_time);
			hodler.commentImage = (ImageView) convertView.findViewById(R.id.item_comment_image);
			hodler.commentNum = (TextView) convertView.findViewById(R.id.item_message_num);
			hodler.likeNum = (TextView) convertView.findViewById(R.id.item_prais_num);
			hodler.layout = (LinearLayout) convertView.findViewById(R.id.item_message_layout);
			convertView.setTag(hodler);
		} else {
			hodler = (Hodler) convertView.getTag();
		}
		// Rows depend on getCollocationInfo being non-null and on the statistics list holding at
		// least one entry, since both are used below without checks.
		final WxCollocationSetFilter collocationSetFilter = (WxCollocationSetFilter) getItem(position);
		CollocationFilter collocationInfo = collocationSetFilter.getCollocationInfo();
		List<StatisticsFilter> statisticsFilters = collocationSetFilter.getStatisticsFilterList();
		hodler.nameText.setText(name);
		hodler.typeText.setText(collocationSetFilter.getCollocationInfo().getName());
		UILHelper.displayStaffImgFromUserId(collocationInfo.getUserId(), hodler.nameImage, 0, null);
		UILHelper.loadImageUrl(collocationInfo.getPictureUrl(), hodler.matchImage, 0);
		String createData = collocationInfo.getCreateDate();
		// Utils.getCreateData formats the raw create date for display.
		String data = Utils.getCreateData(createData);
		hodler.timeText.setText(data);
		View root = inflater.inflate(R.layout.mb2c_act_person_home_window, null);
		// One popup is built per bind and tied to this row's item; its width is fixed at 390
		// pixels and its height wraps its content.
		final PopupWindow popupWindow = new PopupWindow(root, 390, ViewGroup.LayoutParams.WRAP_CONTENT);
		ImageView commentText = (ImageView) root.findViewById(R.id.ivComment);
		final ImageView ivLikeView = (ImageView) root.findViewById(R.id.ivLike);
		// The position tag lets the like listener find which row was liked from the clicked view
		// alone.
		ivLikeView.setTag(R.id.item_position, position);
		// Resolved once here so the popup's open handler can look up favorites for this
		// collocation.
		final String sourceid = getSourceID(statisticsFilters,collocationInfo);
		ivLikeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//不为空，回调
				if(personMatchLikeLintener != null){
					personMatchLikeLintener.onClickLike(v);
				}
				// The popup closes after the like tap whether or not a listener is set.
				popupWindow.dismiss();
			}
		});
		
		commentText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				// No null check is made, so setPersonHomeLintener must have been called before a
				// comment button can be tapped.
				personHomeLintener.onrefresh(collocationSetFilter);
			}
		});
		
		// Focus together with a background drawable lets the popup close when the user touches
		// outside it.
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		hodler.commentImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same button toggles the popup: a tap while it is shown closes it.
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else {
					popupWindow.showAsDropDown(v, -400, -80);
					// If any favorite of this collocation belongs to the current user, matched by
					// open id, the like icon switches to its pressed image. That favorite is then
					// tagged on the icon under collocation_like_id for the like listener; with
					// several matches the last one wins. With no entry for sourceid the icon is
					// left unchanged.
					if (map.containsKey(sourceid)) {
						List<FavoriteCollocationFilter> favoriteCollocationFilters = map.get(sourceid);
						for (FavoriteCollocationFilter filter : favoriteCollocationFilters) {
							if (filter.getUserId().equals(SettingsManager.getSettingsManager(context).getOpenId())) {
								ivLikeView.setImageResource(R.drawable.icon_favor_pressed);
								ivLikeView.setTag(R.id.collocation_like_id,filter);
							}
						}
					}
				}
			}
		});

		List<StatisticsFilter> statisticsFilterList = collocationSetFilter.getStatisticsFilterList();
		// Both counts come from the first statistics entry only.
		hodler.commentNum.setText(statisticsFilterList.get(0).getCommentCount());
		hodler.likeNum.setText(statisticsFilterList.get(0).getFavoritCount());
		loadCommentService(collocationSetFilter,hodler.layout);
		return convertView;
	}

	/**
	 * Returns the source id of the first statistics entry whose source id equals the collocation
	 * id, or an empty string when none matches or the list is empty; e.g. entries with ids A and B
	 * and collocation id B yield B.
	 */
	private String getSourceID(List<StatisticsFilter> statisticsFilters,CollocationFilter collocationFilter) {
		String sourceid = "";
		for (StatisticsFilter statisticsFilter : statisticsFilters) {
			if (statisticsFilter.getSourceID().equals(collocationFilter.getId())) {
				sourceid = statisticsFilter.getSourceID();
				break;
			}
		}
		return sourceid;
	}

	class Hodler {
		CircleImageView nameImage;
		TextView nameText;
		TextView typeText;
		ImageView matchImage;
		TextView timeText;
		ImageView commentImage;
		TextView commentNum;
		TextView likeNum;
		LinearLayout layout;
	}

	// 接口回调
	public void setPersonHomeLintener(PersonHomeLintener personHomeLintener, View view) {
		this.personHomeLintener = personHomeLintener;
	}
	public void setOnPersionLikeMatch(PersonMatchLikeLintener pmlLintener){
		this.personMatchLikeLintener = pmlLintener;
	}
	/**
	 * Requests the comments for one collocation by its id. On a successful response it appends
	 * rows for the first three comments to the given layout, followed by a show-more text in place
	 * of the rest. Nothing is added when isSuccess is false or the JSON does not parse.
	 */
	public void loadCommentService(final WxCollocationSetFilter collocationSetFilter,final LinearLayout layout) {
		final List<CommentFilter> details = new ArrayList<CommentFilter>();
		Map<String, Object> params = new HashMap<String, Object>();
		String sourceIdKey = "sourceID";
		String sourceIdValue = collocationSetFilter.getCollocationInfo().getId();
		params.put(sourceIdKey, sourceIdValue);
		commentSourceIdKey = sourceIdKey;
		Mb2cHttpClientManager clientManager = Mb2cHttpClientManager.getInstance();
		clientManager.asyncGetRelativeUrl("WxCollocationCommentFilter", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				// optBoolean yields false when isSuccess is absent, so such responses add nothing.
				if (response.optBoolean("isSuccess")) {
					try {
						String result = response.optJSONArray("results").toString();
						Gson gson = new Gson();
						// The TypeToken keeps the generic element type so Gson builds
						// CommentFilter objects rather than plain maps.
						List<CommentFilter> detailFilters = gson.fromJson(result, new TypeToken<List<CommentFilter>>() {
						}.getType());
						details.addAll(detailFilters);

						// Trace: with five comments, indexes 0 to 2 each add a row, then index 3
						// adds the show-more text and stops, so the last two comments are not
						// shown. With two comments both rows are added and no show-more text
						// appears.
						for (int i = 0; i < details.size(); i++) {
							if (i == 3) {
								final TextView textView = new TextView(context);
								textView.setTextColor(context.getResources().getColor(R.color.caaaaaa));
								textView.setTextSize(12);
								textView.setText("显示更多");
								textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
								// The collocation id travels on the tag so the click handler can
								// hand it to the comment list screen.
								textView.setTag(collocationSetFilter.getCollocationInfo().getId());
								LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT, 40);
								layout.addView(textView,layoutParams);
								textView.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Opens ActProductCommentList with the "sourceID" key and
										// this collocation's id as extras.
										Intent intent = new Intent(context,ActProductCommentList.class);
										intent.putExtra("key_comment_collocation_id_key", commentSourceIdKey);
										intent.putExtra("key_comment_collocation_id_value", textView.getTag().toString());
										context.startActivity(intent);
									}
								});
								break;
							}
							// 动态添加
							layout.addView(addView(details.get(i)));
						}
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					}
				}
				// The superclass handler runs whatever the outcome of the parsing above.
				super.onSuccess(statusCode, headers, response);
			}
		});
	}
	
	// 接口回调
	public void setPersonHomeLintener(PersonHomeLintener personHomeLintener) {
		this.personHomeLintener = personHomeLintener;
	}


	// 点击评论的接口监听
	public interface PersonHomeLintener {
		void onrefresh(WxCollocationSetFilter collocationSetFilter);
	}
	
	//喜欢搭配的监听接口
	public interface PersonMatchLikeLintener{
		void onClickLike(View v);
	}

	/**
	 * Inflates one comment row and fills in the avatar by open id, with public_head_person as the
	 * fallback image, then the author, the content and the formatted date.
	 */
	private View addView(CommentFilter details) {
		View inflate = LayoutInflater.from(context).inflate(R.layout.mb2c_comment_list_item,null);
		CircleImageView itemImage = (CircleImageView) inflate.findViewById(R.id.item_image);
		TextView itemName = (TextView) inflate.findViewById(R.id.item_name);
		TextView itemComment = (TextView) inflate.findViewById(R.id.item_comment);
		TextView itemDate = (TextView) inflate.findViewById(R.id.item_date);

		UILHelper.displayStaffImgFromOpenId(details.getOpenId(), itemImage,
				R.drawable.public_head_person, null);
		itemName.setText(details.getCreateUser());
		itemComment.setText(details.getContent());
		itemDate.setText(Utils.getCreateData(details.getCreateDate()));
		return inflate;
	}
}
