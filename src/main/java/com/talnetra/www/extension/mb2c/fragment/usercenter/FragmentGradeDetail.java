/*
 * Shows a user's grade detail screen: the current grade badge, growth points, a grade scale with
 * two position markers, and a grid of medals that marks the ones the user holds. onFillData shows
 * a progress dialog and starts two independent request chains. One fetches all medals for the
 * level type and then the user's own medals. The other fetches the user's growth record and then
 * the full grade settings. Shared fields link the chains: the medal list and map feed one adapter,
 * and the userGrade found by the growth request positions the scale markers in loadMaxGrade. Views
 * are bound in initialView, which must run before onFillData because the response handlers write
 * into them.
 */
package com.talnetra.www.extension.mb2c.fragment.usercenter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.adapter.XunZhangAdapter;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.UserGrade;
import com.talnetra.www.extension.mb2c.model.UserMaxGrade;
import com.talnetra.www.extension.mb2c.model.UserXunZhang;
import com.talnetra.www.extension.mb2c.model.XunZhang;
import com.talnetra.www.extension.mb2c.model.XunZhangGridViewBean;
import com.talnetra.www.manager.SettingsManager;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Fragment 等级详情（含勋章）
 *
 */
@SuppressLint("ResourceAsColor")
public class FragmentGradeDetail extends BaseFragment {

	private TextView mygrade_detail_title_bar_title;
	private TextView tv_custom; // 成长进度条Title

	private TextView tv_custom_growth_value; // 成长值
	private TextView tv_custom_next_value; // 下一等级所需成长值

	private LinearLayout degree_total_layout;

	private TextView mygrade_detail_tv;
	private ImageView position_indicator;
	private TextView average;
	/**
	 * Level type read from the fragment arguments; the code branches on "1" and "2", and any other
	 * value leaves the title, colours and grade filter unset.
	 */
	private String level;

	/**
	 * Set by the growth response and read later by loadMaxGrade; it stays null when no growth
	 * record's levelType matches level.
	 */
	private UserGrade userGrade;
	private RelativeLayout sum_length;
	private TextView level_v0_tv;
	private TextView level_v1_tv;
	private TextView level_v2_tv;
	private TextView level_v3_tv;
	private TextView level_v4_tv;
	private TextView level_v5_tv;
	private TextView level_v6_tv;
	private LinearLayout level_v6;

	/**
	 * Grade settings filtered to the current level type, in server order; the scale labels and
	 * markers are sampled from it.
	 */
	private List<UserMaxGrade> userMaxGrades;
	/**
	 * Shown in onFillData and dismissed either at the end of a successful grade-scale load or by a
	 * failure handler.
	 */
	private ProgressDialog dialog;

	private GridView gridview_mygrade_detail_xunzhang;
	/**
	 * The same list instance is handed to the adapter, so it is always cleared and refilled in
	 * place rather than replaced.
	 */
	private List<XunZhangGridViewBean> allXunZhangGridViewBeans;
	/**
	 * Keyed by medal prop type; being a TreeMap, it yields its keys in ascending string order when
	 * the grid is rebuilt.
	 */
	private Map<String, XunZhangGridViewBean> allXunZhangMap;
	private XunZhangAdapter mXunZhangAdapter;
	private TextView mygrade_detail_tv_custom_growth;

	private ImageView mygrade_detail_iv_custom_question;
	private PopupWindow questionPw = null;

	private ImageView grade_indicator;

