// Stand-in for the Alipay payment SDK (com.alipay.sdk.app.PayTask), the payment service's client.
// Nothing is paid: pay answers "not paid" (resultStatus 6001, the user left the payment),
// in the SDK's result text "resultStatus={..};memo={..};result={..}". Only a test's own call to
// setAnswer gives another answer, for the calls after it.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static final String NOT_PAID = "6001";

    private static volatile String answerStatus = NOT_PAID;
    private static volatile String answerMemo = "操作已经取消。";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests: the status and memo that the next payments answer with (e.g. "9000"). */
    public static void setAnswer(String resultStatus, String memo) {
        answerStatus = resultStatus;
        answerMemo = memo;
    }

    /** Back to "not paid". */
    public static void resetAnswer() {
        setAnswer(NOT_PAID, "操作已经取消。");
    }

    public String pay(String orderInfo) {
        return pay(orderInfo, true);
    }

    /**
     * Answers at once, unlike Alipay's SDK, whose pay blocks while the user goes through the
     * payment.
     */
    public synchronized String pay(String orderInfo, boolean isShowPayLoading) {
        String status = answerStatus;
        String result = "9000".equals(status) ? orderInfo : "";
        return "resultStatus={" + status + "};memo={" + answerMemo + "};result={" + result + "}";
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> map = new HashMap<String, String>();
        String status = answerStatus;
        map.put("resultStatus", status);
        map.put("memo", answerMemo);
        map.put("result", "9000".equals(status) ? orderInfo : "");
        return map;
    }

    public String getVersion() {
        return "15.0.0-stand-in";
    }
}
