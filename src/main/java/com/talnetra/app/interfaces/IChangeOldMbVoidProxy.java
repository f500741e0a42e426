package com.talnetra.app.interfaces;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.talnetra.app.vo.RedPackageProdInfo;
import com.talnetra.app.vo.ServerConfigVo;
import com.talnetra.app.vo.TokenVo;

import java.util.List;

/**
 * Bridge from the app to account, order, navigation and token actions; implementations decide how
 * each opens.
 */
public interface IChangeOldMbVoidProxy {

    public abstract String getCookie();

    public abstract void objToUserVo(Object obj, boolean savelocation);

    public abstract void syncUrl(Context context, ServerConfigVo url);

    /**
     * 清空用户头像
     */
    public abstract void unloadAvatar();

    /**
     * 用户个人中心
     */
    public abstract void openUserSettingActivity(Activity act);

    /**
     * 关于
     */
    public abstract void openAbout(Context act);

    /**
     * 收货地址
     */
    public abstract void openReceiveAddress(Context act);

    /**
     * 设置页面
     */
    public abstract void openSetting(Activity act);

    /**
     * 返回页面。。建议
     */
    public abstract void openReturnBack(Context act);

    /**
     * 在线客服
     */
    public abstract void openContactSupport(Context act);

    /**
     * 联系客服。。在线客服
     */
    public abstract void openIM(Context act);

    /**
     * 二维码
     *
     * @param act
     * @param userImg
     * @param uName
     */
    public abstract void openMyCode(Context act, String userImg, String uName);

    /**
     * 用户中的所有有关订单操作
     *
     * @param act
     * @param type
     */
    public abstract void openOrder(Context act, String type);

    /**
     * 打开登录
     *
     * @param context
     */
    public abstract void openLogin(Context context);

    /**
     * 扫描二维码
     *
     * @param act
     */
    public abstract void scan(Context act);

    /**
     * 登出应用
     *
     * @param act
     */
    public abstract void loginOut(Context act);

    /**
     * 新项目跳转购物车页面
     *
     * @param activity
     */
    public abstract void go2ShoppingCart(Activity activity);


    public abstract void go2OrderConfirm(Activity context, String custom, String guid);

    /**
     * 分类
     */
    public abstract void productClassices(Context context);

    /**
     * force is passed as a String, not a boolean.
     */
    public abstract void showUpdateDialog(final Context context, final String force, final Activity activity);

    public abstract void checkVersion(final Activity activity, final Handler handler);

    /**
     * 保存token
     *
     * @param context
     * @param vo
     */
    public abstract void saveSoaToken(Context context, TokenVo vo);

    /**
     * 发现，进发现模块
     *
     * @param context
     */
    public abstract void discoverProduct(Context context);

    /**
     * 进红包分享页
     *
     * @param context
     * @param value   shopId
     * @param id      红包id
     */
    void go2toRedPackageAct(Context context, String value, String id, List<RedPackageProdInfo> products);

    /**
     * 我的红包
     *
     * @param context
     */
    void go2MyEarningsAct(Context context);

    /**
     * 进绑定银行卡页面
     *
     * @param context
     * @param isGetCash
     */
    void gotoBindBankCardAct(Context context, boolean isGetCash);
}
