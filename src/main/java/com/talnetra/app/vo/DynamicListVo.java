/*
 * Wrapper for a list of DynamicVo entries, each one a brand with its products.
 */
package com.talnetra.app.vo;

import java.util.List;

public class DynamicListVo {
    public List<DynamicVo> list;
}
