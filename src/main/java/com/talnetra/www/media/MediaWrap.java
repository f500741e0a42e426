/*
 * Wraps one MediaPlayer for playing audio files and one MediaRecorder for recording AMR clips,
 * both held by a single lazily created instance. play stops any current playback, builds and
 * prepares a new player, and for voice-call streams turns the speakerphone off so sound goes to
 * the earpiece. When playback completes, the player is released and the speakerphone is turned
 * back on if it was on before. Each release of the player fires the stored stop listener.
 * startRecording creates a recorder writing to a fresh file and returns its path, or null on
 * failure, and stopRecording stops and releases that recorder.
 */
package com.talnetra.www.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;

import com.talnetra.www.common.Utils;
import com.talnetra.www.listener.CommonEventListener;

import java.io.File;
import java.io.IOException;

/**
 * 录音和 播放
 * ClassName:MediaWrap
 */
public class MediaWrap {
    private static MediaWrap _instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MediaWrap getMediaWrapInstance() {
        if (_instance == null) {
            _instance = new MediaWrap();
        }
        return _instance;
    }

    private MediaWrap() {
    }

    private MediaRecorder _recorder;
    private MediaPlayer _player;
    /**
     * Speakerphone state read when a voice-call playback starts; the completion listener uses it
     * to turn the speaker back on. It is set only in the voice-call branch of play, so other plays
     * keep the value from the last voice-call playback.
     */
    private boolean _isSpeakOn;
    private String _fileName;//录音文件名称
    /**
     * Path of the file now playing; isPlaying compares against it, and stop, completion and error
     * all clear it.
     */
    private String _playFileName;//播放文件名称
    private Context _context;
    /**
     * Called with null on every player release. Only the four-argument play assigns it, so the
     * three-argument form keeps whatever listener was stored before.
     */
    private CommonEventListener onStop = null;

    /**
     * Current playback is stopped before the new listener is stored, so that release notifies the
     * previous listener, not the new one.
     */
    public void play(String fileName, int musicType, Context context, CommonEventListener onstop) {
        if (_player != null && _player.isPlaying()) //如果正在播放
        {
            stopPlay();
        }
        onStop = onstop;
        play(fileName, musicType, context);
    }

