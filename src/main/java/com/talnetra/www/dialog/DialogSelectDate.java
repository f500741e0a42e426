/*
 * Shows a year/month/day wheel picker that starts at a "yyyy-MM-dd" date string and reports the
 * chosen date to an OnDialogOkListener. The constructor parses the start date into YEAR, MONTH and
 * DAY, which the wheel listeners keep updated. The title and the OK button read these fields.
 * setData wires the wheels, sizing the day wheel from the month and the leap-year rule and
 * rebuilding it when the month changes. The OK listener is read at click time, so
 * setOnDialogOkListener may be called after construction.
 */
package com.talnetra.www.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.listener.sns.OnDialogOkListener;
import com.talnetra.www.view.sns.NumericWheelAdapter;
import com.talnetra.www.view.sns.OnWheelChangedListener;
import com.talnetra.www.view.sns.WheelView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 日期选择类
 *
 */
public class DialogSelectDate  extends Dialog {

	private WheelView yearWV;
    private WheelView monthWV;
    private WheelView dayWV;
    
    /**
     * Held as strings because they are matched against String.valueOf(MONTH). February is in
     * neither list and falls through to the leap-year rule.
     */
    private String[] months_big = new String[]{"1", "3", "5", "7", "8", "10", "12"};
    private String[] months_little = new String[]{"4", "6", "9", "11"};
    
    private List<String> list_big;
    private List<String> list_little;
    private NumericWheelAdapter monthAdapter;
    private NumericWheelAdapter dayAdapter;
    private NumericWheelAdapter yearAdapter;
    private TextView title;
    private Button ok;
    
    /**
     * Shared state for the listeners and the OK button. MONTH runs 1 to 12, and DAY is 1-based.
     */
    private int YEAR;
    private int MONTH;
    private int DAY;
    
    private Context context;
    
    /**
     * When true, the title appends the weekday from Utils.dateToWeek.
     */
    private boolean showWeek;
    
    private OnDialogOkListener onDialogOkListener;
    
    public DialogSelectDate(Context context,String startData,boolean showWeek) {
		super(context,R.style.Dialog);
		this.context = context;
		this.showWeek = showWeek;
		View textEntryView = LayoutInflater.from(context).inflate(R.layout.dialog_select_data, null);
		title = (TextView)textEntryView.findViewById(R.id.title);
		ok = (Button)textEntryView.findViewById(R.id.ok);
		GregorianCalendar mCalendar = new GregorianCalendar();
        mCalendar.setTime(Utils.formatDate(startData, "yyyy-MM-dd"));
        YEAR = mCalendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added. A zero value becomes MONTH 1.
		MONTH = mCalendar.get(Calendar.MONTH)+1;
		DAY = mCalendar.get(Calendar.DAY_OF_MONTH);
		
		// Built with the weekday, then replaced by the plain date when showWeek is false. Each
		// listener below repeats this.
		String _title = String.format("%s%s", Utils.getStringDateTime(mCalendar.getTime(), "yyyy年MM月dd日"),Utils.dateToWeek(mCalendar));
		if(!showWeek)_title = Utils.getStringDateTime(mCalendar.getTime(), "yyyy年MM月dd日");
		title.setText(_title);
		
        setContentView(textEntryView);
		yearWV = (WheelView) textEntryView.findViewById(R.id.year);  
        monthWV = (WheelView) textEntryView.findViewById(R.id.month);  
        dayWV = (WheelView) textEntryView.findViewById(R.id.day);  
        
        // initData must run first, because setData reads list_big and list_little when sizing the
        // day wheel.
        initData();
        setData();
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
	}
	
	private void initData(){
		list_big = Arrays.asList(months_big);	
		list_little = Arrays.asList(months_little);
	}
	
