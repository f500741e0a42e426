/*
 * Menu actions that grant or revoke speaking rights, either for one user id or for all members at
 * once.
 */
package com.talnetra.www.listener.meeting;

/**
 * 会议允许发言
 * 会议禁言
 */
public interface OnMeetingVoiceMenu {
    public void OnStopTalkMenu(String userid);

    /**
     * 经用全员禁言
     */
    public void OnStopTalkAllMenu();

    public void OnMayTalkMenu(String userid);

    /**
     * 全员允许发言
     */
    public void OnMayTalkAllMenu();
}
