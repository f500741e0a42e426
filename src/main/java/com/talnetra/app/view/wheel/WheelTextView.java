/*
 * A TextView that, once init has loaded the province list, opens a popup of three linked wheels
 * (province, city, district) on click and writes the choice back as "province-city-district". On
 * each click, initData parses the current text into three indices, makePopupWindow builds fresh
 * wheels preset to them, and scroll listeners rebuild the lower wheels whenever a higher one
 * stops. A preview TextView in the popup follows every change, but this view's own text changes
 * only when OK is pressed. All wheels read the shared countryList tree, where each node holds its
 * children in childrenList.
 */
package com.talnetra.app.view.wheel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.manager.AddressManager;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.wheel.adapters.AbstractWheelTextAdapter;
import com.talnetra.app.view.wheel.adapters.ArrayWheelAdapter;
import com.talnetra.app.vo.RegionVo;
import com.talnetra.www.R;

import java.util.List;

public class WheelTextView extends TextView implements View.OnClickListener {

    private Context context;

    public WheelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private WheelView country;
    private WheelView city;
    private WheelView ccity;
    private int width;
    private int height;
    private TextView tv;
    private Button button_ok;
    private Button button_cancel;
    private View view;
    private boolean scrolling = false;
    
	private List<RegionVo> countryList ;// 集合：我这里是存放所有地址list
	/**
	 * These indices survive between clicks; initData overwrites one only when a name matches, so
	 * an unmatched part keeps the index from the previous pass.
	 */
	int provinesIndex = 0, ctiyIndex = 1, cctiyIndex = 0;

	/**
	 * Must run before the picker can open: it caches the screen size for the popup and registers
	 * the click listener only when the province list is non-null.
	 */
	public void init(View v) {
		this.width = AppConfig.screenWidth;
		this.height = AppConfig.screenHeight;
		this.view = v;
		countryList = AddressManager.getInstance().getProvinceList();
		if (countryList != null) {
			this.setOnClickListener(this);
		}
	}
	// 初始化显示值
	private void initData() {
		if (!TextUtils.isEmpty(this.getText())) {
			// Expects three parts joined by "-", the shape setAddressTxt writes, e.g. "A-B-C"
			// gives province "A", city "B" and district "C".
			String[] proNameStr = this.getText().toString().split("-");
			String provines = proNameStr[0];
			String city = proNameStr[1];
			String ccity = proNameStr[2];
			int num = countryList.size();
			loop1: for (int i = 0; i < num; i++) {
				// Substring match: the first province whose name contains the stored part wins.
				if (countryList.get(i).name.contains(provines)) {
					provinesIndex = i;
					break loop1;
				}
			}
			List<RegionVo> cityTemList = countryList.get(provinesIndex).childrenList;
			int num1 = cityTemList.size();
			loop2: for (int i = 0; i < num1; i++) {
				if (cityTemList.get(i).name.contains(city)) {
					ctiyIndex = i;
					break loop2;
				}
			}
			// A city index from an earlier selection that falls outside the chosen province's list
			// is reset to the first city.
			if (ctiyIndex >= num1) ctiyIndex = 0;
			// The district list hangs under the province and city just resolved, so this search
			// depends on both searches above.
			List<RegionVo> areaTempList = countryList.get(provinesIndex).childrenList.get(ctiyIndex).childrenList;
			int num2 = areaTempList.size();
			loop3: for (int i = 0; i < num2; i++) {
				if (areaTempList.get(i).name.contains(ccity)) {
					cctiyIndex = i;
					break loop3;
				}
			}
		}
	}

