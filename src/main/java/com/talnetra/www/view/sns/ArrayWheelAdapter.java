/*
 * Wheel data backed by a plain array: each item is shown through its toString, and the length
 * passed in is reported as the display width in characters.
 */
package com.talnetra.www.view.sns;

/**
 * 数组轮子的数据：条目按 toString 显示，length 为显示的最大字数。
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

	private final T[] items;
	private final int length;

	public ArrayWheelAdapter(T[] items, int length) {
		this.items = items;
		this.length = length;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public String getItem(int index) {
		// Out-of-range indexes give null, which WheelView skips when drawing.
		if (index >= 0 && index < items.length) {
			return items[index].toString();
		}
		return null;
	}

	@Override
	public int getMaximumLength() {
		return length;
	}
}
