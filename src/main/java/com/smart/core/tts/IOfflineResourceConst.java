package com.smart.core.tts;

import com.baidu.tts.client.TtsMode;

public interface IOfflineResourceConst {
    /** Offline synthesis with the online engine as a fallback. */
    TtsMode DEFAULT_OFFLINE_TTS_MODE = TtsMode.MIX;
}
