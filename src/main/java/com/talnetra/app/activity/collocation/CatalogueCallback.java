/*
 * Handles the category tree returned for a request and finds where a given fourth-level categoryId
 * sits in it. onSuccess hands the array to handleCatalogues, which walks four nested levels and
 * records the ids and names of the first-, second- and third-level ancestors of the match. It then
 * writes them into the activity's catalogue and cateText. Both success and failure re-enable
 * categoryLayout first, so the row can be tapped again whatever the outcome.
 */
package com.talnetra.app.activity.collocation;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.CatalogueVo;

import java.util.List;

class CatalogueCallback implements ResultCallback<CatalogueVo[]> {
    final CollocationUploadProductTagActivity activity;
    final String categoryId;

    CatalogueCallback(CollocationUploadProductTagActivity activity, String categoryId) {
        this.activity = activity;
        this.categoryId = categoryId;
    }

    public void handleCatalogues(CatalogueVo[] catalogues) {

        // Re-enabled before the empty checks, so an empty or missing tree still leaves the
        // category row usable.
        activity.categoryLayout.setEnabled(true);
        if (catalogues == null || catalogues.length == 0)
            return;

        List<CatalogueVo> cls = UUtil.toList(catalogues);
        if (cls == null || cls.size() == 0)
            return;

		/*
         * 逐级遍历分类树，查找 categoryId 对应的第四级分类及其各级上级分类
		 */
        String oneLevelId = "";
        String twoLevelId = "";
        String threeLevelId = "";
        String oneLevelName = "";
        String twoLevelName = "";
        String threeLevelName = "";
        String fourLevelName = "";
        // Set to 1 on a match; each level checks it before writing its id and name, so the matched
        // path is never overwritten by a later sibling.
        int finish = 0;
        for (CatalogueVo cs : cls) {
            List<CatalogueVo> clsSubs = UUtil.toList(cs.subs);
            if (clsSubs != null && clsSubs.size() != 0) {
                if (finish == 1)
                    break;
                oneLevelId = cs.id;
                oneLevelName = cs.cate_name;
                for (CatalogueVo cssub : clsSubs) {
                    List<CatalogueVo> subsub = UUtil.toList(cssub.subs);
                    if (subsub == null || subsub.size() == 0)
                        continue;

                    if (finish == 1)
                        break;

                    twoLevelId = cssub.id;
                    // catalogue is reassigned to every second-level node visited, so at the moment
                    // of a match it holds the node that contains it.
                    activity.catalogue = cssub;
                    twoLevelName = cssub.cate_name;
                    for (CatalogueVo subvo : subsub) {
                        List<CatalogueVo> fourLevelSubs = UUtil.toList(subvo.subs);// 第四级
                        if (fourLevelSubs == null || fourLevelSubs.size() == 0)
                            continue;

                        if (finish == 1)
                            break;
                        threeLevelId = subvo.id;
                        threeLevelName = subvo.cate_name;
                         /*在当前三级分类下的第四级分类中查找 categoryId*/
                        for (CatalogueVo thvo : fourLevelSubs) {
                            // categoryId is dereferenced here, so it must be non-null whenever a
                            // node with four levels exists.
                            if (categoryId.equals(thvo.id)) {
                                finish = 1;
                                fourLevelName = thvo.cate_name;
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Example: for a path A > B > C > D where D.id equals categoryId, catalogue is B, its
        // level ids become A, B, C and categoryId, and cateText shows "A B C D". Without a match
        // nothing is written.
        if (finish == 1) {
            if (activity.catalogue != null) {
                activity.catalogue.oneLevelId = oneLevelId;
                activity.catalogue.twoLevelId = twoLevelId;
                activity.catalogue.threeLevelId = threeLevelId;
                activity.catalogue.fourLevelId = categoryId;
                activity.catalogue.oneLevelName = oneLevelName;
                activity.catalogue.twoLevelName = twoLevelName;
                activity.catalogue.threeLevelName = threeLevelName;
                activity.catalogue.fourLevelName = fourLevelName;
                String text = oneLevelName + " " + twoLevelName + " " + threeLevelName + " "
                        + fourLevelName;
                activity.cateText.setText(text);
            }
        }
    }

    @Override
    public void onSuccess(CatalogueVo[] result) {
        handleCatalogues(result);
    }

    @Override
    public void onFailure(int resCode, String errorReason) {
        activity.categoryLayout.setEnabled(true);
    }
}
