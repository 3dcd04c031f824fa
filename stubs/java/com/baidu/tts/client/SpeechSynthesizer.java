// Stand-in for the Baidu TTS SDK's com.baidu.tts.client.SpeechSynthesizer: speak() logs the text and reports start and finish, nothing is sounded.
package com.baidu.tts.client;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Utterances are "spoken" in turn on the main thread: each reports onSpeechStart then
 * onSpeechFinish. pause() holds the rest until resume(); release() drops them.
 */
public class SpeechSynthesizer {

    public static final String PARAM_SPEAKER = "spk";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_DEFAULT = "DEFAULT";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";

    private static SpeechSynthesizer instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Queue<String> utterances = new LinkedList<>();
    private SpeechSynthesizerListener listener;
    private boolean paused;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (paused || utterances.isEmpty() || listener == null) {
                return;
            }
            String utteranceId = utterances.poll();
            listener.onSpeechStart(utteranceId);
            listener.onSpeechFinish(utteranceId);
            handler.post(this);
        }
    };

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the key and value and returns 0, where Baidu's synthesizer applies the parameter to
     * later speech.
     */
    public int setParam(String key, String value) {
        return 0;
    }

    public int initTts(TtsMode mode) {
        return 0;
    }

    public int speak(String text, String utteranceId) {
        Log.i("SpeechSynthesizer", text);
        utterances.add(utteranceId);
        schedule();
        return 0;
    }

    public int pause() {
        paused = true;
        return 0;
    }

    public int resume() {
        paused = false;
        schedule();
        return 0;
    }

    public int release() {
        utterances.clear();
        listener = null;
        instance = null;
        return 0;
    }

    private void schedule() {
        handler.removeCallbacks(next);
        handler.post(next);
    }
}
