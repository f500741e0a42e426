/*
 * Public-field holder that pairs a code string with a message string.
 */
package com.talnetra.app.vo;

public class UserTagWrapper {
    public String code;
    public String message;
}
