/*
 * JNI bridge to a native media engine. The constructor refuses SDK versions below 9, loads the
 * native library and runs NativeInit with the Context, throwing if any step fails. The other
 * methods are native declarations covering audio devices and volumes, voice and video channels,
 * feeding received packets, and recording and format conversion. Outgoing packets leave through
 * ISendPacketCallback objects registered for voice and video. canUseWEBRTCMediaEngine applies the
 * same version floor without loading anything.
 */
package com.talnetra.www.media;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.talnetra.www.common.Utils;

public class WEBRTCMediaEngine {
    /**
     * Registered through SetVoiceSendPacketCallback or SetVideoSendPacketCallback; len gives how
     * many bytes of buf make up the packet.
     */
    public interface ISendPacketCallback
    {
      public abstract int SendPacket( byte[] buf, int len );
    }

	private native boolean NativeInit(Context context);
	public native int Init();
	public native boolean Mute(boolean bMute);
	public native int Terminate();

	public native int SetAudioDevice(String deviceIn, String deviceOut);
	public native int GetAudioInputDevices(byte[] buffer);
	public native int GetAudioOutputDevices(byte[] buffer);

	public native int GetInputVolume();
	public native int SetInputVolume(int volume);
	public native int GetOutputVolume();
	public native int SetOutputVolume(int volume);
 
	public native int GetInputLevel();
	public native int GetOutputLevel();
	public native int GetOutputLevels(int[] levels, int[] peaks);

	public native int CreateVoiceChannel(String userId, boolean bSend);
	public native int AddOtherVoiceUser(String userId, int channelId);
	public native int OnVoicePacketReceived(byte[] packet, int length);

	public native int StartRecordingPlayout(String fileName);
	public native int StopRecordingPlayout();
	public native int ConvertPCMToWAV( String fileNameIn, String fileNameOut );
	public native int ConvertCompressedToPCM( String fileNameIn, String fileNameOut );
	
	public native int SetVoiceSendPacketCallback( ISendPacketCallback callback );

	public native int CreateVideoChannel(String userId, boolean bSend);
	public native int AddOtherVideoUser(String userId, int channelId);
	public native int OnVideoPacketReceived(byte[] packet, int length);
	public native int GetVideoCaptureDevices(byte[] buffer);
	public native int SetVideoCaptureDevice(String deviceName);
	public native int SetVideoSendPacketCallback( ISendPacketCallback callback );

	public WEBRTCMediaEngine(Context context) throws Exception {
		// The version check runs before the library loads, so an unsupported device gets a checked
		// Exception and no native code is touched.
		if (Utils.getSDKVersionNumber() < 9) {
			String errmsg = "您的操作系统版本过低\n仅在Android2.3及以上版本支持语音功能";
			throw new Exception(errmsg);
		}

		// Must run before any native method is called; if the library cannot be found it throws
		// UnsatisfiedLinkError.
		System.loadLibrary("webrtc-media-engine-jni");

		// A failed native init throws an unchecked RuntimeException, unlike the checked Exception
		// thrown for the version.
		if( !NativeInit(context) )
		{
			Log.e("*WEBRTCJ*", "Native init failed");
			throw new RuntimeException("Native init failed");
		}
		else
			Log.d("*WEBRTCJ*", "Native init successful");

		byte[] bytes = new String().getBytes();
	}

	/**
	 * Uses the same SDK 9 floor as the constructor but loads nothing. When the check fails and
	 * watingToast is true, it also shows the message as a toast.
	 */
	public static boolean canUseWEBRTCMediaEngine(Context context, boolean watingToast) {
        boolean flag = Utils.getSDKVersionNumber() >= 9;
		if (!flag && watingToast)
            Toast.makeText(context, "您的操作系统版本过低\n仅在Android2.3及以上版本支持语音功能", 5000).show();
		return flag;
	}
}
