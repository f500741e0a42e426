/*
 * On a group click, trims a category with more than five subcategories to its first five plus an
 * isMore entry, and keeps both versions in the fragment's cataloguesByGroup. The full list, plus
 * an isUp entry, is stored under groupPosition + 1 and the trimmed list under its negative, so
 * group 0 uses keys 1 and -1. Returning false leaves normal expand and collapse to the list.
 */
package com.talnetra.app.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.talnetra.app.vo.CatalogueVo;

class ClassificationGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final ClassificationPavilionFragment fragment;

    ClassificationGroupClickListener(ClassificationPavilionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        CatalogueVo category = this.fragment.adapter.getCatalogue(groupPosition);
        // Five or fewer subs are left as they are; e.g. 5 subs return here, while 6 go on to be
        // trimmed.
        if (category == null || category.subs == null || category.subs.length <= 5) {
            return false;
        }

        CatalogueVo[] subCatalogs;
        // The full list is saved only once; after trimming, subs holds six entries, so a later
        // click must not overwrite the saved list.
        if (this.fragment.cataloguesByGroup.get(groupPosition + 1) == null) {
            CatalogueVo moreSubCatalog = new CatalogueVo();
            moreSubCatalog.cate_name = "收起更多";
            moreSubCatalog.isMore = 1;
            moreSubCatalog.isUp = true;
            subCatalogs = new CatalogueVo[category.subs.length + 1];
            for (int i = 0; i < category.subs.length; i++) {
                subCatalogs[i] = category.subs[i];
            }

            subCatalogs[category.subs.length] = moreSubCatalog;
            this.fragment.cataloguesByGroup.put(groupPosition + 1, subCatalogs);
        }

        subCatalogs = new CatalogueVo[6];
        for (int i = 0; i < 5; i++) {
            subCatalogs[i] = category.subs[i];
        }

        CatalogueVo moreSubCatalog = new CatalogueVo();
        moreSubCatalog.isMore = 1;
        moreSubCatalog.isUp = false;
        moreSubCatalog.cate_name = "展开更多";
        subCatalogs[5] = moreSubCatalog;
        this.fragment.cataloguesByGroup.put(-(groupPosition + 1), subCatalogs);

        category.subs = subCatalogs;
        this.fragment.adapter.setCatalogues(this.fragment.catalogues);
        return false;
    }
}
