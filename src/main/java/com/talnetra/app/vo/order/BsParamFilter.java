/*
 * Single String holder for one parameter value, field named paraM_VALUE.
 */
package com.talnetra.app.vo.order;

public class BsParamFilter {

	public String paraM_VALUE;
}
