/*
 * Holds shared scan-screen values: a result code used after capture, the image-picker MIME type
 * and request code, and one mutable static OrgBasicInfo.
 */
package com.talnetra.www.designer.cloudstores.scan;

import com.talnetra.www.designer.cloudstores.bean.OrgBasicInfo;

public class Constant {

	public static final int FINISH_CAPTURE = 99;//扫描后完成操作
	public static final String MIME_TYPE_IMAGE_JPEG = "image/*"; //Intent的MIME
	public static final int ACTIVITY_GET_IMAGE = 91; //选择图片时的REQUEST_CODE

	/**
	 * Created at class load and shared as a single mutable instance by every class that reads it.
	 */
	public  static OrgBasicInfo orgBasicInfo = new OrgBasicInfo();
	
	
}
