/*
 * Events from a voice meeting session: the server connection result, the member query result and
 * host changes, talk permissions (apply, may talk, stop talk), voice start, failure and end, voice
 * level updates, quitting, and changes to the meeting time. Several events carry a server id, a
 * user id, or both, to identify the meeting and the participant.
 */
package com.talnetra.www.listener.meeting;

public interface IMeetingCallback {

    public void connectServerSuccess();

    public void connectServerFailure();

    public void queryMeetingMemberIQResult(String serverId, String meetingId);

    public void hostChanged(String serverId, String userId);

    public void stopTalk(String userId);

    public void inMeeting(String serverId);

    public void onProcFunc01Voice(String voice);

    public void startVoiceSuccess();

    public void startVoiceFail();

    public void endVoice();

    public void serverNoSustain();

    public void updateVoiceLevel(int level, Object[] audioByte);

    public void applyTalk(String serverId, String userId);

    public void mayTalk(String userId);

    public void onRawQuit(String serverId);

    public void onChangeTime(long meetingTime);

    public void onRawRequestIQResult();
}
