package com.smart.core.bdspeech;

import android.os.Handler;

// Hands each recognizer event to the screen's handler: msg.obj is the event name.
public class MessageStatusRecogListener implements IRecogListener {
    private final Handler handler;

    public MessageStatusRecogListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        // Only the event name reaches the handler; params and data are dropped. Every message uses
        // what = 0.
        handler.obtainMessage(0, name).sendToTarget();
    }
}
