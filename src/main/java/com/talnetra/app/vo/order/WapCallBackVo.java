/*
 * Holds a callback result as an int success flag, an order number and a message.
 */
package com.talnetra.app.vo.order;

public class WapCallBackVo {
    public int isSuccess;
    public String orderNum;
    public String msg;
}
