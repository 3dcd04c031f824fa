/*
 * Lets one recognizer serve several listeners and passes the arguments on unchanged. A listener
 * added twice is called twice, and an exception from one listener stops the ones after it.
 */
package com.smart.core.bdspeech;

import java.util.ArrayList;
import java.util.List;

// Passes each recognizer event on to every added listener, in order.
public class ChainRecogListener implements IRecogListener {
    private final List<IRecogListener> listeners = new ArrayList<>();

    public void addListener(IRecogListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        for (IRecogListener listener : listeners) {
            listener.onEvent(name, params, data, offset, length);
        }
    }
}
