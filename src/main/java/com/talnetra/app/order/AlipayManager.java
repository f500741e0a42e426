/*
 * Builds a signed payment order string. buildPayOrder assembles quoted key=value pairs from a
 * PayInfo, signs that text with RSA using the configured key, URL-encodes the signature and
 * appends it with the sign type. The partner, seller, key and notify values are copied from
 * ApiClient fields when the class loads. A lazily created shared instance is offered through
 * getInstance.
 */
package com.talnetra.app.order;

import com.talnetra.app.ApiClient;
import com.talnetra.app.util.crypto.RsaSigner;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class AlipayManager {
	public static final String PARTNER = ApiClient.weiboUrl;
	public static final String SELLER = ApiClient.aboutUrl;
	public static final String PRIVATE_KEY = ApiClient.agreementUrl;
	public static String NOTIFY_URL = ApiClient.privacyUrl;
	
	public AlipayManager(){
		putNotifyCodes();
	}
	
	private static AlipayManager instance;
	
	/**
	 * Creates the shared instance on the first call and checks again inside the lock, so
	 * concurrent first callers build only one.
	 */
	public static AlipayManager getInstance() {
		if (instance == null) {
			synchronized (WeChatPayManager.class) {
				if (instance == null) {
					instance = new AlipayManager();
				}
			}
		}

		return instance;
	}
	
	private void putNotifyCodes() {
		HashMap<String, String> params = new HashMap<String, String>();

	    params.put("code", "ALIPAY_NOTIFY_URL");
	}

	/** 
	 * create the order info. 创建订单信息
	 */
	public String buildPayOrder(PayInfo payInfo) {
		String orderInfo = buildOrderInfo(payInfo.getSubject(), payInfo.getBody(), payInfo.getOutTradeNo(), payInfo.getTotalFee());

		// The signature covers exactly the orderInfo text, so any change to field order or quoting
		// must happen before this call.
		String sign = signContent(orderInfo);
		try {
			// If UTF-8 encoding is unsupported, the raw signature is appended unencoded.
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// The result ends with &sign="<encoded signature>"&sign_type="RSA", quoting values the
		// same way as the order fields.
		return orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * @param content
	 *            待签名订单信息
	 */
	public String signContent(String content) {
		return RsaSigner.sign(content, PRIVATE_KEY);
	}

	/**
	 * create the order info. 创建订单信息
	 */
	public String buildOrderInfo(String subject, String body, String orderNo, String price) {
		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + PARTNER + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + SELLER + "\"";

		// 商户网站唯一订单号

		orderInfo += "&out_trade_no=" + "\"" + orderNo + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + NOTIFY_URL + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
		orderInfo += "&return_url=\"m.alipay.com\"";

		return orderInfo;
	}

	/**
	 * get the sign type we use. 获取签名方式
	 */
	public String getSignType() {
		return "sign_type=\"RSA\"";
	}

}
