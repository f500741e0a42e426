/*
 * Checks PinYinConverterUtil.getPin: with true each Chinese character is spelled out in full, with
 * false only initials are kept, and digits and Latin letters stay as they are.
 */
package com.talnetra.www.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PinYinTest {

    @Test
    public void chineseNamesAreSpelledOrInitialledAndOtherTextStays() {
        assertEquals("zhangsan", PinYinConverterUtil.getPin("张三", true));
        assertEquals("zs", PinYinConverterUtil.getPin("张三", false));
        assertEquals("li2b", PinYinConverterUtil.getPin("李2b", true));
    }
}
