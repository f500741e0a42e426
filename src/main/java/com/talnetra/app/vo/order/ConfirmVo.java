package com.talnetra.app.vo.order;

/**
 * Wraps the growth value data.
 */
public class ConfirmVo {

	/**用户成长值包裹    */
	public ConfirmParcelVo growth;
}
