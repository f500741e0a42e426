/*
 * Reports a channel click with its numeric type and string id.
 */
package com.talnetra.www.listener;

public interface OnChannalItemListener {
    public void onChannelClick(int channelType, String channelId);
}
