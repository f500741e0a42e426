/*
 * Holds one process-wide instance with the user's circles and their groups, the circle types and
 * the followed accounts. All of these are loaded from the local database when the instance is
 * built, and each is replaced when its server call succeeds. Screens read and write the state kept
 * here: the circle and group being viewed, and a free map of values. Removing a circle or group
 * clears that state when it points there. Each server refresh writes memory first and then the
 * database, and reports by broadcast or callback on failure too, except the active-member and
 * at-me calls, which act only on success.
 */
package com.talnetra.www.manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talnetra.www.PubConst;
import com.talnetra.www.R;
import com.talnetra.www.Roles;
import com.talnetra.www.common.SnsUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.PopupDao;
import com.talnetra.www.database.dao.WeCircleDao;
import com.talnetra.www.database.dao.WeCircleTypeDao;
import com.talnetra.www.database.dao.WeGroupDao;
import com.talnetra.www.database.dao.WeStaffAttenDao;
import com.talnetra.www.listener.GetDataCallback;
import com.talnetra.www.listener.sns.RoleListener;
import com.talnetra.www.model.popup.Popup;
import com.talnetra.www.model.popup.WeAtMePopup;
import com.talnetra.www.model.sns.Atten;
import com.talnetra.www.model.sns.Circle;
import com.talnetra.www.model.sns.CircleType;
import com.talnetra.www.model.sns.Group;
import com.talnetra.www.model.sns.Staff;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.Header;
import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 圈子（微圈）：当前用户的圈子和各圈子的群组（内存与本地库 we_circle、we_group），正在看的圈子和群组，
 * 圈子分类、活跃成员、关注的人，以及发动态、回复、看动态、建圈子的权限。
 * 加载圈子后发 CIRCLE_LOGINED，活跃成员到了发 action_ACTIVITE_PEOPLE，关注列表到了发 ATTEN_SUCCESS（失败 ATTEN_FAILE）。
 */
public class SnsManager {

	/** 公共圈子 */
	public static final String CIRCLE_ID_SOCIAL = "9999";

	/**
	 * Volatile so that the double-checked lock in getInstance never hands another thread a
	 * half-built instance; clearup sets it back to null.
	 */
	private static volatile SnsManager mInstance;

	/**
	 * Always the application context, as getInstance passes it, so this long-lived object keeps no
	 * activity alive.
	 */
	private final Context mContext;
	/**
	 * Copy-on-write lists: the lookup loops iterate a snapshot, so a refresh that clears and
	 * refills a list cannot make them throw ConcurrentModificationException.
	 */
	private final List<Circle> mCircles = new CopyOnWriteArrayList<Circle>();
	private final List<CircleType> mTypeList = new CopyOnWriteArrayList<CircleType>();
	private final List<Atten> mAttens = new CopyOnWriteArrayList<Atten>();
	/**
	 * Active members per circle ID, filled by activePeople; a plain HashMap, so every read and
	 * write goes through synchronized (mActiveStaffs).
	 */
	private final Map<String, List<Staff>> mActiveStaffs = new HashMap<String, List<Staff>>();
	/** 界面间暂存的值，如 "pos_conv"：正在看的动态 */
	private final Map<String, Object> mValues = new HashMap<String, Object>();
	/** 正在看的圈子 */
	private Circle mCircle;
	/** 正在看的群组，null 为整个圈子 */
	private Group mGroup;

	/**
	 * Builds the instance on first use, and that build reads all circles, types and follows from
	 * the database on the calling thread; a context passed on later calls is ignored until clearup
	 * drops the instance.
	 */
	public static SnsManager getInstance(Context context) {
		if (mInstance == null) {
			synchronized (SnsManager.class) {
				if (mInstance == null) {
					mInstance = new SnsManager(context.getApplicationContext());
				}
			}
		}
		return mInstance;
	}

	private SnsManager(Context context) {
		mContext = context;
		// Loading here means any holder sees the database contents before the first server refresh
		// arrives.
		loadFromDB();
	}

	/** 退出登录：丢掉实例，下次按新用户重新装载 */
	public void clearup() {
		// Only the static reference is dropped: code still holding the old instance keeps its
		// lists, and the next getInstance builds a new one that reloads from the database.
		mInstance = null;
	}

