/*
 * Runs the voice search screen. onCreate binds the views, initialises the iFlytek SDK with the app
 * id, loads hot words and asks for microphone permission with request code 300. Only after the
 * grant is confirmed does the record button get its listener. Each resume builds a new
 * SpeechHelper and each pause releases it. Recorder, recognizer and search events reach setUiTip,
 * which switches the screen between states 0 to 6.
 */
package com.talnetra.app.activity.speech;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.cloud.SpeechUtility;
import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.speech.RecordButton;
import com.talnetra.app.view.speech.RecordListener;
import com.talnetra.app.view.speech.WaterWaveView;
import com.talnetra.app.view.widget.HotWordView;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

/**
 * 语音搜索页面
 */
public class SpeechSearchActivity extends UBaseActivity {
    static final String TAG = SpeechSearchActivity.class.getSimpleName();

    private TextView titleText, hintText, keywordText;
    private FrameLayout resultLayout;
    private View loadingView;
    private ImageView closeIcon;
    private WaterWaveView waterWaveView;

    /**
     * Package-visible so that HotWordCallback can fill it with server keywords.
     */
    HotWordView hotWordView;
    /**
     * VolumeRunnable animates this button, and dispatchMessage uses its height and icon position.
     */
    RecordButton recordButton;

    /**
     * Replaced on every onResume and released on every onPause, so it is null until the first
     * onResume.
     */
    SpeechHelper speechHelper;


