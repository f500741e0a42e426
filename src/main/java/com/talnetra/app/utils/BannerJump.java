/*
 * Routes a tapped banner or icon record to an app screen. The public bannerJump overloads read a
 * numeric jump code: codes 105 and up go through bannerNewJump, and lower codes go through the
 * flat-argument bannerJump. Both paths first check is_h5. When it is "1", bannerforisH5 opens the
 * URL in a web screen; otherwise bannerNewLoacalJump or jumpByType uses the code to pick a
 * destination. A destination is reached in one of three ways: by starting an activity, by calling
 * a ChangeActivityProxy helper, or by posting a MainFragmentEvent on the default EventBus, which
 * also finishes the current activity when it is not MainActivity.
 */
package com.talnetra.app.utils;

import com.talnetra.app.util.UUtil;
import com.talnetra.app.util.LogUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.activity.ActivitysActivity;
import com.talnetra.app.activity.ActivitysDetailActivity;
import com.talnetra.app.activity.BestMatchActivity;
import com.talnetra.app.activity.BrandActivity;
import com.talnetra.app.activity.DesignerActivity;
import com.talnetra.app.activity.FashionNewsActivity;
import com.talnetra.app.activity.ReceiveFanCouponActivity;
import com.talnetra.app.activity.SettingActivity;
import com.talnetra.app.activity.StarShopActivity;
import com.talnetra.app.activity.TodayNewActivity;
import com.talnetra.app.activity.TopicActivity;
import com.talnetra.app.activity.TopicDetailsActivity;
import com.talnetra.app.activity.brand.MoreCategoryActivity;
import com.talnetra.app.activity.mainpage.MainActivity;
import com.talnetra.app.activity.web.WebDetailsActivity;
import com.talnetra.app.dialog.BuyDialog;
import com.talnetra.app.event.MainFragmentEvent;
import com.talnetra.app.fragment.message.ProjectFragment;
import com.talnetra.app.order.ActivityStack;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.proxy.ChangeOldMbVoidProxy;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.app.vo.BannerJumpVo;
import com.talnetra.app.vo.EntryType;
import com.talnetra.app.vo.IconJumpVo;
import com.talnetra.app.vo.ProductFilterVo;
import com.talnetra.app.vo.index.IndexPublicJumpFildsVo;
import com.talnetra.app.vo.index.indexv420.IndexExtralVo;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and a log tag, so there is no instance state shared between calls.
 */
public class BannerJump {

	private static final String TAG = BannerJump.class.getSimpleName();

	/**
	 * banner 跳转
	 * 
	 * @param context
	 * @param type
	 * @param tid
	 * @param id
	 * @param is_h5
	 * @param url
	 * @param name
	 * @param flag
	 * @param imageUrl
	 */
	public static void bannerJump(Context context, String type, String tid, String id, String is_h5, String url, String name,
			boolean flag, String imageUrl) {
		LogUtils.debugParts(TAG, " bannerJump2 type = ", type, " tid = ", tid, " id = ", id, " is_h5 = ", is_h5, " url = ", url, " name = ", name, " flag = ", String.valueOf(flag), " imageUrl = ", imageUrl);
		// usid is read only to be appended to the H5 log line below.
		String usid = UUtil.isUserMe();
		// Only the exact string "1" counts as H5. null or any other value falls through to
		// jumpByType, which parses type as an int.
		if ("1".equals(is_h5)) {
			LogUtils.fatal("H5页面URL：" + url + usid);
			bannerforisH5(context, url, name, imageUrl);
		} else {
			LogUtils.fatal("不是H5页面类型:" + type + "TID:" + tid);
			jumpByType(context, type, tid);
		}
	}

	/**
	 * banner 新的跳转
	 * 
	 * @param context
	 * @param object
	 */
	private static void bannerNewJump(Context context, IndexPublicJumpFildsVo object) {
		if ("1".equals(object.is_h5)) {
			String usid = UUtil.isUserMe();
			LogUtils.fatal("H5页面URL：" + object.url + usid);
			bannerforisH5(context, object.url, object.name, object.imageUrl);
		} else {
			LogUtils.fatal("不是H5页面类型:" + object.jump_type + "TID:" + object.tid);
			bannerNewLoacalJump(context, object);
		}
	}

