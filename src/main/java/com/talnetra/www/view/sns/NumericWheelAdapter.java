/*
 * Wheel data for every integer from minValue to maxValue inclusive, formatted as decimal strings.
 */
package com.talnetra.www.view.sns;

/**
 * 数字轮子的数据：从 minValue 到 maxValue 的整数。
 */
public class NumericWheelAdapter implements WheelAdapter {

	private final int minValue;
	private final int maxValue;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public int getItemsCount() {
		// The range is inclusive: 1 to 12 gives 12 items.
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			return Integer.toString(minValue + index);
		}
		return null;
	}

	@Override
	public int getMaximumLength() {
		int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
		int len = Integer.toString(max).length();
		// The width is the digit count of the larger magnitude, plus one for a minus sign when the
		// range goes negative: -5 to 10 gives 2 + 1 = 3.
		return minValue < 0 ? len + 1 : len;
	}
}
