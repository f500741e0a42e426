/*
 * Filter screen payload: a list of SubFilterVo groups and the current CatalogueVo categories.
 */
package com.talnetra.app.vo.itemscreen;

import com.talnetra.app.vo.CatalogueVo;

import java.util.List;

public class ScreeningVo {
	
	public List<SubFilterVo> subFilters;
	
	
	
	public List<CatalogueVo> currentCategory;
}
