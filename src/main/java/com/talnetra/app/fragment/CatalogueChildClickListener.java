/*
 * Handles taps on child rows of ClassificationPavilionFragment's expandable catalogue. Two marker
 * rows, matched by cate_name, swap a group's subs between arrays cached in the fragment's
 * cataloguesByGroup, under key group+1 or -(group+1). Any other child opens that category's detail
 * screen. Each swap writes into fragment.catalogues and hands the whole list back to the adapter,
 * so that list's positions must match the adapter's groups.
 */
package com.talnetra.app.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.vo.CatalogueVo;

class CatalogueChildClickListener implements ExpandableListView.OnChildClickListener {
    final ClassificationPavilionFragment fragment;

    CatalogueChildClickListener(ClassificationPavilionFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        if(this.fragment.adapter != null &&
                this.fragment.adapter.getCatalogue(groupPosition) != null && this.fragment.adapter.getCatalogue(groupPosition).subs != null){
            CatalogueVo catalogueVo = this.fragment.adapter.getCatalogue(groupPosition).subs[childPosition];
            if(catalogueVo != null){
                if("展开更多".equals(catalogueVo.cate_name)){
                    // expanded children are cached under the positive key
                    if(this.fragment.cataloguesByGroup.get(groupPosition+1) != null){
                        // Example: tapping the "展开更多" row in group 2 reads key 3; with nothing
                        // cached there the tap changes nothing.
                        CatalogueVo[] catalogueVos = this.fragment.cataloguesByGroup.get(groupPosition+1);
                        this.fragment.catalogues.get(groupPosition).subs = catalogueVos;
                        this.fragment.adapter.setCatalogues(this.fragment.catalogues);
                    }
                }else if("收起更多".equals(catalogueVo.cate_name)){

                    // collapsed children are cached under the negative key
                    CatalogueVo parentVo = this.fragment.adapter.getCatalogue(groupPosition);
                    // The collapse applies only while the group currently shows more than five
                    // subs. For group 2 the shorter array comes from key -3.
                    if(parentVo != null && parentVo.subs != null && parentVo.subs.length > 5){
                        if(this.fragment.cataloguesByGroup.get(-(groupPosition+1)) != null){
                            CatalogueVo[] catalogueVos = this.fragment.cataloguesByGroup.get(-(groupPosition+1));
                            this.fragment.catalogues.get(groupPosition).subs = catalogueVos;
                            this.fragment.adapter.setCatalogues(this.fragment.catalogues);
                        }
                    }
                }else{
                    IntentNavigator.openCategoryDetail(this.fragment.getContext(), catalogueVo.id, catalogueVo.img, catalogueVo.cate_name);
                }
            }
        }
        // Returning false tells ExpandableListView the click was not consumed.
        return false;
    }
}
