/*
 * Parses the semicolon-separated Alipay result string into its resultStatus, result and memo
 * values. Each value is left "" when its part is missing or malformed.
 */
package com.talnetra.app.util.alipay;

/**
 * 支付宝支付返回的结果串，形如 resultStatus={9000};memo={...};result={...}，按键取出各段。
 */
public class AlipayResult {
    private String resultStatus = "";
    private String result = "";
    private String memo = "";

    public AlipayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus is tested before result because both start with "result". In the other
            // order, a status part would go to the result branch, where the "result={" prefix is
            // not found, so the status would never be read.
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            }
        }
    }

    /**
     * Takes the text between the first "key={" and the last "}"; for example, "memo={ok}" gives
     * "ok". Because the input is split on ";", a value containing ";" is cut, and its tail part
     * matches no key.
     */
    private static String valueOf(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        int end = content.lastIndexOf("}");
        if (start < 0 || end < start + prefix.length()) {
            return "";
        }
        return content.substring(start + prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
