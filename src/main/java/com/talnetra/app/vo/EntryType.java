/*
 * Audience categories, each bound to a string code: 0, 1, 2 and 4; no constant uses 3.
 */
package com.talnetra.app.vo;

public enum EntryType {
    ALL("0"),
    MEN("1"),
    WOMEN("2"),
    LIFESTYLE("4");

    private String value;

    private EntryType(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Maps the code to a Chinese display title by comparing values. Because the four constants
     * cover every possible value, the empty-string fallback is never reached.
     */
    public String getTitle() {
        return this.value.equals(ALL.value) ? "全部" : (this.value.equals(MEN.value) ? "男生" : (this.value.equals(WOMEN.value) ? "女生" : (this.value.equals(LIFESTYLE.value) ? "生活" : "")));
    }
}
