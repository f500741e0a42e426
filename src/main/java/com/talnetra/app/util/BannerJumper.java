/*
 * Turns configured banner and icon entries into in-app navigation: each entry carries a numeric
 * jump type held as a string, an H5 flag, a URL and a tid payload. jumpByIcon and jumpByIndexField
 * parse the type and send values of 105 and above through jumpByH5Flag to jumpByExtendedType, and
 * everything else, including unparsable types treated as -1, to dispatchBannerJump. On both routes
 * an H5 flag of exactly "1" opens a web page; otherwise dispatchBannerJump hands tid to
 * dispatchJump as its single argument. Switch branches start activities, call IntentNavigator,
 * post JumpEvent on the default EventBus or store preferences; some types do nothing, and
 * unmatched types show a dialog asking the user to download the latest version. Several branches
 * cast the Context to Activity, so callers must pass an Activity for those types.
 */
package com.talnetra.app.util;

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
import com.talnetra.app.fragment.message.ProjectFragment;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.nav.Navigator;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.order.ActivityStack;
import com.talnetra.app.payload.JumpEvent;
import com.talnetra.app.vo.EntryType;
import com.talnetra.app.vo.EntryTypeVo;
import com.talnetra.app.vo.IconJumpVo;
import com.talnetra.app.vo.ProductFilterVo;
import com.talnetra.app.vo.index.IndexPublicJumpFildsVo;
import com.talnetra.app.vo.index.indexv420.IndexExtralVo;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 运营管理通过banner跳转专用工具类
 */
public class BannerJumper {
	
	/** log tag */
	private static final String TAG = BannerJumper.class.getSimpleName();

	/**
	 * icon跳转处理
	 * 
	 * @param ctx
	 * @param vo 跳转参数
	 */
	public static void jumpByIcon(Context ctx, IconJumpVo vo) {

		// A missing entry type only opens the main screen when it is not already running; the
		// method does not return, so the jump below still runs afterwards.
		if (null == vo.getEntryType()) 
			IntentNavigator.openMainIfNotRunning(ctx); 
		

		// A null or non-numeric jump_type leaves -1, which goes to dispatchBannerJump; there it
		// opens a web page if is_h5 is "1", otherwise dispatchJump ends in the update dialog.
		int jumpType = -1;
		try {
			jumpType = Integer.parseInt(vo.jump_type);
		} catch (NumberFormatException e) {
			LogUtils.errorParts(TAG, e.getMessage());
		}
		
		// 商城内部页面跳转逻辑
		if (105 <= jumpType) {
			// Passing vo here requires IconJumpVo to be an IndexPublicJumpFildsVo.
			// jumpByExtendedType re-reads the type preferring vo.type, so when type and jump_type
			// differ, this branch is chosen by jump_type but the extended switch runs on type.
			jumpByH5Flag(ctx, vo);
		} else {
			// Only jump_type is forwarded here, whereas jumpByIndexField forwards type whenever it
			// is set.
			dispatchBannerJump(ctx, vo.jump_type, vo.tid, vo.id, vo.is_h5,
					vo.url, vo.name, false, null);
		}
	}

	/**
	 * banner跳转处理
	 * 
	 * @param ctx
	 * @param vo 跳转参数
	 */
	public static void jumpByIndexField(Context ctx, IndexPublicJumpFildsVo vo) {

		// A null vo is ignored and nothing opens.
		if (null != vo) {
			// 优先使用type，为空时使用jump_type
			String type = UUtil.isEmptyOrNull(vo.type) ? vo.jump_type
					: vo.type;
			
			// Example: type "" and jump_type "3" resolve to 3, so dispatchBannerJump opens brand
			// detail for tid unless is_h5 is "1"; type "110" instead goes to jumpByH5Flag.
			int jumpType = -1;
			try {
				jumpType = Integer.parseInt(type);
			} catch (NumberFormatException e) {
				LogUtils.errorParts(TAG, e.getMessage());
			}

			// 商城内部页面跳转逻辑
			if (105 <= jumpType) {
				jumpByH5Flag(ctx, vo);
			} else {
				// The resolved type string is forwarded, so dispatchJump parses the same value
				// again.
				dispatchBannerJump(ctx, type, vo.tid, vo.id, vo.is_h5,
						vo.url, vo.name, false, null);
			}
		}
	}

