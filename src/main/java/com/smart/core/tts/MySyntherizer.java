package com.smart.core.tts;

import android.content.Context;
import android.os.Handler;
import android.util.Pair;

import com.baidu.tts.client.SpeechSynthesizer;

import java.util.List;
import java.util.Map;

/**
 * Wraps the speech synthesizer: sets it up from an InitConfig, then speaks text in order.
 */
public class MySyntherizer {
    protected SpeechSynthesizer mSpeechSynthesizer;

    /** Events reach the screen through the config's listener; the handler is that listener's. */
    public MySyntherizer(Context context, InitConfig config, Handler mainHandler) {
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        // The listener and parameters are set before initTts, so the engine starts with them. The
        // config's params must not be null.
        mSpeechSynthesizer.setSpeechSynthesizerListener(config.getListener());
        for (Map.Entry<String, String> e : config.getParams().entrySet()) {
            mSpeechSynthesizer.setParam(e.getKey(), e.getValue());
        }
        mSpeechSynthesizer.initTts(config.getTtsMode());
    }

    public int speak(String text) {
        // Every single text gets utterance id "0", so listener events from separate speak calls
        // cannot be told apart.
        return mSpeechSynthesizer.speak(text, "0");
    }

    /** Speaks each (text, utterance id) pair in turn; the first non-zero result is returned. */
    public int batchSpeak(List<Pair<String, String>> texts) {
        // Stops at the first failure. Texts before it are already queued; those after it are not.
        for (Pair<String, String> text : texts) {
            int result = mSpeechSynthesizer.speak(text.first, text.second);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    public void pause() {
        mSpeechSynthesizer.pause();
    }

    public void resume() {
        mSpeechSynthesizer.resume();
    }

    public void release() {
        mSpeechSynthesizer.release();
    }
}
