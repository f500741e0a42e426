package com.talnetra.app.view.extend.tablayout;

/**
 * The tab-change callback under the name some screens implement.
 */
public interface TabSelectListener extends OnTabChangeListener {
}
