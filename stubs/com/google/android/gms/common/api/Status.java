/*
 * Stand-in for Google Play services (not rebuilt here): the status of a call.
 * Code 0 is success, 4 is sign-in required.
 */
package com.google.android.gms.common.api;

public final class Status {
    /** Success. */
    public static final Status w = new Status(null, 0);

    public final String message;

    public final int code;

    public Status(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public String toString() {
        String text = message;
        if (text == null) {
            text = code == 0 ? "SUCCESS" : code == 4 ? "SIGN_IN_REQUIRED" : "ERROR";
        }
        return "Status{code=" + code + ", message=" + text + "}";
    }
}
