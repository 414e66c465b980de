package com.velritec.pdf.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The free trial of each feature for users without membership: a flag that is true while the one free use is left,
 * or, for "ocr", "image_word" and "image_excel", the count of free uses already spent.
 */
public class FunctionOneModel {
    private static final String NAME = "Function";
    private static final String[] ONE_USE = {"pdf_word", "pdf_excel", "pdf_ppt", "pdf_txt", "pdf_img", "pdf_html",
            "pdf_page_img", "pdf_long_img", "pdf_merge", "pdf_en", "pdf_de", "pdf_delete",
            "word_pdf", "excel_pdf", "ppt_pdf", "txt_pdf", "img_pdf", "html_pdf"};
    private static final String[] COUNTED = {"ocr", "image_word", "image_excel"};

    private final Context context;

    public FunctionOneModel(Context context) {
        this.context = context;
    }

    /**
     * First run: one free use of each feature, no counted use spent, and the "isFirstSet" note that marks it done.
     */
    public void setFirst() {
        SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
        for (String key : ONE_USE) {
            editor.putBoolean(key, true);
        }
        for (String key : COUNTED) {
            editor.putInt(key, 0);
        }
        editor.putString("isFirstSet", "1");
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        return get(context.getSharedPreferences(NAME, Context.MODE_PRIVATE), key, defaultValue);
    }

    public static void put(Context context, String key, Object value) {
        put(context.getSharedPreferences(NAME, Context.MODE_PRIVATE), key, value);
    }

    static Object get(SharedPreferences sp, String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    static void put(SharedPreferences sp, String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }
}