	@Override
	protected void initialView() {
		super.initialView();
		degree_total_layout = (LinearLayout) findViewById(R.id.degree_total_layout);
		sum_length = (RelativeLayout) findViewById(R.id.sum_length);
		level_v0_tv = (TextView) findViewById(R.id.level_v0_tv);
		level_v1_tv = (TextView) findViewById(R.id.level_v1_tv);
		level_v2_tv = (TextView) findViewById(R.id.level_v2_tv);
		level_v3_tv = (TextView) findViewById(R.id.level_v3_tv);
		level_v4_tv = (TextView) findViewById(R.id.level_v4_tv);
		level_v5_tv = (TextView) findViewById(R.id.level_v5_tv);
		level_v6_tv = (TextView) findViewById(R.id.level_v6_tv);
		level_v6 = (LinearLayout) findViewById(R.id.level_v6);
		mygrade_detail_iv_custom_question = (ImageView) findViewById(R.id.mygrade_detail_iv_custom_question);

		mygrade_detail_tv = (TextView) findViewById(R.id.mygrade_detail_tv);
		position_indicator = (ImageView) findViewById(R.id.position_indicator);
		grade_indicator = (ImageView) findViewById(R.id.grade_indicator);

		mygrade_detail_title_bar_title = (TextView) findViewById(R.id.mygrade_detail_title_bar_title);
		tv_custom = (TextView) findViewById(R.id.mygrade_detail_tv_custom);
		mygrade_detail_tv_custom_growth = (TextView) findViewById(R.id.mygrade_detail_tv_custom_growth);

		// getArguments() is null if the fragment was created without a bundle, and this call would
		// then throw, so callers must supply "user.level".
		level = getArguments().getString("user.level");

		userMaxGrades = new ArrayList<>();
		allXunZhangGridViewBeans = new ArrayList<>();
		allXunZhangMap = new TreeMap<>();

		if ("1".equals(level)) {
			tv_custom.setText(FaFa.getApp().getResources().getString(R.string.mygrade_detail_title_bar_title_designer));
			mygrade_detail_title_bar_title.setText(FaFa.getApp().getResources().getString(R.string.mygrade_detail_title_bar_title_designer));
			mygrade_detail_tv_custom_growth.setText(FaFa.getApp().getResources().getString(R.string.my_grade_detail_effect));
			mygrade_detail_tv.setTextColor(getResources().getColor(R.color.designer_grade_font_color));
			mygrade_detail_tv.setBackgroundResource(R.drawable.designer_grade_background);
			// Placeholder badge text that the growth response overwrites once a matching record
			// arrives.
			mygrade_detail_tv.setText("V0");

		} else if ("2".equals(level)) {
			tv_custom.setText(FaFa.getApp().getResources().getString(R.string.mygrade_detail_title_bar_title_vip));
			mygrade_detail_title_bar_title.setText(FaFa.getApp().getResources().getString(R.string.mygrade_detail_title_bar_title_vip));
			mygrade_detail_tv_custom_growth.setText(FaFa.getApp().getResources().getString(R.string.my_grade_detail_growth));
			mygrade_detail_tv.setBackgroundResource(R.drawable.user_level_v1);
		}

		gridview_mygrade_detail_xunzhang = (GridView) findViewById(R.id.mygrade_detail_gv_xunzhang);

		// The adapter draws from allXunZhangGridViewBeans, so later clears and adds only appear
		// after notifyDataSetChanged.
		mXunZhangAdapter = new XunZhangAdapter(FaFa.getApp(), allXunZhangGridViewBeans);
		gridview_mygrade_detail_xunzhang.setAdapter(mXunZhangAdapter);

		tv_custom_growth_value = (TextView) findViewById(R.id.mygrade_detail_tv_custom_growth_value);
		tv_custom_next_value = (TextView) findViewById(R.id.mygrade_detail_tv_custom_next_value);

		View contentView = LayoutInflater.from(FaFa.getApp()).inflate(R.layout.popupwindow_question, null);
		questionPw = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A non-null background is what lets setOutsideTouchable dismiss the popup on outside taps
		// on older Android versions.
		questionPw.setBackgroundDrawable(new BitmapDrawable());
		questionPw.setOutsideTouchable(true);
	}

	@Override
	protected void onFillData() {
		super.onFillData();
		setOnClick(R.id.mygrade_detail_title_bar_btnBack);
		setOnClick(R.id.mygrade_detail_iv_custom_question);

		// The dialog is created before any request starts, so failure handlers can find it
		// non-null and dismiss it.
		dialog = new ProgressDialog(getActivity());
		dialog.setMessage("正在加载");
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);

		// The two loads run concurrently, and neither waits for the other; the grade chain
		// continues in loadMyGradeType's success handler.
		loadAllXunZhang();
		loadMyGradeType();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mygrade_detail_title_bar_btnBack:
			getActivity().finish();
			break;