	private void setData(){
		
		
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No zero padding is applied, so month 3 and day 5 are reported as "-3-5" after
				// the year.
				if(onDialogOkListener!=null)onDialogOkListener.onDialogOkListener(String.format("%s-%s-%s", YEAR, MONTH, DAY));
				dismiss();
			}
		});  
		
		Calendar calendar = Calendar.getInstance();
		
		// The year wheel covers the earlier of the start year and the current year up to 100 years
		// after the current year; index = YEAR minus the first year on the wheel.
		int firstYear = Math.min(YEAR, calendar.get(Calendar.YEAR));
		// Cyclic, so scrolling past the last year wraps back to the first.
		yearAdapter = new NumericWheelAdapter(firstYear,calendar.get(Calendar.YEAR)+100);  
		yearWV.setAdapter(yearAdapter);  
		yearWV.setCyclic(true);
		yearWV.setCurrentItem(YEAR-firstYear);
		
		monthAdapter = new NumericWheelAdapter(1,12);  
		monthWV.setAdapter(monthAdapter);  
		monthWV.setCyclic(true);
		// Wheel index is month minus one, for example index 2 for month 3.
		monthWV.setCurrentItem(MONTH-1);
		
		dayWV.setCyclic(true); 
		
		if(list_big.contains(String.valueOf(MONTH))){  
            dayAdapter = new NumericWheelAdapter(1,31);  
            dayWV.setAdapter(dayAdapter);  
        } else if(list_little.contains(String.valueOf(MONTH))){  
        	dayAdapter = new NumericWheelAdapter(1,30);  
            dayWV.setAdapter(dayAdapter);  
        } else{  
            // Gregorian leap rule. A year divisible by 400 gets 29 days, and one divisible by 100
            // but not by 400 gets 28.
            if((YEAR%4==0&&YEAR%100!=0)||YEAR%400==0){  
            	dayAdapter = new NumericWheelAdapter(1,29);  
                dayWV.setAdapter(dayAdapter); 
            } else{    
            	dayAdapter = new NumericWheelAdapter(1,28);  
                dayWV.setAdapter(dayAdapter); 
            }      
        }
		// When the month changes, the day adapter is swapped and DAY is clamped to the new month's
		// length, so 31 Jan moved to February becomes the last day of February.
		dayWV.setCurrentItem(DAY-1);
		
		yearWV.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// The year is read from the adapter text, not from newValue, because the index is
				// an offset from the first year on the wheel.
				String year = yearAdapter.getItem(yearWV.getCurrentItem());
				if(!Utils.stringIsNull(year)){
					YEAR = Integer.valueOf(year);
					GregorianCalendar mCalendar = new GregorianCalendar(YEAR, MONTH-1, DAY);
					String _title = String.format("%s%s", Utils.getStringDateTime(mCalendar.getTime(), "yyyy年MM月dd日"),Utils.dateToWeek(mCalendar));
					if(!showWeek)_title = Utils.getStringDateTime(mCalendar.getTime(), "yyyy年MM月dd日");
					title.setText(_title);
				}
			}
		});
		monthWV.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				MONTH = newValue+1;
				// Length of the new month in the current YEAR, for example 30 for month 4. DAY is
				// clamped before the day adapter is rebuilt.
				int maxDay = new GregorianCalendar(YEAR, MONTH-1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
				if(DAY>maxDay){
					DAY = maxDay;
					dayWV.setCurrentItem(DAY-1);
				}
				if(list_big.contains(String.valueOf(MONTH))){  
		    		
		            dayAdapter = new NumericWheelAdapter(1,31);  
		            dayWV.setAdapter(dayAdapter);  
		        } else if(list_little.contains(String.valueOf(MONTH))){  
		            
		        	dayAdapter = new NumericWheelAdapter(1,30);  
		            dayWV.setAdapter(dayAdapter);  
		        } else{  
		            if((YEAR%4==0&&YEAR%100!=0)||YEAR%400==0){  
		            
		            	dayAdapter = new NumericWheelAdapter(1,29);  
		                dayWV.setAdapter(dayAdapter); 
		            } else{  
		                
		                dayAdapter = new NumericWheelAdapter(1,28);  
		                dayWV.setAdapter(dayAdapter); 
		            }    
		        }
				
				// Uses the clamped DAY. GregorianCalendar is lenient by default, so an unclamped
				// day 31 in month 4 would roll into the next month and show a wrong title.
				GregorianCalendar mCalendar = new GregorianCalendar(YEAR, MONTH-1, DAY);
				String _title = String.format("%s%s", Utils.getStringDateTime(mCalendar.getTime(), "yyyy年MM月dd日"),Utils.dateToWeek(mCalendar));
				if(!showWeek)_title = Utils.getStringDateTime(mCalendar.getTime(), "yyyy年MM月dd日");
				title.setText(_title);
			}
		});
		dayWV.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				
				// Wheel index plus one, so index 0 is day 1.
				DAY = newValue+1;
				GregorianCalendar mCalendar = new GregorianCalendar(YEAR, MONTH-1, DAY);
				String _title = String.format("%s%s", Utils.getStringDateTime(mCalendar.getTime(), "yyyy年MM月dd日"),Utils.dateToWeek(mCalendar));
				if(!showWeek)_title = Utils.getStringDateTime(mCalendar.getTime(), "yyyy年MM月dd日");
				title.setText(_title);
			}
			
		});
		// The 18sp size is converted to pixels and assigned to each wheel's public TEXT_SIZE
		// field.
		int tSize = (int) Utils.spToPx(context, 18);
		yearWV.TEXT_SIZE = tSize;
		monthWV.TEXT_SIZE = tSize;
		dayWV.TEXT_SIZE = tSize;
		
	}

	public void setOnDialogOkListener(OnDialogOkListener onDialogOkListener) {
		this.onDialogOkListener = onDialogOkListener;
	}
	
}
