package com.talnetra.www.common;

/**
 * Matching of the index bar's letters against the names' pinyin.
 */
public class StringMatcher {

    /**
     * True when value begins with keyword, ignoring case ("Zhang" matches "z").
     */
    public static boolean match(String value, String keyword) {
        if (value == null || keyword == null || keyword.length() > value.length()) {
            return false;
        }
        return value.regionMatches(true, 0, keyword, 0, keyword.length());
    }
}
