/*
 * Maps a tab position to that tab's width and offset, both ints.
 */
package com.talnetra.app.view.extend.tablayout;

public interface TabPositionCalculator {

    int getTabWidth(int position);

    int getTabOffset(int position);
}
