/*
 * Keeps a map from saved-file names to their sources in the SharedPreferences file "FileBind", one
 * entry per name. Reads and writes go through FunctionOneModel's helpers, which choose the typed
 * getter or putter from the runtime type of the value. Adding a name that is already present
 * replaces its source.
 */
package com.velritec.pdf.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The files kept in files/myfiles/, by name, each bound to its source: "" for none, a URL, or
 * "filepath_old:<source>count:<n>" for a set of page images.
 */
public class FileBindModel {
    private static final String NAME = "FileBind";

    private final Context context;

    public FileBindModel(Context context) {
        this.context = context;
    }

    public void addFileBindModel(String name, String bound) {
        put(context, name, bound);
    }

    /**
     * SharedPreferences returns entries in no set order, so the map's order is not the order of
     * insertion. String.valueOf turns any non-string value into its text.
     */
    public LinkedHashMap<String, String> getFileAll() {
        LinkedHashMap<String, String> all = new LinkedHashMap<>();
        for (Map.Entry<String, ?> entry : prefs(context).getAll().entrySet()) {
            all.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return all;
    }

    /**
     * The type of defaultValue picks the getter. Reading a string entry with a Boolean default
     * makes SharedPreferences throw ClassCastException.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        return FunctionOneModel.get(prefs(context), key, defaultValue);
    }

    public static void put(Context context, String key, Object value) {
        FunctionOneModel.put(prefs(context), key, value);
    }

    /**
     * The entry leaves memory at once, and apply writes the change to disk in the background.
     */
    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static boolean contains(Context context, String key) {
        return prefs(context).contains(key);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
