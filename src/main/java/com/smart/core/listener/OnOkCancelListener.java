/*
 * Two no-argument callbacks reporting an OK or a cancel choice.
 */
package com.smart.core.listener;

public interface OnOkCancelListener {

    void onOk();

    void onCancel();
}
