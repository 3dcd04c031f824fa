package com.smart.core.tts;

import android.content.Context;
import android.os.Handler;

/**
 * The synthesizer the screens use; setting up the engine is quick here, so it is done at once.
 */
public class NonBlockSyntherizer extends MySyntherizer {
    /**
     * Behaves exactly like MySyntherizer: the engine is set up in the constructor, on the calling
     * thread.
     */
    public NonBlockSyntherizer(Context context, InitConfig initConfig, Handler mainHandler) {
        super(context, initConfig, mainHandler);
    }
}
