package com.talnetra.app.view.wheel;

import com.talnetra.www.widget.PickerListener;

/**
 * Records district selections in cityPicker.districtIndex. On a new index with non-empty province
 * and city text it only compares the index with the district list size, as no level lies below
 * districts to refill.
 */
class DistrictSelectedListener implements PickerListener {
    final CityPicker cityPicker;

    DistrictSelectedListener(CityPicker cityPicker) {
        this.cityPicker = cityPicker;
    }

    @Override
    public void onItemSelected(int current, String name) {
        if (name == null || name.equals(""))
            return;

        // A repeated index skips the checks and goes straight to storing it.
        if (cityPicker.districtIndex != current){
            String sCityType = cityPicker.provincePicker.getSelectedText();
            if (sCityType == null || sCityType.equals(""))
                return;

            String sType = cityPicker.cityPicker.getSelectedText();
            if (sType == null || sType.equals(""))
                return;
            
            int areaSize = Integer.valueOf(cityPicker.districtPicker.getListSize());
            if (current > areaSize)
                cityPicker.districtPicker.setDefault(areaSize-1);
                
        }
        // Skipped by any early return, leaving the previous districtIndex in place.
        cityPicker.districtIndex = current;
    }

    @Override
    public void onItemChanged(int old, String name) {
    }
};
