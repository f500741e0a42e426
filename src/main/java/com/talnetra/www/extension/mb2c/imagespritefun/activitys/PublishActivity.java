/*
 * Completes a collocation draft that arrives as a serializable intent extra and publishes it to
 * the WXSC_Collocation service. On create it fetches style tags into a grid, and the user toggles
 * styles, types custom tags separated by spaces or newlines, and writes a description whose
 * remaining-character count is shown live. Style choices are kept in selectedStyles so they
 * survive view recycling, while topic choices live only in the cell tags of the topic grid.
 * publishColltaion validates everything, fills the draft, serializes it with Gson and hands it to
 * httpPostPublishCollocation. Every validation failure or request error re-enables the publish
 * button.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.activitys;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.google.gson.Gson;
import com.talnetra.www.FaFa;
import com.talnetra.www.LogHelper;
import com.talnetra.www.R;
import com.talnetra.www.activity.BaseActivity;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.mb2c.activity.Mb2cActUserCenter;
import com.talnetra.www.extension.mb2c.imagespritefun.adapter.StyleAdapter;
import com.talnetra.www.extension.mb2c.imagespritefun.adapter.TopicAdapter;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.collocation.CollocationCreate;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.collocation.CustomTagList;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.collocation.WxCollocationShowTagMappingCreateDto;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.collocation.WxCollocationShowTopicMappingCreateDto;
import com.talnetra.www.extension.mb2c.imagespritefun.https.HttpsRequestUtil;
import com.talnetra.www.extension.mb2c.imagespritefun.https.SingleRequestQueue;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.manager.StaffFullManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishActivity extends BaseActivity {
	private GridView styleGridView;
	private GridView topicGridView;
	private EditText tagEdit;
	private TextView tagRemindTv;
	private String[] inputTags;
	private String inputTagStr;
	private EditText editTitle;
	private CollocationCreate collocationCreate;
	private TextView publish;
	private String uniquesessionid;
	String descCountStr;
	private TextView textCountTextView;
	private String TAG = "PublishCollocation";
	/**
	 * Limit behind the remaining-character display: remaining is this value minus the title
	 * length.
	 */
	private int INPUT_MAX_COUNT = 70;
	private boolean isTopicSelected = false;
	/**
	 * Initial timeout of the publish request's retry policy.
	 */
	private int REQUEST_TIMEOUT_MS = 5000;
	private String deviceId;
	/**
	 * Insertion-ordered map from style tag id to style name, filled and emptied by grid clicks; it
	 * is what publish reads, so it also sets the order of the tag mappings.
	 */
	private Map<Integer, String> selectedStyles = new LinkedHashMap<Integer, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FaFa.addCreateModuleActiviys(this);
		setContentView(R.layout.activity_publish);
		initUuid();
		// publishColltaion clears and refills lists on this draft, so the intent is expected to
		// carry it.
		collocationCreate = (CollocationCreate) getIntent().getSerializableExtra("collocation");
		initView();
		// Runs after initView because parseStyleJSON binds to styleGridView.
		getStyleInfo();
	}

	private void initView() {
		styleGridView = (GridView) findViewById(R.id.style_grid_view);
		topicGridView = (GridView) this.findViewById(R.id.topic_grid_view);
		textCountTextView = (TextView) this.findViewById(R.id.text_count);
		tagEdit = (EditText) this.findViewById(R.id.tag_edit);
		tagRemindTv = (TextView) findViewById(R.id.tag_remind);
		String tagRemindStr = tagRemindTv.getText().toString();
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tagRemindStr);
		// Colours the text between the first and last space of the layout's reminder string red,
		// so that string is expected to contain spaces.
		spannableStringBuilder.setSpan(new ForegroundColorSpan(0xffff0000), tagRemindStr.indexOf(" "),
				tagRemindStr.lastIndexOf(" "), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		tagRemindTv.setText(spannableStringBuilder);
		// Shows the full limit of 70 before anything is typed.
		setDescCount(INPUT_MAX_COUNT);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		editTitle = (EditText) this.findViewById(R.id.edit_title);
		publish = (TextView) findViewById(R.id.confirm_publish);

		editTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				editTitle.setFocusable(true);
				editTitle.setFocusableInTouchMode(true);
				editTitle.requestFocus();
			}
		});
		// One-element array so the anonymous watcher can keep updating the remaining count between
		// callbacks.
		final int[] restLength = { 2 };
		editTitle.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				setDescCount(restLength[0]);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				setDescCount(restLength[0]);
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (restLength[0] >= 0) {
					// Recomputed from the current text after each edit, e.g. a 12-character title
					// gives 70 - 12 = 58.
					restLength[0] = INPUT_MAX_COUNT - editTitle.getText().length();
					setDescCount(restLength[0]);
				}
			}
		});

	}

	/**
	 * Formats the count into the string resource and reds out the part between its first and last
	 * space, the same scheme as the tag reminder.
	 */
	private void setDescCount(int count) {
		descCountStr = String.format(getResources().getString(R.string.publish_desc_count), count);
		SpannableStringBuilder style = new SpannableStringBuilder(descCountStr);
		style.setSpan(new ForegroundColorSpan(Color.RED), descCountStr.indexOf(" "), descCountStr.lastIndexOf(" "),
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		textCountTextView.setText(style);
	}

	private void initUuid() {
		// Created once per activity instance and sent with the publish payload as uniqueSessionId.
		uniquesessionid = Utils.createUniqueId(this);
	}

	/**
	 * GETs the topic list and hands the parsed object to parseJSON to fill the topic grid; parse
	 * errors are only logged and network errors are ignored.
	 */
	private void httpGetTopicInfo() {
		HttpsRequestUtil.doHttpsVolleyPost(this, "WXSC_Collocation", "WxCollocationShowTopicFilter", "GET", null,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String parsedString) {
						try {
							JSONObject jsonObject = new JSONObject(parsedString);
							parseJSON(jsonObject);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {

					}
				});
	}

	/**
	 * Asks for page 1 with up to 50 style tags; on a request error nothing happens and the style
	 * grid stays without an adapter.
	 */
	private void getStyleInfo() {
		JSONObject params = new JSONObject();
		try {
			params.put("PageIndex", 1);
			params.put("PageSize", 50);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		HttpsRequestUtil.doHttpsVolleyPost(this, "WXSC_Collocation", "WxCollocationShowTagFilter", "GET", params,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String parsedString) {
						try {
							JSONObject jsonObject = new JSONObject(parsedString);
							parseStyleJSON(jsonObject);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {

					}
				});
	}

	/**
	 * Binds the "results" array to StyleAdapter; the listeners below expect each cell to be a
	 * TextView carrying its Integer id as the plain tag, its name under R.id.name and a Boolean
	 * under R.id.is_style_selected.
	 */
	private void parseStyleJSON(JSONObject jsonObject) {
		JSONArray jsonArray = jsonObject.optJSONArray("results");
		styleGridView.setAdapter(new StyleAdapter(jsonArray, PublishActivity.this));
		// Loaded once and shared by every cell's background.
		final Drawable select = getResources().getDrawable(R.drawable.text_view_border_pressed);
		final Drawable normal = getResources().getDrawable(R.drawable.text_view_border);
		styleGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView tv = ((TextView) view);
				// Unboxing cast, so this tag must already be set on the cell.
				boolean isSelected = (boolean) tv.getTag(R.id.is_style_selected);
				if (!isSelected) {
					tv.setBackgroundDrawable(select);
					tv.setTextColor(getResources().getColor(R.color.create_text_title_color));
					tv.setTag(R.id.is_style_selected, true);
					// selectedStyles, not the cell, is the record of the choice that publish uses.
					selectedStyles.put((Integer) tv.getTag(), (String) tv.getTag(R.id.name));
				} else {
					tv.setBackgroundDrawable(normal);
					tv.setTextColor(getResources().getColor(R.color.default_text_color));
					tv.setTag(R.id.is_style_selected, false);
					selectedStyles.remove(tv.getTag());
				}
			}
		});
		styleGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Grid cells are reused for other items while scrolling, so each visible cell's
				// look is resynced from selectedStyles and only changed when its flag disagrees.
				for (int i = 0; i < view.getChildCount(); i++) {
					TextView tv = (TextView) view.getChildAt(i);
					boolean isSelected = selectedStyles.containsKey(tv.getTag());
					// Comparing through Boolean.valueOf also treats a cell with no flag tag as
					// differing.
					if (!Boolean.valueOf(isSelected).equals(tv.getTag(R.id.is_style_selected))) {
						tv.setBackgroundDrawable(isSelected ? select : normal);
						tv.setTextColor(getResources().getColor(
								isSelected ? R.color.create_text_title_color : R.color.default_text_color));
						tv.setTag(R.id.is_style_selected, isSelected);
					}
				}
			}
		});
	}

	/**
	 * Binds topics to TopicAdapter; unlike styles, the selection state is kept only in each cell's
	 * R.id.is_selected tag.
	 */
	private void parseJSON(JSONObject jsonObject) {
		JSONArray jsonArray = jsonObject.optJSONArray("results");
		topicGridView.setAdapter(new TopicAdapter(jsonArray, PublishActivity.this));
		final Drawable select = getResources().getDrawable(R.drawable.text_view_border_pressed);
		final Drawable normal = getResources().getDrawable(R.drawable.text_view_border);
		topicGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView tv = ((TextView) view);
				boolean isSelected = (boolean) tv.getTag(R.id.is_selected);
				if (!isSelected) {
					tv.setBackgroundDrawable(select);
					tv.setTextColor(getResources().getColor(R.color.create_text_title_color));
					tv.setTag(R.id.is_selected, true);
				} else {
					tv.setBackgroundDrawable(normal);
					tv.setTextColor(getResources().getColor(R.color.default_text_color));
					tv.setTag(R.id.is_selected, false);
				}
			}
		});

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void publishColltaion(View view) {
		// Blocks double submissions; every early return and both failure callbacks make publish
		// clickable again.
		view.setClickable(false);
		// Only the grid's current children are read, so a selected topic is picked up only while
		// its cell exists.
		int count = topicGridView.getChildCount();
		// Rebuilt from scratch on every attempt so a retry does not duplicate entries.
		collocationCreate.getTopicMapping().clear();
		for (int i = 0; i < count; i++) {
			TextView tv = (TextView) topicGridView.getChildAt(i);
			boolean isSelected = (Boolean) tv.getTag(R.id.is_selected);
			if (isSelected) {
				WxCollocationShowTopicMappingCreateDto dto = new WxCollocationShowTopicMappingCreateDto();
				dto.setTopicId((Integer) tv.getTag());
				dto.setName((String) tv.getText());
				collocationCreate.getTopicMapping().add(dto);
				isTopicSelected = true;
			}
		}

		inputTagStr = tagEdit.getText().toString();
		// Splits on a single space or newline, so repeated separators yield empty tokens, e.g. "a
		// b\nc" gives "a", "", "b", "c"; empty ones are skipped below.
		inputTags = inputTagStr.split(" |\n");
		List<String> taglist = new ArrayList<String>();
		int tagCount = inputTags.length;
		String patternStr = "[a-zA-Z0-9\\u4e00-\\u9fa5]+";
		LogHelper.d(TAG, "inputTags : " + inputTags);
		for (int i = 0; i < tagCount; i++) {
			final String tmp = inputTags[i];
			// Checked before the empty and duplicate filter, so any token over 5 characters aborts
			// publishing, even a repeated one.
			if (tmp.length() > 5) {
				alertMessage("自定义标签长度不能多于"+5);
				publish.setClickable(true);
				return;
			}
			// Repeats are kept once; the pattern admits only ASCII letters, digits and characters
			// in the CJK unified ideograph range.
			if (!tmp.equals("") && !taglist.contains(tmp)) {
				final boolean result = Pattern.matches(patternStr, tmp);
				if (!result) {
					alertMessage("请输入有效字符");
					publish.setClickable(true);
					return;
				}
				taglist.add(tmp);
			}
		}
		collocationCreate.getCustomTagList().clear();
		tagCount = taglist.size();

		for (int i = 0; i < tagCount; i++) {
			CustomTagList customTagList = new CustomTagList();
			customTagList.setName(taglist.get(i));
			collocationCreate.getCustomTagList().add(customTagList);
		}

		collocationCreate.getTagMapping().clear();

		int styleSelectedCount = 0;
		// A selected style whose name was also typed as a custom tag is left out so it is not
		// counted twice, e.g. styles "A","B" and typed "B","C" give 1 mapping plus 2 custom tags,
		// a total of 3.
		for (Map.Entry<Integer, String> entry : selectedStyles.entrySet()) {
			String styleName = entry.getValue();
			if (!taglist.contains(styleName)) {
				styleSelectedCount++;
				WxCollocationShowTagMappingCreateDto dto = new WxCollocationShowTagMappingCreateDto();
				dto.setId(entry.getKey());
				collocationCreate.getTagMapping().add(dto);
			}
		}

		// The total of distinct style and custom tags must be between 1 and 5 to pass the checks
		// below.
		styleSelectedCount += tagCount;

		Gson gson = new Gson();
		// An empty description is rejected before the tag count is checked.
		if (editTitle.getText().toString().length() < 1) {
			Toast.makeText(this, "描述不能为空", Toast.LENGTH_SHORT).show();
			publish.setClickable(true);
			return;
		}
		if (!isTopicSelected) {
		}
		if (styleSelectedCount > 5) {
			Toast.makeText(this, "标签不能多于" + 5 + "个", Toast.LENGTH_SHORT).show();
			publish.setClickable(true);
			return;
		}
		if (styleSelectedCount == 0) {
			Toast.makeText(this, "请输入或选择标签", Toast.LENGTH_SHORT).show();
			publish.setClickable(true);
			return;
		}
		// The user id comes from settings and the creator name from the current staff record.
		collocationCreate.setUserId(SettingsManager.getSettingsManager(FaFa.getApp()).getUserId());
		collocationCreate.setCreate_user(StaffFullManager.getInstance(this).getCurrentStaffFull().getNickName());
		collocationCreate.setDescription(editTitle.getText().toString());
		// Serialized by Gson and then reparsed so the extra uniqueSessionId key can be added
		// alongside the draft's fields.
		String jsonStr = gson.toJson(collocationCreate);
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(jsonStr);

			jsonObject.put("uniqueSessionId", uniquesessionid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpPostPublishCollocation(jsonObject);
	}

	private void httpPostPublishCollocation(JSONObject jsonObject) {

		String str = jsonObject.toString();
		try {
			jsonObject.getString("Name");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		Log.d("str-============>", str);
		showProgress(getResources().getString(R.string.app_data_loading));
		// The response is expected to carry isSuccess, collocationId and an image URL in message;
		// the retry policy gives a 5000 ms timeout and, with -1 as the retry count, no retries.
		HttpsRequestUtil.doHttpsVolleyPost(this, "WXSC_Collocation", "CollocationCreate", "POST", jsonObject,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String parsedSting) {
						closeProgress();
						// Stays null when the response cannot be parsed, which sends it to the
						// failure branch.
						Boolean isSuccess = null;
						String collocationId = "";
						String imgurl = "";
						try {
							JSONObject object = new JSONObject(parsedSting);
							isSuccess = object.getBoolean("isSuccess");
							collocationId = object.getString("collocationId");
							imgurl = object.getString("message");
						} catch (JSONException e2) {
							e2.printStackTrace();
						}
						if (isSuccess != null && isSuccess) {
							// Swaps the extension for the thumbnail suffix, e.g. "pic.jpg" becomes
							// "pic--80x80.png"; the message must contain a dot.
							imgurl = imgurl.substring(0, imgurl.lastIndexOf("."));
							imgurl = imgurl + "--80x80.png";
							final String finalCollocationId = collocationId;

							Intent intent = new Intent();
							intent.setClass(PublishActivity.this, Mb2cActUserCenter.class);
							Bundle bundle = new Bundle();
							bundle.putString("IDS", finalCollocationId);
							bundle.putString("key_collocation_ImgUrl", imgurl);
							intent.putExtras(bundle);
							PublishActivity.this.startActivity(intent);
							// Finishes the activities registered with
							// FaFa.addCreateModuleActiviys, which this one joined in onCreate.
							FaFa.removeAllCreateModuleActivitys();
							Toast.makeText(PublishActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
						} else {
							publish.setClickable(true);
							// The server's message text is appended to the failure toast.
							Toast.makeText(PublishActivity.this, "发布失败!" + imgurl, Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {

						Toast.makeText(PublishActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
						publish.setClickable(true);
						closeProgress();
						Log.d("tttt", " " + volleyError.getMessage());

					}
				}, new DefaultRetryPolicy(REQUEST_TIMEOUT_MS, -1, 1.0F));
	}

	/**
	 * Callback that receives a downloaded bitmap.
	 */
	public interface EventHandler {
		void handler(Bitmap bitmap);
	}

	/**
	 * Loads the image at full size (0, 0 means no maximum) as RGB_565 on the shared request queue
	 * and passes it to the handler; errors are ignored.
	 */
	private void httpGetCollectionBitmap(String imgurl, final EventHandler eventHandler) {
		ImageRequest imageRequest = new ImageRequest(imgurl, new Response.Listener<Bitmap>() {

			@Override
			public void onResponse(Bitmap response) {
				eventHandler.handler(response);
			}
		}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

			}
		});
		SingleRequestQueue.getRequestQueue(this).add(imageRequest);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Pressing back re-enables publishing before the default back handling runs.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			publish.setClickable(true);
		}
		return super.onKeyDown(keyCode, event);
	}

}
