/*
 * Contract for running a query, a query bounded by start and end strings, and a detail query by
 * order customer id.
 */
package com.talnetra.app.interfaces;

public interface IFlowSeller {
    void query();
    void query(String start, String end);
    void queryDetail(String order_customer_id);
}
