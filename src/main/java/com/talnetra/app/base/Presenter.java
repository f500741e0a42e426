/*
 * Holds the view between attachView and detachView; it is null after detaching.
 */
package com.talnetra.app.base;

/**
 * presenter基类
 */
public abstract class Presenter<T> {

	public T view;

	public void attachView(T view) {
		this.view = view;
	}

	public void detachView(){
		this.view=null;
	}

}
