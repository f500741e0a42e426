/*
 * Applies a screening filter result to UScreeningFragment. For a non-null list it stores the list,
 * rebuilds the category row when needsRefresh is set or else updates the existing one, then shows
 * or hides the price, size, color and brand panels from the first ScreeningVo's sub-filters. A
 * null list, a list without sub-filters and a failed request all hide those panels, leaving brand
 * and its divider alone when subFilterMode is 2. Each panel is paired with a divider named after
 * another panel: size with colorDivider, color with sizeDivider, and brand with priceDivider.
 */
package com.talnetra.app.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.CatalogueVo;
import com.talnetra.app.vo.itemscreen.ScreeningVo;
import com.talnetra.app.vo.itemscreen.SubFilterVo;

import java.util.ArrayList;
import java.util.List;

class ScreeningResultCallback implements ResultCallback {

    final UScreeningFragment fragment;

    ScreeningResultCallback(UScreeningFragment fragment) {
        this.fragment = fragment;
    }

    public void applyScreeningResult(List<ScreeningVo> vos) {

        fragment.loadingDialog.dismiss();

        if (vos != null) {

            fragment.screeningList = vos;
            // needsRefresh triggers a rebuild from this result and is then cleared, so later
            // results only update the existing category entries.
            if (fragment.needsRefresh) {

                List<CatalogueVo> catalogs = new ArrayList<CatalogueVo>();
                // Only the first ScreeningVo is read. An empty list is treated like one with no
                // categories.
                if (fragment.screeningList != null && !fragment.screeningList.isEmpty() && fragment.screeningList.get(0).currentCategory != null && fragment.screeningList.get(0).currentCategory.size() > 0) {
                    fragment.categoryList.setVisibility(View.VISIBLE);
                    List<CatalogueVo> subCatalogList = fragment.screeningList.get(0).currentCategory;
                    // A level of "1" on the first category shows categoryLayout and gives the list
                    // itself to the adapter with a 10 dp left margin. Any other level hides
                    // categoryLayout, removes the margin and wraps every category as subs of one
                    // synthetic group.
                    if ("1".equals(fragment.screeningList.get(0).currentCategory.get(0).level)) {

                        fragment.categoryLayout.setVisibility(View.VISIBLE);
                        fragment.categoryAdapter.setCatalogues(subCatalogList);

                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params1.setMargins(UUtil.dpToPx(fragment.getContext(), 10.0F), 0, 0, 0);
                        fragment.categoryList.setLayoutParams(params1);
                    } else {

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 0, 0, 0);
                        fragment.categoryList.setLayoutParams(params);
                        fragment.categoryLayout.setVisibility(View.GONE);
                        CatalogueVo category = new CatalogueVo();
                        category.name = "全部分类";
                        category.subs = subCatalogList.toArray(new CatalogueVo[subCatalogList.size()]);
                        // The synthetic group's empty name is filled in by the update branch below
                        // whenever categoryLayout is GONE.
                        category.grounpName = "";
                        catalogs.add(0, category);
                        fragment.categoryAdapter.setSelectedTempId(fragment.rootCid);
                        fragment.categoryAdapter.setCatalogues(catalogs);
                    }
                } else {

                    fragment.categoryList.setVisibility(View.GONE);
                    fragment.categoryLayout.setVisibility(View.GONE);
                }

                fragment.needsRefresh = false;
            } else {

                // Without a refresh the adapter keeps its entries; only the first entry's label
                // and the selection change.
                fragment.categoryList.setVisibility(View.VISIBLE);
                if (fragment.categoryAdapter != null && fragment.categoryAdapter.getCatalogues() != null) {

                    List<CatalogueVo> catalogueVos = fragment.categoryAdapter.getCatalogues();
                    if (catalogueVos != null && catalogueVos.size() > 0) {

                        CatalogueVo catalogueVo = catalogueVos.get(0);
                        // A GONE categoryLayout means the entries came from the synthetic-group
                        // branch, so the first entry's label takes the filter's category name, or
                        // a fixed fallback label when that name is empty.
                        if (fragment.categoryLayout.getVisibility() == View.GONE) {

                            catalogueVo.grounpName = UUtil.isEmptyOrNull(fragment.filter.categoryName) ? "全部" : fragment.filter.categoryName;
                        }
                    }
                }
                fragment.categoryAdapter.setSelectedTempId(fragment.rootCid);
                fragment.categoryAdapter.notifyDataSetChanged();
            }

            // Each sub-filter is matched by its code. Codes other than price, size, color and
            // brand are skipped, and so is brand when subFilterMode is 2.
            if (!vos.isEmpty() && vos.get(0).subFilters != null && vos.get(0).subFilters.size() > 0) {

                for (SubFilterVo subFilterVo : vos.get(0).subFilters) {

                    if (subFilterVo.code.equals("price")) {

                        if (subFilterVo.values != null && subFilterVo.values.size() > 0) {

                            fragment.priceLayout.setVisibility(View.VISIBLE);

                            fragment.gridAdapter.setData(subFilterVo.values);

                            // Called with -1 after new values load, whereas
                            // ScreeningItemClickListener passes the clicked position.
                            fragment.onSelectionChanged(0, -1);
                        } else {

                            fragment.priceLayout.setVisibility(View.GONE);
                        }
                    } else if (subFilterVo.code.equals("size")) {
                        // Size values apply only when cidChanged is set; otherwise the panel and
                        // its divider are hidden and sizeValues keeps its earlier value.
                        if (!fragment.cidChanged) {

                            fragment.sizeLayout.setVisibility(View.GONE);
                            fragment.colorDivider.setVisibility(View.GONE);
                        } else {

                            // A non-empty cid is also required, so e.g. size values with an empty
                            // cid still leave the panel hidden.
                            if (subFilterVo.values != null && subFilterVo.values.size() > 0 && !UUtil.isEmptyOrNull(fragment.cid)) {

                                fragment.sizeValues = subFilterVo.values;
                                fragment.sizeLayout.setVisibility(View.VISIBLE);
                                fragment.colorDivider.setVisibility(View.VISIBLE);
                            } else {

                                fragment.sizeLayout.setVisibility(View.GONE);
                                fragment.colorDivider.setVisibility(View.GONE);
                            }
                        }
                    } else if (subFilterVo.code.equals("color")) {

                        if (subFilterVo.values != null && subFilterVo.values.size() > 0) {

                            fragment.colorValues = subFilterVo.values;
                            fragment.colorLayout.setVisibility(View.VISIBLE);
                            fragment.sizeDivider.setVisibility(View.VISIBLE);
                        } else {

                            fragment.colorLayout.setVisibility(View.GONE);
                            fragment.sizeDivider.setVisibility(View.GONE);
                        }
                    } else if (subFilterVo.code.equals("brand") && fragment.subFilterMode != 2) {

                        if (subFilterVo.values != null && subFilterVo.values.size() > 0) {

                            // filterType 2 keeps the brand panel hidden, but brandValues is still
                            // stored; e.g. brand values under filterType 2 are saved yet not
                            // shown.
                            fragment.brandLayout.setVisibility(fragment.filterType == 2 ? View.GONE : View.VISIBLE);
                            fragment.priceDivider.setVisibility(fragment.filterType == 2 ? View.GONE : View.VISIBLE);
                            fragment.brandValues = subFilterVo.values;
                        } else {

                            fragment.brandLayout.setVisibility(View.GONE);
                            fragment.priceDivider.setVisibility(View.GONE);
                        }
                    }
                }
            } else {

                // With no sub-filters every panel is hidden, and brand follows the same
                // subFilterMode 2 exemption as in its branch above.
                fragment.sizeLayout.setVisibility(View.GONE);
                fragment.colorDivider.setVisibility(View.GONE);
                fragment.colorLayout.setVisibility(View.GONE);
                fragment.sizeDivider.setVisibility(View.GONE);
                fragment.priceLayout.setVisibility(View.GONE);
                if (fragment.subFilterMode != 2) {
                    fragment.brandLayout.setVisibility(View.GONE);
                    fragment.priceDivider.setVisibility(View.GONE);
                }
            }

            // On first load the scroll view replaces the header once data arrives; firstLoad is
            // not cleared here.
            if (fragment.firstLoad) {

                fragment.scrollView.setVisibility(View.VISIBLE);
                fragment.headerLayout.setVisibility(View.GONE);
            }
        } else {

            // A null result on first load hides the header and shows a toast instead of revealing
            // the scroll view.
            if (fragment.firstLoad) {
                fragment.headerLayout.setVisibility(View.GONE);
                UUtil.showToast(fragment.getActivity(), "网络不给力");
            }
            fragment.sizeLayout.setVisibility(View.GONE);
            fragment.colorDivider.setVisibility(View.GONE);
            fragment.colorLayout.setVisibility(View.GONE);
            fragment.sizeDivider.setVisibility(View.GONE);
            fragment.priceLayout.setVisibility(View.GONE);
            if (fragment.subFilterMode != 2) {
                fragment.brandLayout.setVisibility(View.GONE);
                fragment.priceDivider.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSuccess(Object t) {
        // The unchecked cast expects a List of ScreeningVo; null is passed on to the null branch.
        applyScreeningResult((List<ScreeningVo>) t);
    }

    @Override
    public void onFailure(int code, String message) {

        // Failure hides the same panels as a null result, with an error report in place of the
        // first-load toast and without touching the header.
        fragment.loadingDialog.dismiss();
        fragment.sizeLayout.setVisibility(View.GONE);
        fragment.colorDivider.setVisibility(View.GONE);
        fragment.colorLayout.setVisibility(View.GONE);
        fragment.sizeDivider.setVisibility(View.GONE);
        fragment.priceLayout.setVisibility(View.GONE);
        if (fragment.subFilterMode != 2) {
            fragment.brandLayout.setVisibility(View.GONE);
            fragment.priceDivider.setVisibility(View.GONE);
        }
        ErrorMessages.reportError(fragment.getActivity(), code, message);
    }
}
