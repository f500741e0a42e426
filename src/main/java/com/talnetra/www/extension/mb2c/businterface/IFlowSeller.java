/*
 * Declares three seller-flow query entry points: by date range, by order code, and without
 * arguments.
 */
package com.talnetra.www.extension.mb2c.businterface;

public interface IFlowSeller {
	public void query(String startDate, String endDate);

	public void queryDetail(String orderCode);

	public void query();
}
