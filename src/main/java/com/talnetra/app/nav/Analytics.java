/*
 * Sends user behavior events to the server through ApiClient, tagged with the stored user's id.
 * The public static strings are the behavior labels that callers pass in, and ShareHelper also
 * uses the share label as the event id it passes to TCAgent. When no user is stored, nothing is
 * sent.
 */
package com.talnetra.app.nav;

import com.talnetra.app.ApiClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.vo.UserVo;

public class Analytics {
  public static String registerAction = "注册";
  public static String loginAction = "用户登陆";
  public static String thirdPartyLoginAction = "第三方登陆";
  public static String addToWishListBehavior = "add_to_wish_list_behavior";
  public static String collectFavoriteCountBehavior = "collect_favorit_count_behavior";
  public static String orderConfirmAction = "订单确认";
  public static String orderPayAction = "订单支付";
  public static String shareAction = "分享";
  public static String addToCartAction = "加入购物车";
  public static String productOnClickBehavior = "product_on_click_behavior";
  public static String hotTopicBehavior = "hot_topic_behavior";
  public static String categoryCollocation = "category_collocation";
  public static String categoryFocus = "category_focus";
  public static String collocationGoToProductDetailBehavior="collocation_go_to_product_detail_behavior";

  public static void recordEvent(String behavior, String productID) {
    // The logged-in user is read from PreferenceStore on every call; if none is stored, the event
    // is dropped, not queued.
    UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
    if (userVo != null) {
      ApiClient.logCart(userVo.getUserId(), behavior, productID);
    }
  }

  /**
   * Like recordEvent, but posts through logCollection and sends an extra free-form field along
   * with the behavior and product id.
   */
  public static void recordEventWithExtra(String behavior, String productID, String extra) {
    UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
    if (userVo != null) {
      ApiClient.logCollection(userVo.getUserId(), behavior, productID, extra);
    }
  }
}
