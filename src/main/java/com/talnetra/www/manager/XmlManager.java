/*
 * Holds a MyAppBundle and two function id strings in one eagerly created singleton. Values written
 * through the setters are seen by every caller of getInstance and stay null until set.
 */
package com.talnetra.www.manager;

import com.talnetra.www.model.myapp.MyAppBundle;

public class XmlManager {

	/**
	 * Created during class initialization, so getInstance needs no locking or null check.
	 */
	private static XmlManager xmlManager = new XmlManager();

	private String collectionFunctionId;
	private String productFunctionId;
	private MyAppBundle myAppBundle;

	private XmlManager() {
	}

	public static XmlManager getInstance() {
		return xmlManager;
	}

	public MyAppBundle getMyAppBundle() {
		return myAppBundle;
	}

	public void setMyAppBundle(MyAppBundle myAppBundle) {
		this.myAppBundle = myAppBundle;
	}

	public String getCollectionFunctionId() {
		return collectionFunctionId;
	}

	public void setCollectionFunctionId(String collectionFunctionId) {
		this.collectionFunctionId = collectionFunctionId;
	}

	public String getProductFunctionId() {
		return productFunctionId;
	}

	public void setProductFunctionId(String productFunctionId) {
		this.productFunctionId = productFunctionId;
	}
}
