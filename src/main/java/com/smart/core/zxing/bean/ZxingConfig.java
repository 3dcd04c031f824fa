/*
 * Serializable so it can travel as an intent extra; both options default to on, and the scanner
 * uses those defaults when no config is passed.
 */
package com.smart.core.zxing.bean;

import java.io.Serializable;

// Scanner options, passed to CaptureActivity in the "zxingConfig" extra.
public class ZxingConfig implements Serializable {

    private boolean playBeep = true;
    private boolean shake = true;

    public boolean isPlayBeep() {
        return playBeep;
    }

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    public boolean isShake() {
        return shake;
    }

    public void setShake(boolean shake) {
        this.shake = shake;
    }
}
