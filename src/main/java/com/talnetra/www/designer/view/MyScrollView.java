/*
 * A ScrollView subclass that adds no behaviour of its own; the one-argument constructor passes
 * null attributes to the two-argument one.
 */
package com.talnetra.www.designer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 搭配详情页的滚动容器,详情数据刷新后由页面滚回顶部。
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
