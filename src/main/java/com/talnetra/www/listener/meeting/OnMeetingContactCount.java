/*
 * Reports the number of entries in the meeting list.
 */
package com.talnetra.www.listener.meeting;

/**
 * 会议列表
 */
public interface OnMeetingContactCount {
    public void onMeetingCount(int count);
}