    private PopupWindow makePopupWindow(Context cx) {
        final PopupWindow window = new PopupWindow(cx);
        View contentView = LayoutInflater.from(context).inflate(R.layout.cities_layout, null);
        window.setContentView(contentView);

        this.tv = (TextView)contentView.findViewById(R.id.tv_cityName);
        country = (WheelView)contentView.findViewById(R.id.country);
        country.setViewAdapter(new CountryAdapter(context));
        country.setVisibleItems(3);
        city = (WheelView)contentView.findViewById(R.id.city);
        city.setVisibleItems(0);
        ccity = (WheelView)contentView.findViewById(R.id.ccity);
        ccity.setVisibleItems(0);

        // Stopping the province wheel rebuilds both lower wheels for the new province, sets them
        // to their first item, then refreshes the preview.
        country.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
                scrolling = true;
            }
            public void onScrollingFinished(WheelView wheel) {
                scrolling = false;
                updateCities(city, countryList, country.getCurrentItem());
                updateCcities(ccity, countryList,country.getCurrentItem(), 0);
                setAddressTxt(tv);
            }
        });

        // Stopping on a city rebuilds only the district wheel and leaves the province as is.
        city.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
                scrolling = true;
            }
            public void onScrollingFinished(WheelView wheel) {
                scrolling = false;
                updateCcities(ccity, countryList,country.getCurrentItem(), city.getCurrentItem());
                setAddressTxt(tv);
            }
        });

        ccity.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
                scrolling = true;
            }
            public void onScrollingFinished(WheelView wheel) {
                scrolling = false;
                // 当前选中项超出数据范围时重置为第一项
                if(country.getCurrentItem() > countryList.size()){
                	country.setCurrentItem(0);
                }
                // If the city index is not below the province's city count, city and district
                // return to their first item.
                if(countryList.get(country.getCurrentItem()).childrenList.size() <= city.getCurrentItem()){
                	city.setCurrentItem(0);
                	ccity.setCurrentItem(0);
                }
                if(countryList.get(country.getCurrentItem()).childrenList.get(city.getCurrentItem()).childrenList.size() < ccity.getCurrentItem()){
                 	city.setCurrentItem(0);
                	ccity.setCurrentItem(0);
                }
                setAddressTxt(tv);
            }
        });

        button_ok = (Button)contentView.findViewById(R.id.button_ok);
        // OK copies the current selection into this view's own text; Cancel leaves the text
        // unchanged.
        button_ok.setOnClickListener(new OnClickListener(){
            public void onClick(View v) {
            	setAddressTxt(WheelTextView.this);
                window.dismiss();
            }
        });

        button_cancel = (Button) contentView.findViewById(R.id.button_cancel);
        button_cancel.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                window.dismiss();
            }
        });

        //初始化,选中当前地址对应的选项
        boolean hasAddress = !TextUtils.isEmpty(this.getText());
        // Order matters: updateCities and updateCcities each reset their wheel to item 0, so the
        // stored city and district indices are applied only after each rebuild; with empty text
        // all three wheels start at 0.
        country.setCurrentItem(hasAddress ? provinesIndex : 0);
        updateCities(city, countryList, country.getCurrentItem());
        if (hasAddress) city.setCurrentItem(ctiyIndex);
        updateCcities(ccity,countryList, country.getCurrentItem(), city.getCurrentItem());
        if (hasAddress) ccity.setCurrentItem(cctiyIndex);
        setAddressTxt(tv);
        
        window.setWidth(width);
        // The popup is full screen width and a third of the screen height, e.g. 1920 pixels high
        // gives 640.
        window.setHeight(height / 3);
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.setFocusable(true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);

        return window;
    }

    /**
     * 设置某个市，区，县的值
     *
     * @param city
     *            市对象view
     * @param region
     *            需要绑定的进入的数据
     * @param index
     *            省份index
     * @exception ArrayIndexOutOfBoundsException
     */
    private void updateCities(WheelView city, List<RegionVo> region,int index) throws ArrayIndexOutOfBoundsException{
    	// Replaces the city wheel's adapter with the chosen province's children and selects the
    	// first city.
    	ArrayWheelAdapter adapter = new ArrayWheelAdapter(context, region.get(index).childrenList);
        city.setViewAdapter(adapter);
        city.setCurrentItem(0);
    }

    /**
     * 设置某个市，区，县值
     * @param ccity 县级市对象view
     * @param ccities 需要绑定的进入的数据
     * @param index 省份index
     * @param cityIndex 市index
     */
    private void updateCcities(WheelView ccity, List<RegionVo> ccities,int index, int cityIndex) throws ArrayIndexOutOfBoundsException{
        // Out-of-range indices fall back to 0, e.g. cityIndex 7 in a province with 5 cities uses
        // the first city's districts.
        if (ccities.size() <= index) index = 0;
        if (ccities.get(index).childrenList.size() <= cityIndex) cityIndex = 0;
        ArrayWheelAdapter adapter = new ArrayWheelAdapter(context, ccities.get(index).childrenList.get(cityIndex).childrenList);
        ccity.setViewAdapter(adapter);
        ccity.setCurrentItem(0);
    }

    /**
     * 设置显示值
     *
     * @param addressTxt 显示地址的TextView
     */
    private void setAddressTxt(TextView addressTxt){
        try {
        	// Joins the three selected names with "-", the format initData parses; if any lookup
        	// throws, as on an empty district list, the exception is swallowed and the target
        	// keeps its previous text.
        	addressTxt.setText(countryList.get(country.getCurrentItem()).name+"-"
        			+countryList.get(country.getCurrentItem()).childrenList.get(city.getCurrentItem()).name+"-"
        			+countryList.get((country.getCurrentItem())).childrenList.get(city.getCurrentItem()).childrenList.get(ccity.getCurrentItem()).name);
		} catch (Exception e) {
		}
    }

    @Override
    public void onClick(View v) {
    	// A missing or empty list shows a toast instead of opening the picker.
    	if (countryList==null || countryList.size() ==0) {
    		UUtil.showShortToast(context, context.getResources().getString(R.string.address_no_data));
    		return ;
		}
    	// Hides the soft keyboard before the popup appears.
    	InputMethodManager inputmanger = (InputMethodManager) 
    			context.getSystemService(Context.INPUT_METHOD_SERVICE);
    	inputmanger.hideSoftInputFromWindow(v.getWindowToken(),0); 

		// 重新初始化数据
		initData();
		// 初始化popupwindow
		PopupWindow popupWindow = makePopupWindow(context);

		int[] xypos = new int[2];
		v.getLocationOnScreen(xypos);
		// Anchored to the bottom centre of the window that holds v.
		popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, -height);
	}

    /**
     * 省份数据适配器
     */
    private class CountryAdapter extends AbstractWheelTextAdapter {

        /**
         * Rows use country_layout, with the name placed in its country_name view.
         */
        protected CountryAdapter(Context context) {
            super(context, R.layout.country_layout, 0);
            setItemTextResource(R.id.country_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

        @Override
        public int getItemsCount() {
            return countryList.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Indices past the list end give an empty string instead of an exception.
            return index >= countryList.size()?"":countryList.get(index).name;
        }

    }


}
