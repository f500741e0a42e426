/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.talnetra.app.vo;

public class LeftVo {
}