	/**
	 * Handles codes 105 to 110 from the newer jump records, passed in as IndexPublicJumpFildsVo or
	 * a subtype of it. When type is set it wins over jump_type. When ext is set, Gson parses it as
	 * JSON into IndexExtralVo, which supplies jump_cid and an optional image URL for cases 106,
	 * 107 and 109. A code outside 105 to 110 matches no case and does nothing, and a non-numeric
	 * code throws NumberFormatException at parseInt.
	 */
	private static void bannerNewLoacalJump(Context context, IndexPublicJumpFildsVo jumpFildsVo) {
		String bannerType = "";
		if (UUtil.isNull(jumpFildsVo.type)) {
			bannerType = jumpFildsVo.jump_type;
		} else {
			bannerType = jumpFildsVo.type;
		}
		int type = Integer.parseInt(bannerType);
		String jump_cid = "";
		String imgUrl = "";
		if (!UUtil.isNull(jumpFildsVo.ext)) {// 解析ext 字段
			String ext = jumpFildsVo.ext;
			Gson gson = new GsonBuilder().create();
			IndexExtralVo indexExtralVo = gson.fromJson(ext, IndexExtralVo.class);
			jump_cid = indexExtralVo.jump_cid;
			if (!UUtil.isNull(indexExtralVo.img)) {
				imgUrl = indexExtralVo.img;
			}
		}
		LogUtils.debugParts(TAG, " bannerJump2 type = ", bannerType);
		switch (type) {
		case 105:// 灵感新品
			int selectedIndex = 0;
			try {
				// A tid that is not an integer is ignored, and index 0 is sent.
				selectedIndex = Integer.valueOf(jumpFildsVo.tid);
			} catch (NumberFormatException e1) {
			}
			// context must be an Activity, because the cast runs before instanceof and throws
			// ClassCastException otherwise. On MainActivity, posting the event is all that
			// happens; anywhere else, the same event is posted and then the current activity is
			// finished.
			if ((Activity) context instanceof MainActivity) {// 当前在主页
				MainFragmentEvent event = new MainFragmentEvent(MainFragmentEvent.INSPIRATION_ONCLICK, 0, selectedIndex);
				EventBus.getDefault().post(event);
			} else {
				MainFragmentEvent event = new MainFragmentEvent(MainFragmentEvent.INSPIRATION_ONCLICK, 0, selectedIndex);
				EventBus.getDefault().post(event);
				((Activity) context).finish();
			}
			break;
		case 106:// 搜索
			ChangeActivityProxy.gotoSearchKeyWordActivity(context, imgUrl, jumpFildsVo.tid, jumpFildsVo.name, jump_cid);
			break;
		case 107:// 限时激价
			if (!UUtil.isNull(jumpFildsVo.ext)) {// 解析ext 字段
				String ext = jumpFildsVo.ext;
				Gson gson = new GsonBuilder().create();
				IndexExtralVo indexExtralVo = gson.fromJson(ext, IndexExtralVo.class);
				jump_cid = indexExtralVo.jump_cid;
				if (!UUtil.isNull(indexExtralVo.img)) {
					imgUrl = indexExtralVo.img;
				}
			}
			// Uses the same ext-derived imgUrl and jump_cid as case 106, but passes a fixed title
			// in place of jumpFildsVo.name.
			ChangeActivityProxy.gotoSearchKeyWordActivity(context, imgUrl, jumpFildsVo.tid, "限时激价", jump_cid);
			break;
		case 108:// 首页icon
			ChangeActivityProxy.gotoIndexSubActivity(context, jumpFildsVo.tid);
			break;
		case 109:// 大类
			ChangeActivityProxy.gotoCategoryDetailActivity(context, jumpFildsVo.tid, imgUrl, jumpFildsVo.name);
			break;
		case 110:// 入口类型
			/*
			 * 如果入口跟原来不一样，保存起来
			 */
			EntryType mainEntryType = null;
			// tid must be non-null here. It is compared with each EntryType value in turn, and a
			// tid that matches none leaves mainEntryType null, so nothing is saved.
			String value = jumpFildsVo.tid;
			if (value.equals(EntryType.ALL.getValue())) {
				mainEntryType = EntryType.ALL;
			} else if (value.equals(EntryType.MEN.getValue())) {
				mainEntryType = EntryType.MEN;
			} else if (value.equals(EntryType.WOMEN.getValue())) {
				mainEntryType = EntryType.WOMEN;
			} else if (value.equals(EntryType.LIFESTYLE.getValue())) {
				mainEntryType = EntryType.LIFESTYLE;
			}
			EntryType oldEntryType = PreferenceStore.getInstance().getStoredObject(EntryType.class, EntryType.class);
			// Overwrites the stored entry type only when it differs from the new one; this case
			// never opens a screen.
			if (mainEntryType != null && !mainEntryType.equals(oldEntryType)) {
				PreferenceStore.getInstance().saveObject(EntryType.class, mainEntryType);
			}
			break;
		}
	}

