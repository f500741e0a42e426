package com.talnetra.www.xmpp.packet.group;

import com.talnetra.www.xml.dom.Element;

/**
 * Holds groupid and rawtype as XML attributes. rawtype is expected to be one of the RAWTYPE
 * constants.
 */
public class RawRequest extends Element {
	
	// 开启音频
	public final static String RAWTYPE_AUDIO = "audio";
	
	// 开启视频
	public final static String RAWTYPE_VIDEO = "video";
	
	// 开启音频/ 开启视频
	public final static String RAWTYPE_AUDIOVIDEO = "audiovideo";
	
	public RawRequest() {
		// Tag name and namespace are fixed for every request.
		setTagName("rawrequest");
		setNamespace("http://im.fafacn.com/namespace/group");
	}
	
	/**
	 * 获取群ID
	 * @return
	 */
	public String getGroupID() {
		return this.GetAttribute("groupid");
	}
	
	/**
	 * 设置群ID
	 * @param value
	 */
	public void setGroupID(String value) {
		this.SetAttribute("groupid", value);
	}
	
	/**
	 * 获取音视频方式
	 * 音频开启：audio 
	 * 视频开启：video
	 * 音频/视频 audiovideo 
	 * @return
	 */
	public String getRawType() {
		return this.GetAttribute("rawtype");
	}
	
	/**
	 * 设置音频视频方式
	 * 音频开启：audio 
	 * 视频开启：video
	 * 音频/视频 audiovideo 
	 * @param value
	 */
	public void setRawType(String value) {
		// The value is stored unchecked, so any string is accepted.
		this.SetAttribute("rawtype", value);
	}
}
