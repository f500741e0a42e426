/*
 * Wraps a list of RecommendCategory entries in a single field named recommendCategory.
 */
package com.talnetra.app.vo.search;

import java.util.List;

public class RecommendCategoryWrapper {
	public List<RecommendCategory> recommendCategory;

}