	/**
	 * banner 跳转
	 * 
	 * @param context
	 * @param jumpVo
	 */
	public static void bannerJump(Context context, BannerJumpVo jumpVo) {
		// Prefers type over jump_type, the same rule bannerNewLoacalJump applies when the record
		// reaches it.
		String jump_type = "";
		if (UUtil.isNull(jumpVo.type)) {
			jump_type = jumpVo.jump_type;
		} else {
			jump_type = jumpVo.type;
		}

		// Codes of 105 and above go to bannerNewJump; lower codes go to the flat-argument
		// bannerJump and end in jumpByType. A non-numeric or null jump_type makes
		// Integer.parseInt throw NumberFormatException here, before any navigation.
		if (Integer.parseInt(jump_type) >= 105) {// 新增跳转类型
			bannerNewJump(context, jumpVo);
		} else {// 原有的跳转类型
			// Unlike the other two overloads, this one forwards the record's own flag and
			// imageUrl.
			bannerJump(context, jump_type, jumpVo.tid, jumpVo.id, jumpVo.is_h5, jumpVo.url, jumpVo.name, jumpVo.flag, jumpVo.imageUrl);
		}

	}

	/**
	 * banner 跳转
	 * 
	 * @param context
	 * @param jumpVo
	 */
	public static void bannerJump(Context context, IconJumpVo jumpVo) {
		// With no entry type, the main activity is started first, and the jump below still runs
		// after it.
		if (jumpVo.getEntryType() == null) {// 没有入口类型时先进入主页
			ChangeActivityProxy.gotoMainActivity(context);
		}
		// Parses jump_type directly, ignoring type; a null or non-numeric value throws
		// NumberFormatException before any routing.
		if (Integer.parseInt(jumpVo.jump_type) >= 105) {// 新增跳转类型
			bannerNewJump(context, jumpVo);
		} else {// 原有的跳转类型
			bannerJump(context, jumpVo.jump_type, jumpVo.tid, jumpVo.id, jumpVo.is_h5, jumpVo.url, jumpVo.name, false, null);
		}

	}

	/**
	 * banner 跳转
	 * 
	 * @param context
	 * @param jumpVo
	 */
	public static void bannerJump(Context context, IndexPublicJumpFildsVo jumpVo) {
		// A null record is ignored without navigating.
		if (jumpVo != null) {
			if (Integer.parseInt(jumpVo.jump_type) >= 105) {// 新增跳转类型
				bannerNewJump(context, jumpVo);
			} else {// 原有的跳转类型
				bannerJump(context, jumpVo.jump_type, jumpVo.tid, jumpVo.id, jumpVo.is_h5, jumpVo.url, jumpVo.name, false, null);
			}
		}
	}

	/**
	 * ish5
	 * 
	 * @param context
	 * @param url
	 * @param name
	 * @param imageUrl
	 */
	public static void bannerforisH5(Context context, String url, String name, String imageUrl) {
		// Opens url in the web details screen, titled with name.
		ChangeActivityProxy.gotoWebDetailsActivity(context, url, name, null);
	}

