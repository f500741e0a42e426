/*
 * Holds one progress timeline entry as five public strings with no behaviour.
 */
package com.talnetra.app.vo.order;

public class ReturnTimeLineVo {

	public String status;
	public String time_consume;
	public String line_type;
	public String date;
	public String title;
}
