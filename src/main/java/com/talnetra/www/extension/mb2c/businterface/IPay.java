package com.talnetra.www.extension.mb2c.businterface;

/**
 * 订单页的两种付款：支付宝与微信。
 */
public interface IPay {
	void ZFBPay();

	void WXPay();
}
