/*
 * Builds and caches, in one process-wide instance, the province, city and area tree used for
 * delivery addresses. saveAddressData fetches the flat region list over the network only while the
 * province list is empty, and shows a loading dialog during the request. On success,
 * parseAddressConfig sorts each entry by regioN_LEVEL (2 province, 3 city, 4 area) into three
 * lists, then addCity and addArea hang each child under the parent whose id equals its parenT_ID.
 * On failure, a dialog offers a retry that calls saveAddressData again, or a cancel that finishes
 * the Activity. initAddressData builds the same tree from a list passed in, but stores it under
 * the static addressData root.
 */
package com.talnetra.app.manager;

import android.app.Activity;
import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talnetra.app.RestHttpClient;
import com.talnetra.app.dialog.LoadingDialog;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.vo.RegionVo;
import com.talnetra.www.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址的省/市/区数据管理
 *
 */
public class AddressManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static AddressManager addressManager = new AddressManager();

    /**
     * Root node filled only by initAddressData; its childrenList holds the provinces, each
     * carrying its cities and their areas.
     */
    public static RegionVo addressData = new RegionVo();

    private List addressConfigList = new ArrayList();
    /**
     * Filled by parseAddressConfig; once it is non-empty, saveAddressData skips the network
     * request.
     */
    private List<RegionVo> provinceList = new ArrayList<RegionVo>();// 省份
    private List<RegionVo> cityList = new ArrayList<RegionVo>(); // 城市
    private List<RegionVo> areaList = new ArrayList<RegionVo>(); // 区域
    /**
     * Kept as a field so that either callback can dismiss the dialog that was shown before the
     * request.
     */
    private LoadingDialog pDialog;

    private AddressManager() {

    }

    public static AddressManager getInstance() {
        return addressManager;
    }

    /**
     * If the request fails and the user cancels, creatDialog casts this context to Activity, so
     * callers should pass an Activity.
     */
    public void saveAddressData(final Context context) {
        if (provinceList.size() <= 0) {
            pDialog = new LoadingDialog(context, context.getString(R.string.u_loading));
            pDialog.show();
            // The province list is already empty here; clearing the city and area lists too means
            // a retry does not append to entries left over from an earlier run.
            provinceList.clear();
            cityList.clear();
            areaList.clear();
            RestHttpClient.getAddress(new OnJsonResultListener<List<RegionVo>>() {
                @Override
                public void onSuccess(List<RegionVo> result) {
                    // The lists are filled before the dialog closes, so the tree is complete as
                    // soon as loading ends.
                    parseAddressConfig(result);
                    pDialog.dismiss();
                }

                @Override
                public void onFailure(int error_code, String msg) {
                    pDialog.dismiss();
                    creatDialog("网络数据返回失败!是否重新请求数据!", context);
                }

            });
        }
    }

    /**
     * A null argument leaves addressData unchanged. For example, a city with id 10 and parenT_ID 1
     * goes under province 1, and an area with parenT_ID 10 goes under that city. Each node's
     * childrenList is replaced, not appended to.
     */
    public void initAddressData(List<RegionVo> addressVos) {
        if (addressVos != null) {

            // 分别取出那些是省,市,区.
            List<RegionVo> provincesList = new ArrayList<RegionVo>();
            for (RegionVo regionVo : addressVos) {
                if (regionVo.regioN_LEVEL == 2) {
                    provincesList.add(regionVo);
                }
            }
            List<RegionVo> cityList = new ArrayList<RegionVo>();
            for (RegionVo regionVo : addressVos) {
                if (regionVo.regioN_LEVEL == 3) {
                    cityList.add(regionVo);
                }
            }
            List<RegionVo> ccityList = new ArrayList<RegionVo>();
            for (RegionVo regionVo : addressVos) {
                if (regionVo.regioN_LEVEL == 4) {
                    ccityList.add(regionVo);
                }
            }

            // 把区挂到所属的市下
            for (RegionVo cityRegion : cityList) {
                List<RegionVo> ccityListVo = new ArrayList<RegionVo>();
                for (RegionVo ccityRegion : ccityList) {
                    if (ccityRegion.parenT_ID == cityRegion.id) {
                        ccityListVo.add(ccityRegion);
                    }
                }
                cityRegion.childrenList = ccityListVo;
            }
            // 整理组装省份
            for (RegionVo provincesVo : provincesList) {
                List<RegionVo> cityListVo = new ArrayList<RegionVo>();
                for (RegionVo cityVo : cityList) {
                    if (cityVo.parenT_ID == provincesVo.id) {
                        cityListVo.add(cityVo);
                    }
                }
                provincesVo.childrenList = cityListVo;
            }

            // 将省份列表交给 addressData
            addressData.childrenList = provincesList;
        }

    }

    /**
     * The parameter hides the static addressData. Entries with a level other than 2, 3 or 4 are
     * dropped. Provinces and cities get new child lists; areas keep theirs.
     */
    private void parseAddressConfig(List<RegionVo> addressData) {
        for (int i = 0; i < addressData.size(); i++) {
            RegionVo regionVo = addressData.get(i);
            if (regionVo.regioN_LEVEL == 2) {
                regionVo.childrenList = new ArrayList<RegionVo>();
                provinceList.add(regionVo);
            } else if (regionVo.regioN_LEVEL == 3) {
                regionVo.childrenList = new ArrayList<RegionVo>();
                cityList.add(regionVo);
            } else if (regionVo.regioN_LEVEL == 4) {
                areaList.add(regionVo);
            }
        }
        // addCity must run first, because addArea reaches cities only through their provinces'
        // childrenList. A city with no matching province never gets its areas.
        addCity();
        addArea();
    }

    /**
     * 市
     */
    private void addCity() {
        // Each city joins only the first province with a matching id; null entries are skipped.
        for (int i = 0; i < cityList.size(); i++) {
            RegionVo tempCityVo = cityList.get(i);
            for (int j = 0; j < provinceList.size(); j++) {
                RegionVo tempProvinceVo = provinceList.get(j);
                if (tempCityVo != null && tempProvinceVo != null) {
                    if (tempCityVo.parenT_ID == tempProvinceVo.id) {
                        tempProvinceVo.childrenList.add(tempCityVo);
                        break;
                    }
                }

            }
        }
    }

    /**
     * Returns the internal list itself, so changes a caller makes show up in the cache.
     */
    public List<RegionVo> getProvinceList() {
        return provinceList;
    }

    public List<RegionVo> getCityList() {
        return cityList;
    }

    public List<RegionVo> getAreaList() {
        return areaList;
    }

    /**
     * 区(县)
     */
    private void addArea() {
        // The scan does not stop at a match, so an area is added to every city whose id equals its
        // parenT_ID.
        for (int i = 0; i < areaList.size(); i++) {
            RegionVo tempAreaVo = areaList.get(i);
            for (int j = 0; j < provinceList.size(); j++) {
                RegionVo tempProvinceVo = provinceList.get(j);
                for (int n = 0; n < tempProvinceVo.childrenList.size(); n++) {
                    RegionVo tempCityVo = tempProvinceVo.childrenList.get(n);
                    if (tempCityVo != null && tempAreaVo != null) {
                        if (tempAreaVo.parenT_ID == tempCityVo.id) {
                            tempCityVo.childrenList.add(tempAreaVo);
                        }
                    }
                }
            }
        }
    }

    private void creatDialog(String content, final Context context) {
        // Confirm calls saveAddressData again; cancel closes the dialog and finishes the Activity.
        SweetAlertDialog sd = new SweetAlertDialog(context,SweetAlertDialog.NORMAL_TYPE);
        sd.setTitleText("系统消息").setContentText(content)
                .setConfirmText("确认").setCancelText("取消")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        ((Activity) context).finish();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        saveAddressData(context);
                    }
                }).show();
    }
}