	/**
	 * 跳转ｈ5外部页面
	 * 
	 * @param ctx
	 * @param url     链接地址
	 * @param title   页面标题
	 * @param actUuid 未使用
	 */
	public static void jumpByTypeAndId(Context ctx, String url, String title, String actUuid) {
		IntentNavigator.openWebPage(ctx, url, title, null);
	}

	/**
	 * 处理页面跳转<br>
	 * 先判断是否是H5页面，<br>
	 * 如果是，则用jumpByTypeAndId方法；<br>
	 * 如果否，则用dispatchJump方法
	 * 
	 * @param ctx
	 * @param type
	 * @param tid
	 * @param id
	 * @param h5Flag
	 * @param url  url路径
	 * @param name 页面标题
	 * @param isShareable 仅用于日志
	 * @param imageUrl  图片地址
	 */
	public static void dispatchBannerJump(Context ctx, String type, String tid, 
			String id, String h5Flag, String url, String name, boolean isShareable, String imageUrl) {
		
		LogUtils.debugSkipNulls(TAG, " bannerJump2 type = ", type,
				" tid = ", tid,
				" id = ", id,
				" is_h5 = ", h5Flag,
				" url = ", url,
				" name = ", name,
				" flag = ", String.valueOf(isShareable), 
				" imageUrl = ", imageUrl);
		
		// The user id is read only to be appended to the H5 log line below.
		String currentUserId = UUtil.getCurrentUserId();

		// Only the exact string "1" selects the web page; null, "0" or "true" all take the
		// internal route even when a url is present.
		if ("1".equals(h5Flag)) {
			LogUtils.fatal("H5页面URL：" + url + currentUserId);
			jumpByTypeAndId(ctx, url, name, imageUrl);
		} else {
			// 商城界面入口
			LogUtils.fatal("不是H5页面类型:" + type + "TID:" + tid);
			// tid becomes args[0], the only argument.
			dispatchJump(ctx, type, tid);
		}
	}

