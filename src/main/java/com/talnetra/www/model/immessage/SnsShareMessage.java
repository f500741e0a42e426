/*
 * A shared-content message that carries an image string, business data and a class name as plain
 * properties, with no checks or defaults on any of them.
 */
package com.talnetra.www.model.immessage;

public class SnsShareMessage extends BaseMessage {
	private String image;
	private String bizdata;
	private String androidclass;

	public SnsShareMessage(String msgBareId){
		super(msgBareId);
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getBizdata() {
		return bizdata;
	}

	public void setBizdata(String bizdata) {
		this.bizdata = bizdata;
	}

	public String getAndroidclass() {
		return androidclass;
	}

	public void setAndroidclass(String androidclass) {
		this.androidclass = androidclass;
	}

}
