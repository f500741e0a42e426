/*
 * Mutable holder for an order's trade number, body, amount and subject, all kept as strings.
 * AlipayManager reads these four values to build its order text, and WeChatPayManager passes the
 * holder to the payment request.
 */
package com.talnetra.app.order;

public final class PayInfo {
    private String outTradeNo;
    private String body;
    private String totalFee;
    private String subject;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public PayInfo() {
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
