// Stand-in for the Baidu speech SDK's com.baidu.speech.EventManagerFactory: its microphone "hears" the system property baidu.asr.text.
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class EventManagerFactory {

    public static EventManager create(Context context, String name) {
        // The name is ignored, so every manager made here is this recognizer; the SDK picks the
        // kind of manager by name, such as "asr".
        return new Recognizer();
    }

    /**
     * On "asr.start" it reads baidu.asr.text and, on the main thread, reports asr.ready at once,
     * then about a second later asr.begin, asr.partial (partial_result), asr.end, asr.partial
     * (final_result), asr.finish (error 0) and asr.exit; an empty text ends in asr.finish with
     * error 6 (no speech) instead. "asr.cancel" and "asr.stop" drop what is not yet reported.
     */
    private static class Recognizer implements EventManager {

        private final Handler handler = new Handler(Looper.getMainLooper());
        private final List<EventListener> listeners = new ArrayList<>();

        @Override
        public void registerListener(EventListener listener) {
            listeners.add(listener);
        }

        @Override
        public void unregisterListener(EventListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void send(String name, String params, byte[] data, int offset, int length) {
            if ("asr.cancel".equals(name) || "asr.stop".equals(name)) {
                handler.removeCallbacksAndMessages(null);
            } else if ("asr.start".equals(name)) {
                handler.removeCallbacksAndMessages(null);
                String text = System.getProperty("baidu.asr.text", "");
                report(0, "asr.ready", "{}");
                if (text.isEmpty()) {
                    report(1000, "asr.finish", "{\"error\":6,\"sub_error\":6001,\"desc\":\"No speech input\"}");
                } else {
                    report(300, "asr.begin", "{}");
                    report(800, "asr.partial", result(text, "partial_result"));
                    report(1000, "asr.end", "{}");
                    report(1000, "asr.partial", result(text, "final_result"));
                    report(1000, "asr.finish", "{\"error\":0,\"sub_error\":0,\"desc\":\"Speech Recognize success.\"}");
                }
                report(1000, "asr.exit", "{}");
            }
        }

        private void report(long delayMillis, final String name, final String params) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (EventListener listener : new ArrayList<>(listeners)) {
                        listener.onEvent(name, params, null, 0, 0);
                    }
                }
            }, delayMillis);
        }

        private static String result(String text, String type) {
            try {
                return new JSONObject().put("results_recognition", new JSONArray().put(text))
                        .put("result_type", type).put("best_result", text).put("error", 0).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
