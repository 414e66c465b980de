/*
 * Stores each file's "new" flag in its own SharedPreferences file, "IsNewFile", using
 * FunctionOneModel's type-dispatching read and write.
 */
package com.velritec.pdf.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The "new" badge of each file in files/myfiles/, under the key "<name>new".
 */
public class IsNewFileModel {
    private static final String NAME = "IsNewFile";

    private final Context context;

    public IsNewFileModel(Context context) {
        this.context = context;
    }

    /**
     * Writes the flag under the full key the caller passes. The boolean is boxed, so put stores it
     * with putBoolean.
     */
    public void addFileBindModel(String key, boolean isNew) {
        put(context, key, isNew);
    }

    /**
     * Pass a Boolean default to read a flag, because another default type selects a different
     * getter.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        return FunctionOneModel.get(prefs(context), key, defaultValue);
    }

    public static void put(Context context, String key, Object value) {
        FunctionOneModel.put(prefs(context), key, value);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
