/*
 * Holds one non-final static string that is null until assigned.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.utils;

/**
 * 项目基本常量
 */
public class UrlConstant {


    public static String SECRET;
}
