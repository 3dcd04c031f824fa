/*
 * Turns the synthesizer's start, finish and error callbacks into text lines. Each line is logged
 * under TAG and, when a handler was given, sent to it as a message with what 0.
 */
package com.smart.core.tts;

import android.os.Handler;
import android.util.Log;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;

/**
 * Logs the synthesizer's progress and hands each event's text to the screen's handler (msg.obj).
 */
public class UiMessageListener implements SpeechSynthesizerListener {
    private static final String TAG = "UiMessageListener";
    private final Handler mainHandler;

    public UiMessageListener(Handler mainHandler) {
        this.mainHandler = mainHandler;
    }

    @Override
    public void onSpeechStart(String utteranceId) {
        send("播放开始 " + utteranceId);
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
        send("播放结束 " + utteranceId);
    }

    @Override
    public void onError(String utteranceId, SpeechError error) {
        // Only the utterance id goes out; the SpeechError's details are not included in the text.
        send("错误 " + utteranceId);
    }

    private void send(String text) {
        Log.i(TAG, text);
        // Without a handler the event is only logged.
        if (mainHandler != null) {
            mainHandler.obtainMessage(0, text).sendToTarget();
        }
    }
}
