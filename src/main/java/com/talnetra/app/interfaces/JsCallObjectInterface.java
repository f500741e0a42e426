package com.talnetra.app.interfaces;

import android.webkit.JavascriptInterface;

/**
 * h5回调本地java接口
 */

public interface JsCallObjectInterface {

    /**
     * Every method here is callable from page script, so arguments arrive as strings decided by
     * the page.
     */
    @JavascriptInterface
    public void setTitle(String json);

    /**
     * 分享内容
     *
     * @param account         接收帐号可以为微信号或者手机号
     * @param shareParameters 分享的参数，json对象结构的:｛title,content,imgUrl.url.contactType,mobile,emial,name｝
     * @param type            1、好友分享，2、微信分享 3、qq分享
     */
    @JavascriptInterface
    public void shareContent(String account, String shareParameters, String type, String refrenceUrl, String groupName);

    @JavascriptInterface
    public void isShare(String json);

    /**
     * 促销的去购物
     */
    @JavascriptInterface
    public void bannerJump(String userId, String type, String typeValue, String pushtitle, String url, String detailsurl, boolean isActivity, String target);

    /**
     * 去购物
     *
     * @param actid      活动id
     * @param actType    活动跳转的类型：0:h5活动 1：rankIndex_banner   2：inear_broadcast 3：goods
     * @param aType      0:原生活动1:h5活动
     */
    @JavascriptInterface
    public void activityGoShopping(String actid, String actType, String aType);

    /**
     * 品遇-赚钱
     *
     * @param followUser 微信号或者手机号
     */
    @JavascriptInterface
    public void isShareWithUserID(String followUser);

    /***
     * 申请退货选择图片-》系统图库
     * @param callback 图片上传完成之后回调js的方法
     * @param total 最多选择张数
     */
    @JavascriptInterface
    public void uploadImage(String callback, String total);

    /***
     * 选择系统图库图片
     * @param callback 图片上传完成之后回调js的方法
     * @param total 最多选择张数
     * @param quality 0-100
     * @param isAllowAlbum 是否允许本地图库选择
     */
    @JavascriptInterface
    public void chooseSystemImage(String callback, String total, String quality, String isAllowAlbum);

    /**
     * 设置 上下滑动的时候透明度
     */
    @JavascriptInterface
    public void getTitleState(String titleName);

    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    public void onJsFinish();
    @JavascriptInterface
    public void showShare();
}