	/**
	 * 按跳转类型打开对应页面
	 * 
	 * @param ctx
	 * @param type 跳转类型
	 * @param args 跳转参数
	 */
	public static void dispatchJump(Context ctx, String type, String... args) {
		
		LogUtils.debugSkipNulls(TAG, " bannerJump2 type = ", type);
		
		// Parse failure, including a null type, leaves -1, which no case matches, so the default
		// branch shows the update dialog.
		int jumpType = -1;
		try {
			jumpType = Integer.parseInt(type);
		} catch (NumberFormatException e) {
			LogUtils.errorParts(TAG, e.getMessage());
		}

		// Cases that read args[0] without a length check need at least one argument;
		// dispatchBannerJump always supplies exactly one, tid.
		switch (jumpType) {

		case 1: // 跳商品详情
			// The argument is "productId" or "productId,statValue": "123,abc" opens product 123
			// and reports "abc" with the product-detail stat event, while "123" opens it with no
			// event. More than one argument or an empty one opens nothing.
			if (args.length == 1 && !UUtil.isEmptyOrNull(args[0])) {
				String[] split = args[0].split(",");
				if (split != null) {
					if (split.length >= 2) {
						TCAgent.onEvent(ctx, StatEvents.newsProductDetail,
								split[1]);
					}
					IntentNavigator.openProductDetailWithFlags(ctx, split[0],
							Intent.FLAG_ACTIVITY_SINGLE_TOP);
				}
			}
			break;

		case 2: // 跳转到搭配详情
			IntentNavigator.openCollocationDetails(ctx, "", "", args[0], null,
					"", null, null);
			break;

		case 3: // 跳转到品牌详情
			IntentNavigator.openBrandDetail(ctx, args[0]);
			break;

		case 41: // 跳转到品牌详情(专用与H5)
			IntentNavigator.openBrandDetail(ctx, args[0]);
			break;

		case 4: // 跳转到话题专题详情
			Intent topicIntent = new Intent(ctx, TopicDetailsActivity.class);
			topicIntent.putExtra("tid", args[0]);
			ctx.startActivity(topicIntent);
			break;

		case 7: // 跳转到活动详情
			Intent activityIntent = new Intent(ctx, ActivitysDetailActivity.class);
			activityIntent.putExtra("activityId", args[0]);
			ctx.startActivity(activityIntent);
			break;

		case 8: // 跳到品牌汇页面
			IntentNavigator.openAllBrands(ctx);
			break;

		case 9: // 跳到专题汇编
			ctx.startActivity(new Intent(ctx, TopicActivity.class));
			break;

		case 10: // 跳到时尚快报
			ctx.startActivity(new Intent(ctx, FashionNewsActivity.class));
			break;

		case 11: // 跳到主界面
			ctx.startActivity(new Intent(ctx, MainActivity.class));
			break;

		// Types 5 and 12 are matched but do nothing, which keeps them away from the update dialog.
		case 5:
		case 12:
			break;

		case 13: // 跳到活动汇页面
			ctx.startActivity(new Intent(ctx, ActivitysActivity.class));
			break;

		case 14: // 跳转到最佳搭档界面
			ctx.startActivity(new Intent(ctx, BestMatchActivity.class));
			break;

		case 15: // 跳到明星馆
			ctx.startActivity(new Intent(ctx, StarShopActivity.class));
			break;

		case 16: // 跳到品牌馆
			ctx.startActivity(new Intent(ctx, BrandActivity.class));
			break;

		case 17: // 跳到消息中心
			IntentNavigator.openMessages(ctx);
			break;

		case 18: // 跳到提醒中心
			IntentNavigator.openNotify(ctx);
			break;

		case 19:
			// 跳转到领取粉丝优惠劵页面
			Intent intent = new Intent(ctx, ReceiveFanCouponActivity.class);
			intent.putExtra("activityId", args[0]);
			ctx.startActivity(intent);
			break;

		case 20: // 菀友分享
			IntentNavigator.openMainTab(ctx, 2);
			break;

		case 21: // 跳到购物车
			// The cast requires ctx to be an Activity; any other Context throws ClassCastException
			// here.
			IntentNavigator.openShoppingCart((Activity) ctx);
			break;

		case 22: // 菀友界面
			new Navigator().checkLoginStatus(ctx);
			break;

		case 23: // #红包页面
			IntentNavigator.openRedPackage(ctx);
			break;

		case 24: // 我的关注
			IntentNavigator.openMyCollection(ctx, 0);
			break;

		case 25: // 扫一扫
			TCAgent.onEvent(ctx, StatEvents.scan);
			new Navigator().openScanner(ctx);
			break;

		case 26: // 跳转设置界面（设置 ，收货地址，清空缓存，反馈，推送）
			ctx.startActivity(new Intent(ctx, SettingActivity.class));
			break;

		case 27: // 跳到订单列表
			// ActivityStack is asked to finish activities with the WebDetailsActivity class name
			// before the order list opens; case 30 does the same before switching to main tab 1.
			ActivityStack.getInstance().finishByClassName(WebDetailsActivity.class.getName());
			IntentNavigator.openOrderList(ctx, "");
			break;

		case 28: // 3d试衣, 试衣馆搜索
			IntentNavigator.openSearchByKeyword(ctx,
					2, (String) null);
			break;

		case 29: // 联系客服
			new Navigator().openChat(ctx);
			break;

		case 30: // 发现
			ActivityStack.getInstance().finishByClassName(WebDetailsActivity.class.getName());
			IntentNavigator.openMainTab(ctx, 1);
			break;

		case 31: // 跳到我的话题
			IntentNavigator.openMyTopic(ctx);
			break;

		case 32: // 今日上新
			ctx.startActivity(new Intent(ctx, TodayNewActivity.class));
			break;

		case 33: // 跳到分类主题界面
			String keyword = "";
			String id = "", name = "";
			// Arguments are positional as name, id, keyword, and missing trailing ones stay "".
			// Example: ("Shoes", "12") gives name Shoes, id 12 and an empty keyword; from
			// dispatchBannerJump the single tid becomes the name. Four or more arguments leave all
			// three empty.
			if (args.length == 3) {
				keyword = args[2];
				id = args[1];
				name = args[0];
			} else if (args.length == 2) {
				id = args[1];
				name = args[0];
			} else if (args.length == 1) {
				name = args[0];
			}
			IntentNavigator.openClassifyTheme(ctx, name, id, keyword);
			break;

		case 34: // 跳转菀友更多分类页面
			Intent tagIntent = new Intent(ctx, MoreCategoryActivity.class);
			tagIntent.putExtra("fid", args[0]);
			// The name is taken from a second argument only when exactly two are passed; case 35
			// applies the same rule to its second value.
			tagIntent.putExtra("name", args.length == 2 ? args[1] : "");
			ctx.startActivity(tagIntent);
			break;

		case 35: // 品牌馆界面
			IntentNavigator.openBrandPavilion(ctx, args[0], args.length == 2 ? args[1] : "");
			break;

		case 36: // 跳转到设计师页面
			ctx.startActivity(new Intent(ctx, DesignerActivity.class));
			break;

		case 37: // 跳到‘商品购买不成功的购买页面’
			BuyDialog buyDialog = new BuyDialog(ctx);
			buyDialog.setData(args[0], "", "", "", "", "");
			buyDialog.show();
			break;

		case 38: // 跳到资讯详情页面
			IntentNavigator.openFragmentContainer(ctx, "资讯",
					null, ProjectFragment.class.getName(), true,
					0);
			break;

		case 39: // 会员专区
			UserHelper.checkLogin(ctx, true);
			break;

		case 40:// 跳转到指定分类下的商品列表
			// A zero-length argument array is logged and the method returns without opening
			// anything.
			if (args.length == 0) {
				LogUtils.errorParts(TAG, " bannerJump2 新增跳转到品类详情 tids is null");
				return;
			}
			try {
				LogUtils.errorParts(TAG, " bannerJump2 tids = ", args[0]);
				// args[0] must be a JSON object with headImageURL, threeLevelCategoryId and title;
				// malformed JSON or any missing key throws JSONException, which is logged, and no
				// page opens.
				JSONObject jsonObject = new JSONObject(args[0]);
				String imageUrl = jsonObject.getString("headImageURL");
				String cid = jsonObject.getString("threeLevelCategoryId");
				String title = jsonObject.getString("title");
				LogUtils.debugParts(TAG, " bannerJump2 headImageURL = ", imageUrl,
						" threeLevelCategoryId =", cid,
						" pageTitle =", title);
				IntentNavigator.openCategoryDetail(ctx, cid, imageUrl, title);
			} catch (JSONException e) {
				e.printStackTrace();
				LogUtils.errorParts(e.getMessage());
			}
			break;

		case 42:  // 最新页面
			IntentNavigator.openBuy(ctx, args[0]);
			break;

		case 43:  // 用户设置页面
			IntentNavigator.openUserSettings(ctx);
			break;

		case 44: // #跳转到搜索关键字,全部搜索
			ProductFilterVo productFilterVo = new ProductFilterVo();
			productFilterVo.keyword = args[0];

			// 关键字也可以是JSON格式
			String value = args[0];
			// A value containing both braces is tried as JSON and its keyWord field replaces the
			// raw text, so {"keyWord":"coat"} searches for coat. If parsing fails, the raw string
			// stays the keyword.
			if (!UUtil.isNullOrEmpty(value) && value.contains("{") && value.contains("}")) { 
				try {
					JSONObject jobj = new JSONObject(value);
					productFilterVo.keyword = jobj.getString("keyWord");
				} catch (JSONException e) { 
					e.printStackTrace();
				}
			} 
			
			// An empty keyword, for example from an empty keyWord field, opens search type 2 with
			// the empty filter instead of a product result list.
			if (UUtil.isEmptyOrNull(productFilterVo.keyword)) {
				IntentNavigator.openSearchByType(ctx,
						2, productFilterVo);
			} else {
				IntentNavigator.openProductSearch(ctx, productFilterVo, false);
			}
			break;

		case 45: // #跳转到搜索关键字,品牌搜索
			ProductFilterVo productFilterVo2 = new ProductFilterVo();
			productFilterVo2.keyword = args[0];
			IntentNavigator.openSearchByType(ctx,
					4, productFilterVo2);
			break;

		case 46: // #跳转到搜索关键字,随手拍搜索
			ProductFilterVo productFilterVo3 = new ProductFilterVo();
			productFilterVo3.keyword = args[0];
			IntentNavigator.openSearchByType(ctx,
					7, productFilterVo3);
			break;

		case 47: // #跳转到搭配专区
			IntentNavigator.openScene(ctx);
			break;

		case 48: // 跳转用户选择的一级男，女，潮，生活馆
			PreferenceStore pfs = PreferenceStore.getInstance();
			// Reads the EntryType saved under the EntryType class key, which jumpByExtendedType
			// type 110 writes; if nothing is stored, only an error is logged.
			EntryType entryType = pfs.getStoredObject(EntryType.class, EntryType.class);
			if (entryType != null) {
				String entryValue = entryType.getValue();
				IntentNavigator.openMemberCenter(ctx, entryValue);
			} else {
				LogUtils.errorParts(TAG, " error not select entryType value");
			}
			break;

		case 49:
		case 50:
		case 51:
		case 52:
		case 53:
		case 54:
		// Types 49 to 55 are matched so they neither navigate nor reach the update dialog.
		case 55: // 这些类型不做跳转
			break;

		case 100: // 跳转到意见反馈回复
			IntentNavigator.openFeedbackReply(ctx, args[0]);
			break;

		case 101: // 跳转到咨询回复
			IntentNavigator.openProductQuestions(ctx, args[0], true);
			break;

		case 102:  // 跳转在主界面的最佳搭档
			// The cast to Activity runs before the instanceof test, so a non-Activity Context
			// throws here. Both branches post the same main-tab event with index 2; outside
			// MainActivity the current activity is also finished.
			if ((Activity) ctx instanceof MainActivity) {
				EventBus.getDefault().post(new JumpEvent(JumpEvent.TYPE_MAIN_TAB, 2, 0));
			} else {
				EventBus.getDefault().post(new JumpEvent(JumpEvent.TYPE_MAIN_TAB, 2, 0));
				((Activity) ctx).finish();
			}
			break;

		case 103:  // 跳转在主界面的首页
			// Same pattern as type 102 with tab index 0; type 104 uses index 1.
			if ((Activity) ctx instanceof MainActivity) {
				EventBus.getDefault().post(new JumpEvent(JumpEvent.TYPE_MAIN_TAB, 0, 0));
			} else {
				EventBus.getDefault().post(new JumpEvent(JumpEvent.TYPE_MAIN_TAB, 0, 0));
				((Activity) ctx).finish();
			}
			break;

		case 104:  // 跳转在主界面的发现
			if ((Activity) ctx instanceof MainActivity) {
				EventBus.getDefault().post(new JumpEvent(JumpEvent.TYPE_MAIN_TAB, 1, 0));
			} else {
				EventBus.getDefault().post(new JumpEvent(JumpEvent.TYPE_MAIN_TAB, 1, 0));
				((Activity) ctx).finish();
			}
			break;

		default: 
			
			// Reached by unknown types and by -1 from a failed parse.
			UUtil.showDialog(ctx, "请下载最新版本");
			break;
		}
	}

