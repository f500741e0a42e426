/*
 * Drives app payment through the WeChat SDK. requestPayInfo asks the server to create a payment
 * and returns a PayModelVo through PayInfoCallback. sendPayRequest then builds a PayReq from that
 * model, signs it and sends it to the app. The SDK handle is created in the constructor from the
 * first context given to getInstance, and the register and support checks wrap that handle.
 */
package com.talnetra.app.order;

import android.content.Context;

import com.talnetra.app.ApiClient;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.order.PayModelVo;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.LinkedList;
import java.util.List;

public class WeChatPayManager {
    private IWXAPI api;

    private Context context;

    private boolean registered = false;

    private PayInfo payInfo;

    public WeChatPayManager(Context context) {
        this.context = context;
        this.api = WXAPIFactory.createWXAPI(this.context, "YOUR_WECHAT_APP_ID", true);
    }

    private static WeChatPayManager instance;

    /**
     * Later calls return the first instance and ignore their context argument.
     */
    public static WeChatPayManager getInstance(Context context) {
        if (instance == null) {
            synchronized (WeChatPayManager.class) {
                if (instance == null) {
                    instance = new WeChatPayManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * Joins the pairs as name=value with '&' in list order and returns the SHA-1 hex of the
     * result; for example, [(a,1),(b,2)] hashes "a=1&b=2". An empty list makes the final get
     * throw.
     */
    private String buildSign(List<NameValuePair> signParams) {
        StringBuilder sb = new StringBuilder();

        int i;

        // The loop stops one pair short, so the last pair is appended without a trailing '&'.
        for (i = 0; i < signParams.size() - 1; i++) {
            sb.append(signParams.get(i).getName());
            sb.append('=');
            sb.append(signParams.get(i).getValue());
            sb.append('&');
        }

        sb.append(signParams.get(i).getName());
        sb.append('=');
        sb.append(signParams.get(i).getValue());

        return UUtil.sha1Hex(sb.toString());
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    public void requestPayInfo(PayInfo payInfo, PayModelCallback listener) {
        ApiClient.createPayment(payInfo, new PayInfoCallback(this, listener));
    }

    public void sendPayRequest(PayModelVo payModel, String packageName, String notifyUrl) {
        PayReq req = new PayReq();

        req.appId = ApiClient.versionUrl;
        req.partnerId = ApiClient.downloadUrl;
        req.prepayId = payModel.getPrePayId();
        req.nonceStr = payModel.getNoncestr();
        req.timeStamp = payModel.getTimestamp();
        req.packageValue = "Sign=WXPay";

        // Pairs are added in ascending key order, which fixes the string that buildSign hashes;
        // appkey is included in the hash but is not set on the request.
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("appkey", ApiClient.APP_KEY));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

        req.sign = buildSign(signParams);

        api.sendReq(req);
    }

    public boolean register() {
        return this.api.registerApp("YOUR_WECHAT_APP_ID");
    }

    public boolean isAppInstalled() {
        return this.api.isWXAppInstalled();
    }

    public boolean isPaySupported() {
        return this.api.getWXAppSupportAPI() >= 570425345;
    }
}
