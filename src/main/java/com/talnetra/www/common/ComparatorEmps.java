/*
 * Sorts EmployeeItems.Item values for display. Items with a lower status type come first. Items
 * with the same status are then ordered by employee name with the China-locale collator.
 */
package com.talnetra.www.common;

import com.talnetra.www.xmpp.packet.EmployeeItems;

import java.text.Collator;
import java.text.ParseException;
import java.text.RuleBasedCollator;
import java.util.Comparator;
import java.util.Locale;

@SuppressWarnings("unchecked")
public class ComparatorEmps implements Comparator{
	  RuleBasedCollator collator_us = (RuleBasedCollator)
			Collator.getInstance(Locale.US);
	  RuleBasedCollator collator_ch = (RuleBasedCollator)
			Collator.getInstance(Locale.CHINA);
	  RuleBasedCollator new_collator;
	  {
		try {	
			new_collator = new RuleBasedCollator(
					  //合并规则
					  collator_us.getRules() + collator_ch.getRules()
					  );
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
	  }
	  public ComparatorEmps(){
		  
	  }

	public int compare(Object object1, Object object2) {
		// Any object that is not an EmployeeItems.Item makes these casts throw ClassCastException.
		EmployeeItems.Item uInfo = (EmployeeItems.Item)object1;
		EmployeeItems.Item uInfo2 = (EmployeeItems.Item)object2;
		// The starting -1 covers the less-than case. For example, status 2 against 3 returns -1, 3
		// against 2 returns 1, and 2 against 2 falls through to the name comparison.
		int flag = -1;
		if (uInfo.getStatusType()>uInfo2.getStatusType()) {
			flag = 1;
		}else if (uInfo.getStatusType()==uInfo2.getStatusType()) {
			flag = 0;
		}
		if (flag==0) {
			flag = collator_ch.compare(uInfo.getEmployeeName(), uInfo2.getEmployeeName());
		}
		return flag;
	}
}
