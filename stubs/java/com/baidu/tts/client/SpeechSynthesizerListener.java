// Stand-in for the Baidu TTS SDK's com.baidu.tts.client.SpeechSynthesizerListener.
package com.baidu.tts.client;

/**
 * The SDK's listener also has synthesis and progress callbacks, which this stub leaves out.
 */
public interface SpeechSynthesizerListener {
    void onSpeechStart(String utteranceId);

    void onSpeechFinish(String utteranceId);

    void onError(String utteranceId, SpeechError error);
}
