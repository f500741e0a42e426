/*
 * Reshapes JSON data into a Map according to a JSON mapping rule. onProcess accepts the rule and
 * the data as text or as parsed objects, parses any text, and hands both to process. process walks
 * the rule's keys: a plain value names a field to copy, and an object with a "value" path is
 * resolved by findData. findData follows the dot-separated path one segment per recursion and
 * builds maps from "attrmapping" at the last segment, calling back into process for nested rules.
 */
package com.talnetra.www.datafactory.process;

import android.text.TextUtils;

import com.talnetra.www.common.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * <p>Description: JSON数据转换处理器</p>
 */
public class JsonMappingProcess implements IDataMappingProcess {
    @Override
    public Map<String, Object> onProcess(Object mappingRule, Object originalData) {

        // Returned unchanged, so empty, when either argument has an unsupported type or when
        // anything below throws.
        Map<String, Object> mData = new HashMap<String, Object>();

        if (!(mappingRule instanceof String) && !(mappingRule instanceof JSONObject))
            return mData;
        if (!((originalData instanceof String)
                || (originalData instanceof JSONObject) || (originalData instanceof JSONArray)))
            return mData;
        try {
            Object dataObj = originalData;
            if (originalData instanceof String) {
                JSONTokener jt = new JSONTokener(originalData.toString());
                // nextValue parses the text into whatever JSON value it holds, such as a
                // JSONObject, a JSONArray or a primitive.
                dataObj = jt.nextValue();
            }
            if (mappingRule instanceof String) {
                JSONObject jsonObject = new JSONObject(mappingRule.toString());
                mData = process(jsonObject, dataObj);
            } else {
                mData = process((JSONObject)mappingRule, dataObj);
            }
        } catch (Exception e) {
            // mData is reassigned only when process returns, so any failure in parsing or mapping
            // leaves the empty map.
            e.printStackTrace();
        }
        return mData;
    }

    /**
     * 解析映射json
     *
     * @param mappingRule 映射规则
     * @param orgData     原始数据
     * @return Map 转换后的数据
     * @Title: process
     */
    private Map<String, Object> process(JSONObject mappingRule, Object orgData) {
        HashMap<String, Object> mData = new HashMap<String, Object>();
        //for key values
        for (@SuppressWarnings("unchecked")
             Iterator<String> iterator = mappingRule.keys(); iterator.hasNext(); ) {
            String key = iterator.next();
            Object obj = mappingRule.opt(key);
            Object value;
            //need mapping keys
            if ((obj instanceof JSONObject) && !(TextUtils.isEmpty(((JSONObject) obj).optString("value")))) {
                String[] values = ((JSONObject) obj).optString("value").split("\\.");
                value = findData(values, 0, ((JSONObject) obj).optJSONObject("attrmapping"), orgData);
                mData.put(key, value);
            } else { //direct key mappings
                // Direct mapping: the rule value's string form names a field of orgData, so
                // {"id":"userId"} copies data.userId under "id". orgData must be a JSONObject
                // here.
                value = ((JSONObject) orgData).opt(obj.toString());
                mData.put(key, value);
            }
        }
        return mData;
    }


    /**
     * 根据路径查询Key值
     *
     * @param values:路径
     * @param index:路径级数
     * @param attrMapping：mappingJson当前级属性映射
     * @param orgData:源JSON
     * @return Object
     * @Title: findData
     */
    private Object findData(String[] values, int index, JSONObject attrMapping, Object orgData) {
        Object result = null;
        // Segments before the last one only navigate. The last segment, or a path with one
        // segment, falls to the else branch, which builds the result.
        if (values.length > 1 && index < values.length - 1) { //判断是否为最子过级
            // Each segment is "key" for a plain field, "key[]" for every array element, or
            // "key[n]" for one element.
            if (values[index].indexOf("[") == -1) {
                JSONObject jo = (JSONObject) orgData;
                result = findData(values, index + 1, attrMapping, jo.opt(values[index]));
            } else if (values[index].indexOf("[]") != -1) {
                // For "items[]", every element is followed through the rest of the path, giving a
                // List with one result per element.
                String key = values[index].substring(0, values[index].indexOf("["));
                JSONArray ja = ((JSONObject) orgData).optJSONArray(key);
                List<Object> list = new ArrayList<Object>();
                for (int i = 0; i < ja.length(); i++) {
                    list.add(findData(values, index + 1, attrMapping, ja.optJSONObject(i)));
                }
                result = list;
            } else {
                String key = values[index].substring(0, values[index].indexOf("["));
                // For "items[2]" the key is "items" and the bracket text "2" goes to
                // Utils.tryParse, with 0 as the second argument.
                int i = Utils.tryParse(values[index].substring(values[index].indexOf("[") + 1, values[index].length() - 1), 0);
                JSONObject jo = (JSONObject) orgData;
                result = findData(values, index + 1, attrMapping, jo.optJSONArray(key).opt(i));
            }

        } else {
            Object endData;
            if (values[index].indexOf("[") == -1) {
                endData = ((JSONObject) orgData).opt(values[index]);
            } else if (values[index].indexOf("[]") != -1) {
                // At the last segment, "key[]" fetches the array itself, which the JSONArray
                // branch below then turns into a list.
                endData = ((JSONObject) orgData).opt(values[index].substring(0, values[index].indexOf("[")));
            } else {
                String key = values[index].substring(0, values[index].indexOf("["));
                int i = Utils.tryParse(values[index].substring(values[index].indexOf("[") + 1, values[index].length() - 1), 0);
                JSONObject jo = (JSONObject) orgData;
                endData = jo.optJSONArray(key).opt(i);
            }
            // An object end value becomes one map with keys from attrMapping. A string rule copies
            // the named field, an object rule recurses through process on this object, and an
            // array rule is skipped.
            if (endData instanceof JSONObject) {
                Map<String, Object> map = new HashMap<String, Object>();
                JSONObject jo = (JSONObject) endData;
                for (@SuppressWarnings("unchecked") Iterator<String> iterator = attrMapping.keys(); iterator.hasNext(); ) {
                    String key = iterator.next();
                    if (!(attrMapping.opt(key) instanceof JSONArray)) {
                        if (attrMapping.opt(key) instanceof JSONObject) {
                            map.put(key, process((JSONObject) attrMapping.opt(key), jo));
                        } else {
                            map.put(key, jo.opt(attrMapping.optString((key))));
                        }
                    }
                }
                result = map;
            } else if (endData instanceof JSONArray) {
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                JSONArray ja = (JSONArray) endData;
                for (int i = 0; i < ja.length(); i++) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    JSONObject jo = ja.optJSONObject(i);
                    for (@SuppressWarnings("unchecked") Iterator<String> iterator = attrMapping.keys(); iterator.hasNext(); ) {
                        String key = iterator.next();
                        if (!(attrMapping.opt(key) instanceof JSONArray)) {
                            if (attrMapping.opt(key) instanceof JSONObject) {
                                map.put(key, process((JSONObject) attrMapping.opt(key), jo));
                            } else {
                                map.put(key, jo.opt(attrMapping.optString(key)));
                            }
                        }
                    }
                    list.add(map);
                }
                result = list;
            }
        }
        // A primitive or missing end value leaves result null.
        return result;
    }

}
