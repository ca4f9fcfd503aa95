/*
 * Captures raw microphone audio as 16 kHz mono 16-bit PCM through one shared instance. start
 * builds a new AudioRecord on each call and begins capture, callers read samples from
 * getAudioRecord, and stop stops and releases the recorder if it is recording.
 */
package com.bi.mobile.plugins.iFlytek.rtasr;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * 采集 16kHz、单声道、16 位 PCM 音频
 */
public class AudioRecordUtils {
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    private static AudioRecordUtils instance;

    private AudioRecord audioRecord;

    public static synchronized AudioRecordUtils getInstance() {
        if (instance == null) {
            instance = new AudioRecordUtils();
        }
        return instance;
    }

    public void start() {
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, getRecordBufSize());
        audioRecord.startRecording();
    }

    public void stop() {
        if (audioRecord != null && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.stop();
            audioRecord.release();
        }
    }

    public AudioRecord getAudioRecord() {
        return audioRecord;
    }

    /**
     * getMinBufferSize returns a negative error code when the device rejects the format, so any
     * result of zero or less uses the fixed size. At 16,000 samples of 2 bytes each, the stream
     * runs at 32,000 bytes per second.
     */
    public int getRecordBufSize() {
        int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING);
        // 取不到时用 1280 字节，即 40ms 的音频
        return size > 0 ? size : 1280;
    }
}