	/**
	 * 公共跳转
	 * 
	 * @param context
	 * @param type
	 * @param tids
	 */
	public static void jumpByType(Context context, String type, String... tids) {
		LogUtils.debugParts(TAG, " bannerJump2 type = ", type);
		// tids carries the target's arguments. Many cases read tids[0] (and case 35 also reads
		// tids[1]) without a length check, so those codes throw ArrayIndexOutOfBoundsException
		// when given too few arguments. Unknown codes reach default and do nothing.
		int int_type = Integer.parseInt(type);
		switch (int_type) {
		case 1:// 产品详情
			if (tids.length == 1 && !UUtil.isNull(tids[0])) {
				// tids[0] is either "productId" or "productId,extra". For example, "123,home"
				// opens product 123 in single-top mode and reports "home" as the label of an
				// analytics event. A blank or missing first argument opens nothing.
				String[] ids = tids[0].split(",");
				if (ids != null) {
					if (ids.length >= 2) {
						TCAgent.onEvent(context, EventConstant.INFO_TO_PRODUCT_DETAIL, ids[1]);
					}
					ChangeActivityProxy.gotoProductDetailActivity(context, ids[0], Intent.FLAG_ACTIVITY_SINGLE_TOP);
				}
			}
			break;
		case 2:// 搭配详情
			ChangeActivityProxy.gotoCollocationDetailsActivity(context, "", "", tids[0], null, "", null, null);
			break;
		case 3:// 品牌详情
		case 41:// 品牌资讯详情
			ChangeActivityProxy.gotoBrandDetail(context, tids[0]);
			break;
		case 4:// 文章详情
			Intent intent = new Intent(context, TopicDetailsActivity.class);
			intent.putExtra("tid", tids[0]);
			context.startActivity(intent);
			break;
		case 7:// 活动中心详情
			Intent ad = new Intent(context, ActivitysDetailActivity.class);
			ad.putExtra("activityId", tids[0]);
			context.startActivity(ad);
			break;
		case 8:// 全部品牌
			ChangeActivityProxy.gotoNewAllBrandActivity(context);
			break;
		case 9:// 看看
			intent = new Intent(context, TopicActivity.class);
			context.startActivity(intent);
			break;
		case 10:// 资讯
			intent = new Intent(context, FashionNewsActivity.class);
			context.startActivity(intent);
			break;
		case 11:// 首页
			intent = new Intent(context, MainActivity.class);
			context.startActivity(intent);
			break;
		case 13:// 活动中心
			intent = new Intent(context, ActivitysActivity.class);
			context.startActivity(intent);
			break;
		case 14:// 推荐
			intent = new Intent(context, BestMatchActivity.class);
			context.startActivity(intent);
			break;
		case 15:// 品牌街
			intent = new Intent(context, StarShopActivity.class);
			context.startActivity(intent);
			break;
		case 16:// 品牌
			intent = new Intent(context, BrandActivity.class);
			context.startActivity(intent);
			break;
		case 17:// 消息
			ChangeActivityProxy.gotoMessage(context);// 沟通中心
			break;
		case 18:// 消息(公告)
			ChangeActivityProxy.gotoNotify(context);// 公告
			break;
		case 19:// 领票详情
			intent = new Intent(context, ReceiveFanCouponActivity.class);
			intent.putExtra("activityId", tids[0]);
			context.startActivity(intent);
			break;
		case 20:// 我
			ChangeActivityProxy.gotoMainActivity(context, 2);
			break;
		case 21:// 购物车
			// Casts context to Activity, so this code needs an Activity context.
			ChangeActivityProxy.gotoShoppingCart((Activity) context);
			break;
		case 22:// 我的粉赚
			new ChangeOldMbVoidProxy().go2MyEarningsAct(context);
			break;
		case 23:// 我的粉票
			ChangeActivityProxy.gotoMyFanPiaoActivity(context);
			break;
		case 24:// 我的收藏
			ChangeActivityProxy.gotoMyCollection(context);
			break;
		case 25:// 扫一扫
			TCAgent.onEvent(context, EventConstant.RICH_SCAN_ONCLIK);
			new ChangeOldMbVoidProxy().scan(context);
			break;
		case 26:// 系统设置
			intent = new Intent(context, SettingActivity.class);
			context.startActivity(intent);
			break;
		case 27:// 订单列表
			ActivityStack mActivityManager = ActivityStack.getInstance();
			// Asks ActivityStack to finish WebDetailsActivity by its class name before opening the
			// order list with an empty filter.
			mActivityManager.finishByClassName(WebDetailsActivity.class.getName());
			ChangeActivityProxy.gotoMyOrderActivity(context, "");

			break;
		case 28:// 关键字搜索
			ChangeActivityProxy.gotoAllSearchActivity(context, 2, null);
			break;
		case 29:// 机器人
			new ChangeOldMbVoidProxy().openContactSupport(context);
			break;
		case 30:// 发现
			ActivityStack.getInstance().finishByClassName(WebDetailsActivity.class.getName());
			ChangeActivityProxy.gotoMainActivity(context, 1);
			break;
		case 31:// 我的看看
			ChangeActivityProxy.gotoMyTopic(context);
			break;
		case 32:// 今日新推荐
			intent = new Intent(context, TodayNewActivity.class);
			context.startActivity(intent);
			break;
		case 33:// 今日热门
			String type_fid = "";
			String type_name = "";
			String is_collect = "";
			// Arguments bind by count. For example, ("12", "Shoes") gives fid 12, name Shoes and
			// an empty is_collect. Zero arguments, or more than three, leave all three values
			// empty.
			if (tids.length == 3) // (fid,name,is_collect)
			{
				is_collect = tids[2];
				type_name = tids[1];
				type_fid = tids[0];
			} else if (tids.length == 2) // (fid,name)
			{
				type_name = tids[1];
				type_fid = tids[0];
			} else if (tids.length == 1) // (fid)
			{
				type_fid = tids[0];
			}
			ChangeActivityProxy.gotoClassifiThemeActivity(context, type_fid, type_name, is_collect);
			break;
		case 34:// 更多类目
			intent = new Intent(context, MoreCategoryActivity.class);
			// The category name is set only when exactly two arguments arrive; otherwise an empty
			// name is sent.
			intent.putExtra("fid", tids[0]);
			String news_name = "";
			if (tids.length == 2) {
				news_name = tids[1];
			}
			intent.putExtra("name", news_name);
			context.startActivity(intent);
			break;
		case 35:// 品牌馆活动
			ChangeActivityProxy.gotoBrandPavilionActivity(context, tids[0], tids[1]);
			break;
		case 36:// 全部设计师
			intent = new Intent(context, DesignerActivity.class);
			context.startActivity(intent);
			break;
		case 37:// 分享商品
			BuyDialog buyDialog = new BuyDialog(context);
			buyDialog.setData(tids[0], "", "", "", "", "");
			buyDialog.show();
			break;
		case 38:// 资讯
			ChangeActivityProxy.gotoUNestFragmentActivity(context, "资讯", null, ProjectFragment.class.getName(), true, 0);

			break;
		case 39:// 登陆
			UserProxy.checkLogin(context, true);
			break;
		case 40:// 新增跳转到品类详情
			if (tids.length == 0) {
				LogUtils.errorParts(TAG, " bannerJump2 新增跳转到品类详情 tids is null");
			} else {
				try {
					LogUtils.errorParts(TAG, " bannerJump2 tids = ", tids[0]);
					// tids[0] must be a JSON object with headImageURL, threeLevelCategoryId and
					// title keys. If the text is not JSON or any key is missing, a JSONException
					// is caught and logged, and nothing opens.
					JSONObject object = new JSONObject(tids[0]);
					String headImageURL = object.getString("headImageURL");
					String threeLevelCategoryId = object.getString("threeLevelCategoryId");
					String pageTitle = object.getString("title");
					LogUtils.debugParts(TAG, " bannerJump2 headImageURL = ", headImageURL, " threeLevelCategoryId =", threeLevelCategoryId, " pageTitle =", pageTitle);
					ChangeActivityProxy.gotoCategoryDetailActivity(context, threeLevelCategoryId, headImageURL, pageTitle);
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtils.errorParts(e.getMessage());
				}
			}
			break;
		case 42:// 积分兑换 商城
			ChangeActivityProxy.gotoBuyActivity(context, tids[0]);
			break;
		case 43:// 编辑资料
			ChangeActivityProxy.gotoUserInfoActivity(context);
			break;
		case 44:// 搜索 新
			ProductFilterVo filterVo = new ProductFilterVo();
			filterVo.keyword = tids[0];
			String searchKeyWords = tids[0];
			// 不是空，不为null，同时包含"{"和"}"
			if (!UUtil.isEmpty(searchKeyWords) && searchKeyWords.contains("{") && searchKeyWords.contains("}")) {
				try {
					JSONObject searchJsonObject = new JSONObject(searchKeyWords);
					// For example, {"keyWord":"dress"} makes the keyword "dress". If parsing fails
					// or keyWord is absent, the keyword stays the raw tids[0] text.
					filterVo.keyword = searchJsonObject.getString("keyWord");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// When no usable keyword remains, falls back to the general search screen with the raw
			// argument.
			if (UUtil.isNull(filterVo.keyword)) {
				ChangeActivityProxy.gotoAllSearchActivity(context, 2, tids[0]);
			} else {
				ChangeActivityProxy.gotoSearchProductActivity(context, filterVo, false);
			}
			break;
		case 45:// 品牌搜索 新
			ChangeActivityProxy.gotoAllSearchActivity(context, 4, tids[0]);
			break;
		case 46:// 设计师搜索 新
			ChangeActivityProxy.gotoAllSearchActivity(context, 7, tids[0]);
			break;
		case 47:// 场景页
			ChangeActivityProxy.gotoSceneList(context);
			break;
		case 48:// 我们
			// Needs an entry type already stored (for example by case 110 of the newer jumps);
			// without one it only logs an error.
			EntryType impersonatingEntryType = PreferenceStore.getInstance().getStoredObject(EntryType.class, EntryType.class);// 从数据库找到当前
			if (impersonatingEntryType != null) {
				// 先进入到我们
				ChangeActivityProxy.gotoMyMeMber(context, impersonatingEntryType.getValue());
			} else {
				LogUtils.errorParts(TAG, " error not select entryType value");
			}
			break;
		case 100:// 反馈
			ChangeActivityProxy.gotoReplyFeedBackActivity(context, tids[0]);
			break;
		case 101:// 活动商品
			ChangeActivityProxy.gotoProductDetailActivity(context, tids[0], true);
			break;
		case 102:// 今日热门
			// Cases 102, 103 and 104 post CATEGORY_ONCLICK with index 0, 1 and 2 respectively, and
			// they finish a non-main activity in the same way as case 105.
			if ((Activity) context instanceof MainActivity) {// 当前在主页
				MainFragmentEvent hotEvent = new MainFragmentEvent(MainFragmentEvent.CATEGORY_ONCLICK, 0, 0);
				EventBus.getDefault().post(hotEvent);
			} else {// 直接回到主页
				MainFragmentEvent hotEvent = new MainFragmentEvent(MainFragmentEvent.CATEGORY_ONCLICK, 0, 0);
				EventBus.getDefault().post(hotEvent);
				((Activity) context).finish();
			}
			break;
		case 103:// 品牌搭配
			if ((Activity) context instanceof MainActivity) {// 当前在主页
				MainFragmentEvent collectionEvent = new MainFragmentEvent(MainFragmentEvent.CATEGORY_ONCLICK, 1, 0);
				EventBus.getDefault().post(collectionEvent);
			} else {// 直接回到主页
				MainFragmentEvent collectionEvent = new MainFragmentEvent(MainFragmentEvent.CATEGORY_ONCLICK, 1, 0);
				EventBus.getDefault().post(collectionEvent);
				((Activity) context).finish();
			}
			break;
		case 104:// 猜你喜欢
			if ((Activity) context instanceof MainActivity) {// 当前在主页
				MainFragmentEvent fragmentEvent = new MainFragmentEvent(MainFragmentEvent.CATEGORY_ONCLICK, 2, 0);
				EventBus.getDefault().post(fragmentEvent);
			} else {// 直接回到主页
				MainFragmentEvent fragmentEvent = new MainFragmentEvent(MainFragmentEvent.CATEGORY_ONCLICK, 2, 0);
				EventBus.getDefault().post(fragmentEvent);
				((Activity) context).finish();
			}
			break;
		default:
			break;
		}
	}
}
