/*
 * Receives page load progress, since MyWebChromeClient passes each newProgress value to onChange.
 */
package com.talnetra.app.view.web;

public interface IProcessChange
{

	void onChange(int value);

}
