/*
 * Reads the stored uid from the private "session" preferences, returning an empty string when none
 * is saved.
 */
package com.caldetec.android.sportshappy.utils;

import android.content.Context;

public class SessionUtils {
    public static String getUid(Context context) {
        return context.getSharedPreferences("session", Context.MODE_PRIVATE).getString("uid", "");
    }
}
