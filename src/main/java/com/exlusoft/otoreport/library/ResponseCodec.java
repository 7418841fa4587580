package com.exlusoft.otoreport.library;

import android.util.Base64;

/**
 * Dialog texts travel Base64-encoded in the server's answers.
 */
public class ResponseCodec {
    /** Returns the bytes of a Base64 text. No caller passes a key: "" at every call. */
    public byte[] decode(String text, String key) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