	/** 从本地库装载圈子（各带其群组）、圈子分类和关注的人 */
	@SuppressWarnings("unchecked")
	public void loadFromDB() {
		SQLiteManager sqm = SQLiteManager.getInstance(mContext);
		// Each list is cleared before it is refilled, so calling this again replaces its contents
		// rather than appending to them.
		mCircles.clear();
		mCircles.addAll((List<Circle>) sqm.query(WeCircleDao.class, null, null));
		mTypeList.clear();
		mTypeList.addAll((List<CircleType>) sqm.query(WeCircleTypeDao.class, null, null));
		mAttens.clear();
		mAttens.addAll((List<Atten>) sqm.query(WeStaffAttenDao.class, null, null));
	}

	/**
	 * 从服务器取当前用户的圈子，换掉内存和本地库里的（已删的圈子一并删掉），成败都发 CIRCLE_LOGINED。
	 */
	public void loadSnsCircles() {
		SnsLoadDataManager.getInstance().asyncPostRelativeUrl(PubConst.SNS_CIRCLES_ADDR, new RequestParams(),
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						// A nonzero or missing returncode (read as -1) leaves memory and database
						// as they were, but the broadcast below still goes out.
						if (response.optInt("returncode", -1) == 0) {
							JSONArray array = response.optJSONArray("circles");
							List<Circle> circles = new ArrayList<Circle>();
							// A missing circles array counts as zero circles, so a successful
							// empty answer empties the in-memory list.
							int count = array == null ? 0 : array.length();
							for (int i = 0; i < count; i++) {
								Circle circle = SnsUtil.getCircle(array.optJSONObject(i));
								// 已装载的群组和未读数留给新取到的同一圈子
								Circle old = getCircle(circle.getCircleId());
								if (old != null) {
									circle.setGroups(old.getGroups());
									circle.setNewConvNum(old.getNewConvNum());
								}
								circles.add(circle);
							}
							mCircles.clear();
							mCircles.addAll(circles);
							// The viewed circle is re-pointed at the fresh object with the same
							// ID; if the server no longer returns it, it falls back to getEnCircle
							// (the enterprise circle, the first, or null). A null mCircle stays
							// null, and mGroup is not touched.
							if (mCircle != null) {
								Circle current = getCircle(mCircle.getCircleId());
								mCircle = current == null ? getEnCircle() : current;
							}
							// The fresh list is saved first, and then the same list is handed to
							// the DAO's deleteMoreThanCircles.
							SQLiteManager sqm = SQLiteManager.getInstance(mContext);
							sqm.save(WeCircleDao.class, circles);
							((WeCircleDao) sqm.getDao(WeCircleDao.class)).deleteMoreThanCircles(circles);
						}
						// Sent on every successful HTTP answer, whether or not returncode was 0,
						// as well as on both failures.
						mContext.sendBroadcast(new Intent("com.talnetra.www.action.CIRCLE_LOGINED"));
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						mContext.sendBroadcast(new Intent("com.talnetra.www.action.CIRCLE_LOGINED"));
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
						mContext.sendBroadcast(new Intent("com.talnetra.www.action.CIRCLE_LOGINED"));
					}
				});
	}

	public List<Circle> getCircles() {
		return mCircles;
	}

	public Circle getCircle() {
		return mCircle;
	}

	public void setCircle(Circle circle) {
		mCircle = circle;
	}

	public Circle getCircle(String circleId) {
		for (Circle circle : mCircles) {
			// Linear search by ID: a null circleId matches nothing, and circles without an ID are
			// skipped.
			if (circle.getCircleId() != null && circle.getCircleId().equals(circleId)) {
				return circle;
			}
		}
		return null;
	}

	/** 内存里与 circle 同一ID的那个圈子 */
	public Circle getCircle(Circle circle) {
		// Returns the held instance, which may be a different object from the argument, or null
		// when no circle with that ID is held.
		return getCircle(circle.getCircleId());
	}

	/** 与群聊 fafaGroupId 对应的圈子 */
	public Circle getCircleByGroupId(String fafaGroupId) {
		for (Circle circle : mCircles) {
			// The first circle whose group-chat ID equals fafaGroupId wins; a null argument
			// matches nothing.
			if (circle.getFafaGroupId() != null && circle.getFafaGroupId().equals(fafaGroupId)) {
				return circle;
			}
		}
		return null;
	}

	/** 当前用户所在企业的圈子；没有时为第一个圈子 */
	public Circle getEnCircle() {
		// The enterprise number is parsed from the bare ID in the settings. When it is empty no
		// circle matches, and the first held circle is returned, or null when none are held.
		String eno = StringUtils.parseEno(SettingsManager.getSettingsManager(mContext).getBareId());
		for (Circle circle : mCircles) {
			if (!Utils.stringIsNull(eno) && eno.equals(circle.getEnterpriseNo())) {
				return circle;
			}
		}
		return mCircles.isEmpty() ? null : mCircles.get(0);
	}

	/** 正在看的圈子的ID，没有时为 "" */
	public String getCircleId() {
		return mCircle == null ? "" : mCircle.getCircleId();
	}

	public void addCircle(Circle circle) {
		// A circle whose ID is already held keeps its old object in memory; the passed object is
		// still saved to the database.
		if (getCircle(circle.getCircleId()) == null) {
			mCircles.add(circle);
		}
		SQLiteManager.getInstance(mContext).save(WeCircleDao.class, circle);
	}

	/** 退出或解散的圈子：连同其群组从内存和本地库删掉 */
	public void removeCircle(Circle circle) {
		Circle held = getCircle(circle.getCircleId());
		if (held != null) {
			mCircles.remove(held);
		}
		// The viewed group is cleared together with the viewed circle, whichever circle that group
		// came from.
		if (mCircle != null && mCircle.getCircleId().equals(circle.getCircleId())) {
			mCircle = null;
			mGroup = null;
		}
		SQLiteManager sqm = SQLiteManager.getInstance(mContext);
		// Group rows are deleted first, then the circle row, both matched on circle_id.
		sqm.delete(WeGroupDao.class, "circle_id=?", new String[]{circle.getCircleId()});
		sqm.delete(WeCircleDao.class, "circle_id=?", new String[]{circle.getCircleId()});
	}

	public Group getGroup() {
		return mGroup;
	}

	public void setGroup(Group group) {
		mGroup = group;
	}

	/** 正在看的群组的ID，看整个圈子时为 "" */
	public String getGroupId() {
		return mGroup == null ? "" : mGroup.getGroupId();
	}

	public Group getGroup(String circleId, String groupId) {
		// Looks only inside the named circle: null when that circle is not held or has no group
		// with that ID; groups without an ID are skipped.
		Circle circle = getCircle(circleId);
		if (circle == null) {
			return null;
		}
		for (Group group : circle.getGroups()) {
			if (group.getGroupId() != null && group.getGroupId().equals(groupId)) {
				return group;
			}
		}
		return null;
	}

	/** 内存里与 group 同一圈子、同一ID的那个群组 */
	public Group getGroup(Group group) {
		return getGroup(group.getCircleId(), group.getGroupId());
	}

	/** 与群聊 fafaGroupId 对应的群组 */
	public Group getGroup(String fafaGroupId) {
		// Searches every held circle's groups in list order and returns the first match on
		// group-chat ID.
		for (Circle circle : mCircles) {
			for (Group group : circle.getGroups()) {
				if (group.getFafaGroupId() != null && group.getFafaGroupId().equals(fafaGroupId)) {
					return group;
				}
			}
		}
		return null;
	}

	/** 退出或解散的群组：从其圈子和本地库删掉 */
	public void removeGroup(Group group) {
		Circle circle = getCircle(group.getCircleId());
		if (circle != null) {
			// Removal from the circle's list and the mGroup check both go by Group.equals on the
			// passed object, while the database rows are deleted by circle and group ID either
			// way.
			circle.getGroups().remove(group);
		}
		if (group.equals(mGroup)) {
			mGroup = null;
		}
		SQLiteManager.getInstance(mContext).delete(WeGroupDao.class, "circle_id=? and group_id=?",
				new String[]{group.getCircleId(), group.getGroupId()});
	}

	public Object get(String key) {
		// A key never put returns null; values stay until overwritten or until the instance is
		// dropped.
		return mValues.get(key);
	}

	public void put(String key, Object value) {
		mValues.put(key, value);
	}

	/** 圈子分类（建圈子、改圈子资料时选） */
	public List<CircleType> getTypeList() {
		return mTypeList;
	}

	/** 从服务器取圈子分类，存入本地库后回调 */
	public void loadCirClassServer(final GetDataCallback callback) {
		SnsLoadDataManager.getInstance().asyncPostRelativeUrl(PubConst.SNS_GET_CIRCLE_CLASS, new RequestParams(),
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						// Only a zero returncode replaces the types; the callback runs on every
						// outcome, so a caller can stop waiting even when the list stayed as it
						// was.
						if (response.optInt("returncode", -1) == 0) {
							JSONArray array = response.optJSONArray("types");
							List<CircleType> types = new ArrayList<CircleType>();
							int count = array == null ? 0 : array.length();
							for (int i = 0; i < count; i++) {
								JSONObject obj = array.optJSONObject(i);
								CircleType type = new CircleType();
								type.setId(obj.optString("id"));
								type.setParentId(obj.optString("parent_id"));
								type.setTypeName(obj.optString("type_name"));
								types.add(type);
							}
							mTypeList.clear();
							mTypeList.addAll(types);
							SQLiteManager sqm = SQLiteManager.getInstance(mContext);
							// Stored types are deleted before the new ones are saved.
							sqm.delete(WeCircleTypeDao.class, "", new String[0]);
							sqm.save(WeCircleTypeDao.class, types);
						}
						if (callback != null) {
							callback.onFinish();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						if (callback != null) {
							callback.onFinish();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
						if (callback != null) {
							callback.onFinish();
						}
					}
				});
	}

	/** 申请加入圈子，结果交给 handler（returncode 0：等待审核） */
	public void joinCircle(String circleId, JsonHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// Only the circle ID is sent; success and failure handling belong entirely to the caller's
		// handler.
		params.put(PubConst.KEY_SNS_CIRCLE_ID, circleId);
		SnsLoadDataManager.getInstance().asyncPostRelativeUrl(PubConst.INTERFACE_CIRCLE_JOIN, params, handler);
	}

	/** 取圈子的活跃成员，到了发 action_ACTIVITE_PEOPLE */
	public void activePeople(final String circleId) {
		RequestParams params = new RequestParams();
		params.put(PubConst.KEY_SNS_CIRCLE_ID, circleId);
		SnsLoadDataManager.getInstance().asyncPostRelativeUrl(PubConst.ACTIVITE_PEOPLE, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						// Both a zero returncode and a top array are needed. Otherwise, and on any
						// network failure, the stored members stay as they were and nothing is
						// broadcast.
						if (response.optInt("returncode", -1) == 0 && response.optJSONArray("top") != null) {
							// Taken under the same lock that getActiveStaff reads under.
							synchronized (mActiveStaffs) {
								mActiveStaffs.put(circleId, SnsUtil.getCircleTops(response));
							}
							mContext.sendBroadcast(new Intent("com.talnetra.www.action_ACTIVITE_PEOPLE"));
						}
					}
				});
	}

	public List<Staff> getActiveStaff(String circleId) {
		synchronized (mActiveStaffs) {
			List<Staff> staffs = mActiveStaffs.get(circleId);
			// A circle never loaded gives a new empty list, not null; a loaded one gives the
			// stored list itself, so changes made by the caller show up here.
			return staffs == null ? new ArrayList<Staff>() : staffs;
		}
	}

	public int attenListSize() {
		return mAttens.size();
	}

	public boolean containsAtten(String loginAccount) {
		// Membership goes by Atten.equals, tested against a new Atten built from the account
		// alone.
		return mAttens.contains(new Atten(loginAccount));
	}

	public void addAtten(Atten atten) {
		// Memory gets no duplicate, but the database save runs on every call.
		if (!mAttens.contains(atten)) {
			mAttens.add(atten);
		}
		SQLiteManager.getInstance(mContext).save(WeStaffAttenDao.class, atten);
	}

	public void removeAtten(String loginAccount) {
		// Deletes from memory and from the atten_id rows even when no such follow was held.
		mAttens.remove(new Atten(loginAccount));
		SQLiteManager.getInstance(mContext).delete(WeStaffAttenDao.class, "atten_id=?", new String[]{loginAccount});
	}

	/** 从服务器取关注的人，换掉内存和本地库里的，发 ATTEN_SUCCESS，失败发 ATTEN_FAILE */
	public void refreshAttenList() {
		SnsLoadDataManager.getInstance().asyncPostRelativeUrl(PubConst.SNS_BASEINFO_ATTENSTAFFLIST, new RequestParams(),
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						// A nonzero returncode sends the failure broadcast and keeps the old list;
						// a missing staffs array is a success that empties it.
						if (response.optInt("returncode", -1) != 0) {
							mContext.sendBroadcast(new Intent("com.talnetra.www.action.ATTEN_FAILE"));
							return;
						}
						JSONArray array = response.optJSONArray("staffs");
						List<Atten> attens = new ArrayList<Atten>();
						int count = array == null ? 0 : array.length();
						for (int i = 0; i < count; i++) {
							JSONObject obj = array.optJSONObject(i);
							Atten atten = new Atten(obj.optString("login_account"));
							atten.setOpenId(obj.optString("openid"));
							attens.add(atten);
						}
						mAttens.clear();
						mAttens.addAll(attens);
						SQLiteManager sqm = SQLiteManager.getInstance(mContext);
						// Memory is replaced first, then the table is emptied and refilled, and
						// only then is success broadcast, so receivers read the new list.
						sqm.delete(WeStaffAttenDao.class, "", new String[0]);
						sqm.save(WeStaffAttenDao.class, attens);
						mContext.sendBroadcast(new Intent("com.talnetra.www.action.ATTEN_SUCCESS"));
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						mContext.sendBroadcast(new Intent("com.talnetra.www.action.ATTEN_FAILE"));
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
						mContext.sendBroadcast(new Intent("com.talnetra.www.action.ATTEN_FAILE"));
					}
				});
	}

	/** 取 @我 的未读数，记到首页的 @我 提醒上 */
	public void getAtNumber() {
		SnsLoadDataManager.getInstance().asyncPostRelativeUrl(PubConst.SNS_INTERFACE_CONVINFO_GETATMEUNREADNUM,
				new RequestParams(), new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						if (response.optInt("returncode", -1) != 0) {
							return;
						}
						int num = response.optInt("num");
						PopupManager pm = PopupManager.getInstance(mContext);
						// Looks up the at-me popup by its fixed ID and its type.
						Popup pop = pm.findPopup(WeAtMePopup.AT_ME_ID, WeAtMePopup.getType(WeAtMePopup.class));
						if (pop == null) {
							// With no popup yet, a count of zero or less creates nothing and
							// notifies nobody. An existing popup takes any count, zero included,
							// and is saved again. For example, num 3 with no popup adds a new
							// popup showing 3, notifies and saves it.
							if (num <= 0) {
								return;
							}
							pop = new WeAtMePopup();
							pop.setNum(num);
							pm.addPopup(pop);
						} else {
							pop.setNum(num);
						}
						pm.notifyDataSetChanged();
						SQLiteManager.getInstance(mContext).save(PopupDao.class, pop);
					}
				});
	}

	/** 看圈子动态的权限：公共圈子看 TREND_VIEW_WE，其他圈子看 CIRCLE_VIEW_TREND */
	public void checkConvRole(RoleListener listener, Circle circle) {
		// A null circle, or any circle whose ID is not CIRCLE_ID_SOCIAL, checks
		// ROLE_CIRCLE_VIEW_TREND.
		String role = circle != null && CIRCLE_ID_SOCIAL.equals(circle.getCircleId())
				? Roles.ROLE_TREND_VIEW_WE : Roles.ROLE_CIRCLE_VIEW_TREND;
		// Each check hands RoleManager.checkRole the role, the matching no-role text from the
		// resources and the caller's listener.
		RoleManager.getInstance(mContext).checkRole(role,
				mContext.getString(R.string.txt_sns_no_role_view), listener);
	}

	/** 发动态的权限 */
	public void pushConvRole(RoleListener listener) {
		RoleManager.getInstance(mContext).checkRole(Roles.ROLE_CIRCLE_PUBLISH_TREND,
				mContext.getString(R.string.txt_sns_no_role_publish), listener);
	}

	/** 回复、转发、复制动态的权限 */
	public void trendRole(RoleListener listener) {
		RoleManager.getInstance(mContext).checkRole(Roles.ROLE_CIRCLE_REPLY_TREND,
				mContext.getString(R.string.txt_sns_no_role_reply), listener);
	}

	/** 建圈子的权限 */
	public void searchCricleRole(RoleListener listener) {
		RoleManager.getInstance(mContext).checkRole(Roles.ROLE_CIRCLE_C,
				mContext.getString(R.string.txt_sns_no_role_create), listener);
	}

	/**
	 * 圈子头像的底图（圆角）：公共圈子、企业内的圈子、其他圈子各一种。
	 */
	public static Bitmap getRes(Context context, String circleId, String enterpriseNo) {
		int res;
		// The public-circle ID is tested before the enterprise number; any enterprise number that
		// Utils.stringIsNull does not reject selects the inner-circle image.
		if (CIRCLE_ID_SOCIAL.equals(circleId)) {
			res = R.drawable.public_icon_social_circle;
		} else if (!Utils.stringIsNull(enterpriseNo)) {
			res = R.drawable.public_icon_inner_circle;
		} else {
			res = R.drawable.public_icon_out_circle;
		}
		// A new Bitmap is decoded and rounded with radius 5 on every call; nothing is cached.
		return Utils.getRoundedCornerBitmap(BitmapFactory.decodeResource(context.getResources(), res), 5);
	}
}
