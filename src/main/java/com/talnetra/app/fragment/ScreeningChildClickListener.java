/*
 * Handles a tap on a subcategory in the screening fragment's category list. It collapses the
 * tapped group and prepares a CategoryFragment bound to the fragment's handler, with a copied
 * catalogue tree and the current filter. If the tapped subcategory has children of its own, that
 * fragment is shown in the container with those children passed as JSON. Otherwise the filter
 * takes the subcategory's id and name, is applied directly, and the container is hidden.
 */
package com.talnetra.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.talnetra.app.R;
import com.talnetra.app.fragment.filter.CategoryFragment;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.CatalogueVo;

import java.util.ArrayList;
import java.util.Arrays;

class ScreeningChildClickListener implements ExpandableListView.OnChildClickListener {
    final UScreeningFragment fragment;

    ScreeningChildClickListener(UScreeningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        if (fragment.categoryAdapter != null) {
            // subFilterMode is set to 1 whichever branch runs below.
            fragment.subFilterMode = 1;
            fragment.categoryList.collapseGroup(groupPosition);

            CategoryFragment f = new CategoryFragment();
            f.bindHandler(fragment.getHandler());
            // On a copy: buildCatalogueTree inserts its 全部 rows into the list and groups it is given.
            f.buildCatalogueTree(new ArrayList<CatalogueVo>(Arrays.asList(new Gson().fromJson(
                    new Gson().toJson(fragment.categoryAdapter.getCatalogues()), CatalogueVo[].class))));

            Bundle args = new Bundle();

            // oldCid is the filter's categoryId, or filter.cid when categoryId is null or empty.
            args.putString("oldCid",
                    UUtil.isEmptyOrNull(fragment.filter.categoryId)
                            ? fragment.filter.cid
                            : fragment.filter.categoryId);
            // cid is taken from the child's temp id, not its id field.
            String cid = fragment.categoryAdapter.getCatalogue(groupPosition).subs[childPosition]
                    .getTemp_id();
            String categoryName = "";

            // When categoryLayout is visible, the name joins group and child: a group "Tops" with
            // a child "Shirts" gives "Tops Shirts". Otherwise the name is just "Shirts".
            if (fragment.categoryLayout.getVisibility() == View.VISIBLE) {
                categoryName = fragment.categoryAdapter.getCatalogue(groupPosition).name + " "
                        + fragment.categoryAdapter.getCatalogue(groupPosition).subs[childPosition].name;
            } else {
                categoryName = fragment.categoryAdapter.getCatalogue(groupPosition).subs[childPosition].name;
            }

            args.putString("cid", cid);
            args.putString("categoryName", categoryName);
            args.putSerializable("filter", fragment.filter);
            // If the group, its subs array or the child is null, neither branch runs and the
            // prepared fragment is never shown.
            if (fragment.categoryAdapter.getCatalogue(groupPosition) != null
                    && fragment.categoryAdapter.getCatalogue(groupPosition).subs != null
                    && fragment.categoryAdapter.getCatalogue(groupPosition).subs[childPosition] != null) {
                if (fragment.categoryAdapter.getCatalogue(groupPosition).subs[childPosition].subs != null
                        && fragment.categoryAdapter.getCatalogue(groupPosition).subs[childPosition].subs.length > 0) {
                    args.putString("catalogueVosJson", new Gson()
                            .toJson(fragment.categoryAdapter.getCatalogue(groupPosition).subs[childPosition].subs));
                    f.setArguments(args);
                    // replace swaps out whatever fragment occupies fragmentContainer, and the
                    // container is then made visible.
                    fragment.getFragmentManager().beginTransaction()
                            .replace(R.id.fragmentContainer, f)
                            .commit();
                    fragment.fragmentContainer.setVisibility(View.VISIBLE);
                } else {
                    // A leaf choice marks cidChanged and updates the shared filter in place before
                    // applying it with the current filterType.
                    fragment.cidChanged = true;
                    fragment.filter.cid = cid;
                    fragment.filter.categoryName = categoryName;
                    fragment.applyFilter(fragment.filter, fragment.filterType);
                    fragment.fragmentContainer.setVisibility(View.GONE);
                }
            }
        }

        // Returns false, so the click is reported to the ExpandableListView as not handled.
        return false;
    }
}
