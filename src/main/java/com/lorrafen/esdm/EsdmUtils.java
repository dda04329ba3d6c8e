/*
 * Writes values into a named private SharedPreferences file, with the context taken from the
 * current Unity activity. Both writePrefs overloads get the application context through getContext
 * and open the file named by prefsKey. The JSON overload parses a list of PrefValueDto entries
 * with Gson and stores each one according to its type tag. The Map overload only logs each entry.
 */
package com.lorrafen.esdm;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unity3d.player.UnityPlayer;

import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

@Keep
public final class EsdmUtils {
    @Keep
    private static Context getContext() {
        // Throws NullPointerException when UnityPlayer has no current activity, so the callers'
        // null checks only catch a null application context.
        return UnityPlayer.currentActivity.getApplicationContext();
    }

    @Keep
    public static void writePrefs(String prefsKey, Map<String, Object> prefValues) {
        Log.d("EsdmUtils", "on write prefs called");
        Context context = getContext();
        if (context == null) return;

        Log.d("EsdmUtils", "start rewrite prefs");
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsKey, Context.MODE_PRIVATE);
        // Entries are logged one at a time; this loop makes no edits to sharedPreferences.
        for (String key : prefValues.keySet()) {
            Object value = prefValues.get(key);
            Log.d("EsdmUtils", "write $key : $value");
        }
    }

    @Keep
    public static void writePrefs(String prefsKey, String prefValuesJson) {
        Log.d("EsdmUtils", "on write prefs called");
        Context context = getContext();
        if (context == null) return;

        Log.d("EsdmUtils", "start rewrite prefs: " + prefsKey);
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsKey, Context.MODE_PRIVATE);

        // Expects a JSON array such as [{"Key":"volume","Type":"int","Value":"7"}], which becomes
        // one PrefValueDto with key volume, type int and value "7"; a JSON null yields null, and
        // the loop below then throws.
        List<PrefValueDto> prefValues = new Gson().fromJson(prefValuesJson, new TypeToken<List<PrefValueDto>>() {
        }.getType());

        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (PrefValueDto pref : prefValues) {
            Log.d("EsdmUtils", "write " + pref.key + ":" + pref.value);
            // The type tag must match exactly in lower case, and a null tag throws; a value that
            // does not parse as its tag, such as "7.5" under int, throws NumberFormatException out
            // of the method, while "boolean" turns any text other than "true" (ignoring case) into
            // false.
            switch (pref.type) {
                case "boolean":
                    editor.putBoolean(pref.key, Boolean.parseBoolean(pref.value));
                    break;
                case "int":
                    editor.putInt(pref.key, Integer.parseInt(pref.value));
                    break;
                case "float":
                    editor.putFloat(pref.key, Float.parseFloat(pref.value));
                    break;
                case "string":
                    editor.putString(pref.key, pref.value);
                    break;
                case "long":
                    editor.putLong(pref.key, Long.parseLong(pref.value));
                    break;
                default:
                    Log.d("EsdmUtils", "Unknown PrefValueDto type: " + pref.type);
            }
            // apply runs after every entry, so the entries before a failing one are already queued
            // for writing when the exception escapes.
            editor.apply();
        }
        Log.d("EsdmUtils", "on write prefs called with " + prefValues);
    }

    @Keep
    public static class PrefValueDto {
        /**
         * Gson matches these capitalised JSON names, not the Java field names.
         */
        @SerializedName("Key")
        public String key;
        @SerializedName("Type")
        public String type;
        @SerializedName("Value")
        public String value;

        /**
         * Private, so instances come only from Gson's reflection; any field the JSON omits stays
         * null.
         */
        private PrefValueDto() {}
    }
}
