package com.talnetra.app.view.wheel;

import com.talnetra.app.vo.RegionVo;
import com.talnetra.www.widget.PickerListener;

/**
 * Responds to a province selection with a new index. It refills the city picker with that
 * province's cities and the district picker with the first city's districts, and resets both to
 * index 0. It gives up early if the name, city text or district text is empty.
 */
class ProvinceSelectedListener implements PickerListener {

    final CityPicker cityPicker;

    ProvinceSelectedListener(CityPicker cityPicker) {
        this.cityPicker = cityPicker;
    }

    @Override
    public void onItemSelected(int current, String name) {
        if (name == null || name.equals(""))
            return;

        if (cityPicker.provinceIndex != current) {
            String sCityType = cityPicker.cityPicker.getSelectedText();
            if (sCityType == null || sCityType.equals(""))
                return;

            String sType = cityPicker.districtPicker.getSelectedText();
            if (sType == null || sType.equals(""))
                return;

            // current indexes regions directly, so it must be in range, and the province needs at
            // least one city for the next lookup.
            cityPicker.cityPicker.setData(cityPicker.getChildNames(cityPicker.regions.get(current)));
            cityPicker.cityPicker.setDefault(0);

            // Districts follow city 0 because the city picker was just reset to 0.
            RegionVo cityVo = cityPicker.regions.get(current).childrenList.get(0);
            cityPicker.districtPicker.setData(cityPicker.getChildNameList(cityVo));
            cityPicker.districtPicker.setDefault(0);

            int proSize = Integer.valueOf(cityPicker.provincePicker.getListSize());
            if (current > proSize)
                cityPicker.provincePicker.setDefault(proSize - 1);
        }
        // Not reached after an early return, so provinceIndex keeps its old value and the same
        // index is processed again next time.
        cityPicker.provinceIndex = current;
    }

    @Override
    public void onItemChanged(int old, String name) {
    }
}