    public void play(String fileName, int musicType, Context context) {
        _context = context;

        if (_player != null && _player.isPlaying()) //如果正在播放
        {
            stopPlay();
        }

        _player = new MediaPlayer();
        boolean prepared = false;

        try {
            _player.setDataSource(fileName);
            _playFileName = fileName;
            AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            // Only STREAM_MUSIC and STREAM_VOICE_CALL get a stream type here; any other musicType
            // leaves the player's default stream and the speakerphone unchanged.
            if (musicType == AudioManager.STREAM_MUSIC) {
                _player.setAudioStreamType(musicType);

                Log.i(getClass().getName(), "MediaWrap.play() musicType:" + musicType);

                int maxVolume = mAudioManager.getStreamVolume(musicType);//当前音量
                Log.i(getClass().getName(), "MediaWrap.play() volume:" + maxVolume);

                _player.setVolume(maxVolume, maxVolume);//设置为当前音量播放
            } else if (musicType == AudioManager.STREAM_VOICE_CALL) {
                // Remembers whether the speaker was on so the completion listener can turn it back
                // on.
                _isSpeakOn = mAudioManager.isSpeakerphoneOn();

                if (_isSpeakOn) {
                    mAudioManager.setSpeakerphoneOn(false);//切换成听筒播放
                }

                _player.setAudioStreamType(musicType);
            }

            // prepare blocks until the file is ready; if it or anything above throws, the catches
            // below leave prepared false.
            _player.prepare();
            prepared = true;
        } catch (IllegalArgumentException e) {
            Log.e(getClass().getName(), "MediaWrap.playRecord():" + e.getMessage(), e);
            e.printStackTrace();
        } catch (IllegalStateException e) {
            Log.e(getClass().getName(), "MediaWrap.playRecord():" + e.getMessage(), e);
            e.printStackTrace();
        } catch (IOException e) {
            Log.e(getClass().getName(), "MediaWrap.playRecord():" + e.getMessage(), e);
            e.printStackTrace();
        }

        // A player that a catch above left unprepared is not started: it is released, which tells
        // the stop listener.
        if (!prepared) {
            releasePlayerResource();
            return;
        }
        _player.start();

        // Listeners are attached after start.
        _player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                _playFileName = null;
                // Releasing here also fires onStop.
                releasePlayerResource();

                //若原来是喇叭播放，则切换回喇叭
                if (_isSpeakOn && _context != null) {
                    AudioManager mAudioManager = (AudioManager) _context.getSystemService(Context.AUDIO_SERVICE);
                    mAudioManager.setSpeakerphoneOn(true);
                }
            }
        });

        _player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.d(getClass().getName(), "MediaWrap.playRecord.onError");
                _playFileName = null;
                // Returning false makes MediaPlayer call the completion listener next, which
                // releases the player and turns the speaker back on.
                return false;
            }
        });
    }

    /**
     * 判断是否正在播放
     */
    public boolean isPlaying(String playerName) {
        // True only while the current player is playing exactly the named file; playerName must
        // not be null.
        return _player != null && _player.isPlaying() && playerName.equals(_playFileName);
    }

    /**
     * 播放完成
     */
    public void stopPlay() {
        // Does nothing unless the player is actually playing, so a player that is not playing is
        // left as it is.
        if (_player != null && _player.isPlaying()) {
            _playFileName = null;
            _player.stop();
            releasePlayerResource();
        }
    }

    /**
     * 停止释放播放器资源
     */
    private void releasePlayerResource() {
        // The listener fires before the null check on the player, so it is notified even when
        // there is no player to release.
        if (onStop != null) {
            onStop.onEvent(null);
        }

        if (_player != null) {
            _player.release();
            _player = null;
        }
    }

    /**
     * @see 开始录音
     */
    public String startRecording() {
        String fileName = null;//录音文件

        // Each call takes a new path from getRecordFileName, which also creates the parent
        // directory.
        _fileName = getRecordFileName();
        _recorder = new MediaRecorder();

        // MediaRecorder needs this order (source, output format, encoder, output file) before
        // prepare, or it throws IllegalStateException.
        _recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        _recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        _recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        _recorder.setOutputFile(_fileName);

        try {
            _recorder.prepare();
        } catch (IllegalStateException e) {
            Log.e(getClass().getName(), "MediaWrap.startRecording():" + e.getMessage(), e);
            // On failure the recorder reference is dropped and null is returned, while _fileName
            // still holds the attempted path.
            _recorder = null;
            return fileName;
        } catch (IOException e) {
            Log.e(getClass().getName(), "MediaWrap.startRecording():" + e.getMessage(), e);
            _recorder = null;
            return fileName;
        }

        try {
            _recorder.start();
        } catch (Exception e) {
            Log.e(getClass().getName(), "MediaWrap.startRecording():" + e.getMessage(), e);
            _recorder = null;
            return fileName;
        }

        _recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {

            }
        });

        fileName = _fileName;
        return fileName;
    }

    /**
     * @see 停止录音
     */
    public boolean stopRecording() {
        // Returns true when there is no recorder. It returns false only if stop or release threw,
        // and in that case _recorder is left set.
        boolean isStop = true;

        try {
            if (_recorder != null) {
                // MediaRecorder.stop throws a RuntimeException when no valid audio was captured,
                // for example when it is stopped right after start.
                _recorder.stop();
                releaseRecorederSource();//释放资源
                _recorder = null;
            }
        } catch (Exception e) {
            isStop = false;
            Log.e(getClass().getName(), "MediaWrap.stopRecording（）：" + e.getMessage(), e);
        }

        return isStop;
    }

    /**
     * @see 释放录音资源
     */
    private void releaseRecorederSource() {
        if (_recorder != null) {
            _recorder.release();
        }
    }

    /**
     * @see 返回录音文件地址
     */
    public String getFileName() {
        return _fileName;
    }

    /**
     * The player release step always fires the stop listener, even when nothing is playing.
     */
    public void releaseResource() {
        releasePlayerResource();//播放器资源释放
        releaseRecorederSource();//录音资源释放
    }

    /**
     * @see 获取录音文件名字
     */
    public synchronized static String getRecordFileName() {
        // The file name comes from Utils.getStringSends(), placed under a fixed external-storage
        // folder with the .amr extension.
        String fileName = "/mnt/sdcard/fafa/" + Utils.getStringSends() + ".amr";//SDcard地址 + 文件名
        (new File(fileName)).getParentFile().mkdirs();//创建父目录
        return fileName;
    }
}
