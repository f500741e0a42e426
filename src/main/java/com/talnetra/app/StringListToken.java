package com.talnetra.app;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 特定TypeToken的子类，用来作为GSON转化使用
 */
final class StringListToken extends TypeToken<List<String>> {

}
