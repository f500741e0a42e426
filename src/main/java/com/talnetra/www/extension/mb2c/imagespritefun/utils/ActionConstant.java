package com.talnetra.www.extension.mb2c.imagespritefun.utils;

/**
 * Action 命名常量
 */
public class ActionConstant {
}
