package com.smart.core.bdspeech;

import android.content.Context;

import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;

// The speech recognizer, reporting its events to one listener.
public class MyRecognizer {
    private final EventManager asr;

    public MyRecognizer(Context context, IRecogListener listener) {
        // The listener is registered once here and receives every event of this "asr" manager.
        asr = EventManagerFactory.create(context, "asr");
        asr.registerListener(listener);
    }
}
