/*
 * Returns the app's private SharedPreferences file, always opened under the same fixed name.
 */
package com.ixrino.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("io.agora.openlive", Context.MODE_PRIVATE);
    }
}
