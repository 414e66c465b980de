/*
 * When run, stores the open document's url, path, title and size as one JSON string in the
 * key-value store.
 */
package app.doc;

import org.json.JSONObject;

import app.storage.KeyValueStore;
import logging.Logger2;

/**
 * Remembers the document an editor has open, under "DocEditorView_SESSION", until the editor
 * closes and clears it.
 */
public final class SessionSaveTask implements Runnable {
    public final String url;
    public final String path;
    public final String title;
    public final int size;

    public SessionSaveTask(String url, String path, String title, int size) {
        this.url = url;
        this.path = path;
        this.title = title;
        this.size = size;
    }

    @Override
    public void run() {
        // A JSON or storage error is only logged, so the task never throws to whoever runs it.
        try {
            JSONObject session = new JSONObject();
            session.put("url", url);
            session.put("path", path);
            session.put("title", title);
            session.put("size", size);
            // The whole session is a single string under one fixed key, so each run writes over
            // that key.
            KeyValueStore.put("DocEditorView_SESSION", session.toString());
        } catch (Exception e) {
            Logger2.error(e);
        }
    }
}
