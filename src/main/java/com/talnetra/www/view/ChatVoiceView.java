/*
 * Shows one voice chat message as a play icon, a duration label, a circular transfer-progress ring
 * and a retry button, all inflated from one layout into this RelativeLayout. initData binds a
 * VoiceMessage and resets the view. The owner then drives transfer state through setProgress,
 * showTry and hideTry, which never leave the ring and the retry button visible together. Tapping
 * the icon either toggles playback of the file named by the message's file id in the receive
 * directory, or, when the file is not ready, starts a send or receive task through
 * ImMessageFileManager.
 */
package com.talnetra.www.view;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.listener.CommonEventListener;
import com.talnetra.www.manager.DirManager;
import com.talnetra.www.manager.ImMessageFileManager;
import com.talnetra.www.manager.PopupManager;
import com.talnetra.www.media.MediaWrap;
import com.talnetra.www.model.immessage.MessageFile;
import com.talnetra.www.model.immessage.VoiceMessage;
import com.talnetra.www.model.immessage.task.RequestRecveFileTaskNew;
import com.talnetra.www.model.immessage.task.SendFileTaskNew;

public class ChatVoiceView extends RelativeLayout {
    /**
     * Message currently bound; it stays null until initData or setVoiceMsg, and both click
     * handlers do nothing while it is null.
     */
    private VoiceMessage voiceMsg;
    private TextView voiceText;
    private CircleProgressBar voicePro;
    private ImageView voice;
    private Button tryBtn;

    public VoiceMessage getVoiceMsg() {
        return voiceMsg;
    }

    /**
     * Replaces the bound message without touching the views or the long-click tags; initData is
     * the method that also resets the display.
     */
    public void setVoiceMsg(VoiceMessage voiceMsg) {
        this.voiceMsg = voiceMsg;
    }

    public ChatVoiceView(Context context) {
        super(context);
        init();
    }

    public ChatVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflating with attachToRoot true places the layout's children under this view, so the
        // lookups below find them through the returned root.
        View preView = LayoutInflater.from(getContext()).inflate(R.layout.chat_voice, this, true);
        voiceText = (TextView) preView.findViewById(R.id.voice_time);
        voice = (ImageView) preView.findViewById(R.id.voice);
        voicePro = (CircleProgressBar) preView.findViewById(R.id.voice_prog);
        tryBtn = (Button) preView.findViewById(R.id.voice_send_revc);

