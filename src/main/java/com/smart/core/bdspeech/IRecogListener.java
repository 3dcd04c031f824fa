package com.smart.core.bdspeech;

import com.baidu.speech.EventListener;

// Receives the recognizer's events (asr.ready, asr.partial, asr.finish ...).
public interface IRecogListener extends EventListener {
}
