package app.web;

/**
 * Holds the file-chooser request of an editor page: the editor that owns it and the page's
 * ValueCallback, answered once when the picked files come back.
 */
public final class ApiClient {
    public final Object owner;
    public Object callback;

    public ApiClient(Object owner) {
        this.owner = owner;
    }
}