        voice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (voiceMsg != null) {
                    //接收方还未接收完成则重新接收，否则播放音频文件
                    if (voiceMsg.isSelf() || voiceMsg.getSuccessAttachs().indexOf(voiceMsg.getFileId()) != -1) {
                        String pathRecv = DirManager.getInstance(FaFa.getApp()).getPath("receive");
                        // The path is the receive directory plus the file id, e.g. directory
                        // /d/receive and id abc give /d/receive/abc; own messages use the same
                        // path.
                        final String filepath = String.format("%s/%s", pathRecv, voiceMsg.getFileId());
                        // A second tap on the message that is already playing stops it instead of
                        // restarting it.
                        if(MediaWrap.getMediaWrapInstance().isPlaying(filepath)){
                            MediaWrap.getMediaWrapInstance().stopPlay();
                            return;
                        }
                        //判断是否正在语音通话
                        String vic = PopupManager.getInstance(getContext()).getVoiceTarget();
                        // A non-empty voice target from PopupManager means a call is active, so
                        // playback is refused with a toast.
                        if (!Utils.stringIsNull(vic)) {
                            FaFaCoreService.displayToast("您正在语音通话中，无法播放语音消息");
                            return;
                        }
                        //开启震动提醒
                        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(50);
                        // The icon switches to the playing image now and returns to the stop image
                        // only when MediaWrap fires celStop.
                        voice.setBackgroundResource(R.drawable.voicemsg_playing);
                        CommonEventListener celStop = new CommonEventListener() {
                            @Override
                            public void onEvent(Object eventPara) {
                                voice.setBackgroundResource(R.drawable.voicemsg_stop);
                            }
                        };
                        MediaWrap.getMediaWrapInstance().play(filepath, AudioManager.STREAM_MUSIC, getContext(), celStop);
                    } else {
                        tryAgain();
                    }
                }
            }
        });

        tryBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (voiceMsg != null) {
                    tryAgain();
                }
            }
        });
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        super.setOnLongClickListener(l);
        // Each child gets the same listener and the message as its tag, so a long press anywhere
        // hands the listener a view whose tag is the message; the tag is the message bound at the
        // time of this call and a later initData does not update it.
        this.setTag(voiceMsg);
        tryBtn.setOnLongClickListener(l);
        tryBtn.setTag(voiceMsg);
        voiceText.setOnLongClickListener(l);
        voiceText.setTag(voiceMsg);
        voice.setOnLongClickListener(l);
        voice.setTag(voiceMsg);
        voicePro.setOnLongClickListener(l);
        voicePro.setTag(voiceMsg);
    }

    /**
     * Resets to idle (ring and retry hidden, stop icon), then shows the playing icon if MediaWrap
     * reports this file as playing, which keeps a reused row in step with playback. The retry
     * label reads upload for own messages and download for received ones; with null only the reset
     * happens.
     */
    public void initData(VoiceMessage vm) {
        voiceMsg = vm;
        hideProgress();
        hideTry();
        voice.setBackgroundResource(R.drawable.voicemsg_stop);
        if (vm != null) {
            String pathRecv = DirManager.getInstance(FaFa.getApp()).getPath("receive");
            String filepath = String.format("%s/%s", pathRecv, voiceMsg.getFileId());
            if(MediaWrap.getMediaWrapInstance().isPlaying(filepath)){
                voice.setBackgroundResource(R.drawable.voicemsg_playing);
            }
            if (vm.isSelf()) {
                tryBtn.setText(getContext().getString(R.string.try_upload));
            } else {
                tryBtn.setText(getContext().getString(R.string.lbl_try_download));
            }
        }
    }

    /**
     * Restarts the transfer for the bound message, which callers have already checked is non-null.
     * The ring is reset to 0 and shown, then a MessageFile is looked up by file id and direction,
     * or created if absent. A task starts only when the manager has none registered for that
     * MessageFile, so repeated taps start no duplicate transfer even though the ring still resets.
     */
    private void tryAgain() {
        voicePro.setProgress(0);
        showProgress();
        ImMessageFileManager imf = ImMessageFileManager.getInstance(getContext());
        MessageFile mf = imf.getMessageFile(voiceMsg.getFileId(), voiceMsg.isSelf());
        if (mf == null) {
            mf = new MessageFile(voiceMsg.getFileId(), voiceMsg.isSelf());
        }
        if (!imf.containsRunnable(mf)) {
            if (!voiceMsg.isSelf()) {
                RequestRecveFileTaskNew task = new RequestRecveFileTaskNew(mf, voiceMsg.getFrom());
                imf.putRunnable(mf, task);
                imf.runTask(task, null);
            } else {
                // Sending needs the file length, which is read from the manager by file id before
                // the task is built.
                mf.setFileLength(imf.getFileLength(voiceMsg.getFileId()));
                SendFileTaskNew task = new SendFileTaskNew(mf, voiceMsg.getFrom());
                imf.putRunnable(mf, task);
                imf.runTask(task, null);
            }
        }
    }

    public void setText(CharSequence txt) {
        voiceText.setText(txt);
    }

    public void showProgress() {
        hideTry();
        voicePro.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        voicePro.setVisibility(View.GONE);
    }

    /**
     * Clamps into 0..100, e.g. -5 shows 0 and 140 shows 100, and always makes the ring visible
     * while hiding retry.
     */
    public void setProgress(int pro) {
        showProgress();
        if (pro < 0) {
            voicePro.setProgress(0);
        } else if (pro > 100) {
            voicePro.setProgress(100);
        } else {
            voicePro.setProgress(pro);
        }
    }

    public void showTry() {
        hideProgress();
        tryBtn.setVisibility(View.VISIBLE);
    }

    public void hideTry() {
        tryBtn.setVisibility(View.GONE);
    }

    @Override
    public int hashCode() {
        if (voiceMsg != null) {
            return voiceMsg.hashCode() + super.hashCode();
        } else {
            return super.hashCode();
        }
    }
}
