/*
 * Holds the province, city and district lists used for region selection and fetches them from the
 * server. loadRegions shows a loading dialog and asks ApiClient for the region list with an
 * AddressQueryCallback. attachRegions turns a flat list into a tree by region level: it sorts rows
 * into three lists, then links cities under provinces before districts under cities. The lists
 * live in an eagerly created singleton, so loaded regions stay cached for later calls.
 */
package com.talnetra.app.order;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.dialog.LoadingDialog;
import com.talnetra.app.vo.RegionVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages region data: provinces, cities, and districts.
 * Loads the region list and builds the region hierarchy.
 */
public class RegionManager {

    private static RegionManager instance = new RegionManager();

    private List _rawRegions = new ArrayList();

    // Structured region hierarchy
    private List<RegionVo> provinceList = new ArrayList<RegionVo>();
    private List<RegionVo> cityList = new ArrayList<RegionVo>();
    private List<RegionVo> districtList = new ArrayList<RegionVo>();

    // Default region
    public static RegionVo defaultRegion = new RegionVo();

    // Loading indicator
    LoadingDialog loadingDialog;

    private RegionManager() {
    }

    public static RegionManager getInstance() {
        return instance;
    }

    /**
     * Show a confirmation dialog.
     */
    final void showConfirmDialog(String message, final Context context) {
        // The cancel and confirm buttons get listeners built with this manager and the context.
        new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("系统消息")
                .setContentText(message)
                .setConfirmText("确认")
                .setCancelText("取消")
                .showCancelButton(true)
                .setCancelClickListener(new ActivityFinishListener(this, context))
                .setConfirmClickListener(new AlertDismissListener(this, context))
                .show();
    }

    /**
     * Build the region hierarchy from a flat list.
     */
    void attachRegions(List<RegionVo> regions) {
        // Level 2 rows are provinces and level 3 rows cities, and both get a fresh child list;
        // level 4 rows are districts, and rows at any other level are ignored.
        for (int i = 0; i < regions.size(); i++) {
            RegionVo region = regions.get(i);
            if (region.regioN_LEVEL == 2) {
                region.childrenList = new ArrayList<RegionVo>();
                provinceList.add(region);
            } else if (region.regioN_LEVEL == 3) {
                region.childrenList = new ArrayList<RegionVo>();
                cityList.add(region);
            } else if (region.regioN_LEVEL == 4) {
                districtList.add(region);
            }
        }

        // Cities must be linked first, because district linking searches only cities already
        // attached to a province; a district whose city has no province is left out of the tree.
        linkCitiesToProvinces();
        linkDistrictsToCities();
    }

    private void linkCitiesToProvinces() {
        for (int i = 0; i < cityList.size(); i++) {
            RegionVo city = cityList.get(i);
            for (int j = 0; j < provinceList.size(); j++) {
                RegionVo province = provinceList.get(j);
                // Each city goes under the first province whose id equals its parenT_ID; a city
                // with no match is not linked.
                if (city != null && province != null && city.parenT_ID == province.id) {
                    province.childrenList.add(city);
                    break;
                }
            }
        }
    }

    private void linkDistrictsToCities() {
        for (int i = 0; i < districtList.size(); i++) {
            RegionVo district = districtList.get(i);
            for (int j = 0; j < provinceList.size(); j++) {
                RegionVo province = provinceList.get(j);
                for (int k = 0; k < province.childrenList.size(); k++) {
                    RegionVo city = province.childrenList.get(k);
                    // There is no break here, so a district is added under every attached city
                    // with a matching id.
                    if (city != null && district != null && district.parenT_ID == city.id) {
                        city.childrenList.add(district);
                    }
                }
            }
        }
    }

    /**
     * Load region data from the server.
     */
    public void loadRegions(Context context) {
        // Fetches only while no provinces are held, so a loaded tree is reused. The city and
        // district lists are cleared too, since they can hold rows even when the province list is
        // empty.
        if (provinceList.size() <= 0) {
            loadingDialog = new LoadingDialog(context, context.getString(R.string.loading));
            loadingDialog.show();
            provinceList.clear();
            cityList.clear();
            districtList.clear();
            ApiClient.getRegionList(new AddressQueryCallback(this, context));
        }
    }

    public List<RegionVo> getProvinceList() {
        return this.provinceList;
    }
}
