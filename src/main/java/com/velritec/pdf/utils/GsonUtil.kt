/*
 * Builds one shared Gson that writes every Uri and File, subclasses included, as a JSON string and
 * reads it back by parsing that string, keeping null as null both ways.
 */
package com.velritec.pdf.utils

import android.net.Uri
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.File

/** The app's Gson: Uris and Files travel as their text. */
object GsonUtil {
    @JvmField
    val gson: Gson = GsonBuilder()
        .registerTypeHierarchyAdapter(Uri::class.java, text({ it.toString() }, Uri::parse))
        .registerTypeHierarchyAdapter(File::class.java, text({ it.path }, ::File))
        .create()

    private fun <T> text(write: (T) -> String, read: (String) -> T) = object : TypeAdapter<T>() {
        override fun write(out: JsonWriter, value: T?) {
            if (value == null) out.nullValue() else out.value(write(value))
        }

        override fun read(reader: JsonReader): T? =
            if (reader.peek() == JsonToken.NULL) null.also { reader.nextNull() } else read(reader.nextString())
    }
}
