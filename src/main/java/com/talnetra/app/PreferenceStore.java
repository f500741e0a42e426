/*
 * Saves objects as Gson JSON strings in one private SharedPreferences file, keyed by the fully
 * qualified name of the class passed in. init opens that file and must run exactly once, before
 * any getInstance call, because getInstance also creates the instance and init throws if one
 * already exists. Reads decode with the given token class, and an EntryType lookup with nothing
 * usable stored yields EntryType.WOMEN.
 */
package com.talnetra.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talnetra.app.vo.EntryType;

public class PreferenceStore {

    private static PreferenceStore instance = null;
    private static String prefsName = ""; //prefs名
    private static SharedPreferences prefs;

    private Context context;

    public static PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore();
        }
        return instance;
    }

    /**
     * 初始化
     */
    public static void init(Context context) {
        // getInstance also creates the instance lazily, so any earlier getInstance call makes this
        // throw.
        if (instance != null) {
            throw new Error("请不要重复实例化!");
        }
        instance = new PreferenceStore();
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        instance.context = context;
    }

    /**
     * 获取存储
     */
    public <T> T getStoredObject(Class clazz, Class<T> token) {
        Object ob;
        // Example: UserVo.class gives the key com.talnetra.app.vo.UserVo, so one value is kept per
        // class.
        String key = clazz.getName();

        prefs.edit();
        String json = prefs.getString(key, "");
        // An empty string means the value was never saved or was removed. A saved JSON null
        // decodes to null and reaches the same EntryType fallback below.
        if (json.equals("")) {
            if (clazz.equals(EntryType.class)) {
                ob = EntryType.WOMEN;
            } else {
                ob = null;
            }
        } else {
            ob = new GsonBuilder().create().fromJson(json, token);
            if (clazz.equals(EntryType.class) && ob == null) {
                ob = EntryType.WOMEN;
            }
        }

        return (T) ob;
    }

    // 调用处使用的另外几个名字
    public <T> T get(Class clazz, Class<T> token) {
        return getStoredObject(clazz, token);
    }

    public <T> T getObject(Class clazz, Class<T> token) {
        return getStoredObject(clazz, token);
    }

    public <T> T getPreferenceObject(Class clazz, Class<T> token) {
        return getStoredObject(clazz, token);
    }

    /**
     * 移除存储
     *
     * @param clazz
     */
    public synchronized void removeStoredObject(Class clazz) {
        String key = clazz.getName();

        final SharedPreferences.Editor editor = prefs.edit();
        new GsonBuilder().create();
        // SharedPreferences treats a null string as removal. commit writes synchronously, unlike
        // the apply used in saveObject.
        editor.putString(key, null);
        editor.commit();
    }

    /**
     * 存储
     *
     * @param clazz
     * @param value
     */
    public void saveObject(Class clazz, Object value) {
        String key = clazz.getName();
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new GsonBuilder().create();

        editor.putString(key, gson.toJson(value));
        editor.apply();
    }

}
