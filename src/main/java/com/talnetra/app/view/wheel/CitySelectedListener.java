package com.talnetra.app.view.wheel;

import com.talnetra.app.vo.RegionVo;
import com.talnetra.www.widget.PickerListener;

/**
 * Responds to a city selection. It refills the district picker with the chosen city's districts
 * and resets that picker to the first entry. It acts only when the index differs from
 * cityPicker.cityIndex and gives up early if the name, province text or district text is empty.
 */
class CitySelectedListener implements PickerListener {

    final CityPicker cityPicker;

    CitySelectedListener(CityPicker cityPicker) {
        this.cityPicker = cityPicker;
    }

    @Override
    public void onItemSelected(int current, String name) {
        if (name == null || name.equals(""))
            return;

        // Selecting the same index again skips the refill and only stores the index.
        if (cityPicker.cityIndex != current) {
            String sCityType = cityPicker.provincePicker.getSelectedText();
            if (sCityType == null || sCityType.equals(""))
                return;

            String sType = cityPicker.districtPicker.getSelectedText();
            if (sType == null || sType.equals(""))
                return;

            RegionVo proVo = cityPicker.regions.get(cityPicker.provincePicker.getSelected());
            // Falls back to the first city when current is outside the list; e.g. with 5 cities,
            // current 7 uses city 0. An empty city list makes this get throw.
            RegionVo cityVo = proVo.childrenList.get(0);

            if ((current >= 0) && (current < proVo.childrenList.size()))
                cityVo = proVo.childrenList.get(current);
            cityPicker.districtPicker.setData(cityPicker.getChildNameList(cityVo));
            cityPicker.districtPicker.setDefault(0);

            int citySize = Integer.valueOf(cityPicker.cityPicker.getListSize());
            if (current > citySize)
                cityPicker.cityPicker.setDefault(citySize - 1);
        }
        // Reached only when there is no early return above, so after a bail-out the old cityIndex
        // stays and the same index is handled fully next time.
        cityPicker.cityIndex = current;
    }

    @Override
    public void onItemChanged(int old, String name) {
    }
};
