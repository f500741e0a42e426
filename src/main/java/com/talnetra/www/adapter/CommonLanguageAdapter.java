package com.talnetra.www.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 常用语列表：每行一句（行布局本身是 TextView）。
 */
public class CommonLanguageAdapter<T> extends ArrayAdapter<T> {

	public CommonLanguageAdapter(Context context, int resource, List<T> objects) {
		super(context, resource, objects);
	}
}
