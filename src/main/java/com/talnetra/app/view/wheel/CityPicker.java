/*
 * Three linked wheel pickers for province, city and district, built from RegionManager's province
 * list. Each level lists the childrenList of the item selected above it. onFinishInflate inflates
 * the layout, fills the three pickers at index 0 and then attaches the selection listeners. Those
 * listeners refill the lower pickers when an upper one changes. setSelectedRegion preselects by
 * name and getSelectedAddress joins the selected names. Both public methods read the pickers,
 * which stay null until onFinishInflate has run.
 */
package com.talnetra.app.view.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.talnetra.app.order.RegionManager;
import com.talnetra.app.vo.RegionVo;
import com.talnetra.www.R;
import com.talnetra.www.widget.NumberPicker;
import com.talnetra.www.widget.PickerListener;

import java.util.ArrayList;
import java.util.List;

public class CityPicker extends LinearLayout {

    NumberPicker provincePicker;
    NumberPicker cityPicker;
    NumberPicker districtPicker;
    
    /**
     * Last index each listener stored for its picker, -1 before the first selection; a listener
     * refills lower pickers only when the new index differs.
     */
    int provinceIndex=-1;
    int cityIndex=-1;
    int districtIndex=-1;
    
    /**
     * Created during field initialization but attached only at the end of onFinishInflate.
     */
    private PickerListener provinceListener = new ProvinceSelectedListener(this);
    private PickerListener cityListener = new CitySelectedListener(this);
    private PickerListener districtListener = new DistrictSelectedListener(this);
    
    public CityPicker(Context context) {
        super(context);
    }
    
    public CityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loaded when the field initializers run during construction; every province index below
     * points into this list.
     */
    List<RegionVo> regions = RegionManager.getInstance().getProvinceList();
    
    /**
     * Collects the names of the region's direct children in list order; childrenList must not be
     * null.
     */
    List<String> getChildNames(RegionVo region) {
        List<RegionVo> items = region.childrenList;
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < items.size(); i++) {
            names.add(items.get(i).name);
        }
        return names;
    }
    
    private List<String> getRegionNames(List<RegionVo> regions) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < regions.size(); i++) {
            names.add(regions.get(i).name);
        }
        return names;
    }

    final List<String> getChildNameList(RegionVo region) {
        List<RegionVo> items = region.childrenList;
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < items.size(); i++) {
            names.add(items.get(i).name);
        }
        return names;
    }
    
    /**
     * Walks the tree by each picker's selected index and joins the three names with "-"; an index
     * beyond any level's list throws.
     */
    public String getSelectedAddress() {
        return regions.get(provincePicker.getSelected()).name
                + "-" + regions.get(provincePicker.getSelected()).childrenList.get(cityPicker.getSelected()).name
                + "-" + regions.get(provincePicker.getSelected()).childrenList.get(cityPicker.getSelected()).childrenList
                .get(districtPicker.getSelected()).name;
    }
    
    /**
     * Matching is exact by name, level by level. A lower level is searched only if the level above
     * matched, and a picker changes only when its own name is found, so a partial match leaves the
     * lower pickers as they were.
     */
    public void setSelectedRegion(String sProName, String sCity, String sArea) {
        int proIndex=-1;
        int cityIndex=-1;
        int areaIndex=-1;
        
        List<RegionVo>  provinces  = regions;
        for (int i = 0; i < provinces.size(); i++) {
            if (sProName.equals(provinces.get(i).name)) {
                proIndex = i;
                provincePicker.setDefault(proIndex);
                break;
            }
        }
        
        if (proIndex >= 0) {
            RegionVo proinVo = provinces.get(proIndex);
            List<RegionVo> cityList = proinVo.childrenList;
            for (int i = 0; i < cityList.size(); i++) {
                if (sCity.equals(cityList.get(i).name)) {
                    cityIndex = i;
                    // The city picker is refilled with this province's cities before the default
                    // is set, so the index refers to the right list.
                    cityPicker.setData(getChildNames(proinVo));
                    cityPicker.setDefault(cityIndex);
                    break;
                }
            }
            
            if (cityIndex >= 0) {
                RegionVo cityVo = proinVo.childrenList.get(cityIndex);
                List<RegionVo> areaList = cityVo.childrenList;
                for (int i = 0; i < areaList.size(); i++) {
                    if (sArea.equals(areaList.get(i).name)) {
                        areaIndex = i;
                        // Likewise the district picker gets the matched city's districts before
                        // its index is set.
                        districtPicker.setData(getChildNameList(cityVo));
                        districtPicker.setDefault(areaIndex);
                        break;
                    }
                }
            }
        }
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The pickers exist only after this inflation, so findViewById must follow it.
        LayoutInflater.from(getContext()).inflate(R.layout.city_wheel_picker, this);
        provincePicker = (NumberPicker) findViewById(R.id.pro_npkr);
        cityPicker = (NumberPicker) findViewById(R.id.city_npkr);
        districtPicker = (NumberPicker) findViewById(R.id.district_npkr);

        // init picker
        provincePicker.setData(getRegionNames(regions));
        provincePicker.setDefault(0);
        
        // Each lower picker is filled from the selection above, so the order matters. regions and
        // the first province's and first city's childrenList must be non-empty, or get(0) throws.
        RegionVo province = regions.get(provincePicker.getSelected());
        cityPicker.setData(getChildNames(province));
        cityPicker.setDefault(0);
        
        RegionVo city = province.childrenList.get(cityPicker.getSelected());
        districtPicker.setData(getChildNameList(city));
        districtPicker.setDefault(0);
        
        // Attached only after all three pickers hold data, so the listeners read filled pickers.
        provincePicker.setOnSelectListener(provinceListener);
        cityPicker.setOnSelectListener(cityListener);
        districtPicker.setOnSelectListener(districtListener);

    }
}