    /**
     * Not set on the record button here; onRecordAudioGranted attaches it once the microphone
     * permission is confirmed.
     */
    private RecordListener recordButtonListener = new RecordButtonListener(this);
    private SpeechSearchListener recognizerListener = new RecognizerSearchListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speech_search);
        // The SDK utility is created before SpeechHelper, whose recognizer is built later in
        // onResume.
        SpeechUtility.createUtility(SpeechSearchActivity.this, "appid=" + getString(R.string.iflytek_app_id));
        recordButton = (RecordButton) findViewById(R.id.btn_speech);
        titleText = (TextView) findViewById(R.id.tv_title);
        hotWordView = (HotWordView) findViewById(R.id.hwv_keywords);
        hintText = (TextView) findViewById(R.id.tv_hint);
        keywordText = (TextView) findViewById(R.id.tv_keywords);
        closeIcon = (ImageView) findViewById(R.id.iv_close);
        resultLayout = (FrameLayout) findViewById(R.id.fl_result);
        loadingView = findViewById(R.id.flayout_loading);
        closeIcon.setOnClickListener(new BackClickListener(this));
        waterWaveView = (WaterWaveView) findViewById(R.id.waterView);
        // Message 17 is sent after 1000 ms, when layout is done and the view heights read by
        // dispatchMessage are nonzero.
        Message msg = new Message();
        msg.what = 17;
        getHandler().sendMessageDelayed(msg, 1000);

        loadHotWords();
        // Request code 300 must match the @PermissionGrant and @PermissionDenied annotations and
        // the generated proxy.
        MPermissions.requestPermissions(SpeechSearchActivity.this, 300, "android.permission.RECORD_AUDIO");
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause stops a running session when the screen leaves the foreground.
        speechHelper.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume starts from state 0, the default title with hot words.
        setUiTip(0, null);
        // A fresh helper is needed because release in onPause destroyed the previous recognizer.
        speechHelper = new SpeechHelper(SpeechSearchActivity.this);
        speechHelper.setListener(recognizerListener);
    }

    /**
     * uIType picks one screen state: 0 default with hot words, 1 listening with the wave, 2 speech
     * done and waiting, 3 search found with keyword as hint, 4 error, 5 keyword shown with a
     * no-result message, 6 recording too short. A view that a state does not set keeps what the
     * previous state gave it, e.g. keywordText is only hidden again by state 0. Other codes change
     * nothing.
     */
    void setUiTip(int uIType, String keyword) {
        LogUtils.debugParts(TAG, " setUITip uIType = ", String.valueOf(uIType), "  keyword = " + keyword);
        switch (uIType) {
            case 0:
                titleText.setText(getString(R.string.speech_txt_title_default));
                hotWordView.setVisibility(View.VISIBLE);
                hintText.setVisibility(View.GONE);
                keywordText.setVisibility(View.GONE);
                resultLayout.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                waterWaveView.setVisibility(View.GONE);
                break;
            // State 1 does not touch resultLayout or loadingView, so they stay as the previous
            // state left them.
            case 1:
                hotWordView.setVisibility(View.GONE);
                hintText.setVisibility(View.VISIBLE);
                titleText.setText(getString(R.string.speech_txt_listening));
                hintText.setText("");
                keywordText.setText("");
                waterWaveView.setVisibility(View.VISIBLE);
                break;
            case 2:
                hotWordView.setVisibility(View.GONE);
                hintText.setVisibility(View.VISIBLE);
                titleText.setText(getString(R.string.speech_txt_spoke));
                hintText.setText("");
                keywordText.setText("");
                resultLayout.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                waterWaveView.setVisibility(View.GONE);
                break;
            case 3:
                hotWordView.setVisibility(View.GONE);
                hintText.setVisibility(View.VISIBLE);
                titleText.setText(getString(R.string.speech_txt_search));
                // keyword may be null here; only states 3 and 5 use the keyword argument.
                hintText.setText(keyword);
                keywordText.setText("");
                resultLayout.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                waterWaveView.setVisibility(View.GONE);
                break;
            case 4:
                hotWordView.setVisibility(View.GONE);
                hintText.setVisibility(View.VISIBLE);
                titleText.setText(getString(R.string.speech_txt_hint1));
                hintText.setText(getString(R.string.speech_txt_hint3));
                keywordText.setText("");
                resultLayout.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                waterWaveView.setVisibility(View.GONE);
                break;
            case 5:
                hotWordView.setVisibility(View.GONE);
                hintText.setVisibility(View.VISIBLE);
                keywordText.setVisibility(View.VISIBLE);
                titleText.setText(getString(R.string.speech_txt_loving));
                hintText.setText(getString(R.string.speech_txt_no_result_search));
                keywordText.setText(keyword);
                resultLayout.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                waterWaveView.setVisibility(View.GONE);
                break;
            case 6:
                hotWordView.setVisibility(View.GONE);
                hintText.setVisibility(View.VISIBLE);
                titleText.setText(getString(R.string.speech_txt_hint1));
                hintText.setText(getString(R.string.speech_txt_too_short));
                keywordText.setText("");
                resultLayout.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                waterWaveView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void loadHotWords() {
        ApiClient.getVoiceKeywords(new HotWordCallback(this));
    }




    @PermissionGrant(300)
    public void onRecordAudioGranted() {
        // The permission is checked again with the package manager, and a failed check is treated
        // as a denial.
        int permission = getPackageManager().checkPermission("android.permission.RECORD_AUDIO",
                this.getPackageName());
        boolean result = (permission == PackageManager.PERMISSION_GRANTED);
        if (!result) {
            onRecordAudioDenied();
        } else {
            // The record button only reacts to presses once this listener is set, so without the
            // permission recording cannot start.
            if (recordButton != null)
                recordButton.setRecordListener(recordButtonListener);
        }
    }

    @PermissionDenied(300)
    public void onRecordAudioDenied() {
        // Shows a fixed message through UUtil; nothing else changes, and the screen stays open.
        UUtil.showToastMessage("\u62d2\u7edd\u540e\u65e0\u6cd5\u4f7f\u7528\u8bed\u97f3\u641c\u7d22\u529f\u80fd\uff0c\u8bf7\u5230\u5e94\u7528\u8bbe\u7f6e\u4e2d\u5141\u8bb8\u4f7f\u7528\u9ea6\u514b\u98ce!");
    }

    @Override
    protected void dispatchMessage(Message msg) {
        // msg is not read; each call places the wave centre at 400 dp minus the button height plus
        // its icon Y, e.g. 1200 px for 400 dp on a 3x screen, a 300 px button and an icon at 150
        // gives 1050.
        float top = UUtil.dpToPx(this, 400.0F) - recordButton.getHeight() + (recordButton.getIconY());
        LogUtils.debugParts(TAG, " waterView.getHeight() = " + waterWaveView.getHeight(),
                " btnSpeech.getHeight() = " + recordButton.getHeight(), " btnSpeech.getIconY() = " + recordButton.getIconY());
        waterWaveView.setCY(top);
    }

}