		case R.id.mygrade_detail_iv_custom_question:
			questionPw.setAnimationStyle(R.style.PopupAnimation);
			if (questionPw.isShowing()) {
				questionPw.dismiss();
			} else {
				// Anchoring at the icon's bottom-left and offsetting by its width and minus its
				// height puts the popup beside the icon's top-right corner.
				questionPw.showAsDropDown(mygrade_detail_iv_custom_question, mygrade_detail_iv_custom_question.getWidth(), -mygrade_detail_iv_custom_question.getHeight());
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected int genRootViewResource() {
		return R.layout.activity_custom_degree;
	}

	/* 加载所有的勋章 */
	private void loadAllXunZhang() {
		Map<String, Object> params = new HashMap<String, Object>();
		// Medals are requested for the current level type only.
		params.put("propType", level);

		Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("SysPropFilter", params, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				Gson gson = new Gson();
				if (response.optBoolean("isSuccess")) {
					if (response.optInt("total") > 0) {
						// The user's medals are requested before the map below is filled; that
						// request's handler looks entries up in allXunZhangMap.
						loadMyXunZhang();
						int total = response.optInt("total");
						String message = response.optString("message");

						List<XunZhang> allXunZhangs = gson.fromJson(response.optJSONArray("results").toString(), new TypeToken<List<XunZhang>>() {

						}.getType());

						if (allXunZhangs != null && allXunZhangs.size() > 0) {
							// Clearing first keeps a repeated response from appending duplicate
							// beans to the adapter's list.
							allXunZhangGridViewBeans.clear();
							for (int j = 0; j < allXunZhangs.size(); j++) {
								XunZhangGridViewBean xunZhangGridViewBean = new XunZhangGridViewBean();
								xunZhangGridViewBean.setActive(false);
								xunZhangGridViewBean.setXunZhang(allXunZhangs.get(j));
								allXunZhangGridViewBeans.add(xunZhangGridViewBean);
								// If two medals share a prop type, the map keeps only the later
								// bean while the list keeps both, so the rebuild in loadMyXunZhang
								// collapses them to one.
								allXunZhangMap.put(allXunZhangs.get(j).getPropType(), xunZhangGridViewBean);
							}
							mXunZhangAdapter.notifyDataSetChanged();
						}
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
				// On failure the content layout is still made visible, so the screen shows
				// whatever was already bound.
				degree_total_layout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
				degree_total_layout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFinish() {
			}

		});
	}

	/* 加载我所拥有的勋章类型，再勋章表中设置选中 */
	private void loadMyXunZhang() {
		String uid = SettingsManager.getSettingsManager(FaFa.getApp()).getUserId();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", uid);

		Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("SysUserPropFilter", params, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				if (response.optBoolean("isSuccess")) {
					if (response.optInt("total") > 0) {
						Gson gson = new Gson();
						int total = response.optInt("total");
						String message = response.optString("message");

						List<UserXunZhang> userXunZhangs = gson.fromJson(response.optJSONArray("results").toString(), new TypeToken<List<UserXunZhang>>() {

						}.getType());

						if (userXunZhangs != null && userXunZhangs.size() > 0) {
							for (int i = 0; i < userXunZhangs.size(); i++) {
								// A held medal counts as active only when its isActive value
								// equals the current level string, e.g. "2" for level "2".
								if (level.equals(userXunZhangs.get(i).getIsActive())) {
									// The user medal's id is converted to a string and used as the
									// key, so it must equal a prop type already stored in
									// allXunZhangMap.
									allXunZhangMap.get(String.valueOf(userXunZhangs.get(i).getId())).setActive(true);
								}
							}

							// The grid is rebuilt from the map in ascending key order instead of
							// server order; for example, keys "10" and "2" come out as "10" then
							// "2".
							Iterator<String> it = allXunZhangMap.keySet().iterator();
							allXunZhangGridViewBeans.clear();
							while (it.hasNext()) {
								String key = it.next().toString();
								allXunZhangGridViewBeans.add(allXunZhangMap.get(key));
							}
							mXunZhangAdapter.notifyDataSetChanged();
						}
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
				degree_total_layout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
				degree_total_layout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFinish() {
			}

		});
	}

	@SuppressLint({ "ResourceAsColor", "NewApi" })
	private void loadMaxGrade() {
		// No query parameters are sent, so every grade setting comes back and is filtered locally
		// by level.
		Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("GetAllGradeSettings", null, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				if (response.optBoolean("isSuccess")) {
					if (response.optInt("total") > 0) {
						Gson gson = new Gson();
						int total = response.optInt("total");
						String message = response.optString("message");

						List<UserMaxGrade> userGrades = gson.fromJson(response.optJSONArray("results").toString(), new TypeToken<List<UserMaxGrade>>() {

						}.getType());

						if (userGrades != null && userGrades.size() > 0) {

							// Cleared on each response so the scale is built only from this
							// response's grades.
							userMaxGrades.clear();
							for (int j = 0; j < userGrades.size(); j++) {

								// Level "1" keeps settings whose gradeType is 33 and level "2"
								// keeps those with 32; for any other level, or when nothing
								// matches, the list stays empty and the scale block below is
								// skipped.
								if ("1".equals(level)) {
									if (userGrades.get(j).getGradeType() == 33) {
										userMaxGrades.add(userGrades.get(j));
									}
								} else if ("2".equals(level)) {
									if (userGrades.get(j).getGradeType() == 32) {
										userMaxGrades.add(userGrades.get(j));
									}
								}
							}

							// Step between sampled grades, at least 1; for example, 31 grades
							// gives 31 / 6 = 5, while 4 grades gives 0, which is raised to 1.
							int everyLevel = Math.max(1, userMaxGrades.size() / 6);
							List<UserMaxGrade> levelStrings = new ArrayList<UserMaxGrade>();
							if (userMaxGrades.size() > 0) {

								// 每隔 everyLevel 个等级取一个作为刻度
								int i = 0;
								// Takes every everyLevel-th grade starting at index 0; with 31
								// grades and step 5 that is indices 0, 5, 10, 15, 20, 25 and 30,
								// seven entries.
								while (i < userMaxGrades.size()) {
									UserMaxGrade grade = userMaxGrades.get(i);
									levelStrings.add(grade);
									i += everyLevel;
								}

								if (i < userMaxGrades.size()) {
									levelStrings.add(userMaxGrades.get(userMaxGrades.size() - 1));
								}

								// Reads the scale's width when the response arrives; if the layout
								// has not been measured yet the width is 0 and every marker lands
								// at the left edge.
								int itemWidth = sum_length.getWidth() / 6;

								// Labels are only written when at least six grades were sampled;
								// for example, 4 grades with step 1 yield four entries and leave
								// the labels as laid out.
								if (levelStrings.size() >= 6) {

									level_v0_tv.setText(levelStrings.get(0).getGradeName());
									level_v1_tv.setText(levelStrings.get(1).getGradeName());
									level_v2_tv.setText(levelStrings.get(2).getGradeName());
									level_v3_tv.setText(levelStrings.get(3).getGradeName());
									level_v4_tv.setText(levelStrings.get(4).getGradeName());
									level_v5_tv.setText(levelStrings.get(5).getGradeName());

									// Level "2" spreads the scale over five gaps and hides the
									// seventh label, while level "1" keeps six gaps and shows a
									// fixed final label.
									if (level.equals("2")) {
										itemWidth = sum_length.getWidth() / 5;

										level_v6_tv.setVisibility(View.GONE);
										level_v6.setVisibility(View.GONE);
									} else {
										level_v6_tv.setVisibility(View.VISIBLE);
										level_v6_tv.setText("V30");
									}

								}
								average = (TextView) findViewById(R.id.average);

								if (userGrade != null) {

									// Drops the first character of the grade string and parses the
									// rest, e.g. "V12" gives 12; a non-numeric remainder would
									// throw NumberFormatException.
									String gradeV = userGrade.getGrade().substring(1);
									int gradeInt = Integer.parseInt(gradeV);

									// For level "2" the scale starts one grade later, so the index
									// is shifted down by one and clamped at 0, e.g. "V1" maps to
									// 0.
									if ("2".equals(level)) {
										gradeInt = gradeInt - 1;
										if (gradeInt <= 0) {
											gradeInt = 0;
										}
									}

									// At index 0 both markers keep their layout positions.
									if (gradeInt != 0) {

										RelativeLayout.LayoutParams gradeIndicatorParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
										// Integer arithmetic truncates before Math.round sees the
										// value; for example, width 600 gives itemWidth 100, and
										// gradeInt 7 with step 5 gives 700 / 5 = 140, minus half
										// the indicator width to centre it.
										gradeIndicatorParams.setMargins(Math.round(itemWidth * gradeInt / everyLevel - grade_indicator.getWidth() / 2), 0, 0, 0);

										grade_indicator.setLayoutParams(gradeIndicatorParams);

										// The position marker takes the height of the average view
										// and sits below the grade indicator at the same left
										// offset, without the half-width correction.
										RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, average.getHeight());
										param.setMargins(Math.round(itemWidth * gradeInt / everyLevel), 0, 0, 0);
										param.addRule(RelativeLayout.BELOW, grade_indicator.getId());

										position_indicator.setLayoutParams(param);

									}
								} else {
									tv_custom_growth_value.setText(String.valueOf(0));
									// With no growth record, growth shows 0 and the next target is
									// the first grade's maxPoints rounded up, e.g. 99.5 shows as
									// 100.
									tv_custom_next_value.setText(String.valueOf((int) Math.ceil(userMaxGrades.get(0).getMaxPoints().floatValue())));

								}
								// In the success path this is the only place that reveals the
								// content and dismisses the progress dialog.
								degree_total_layout.setVisibility(View.VISIBLE);
								if (dialog != null) {
									if (dialog.isShowing()) {
										dialog.dismiss();
									}
								}
							}
						}
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
				degree_total_layout.setVisibility(View.VISIBLE);
				if (dialog != null) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
				degree_total_layout.setVisibility(View.VISIBLE);
				if (dialog != null) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			}

			@Override
			public void onFinish() {
			}

		});

	}

	/* 加载当前等级 */
	private void loadMyGradeType() {

		// An empty user id sends the user to login and issues no request.
		String uid = SettingsManager.getSettingsManager(FaFa.getApp()).getUserId();

		if (TextUtils.isEmpty(uid)) {
			Utils.toLogin(FaFa.getApp());
		} else {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("userId", uid);

			Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("SysUserGrowthFilter", params, new JsonHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					if (response.optBoolean("isSuccess")) {
						if (response.optInt("total") > 0) {
							Gson gson = new Gson();
							int total = response.optInt("total");
							String message = response.optString("message");

							List<UserGrade> userGrades = gson.fromJson(response.optJSONArray("results").toString(), new TypeToken<List<UserGrade>>() {

							}.getType());

							if (userGrades != null && userGrades.size() > 0) {

								for (int i = 0; i < userGrades.size(); i++) {
									// Picks the first record whose levelType, turned into a
									// string, equals level; later matches are ignored.
									if (String.valueOf(userGrades.get(i).getLevelType()).equals(level)) {
										userGrade = userGrades.get(i);
										break;
									}
								}

								if (userGrade != null) {

									// The default locale's number format is limited to two
									// decimals, so 1234.567 prints as 1,234.57 in a locale that
									// groups with commas.
									DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
									df.setMaximumFractionDigits(2);

									tv_custom_growth_value.setText(String.valueOf(df.format(userGrade.getPoints())));
									tv_custom_next_value.setText(String.valueOf(df.format(userGrade.getNextGradePoint())));

									// The level value comes from the grade string with a fallback
									// argument of 0, and it drives the badge text or picture
									// below.
									int value = Utils.getLevelValue(String.valueOf(userGrade.getGrade()), 0);

									if ("1".equals(level)) {
										mygrade_detail_tv.setTextColor(getResources().getColor(R.color.designer_grade_font_color));
										mygrade_detail_tv.setBackgroundResource(R.drawable.designer_grade_background);

										// For level "1", values 1 to 9 are zero-padded, e.g. 5
										// shows "V05", while 0 shows "V0" and 12 shows "V12".
										if (value > 0 && value < 10) {
											mygrade_detail_tv.setText("V0" + String.valueOf(value));
										} else {
											mygrade_detail_tv.setText("V" + String.valueOf(value));
										}

									} else {
										// Any level other than "1" gets its badge drawn by the
										// shared consumer-level helper instead of text.
										Utils.setConsumerLevelPic(value, mygrade_detail_tv);
									}
								}
							}
						}
					}
					// The grade scale loads after every successful growth response. The progress
					// dialog is then dismissed by loadMaxGrade.
					loadMaxGrade();// 初始化最大等级
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
					// A failed growth request ends the chain here, since loadMaxGrade is only
					// called from the success handler, so the dialog is dismissed directly.
					if (dialog != null) {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}
					degree_total_layout.setVisibility(View.VISIBLE);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
					if (dialog != null) {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}
					degree_total_layout.setVisibility(View.VISIBLE);
				}

				@Override
				public void onFinish() {
				}

			});
		}
	}

}
