/*
 * Wrapper for a single String value.
 */
package com.talnetra.app.vo;

public class FeeCheckVo {
    public String value;
}
