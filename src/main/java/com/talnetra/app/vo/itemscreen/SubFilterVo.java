/*
 * Filter group of six String attributes and its ScreenValuesVo options.
 */
package com.talnetra.app.vo.itemscreen;

import java.util.List;

public class SubFilterVo {

    public String code,name,min,max,sortIndex,is_fix;

    public List<ScreenValuesVo> values;
}
