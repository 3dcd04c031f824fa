package com.smart.core.bdspeech;

import java.util.Map;

// What a recognition dialog needs: the recognizer, its listener and the asr.start parameters.
public class DigitalDialogInput {
    private final MyRecognizer myRecognizer;
    private final ChainRecogListener listener;
    /**
     * All three fields are fixed at construction. The map is kept as passed, so later changes made
     * by the caller show here.
     */
    private final Map<String, Object> startParams;

    public DigitalDialogInput(MyRecognizer myRecognizer, ChainRecogListener listener, Map<String, Object> startParams) {
        this.myRecognizer = myRecognizer;
        this.listener = listener;
        this.startParams = startParams;
    }
}
