// Stand-in for the Baidu TTS SDK's com.baidu.tts.client.SpeechError (the stand-in never fails, so none is made).
package com.baidu.tts.client;

public class SpeechError {
}
