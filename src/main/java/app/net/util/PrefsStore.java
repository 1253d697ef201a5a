/*
 * Wraps one named SharedPreferences file opened in mode 0. Reads fall back to the supplied
 * default, and writes go through apply, which commits to disk asynchronously.
 */
package app.net.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    public SharedPreferences prefs;

    public PrefsStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, 0);
    }

    public String getString(String key, String defVal) {
        return prefs.getString(key, defVal);
    }

    public void putString(String key, String val) {
        prefs.edit().putString(key, val).apply();
    }
}
