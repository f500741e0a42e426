/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.talnetra.app.vo.order;

public class RefundAppInfo {

}
