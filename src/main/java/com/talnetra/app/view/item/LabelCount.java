/*
 * Mutable holder pairing a name with a count.
 */
package com.talnetra.app.view.item;

public class LabelCount {
	public LabelCount(String name,int count) {
		this.name = name;
		this.count = count;
	}
	public String name;
	public int count;
}
