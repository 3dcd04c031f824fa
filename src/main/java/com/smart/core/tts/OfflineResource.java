/*
 * Builds absolute paths in the app's private files directory for the text data file shared by both
 * voices and the speech model of one voice; nothing here checks that the files exist.
 */
package com.smart.core.tts;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Where the offline engine's model files live for a voice: "M" male, "F" female.
 */
public class OfflineResource {
    private final String textFilename;
    private final String modelFilename;

    public OfflineResource(Context context, String voiceType) throws IOException {
        File dir = context.getFilesDir();
        textFilename = new File(dir, "bd_etts_text.dat").getCanonicalPath();
        // Any voiceType except "F", null included, picks the male model.
        modelFilename = new File(dir, "bd_etts_speech_" + ("F".equals(voiceType) ? "female" : "male") + ".dat").getCanonicalPath();
    }

    public String getTextFilename() {
        return textFilename;
    }

    public String getModelFilename() {
        return modelFilename;
    }
}
