/*
 * Reads and writes int and string values in the private preferences file MY_PREFS. Every method
 * uses this same file, so a key written with putInt is read back by getInt. Each call fetches the
 * preferences from the given context, uses them, and sets the static field back to null.
 */
package app.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    public static SharedPreferences sharedPreferences;

    public static int getInt(Context context, String key, int defValue) {
        int valueInt;
        sharedPreferences = context.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE);
        valueInt = sharedPreferences.getInt(key, defValue);
        sharedPreferences = null;
        return valueInt;
    }

    public static void putInt(Context context, String key, int value) {
        sharedPreferences = context.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE);
        @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        // apply() updates the in-memory values at once and writes to disk in the background, so an
        // immediate getInt already sees the new value.
        editor.apply();
        sharedPreferences = null;
    }

    public static String getString(Context context, String key, String defValue) {
        String valueString;
        sharedPreferences = context.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE);
        valueString = sharedPreferences.getString(key, defValue);
        sharedPreferences = null;
        return valueString;
    }

    public static void putString(Context context, String key, String value) {
        sharedPreferences = context.getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE);
        @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
        sharedPreferences = null;
    }

}
