/*
 * Turns the JSON params of a recognition event into a result array, a result type and an error
 * code, and always returns an object.
 */
package com.smart.core.bdspeech;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// The params of an asr.partial or asr.finish event.
public class RecogResult {
    private String[] resultsRecognition = new String[0];
    private String resultType;
    private int error;

    /**
     * Missing keys leave the defaults: error 0, an empty result type and an empty array. A
     * JSONException sets error to -1.
     */
    public static RecogResult parseJson(String json) {
        RecogResult result = new RecogResult();
        try {
            JSONObject o = new JSONObject(json);
            result.error = o.optInt("error");
            result.resultType = o.optString("result_type");
            JSONArray a = o.optJSONArray("results_recognition");
            if (a != null) {
                result.resultsRecognition = new String[a.length()];
                for (int i = 0; i < a.length(); i++) {
                    result.resultsRecognition[i] = a.getString(i);
                }
            }
        } catch (JSONException e) {
            result.error = -1;
        }
        return result;
    }

    public String[] getResultsRecognition() {
        // Returns the internal array itself, not a copy.
        return resultsRecognition;
    }

    public boolean isFinalResult() {
        return "final_result".equals(resultType);
    }

    public boolean isPartialResult() {
        return "partial_result".equals(resultType);
    }

    public boolean isNluResult() {
        return "nlu_result".equals(resultType);
    }

    public boolean hasError() {
        // Any nonzero code counts, including the -1 set for unparsable params.
        return error != 0;
    }
}