	/**
	 * 根据H5flag跳转内部类型
	 * @param ctx
	 * @param vo
	 */
	private static void jumpByH5Flag(Context ctx, IndexPublicJumpFildsVo vo) {

		// h5界面入口
		if ("1".equals(vo.is_h5)) {
			// The user id is read only for the log line below.
			String currentUserId = UUtil.getCurrentUserId();
			LogUtils.fatal("H5页面URL：" + vo.url + currentUserId);
			jumpByTypeAndId(ctx, vo.url, vo.name, vo.imageUrl);
		} else {
			// 商城入口
			LogUtils.fatal("不是H5页面类型:" + vo.jump_type + "TID:"
					+ vo.tid);
			// Everything other than exact "1", including a null is_h5, goes to the extended-type
			// switch.
			jumpByExtendedType(ctx, vo);
		}
	}


	/**
	 * 按照扩展类型（105及以上）跳转页面
	 * 
	 * @param ctx
	 * @param vo
	 */
	private static void jumpByExtendedType(Context ctx,
			IndexPublicJumpFildsVo vo) {

		// type值和跳转类型
		// 105 商城tab切换
		// 110 入口切换是男，女，潮，生活馆
		// 111 商品关键字搜索
		// 112 品牌搜索
		// 113 随手拍搜索
		// 114 我要囤货,商品闪购页面
		// 115 综合tab
		// 116 秀搭tab
		int type = -1;
		// jumpCid and jumpImg default to "" and are filled only from the ext JSON, so types that
		// use them get empty strings when ext is empty.
		String jumpCid = "";
		String jumpImg = "";
		String strJsonExt = "";
		// 优先使用type，为空时使用jump_type
		String valueTpe = UUtil.isEmptyOrNull(vo.type) ? vo.jump_type
				: vo.type;
		try {
			// An unparsable type stays -1 and reaches the default dialog.
			type = Integer.parseInt(valueTpe);
		} catch (NumberFormatException e) {
			LogUtils.errorParts(TAG, e.getMessage());
		}

		// ext is decoded with Gson into IndexExtralVo; malformed JSON throws JsonSyntaxException
		// out of this method, and a missing or empty img becomes "".
		if (!UUtil.isEmptyOrNull(vo.ext)) {
			strJsonExt = vo.ext;
			Gson gson = new GsonBuilder().create();
			IndexExtralVo indexExtralVo = gson.fromJson(strJsonExt,
					IndexExtralVo.class);
			jumpCid = indexExtralVo.jump_cid;
			jumpImg = UUtil.isEmptyOrNull(indexExtralVo.img) ? ""
					: indexExtralVo.img;
		}

		LogUtils.debugSkipNulls(TAG, " bannerJump2 type = ", valueTpe);
		
		switch (type) {
		case 105:

			int tid = 0;
			try {
				// A missing or non-numeric tid becomes 0; Integer.valueOf also throws
				// NumberFormatException for null, so that case lands here. Example: tid "3" posts
				// a mall-tab event carrying 3.
				tid = Integer.valueOf(vo.tid);
			} catch (NumberFormatException e) {
				tid = 0;
			}

			// The cast needs ctx to be an Activity. Both branches post the same mall-tab event;
			// outside MainActivity the current activity is also finished.
			if ((Activity) ctx instanceof MainActivity) {
				EventBus.getDefault().post(
						new JumpEvent(JumpEvent.TYPE_MALL_TAB, 0, tid));
			} else {
				EventBus.getDefault().post(
						new JumpEvent(JumpEvent.TYPE_MALL_TAB, 0, tid));
				((Activity) ctx).finish();
			}
			break;

		case 106:

			ChangeActivityProxy.gotoSearchKeyWordActivity(ctx, jumpImg,
					vo.tid, vo.name, jumpCid);
			break;

		case 107:

			if (!UUtil.isEmptyOrNull(vo.ext)) {
				strJsonExt = vo.ext;
				Gson gson = new GsonBuilder().create();
				IndexExtralVo indexExtralVo = gson.fromJson(strJsonExt,
						IndexExtralVo.class);
				jumpCid = indexExtralVo.jump_cid;
				jumpImg = UUtil.isEmptyOrNull(indexExtralVo.img) ? ""
						: indexExtralVo.img;
			}

			// Differs from 106 only by this fixed title in place of vo.name; the repeated ext
			// decode above yields the same jumpCid and jumpImg already set.
			String title = "限时激价";

			ChangeActivityProxy.gotoSearchKeyWordActivity(ctx, jumpImg,
					vo.tid, title, jumpCid);
			break;

		case 108:

			IntentNavigator.openProductDetail(ctx, vo.tid);
			break;

		case 109:

			// jumpImg comes from ext, so without ext the category page receives an empty image.
			IntentNavigator.openCategoryDetail(ctx, vo.tid, jumpImg,
					vo.name);
			break;

		case 110:
			// tid must be non-null because equals is called on it. It is compared with the ALL,
			// MEN, WOMEN and LIFESTYLE values; no match leaves entryType null and nothing is
			// stored.
			String entryValue = vo.tid;
			EntryType entryType = null;
			if (entryValue.equals(EntryType.ALL.getValue())) {
				entryType = EntryType.ALL;
			} else if (entryValue.equals(EntryType.MEN.getValue())) {
				entryType = EntryType.MEN;
			} else if (entryValue.equals(EntryType.WOMEN.getValue())) {
				entryType = EntryType.WOMEN;
			} else if (entryValue.equals(EntryType.LIFESTYLE.getValue())) {
				entryType = EntryType.LIFESTYLE;
			}

			PreferenceStore preferenceStore = PreferenceStore.getInstance();
			EntryType lastEntryType = preferenceStore
					.getStoredObject(EntryType.class, EntryType.class);

			// Saves only a recognised value that differs from the stored one, and this type opens
			// no page. Example: stored MEN and a tid equal to WOMEN's value stores WOMEN, which
			// dispatchJump type 48 later reads.
			if (entryType != null && !entryType.equals(lastEntryType)) {
				preferenceStore.saveObject(EntryType.class, entryType);
			}
			break;

		case 111:

			ProductFilterVo vo1 = new ProductFilterVo();
			// tid is the plain keyword here; search types 2, 4 and 7 are the same ones
			// dispatchJump types 44, 45 and 46 use.
			vo1.keyword = vo.tid;
			IntentNavigator.openSearchWithFilter(ctx,
					2,
					1, vo1);
			break;

		case 112:

			ProductFilterVo vo2 = new ProductFilterVo();
			vo2.keyword = vo.tid;
			IntentNavigator.openSearchWithFilter(ctx,
					4,
					1, vo2);
			break;

		case 113:

			ProductFilterVo ProductFilterVo = new ProductFilterVo();
			ProductFilterVo.keyword = vo.tid;
			IntentNavigator.openSearchWithFilter(ctx,
					7,
					1, ProductFilterVo);
			break;

		case 114:

			IntentNavigator.openProductWish(ctx);
			break;

		case 115:

			// Types 115 and 116 post mall-tab events without casting or finishing, so any Context
			// works for them.
			EventBus.getDefault().post(new JumpEvent(JumpEvent.TYPE_MALL_TAB, 2, 0));
			break;

		case 116:

			EventBus.getDefault().post(new JumpEvent(JumpEvent.TYPE_MALL_TAB, 1, 0));
			break;

		case 117:

			// For types 117 to 124, tid holds a ProductFilterVo as JSON; an empty tid does
			// nothing, and malformed JSON throws JsonSyntaxException.
			if (!UUtil.isEmptyOrNull(vo.tid)) {
				Gson igson = new Gson();
				ProductFilterVo filterVo = igson.fromJson(vo.tid,
						ProductFilterVo.class);
				// salePriceRange from the JSON is copied into priceRange and bannerType is set to
				// "117" before the product search opens.
				filterVo.priceRange = filterVo.salePriceRange;
				filterVo.bannerType = "117";
				IntentNavigator.openProductSearch(ctx, filterVo, false);
			}
			break;

		case 118:
			// 带有tag信息的品牌搜索
			if (!UUtil.isEmptyOrNull(vo.tid)) {
				Gson igson = new Gson();
				ProductFilterVo filterVo = igson.fromJson(vo.tid,
						ProductFilterVo.class);

				// Types 118 and 119 pass 2 as the third argument, where 120 to 122 pass 1 for the
				// same search types.
				IntentNavigator.openSearchWithFilter(ctx,
						4,
						2, filterVo);
			}
			break;

		case 119:
			// 带有tag信息的随手拍搜索
			if (!UUtil.isEmptyOrNull(vo.tid)) {
				Gson igson = new Gson();
				ProductFilterVo filterVo = igson.fromJson(vo.tid,
						ProductFilterVo.class);

				IntentNavigator.openSearchWithFilter(ctx,
						7,
						2, filterVo);
			}
			break;

		case 120:
			// 商品搜索
			// tid保存商品搜索的参数
			if (!UUtil.isEmptyOrNull(vo.tid)) {
				Gson igson = new Gson();
				ProductFilterVo filterVo = igson.fromJson(vo.tid,
						ProductFilterVo.class);

				IntentNavigator.openSearchWithFilter(ctx,
						2,
						1, filterVo);
			}
			break;

		case 121:
			// 品牌搜索
			if (!UUtil.isEmptyOrNull(vo.tid)) {
				Gson igson = new Gson();
				ProductFilterVo filterVo = igson.fromJson(vo.tid,
						ProductFilterVo.class);

				IntentNavigator.openSearchWithFilter(ctx,
						4,
						1, filterVo);
			}
			break;

		case 122:
			// 随手拍搜索
			if (!UUtil.isEmptyOrNull(vo.tid)) {
				Gson igson = new Gson();
				ProductFilterVo filterVo = igson.fromJson(vo.tid,
						ProductFilterVo.class);

				IntentNavigator.openSearchWithFilter(ctx,
						7,
						1, filterVo);
			}
			break;

		case 123:
			// 带有分类的搜索
			if (!UUtil.isEmptyOrNull(vo.tid)) {
				Gson igson = new Gson();
				ProductFilterVo filterVo = igson.fromJson(vo.tid,
						ProductFilterVo.class);
				List<EntryTypeVo> entryList = new ArrayList<EntryTypeVo>();

				// Each id in canChoicedCids becomes an EntryTypeVo with only its id set, keeping
				// order; two ids give two entries.
				if (filterVo.canChoicedCids.length > 0) {
					for (int i = 0; i < filterVo.canChoicedCids.length; i++) {
						EntryTypeVo bean = new EntryTypeVo();
						bean.id = filterVo.canChoicedCids[i];
						entryList.add(bean);
					}
				}

				IntentNavigator.openBrandSearch(ctx, filterVo, entryList, true);
			}
			break;

		case 124:
			// 带有分类的搜索
			if (!UUtil.isEmptyOrNull(vo.tid)) {
				Gson igson = new Gson();
				ProductFilterVo filterVo = igson.fromJson(vo.tid,
						ProductFilterVo.class);
				List<EntryTypeVo> entryList = new ArrayList<EntryTypeVo>();

				if (filterVo.canChoicedCids.length > 0) {
					for (int i = 0; i < filterVo.canChoicedCids.length; i++) {
						EntryTypeVo bean = new EntryTypeVo();
						bean.id = filterVo.canChoicedCids[i];
						entryList.add(bean);
					}
				}

				// Type 124 builds the same list as 123 but opens the product search with brands
				// instead of the brand search.
				IntentNavigator.openProductSearchWithBrands(ctx, filterVo, true, entryList);
			}
			break;
		default:

			// Reached by -1 from a failed parse and by any value without a case above.
			UUtil.showDialog(ctx, "请下载最新版本");
			break;
		}
	}
}
