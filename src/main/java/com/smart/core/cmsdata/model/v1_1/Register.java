/*
 * Wraps one RegisterInfo whose only value is a sid string, read-only and null when absent.
 */
package com.smart.core.cmsdata.model.v1_1;

public class Register extends BaseInfo {

    private RegisterInfo data;

    public RegisterInfo getData() {
        return data;
    }

    public static class RegisterInfo {

        private String sid;

        public String getSid() {
            return sid;
        }
    }
}
