/*
 * Receives results from the editor's JavaScript and decides whether the editor should close; the
 * mode fixes how the result is read.
 */
package app.editor;

public final class EditorMessageCallback {
    public final /* synthetic */ int mode;
    public final /* synthetic */ EditorView editor;

    public /* synthetic */ EditorMessageCallback(EditorView editorView, int i) {
        this.mode = i;
        this.editor = editorView;
    }

    public final void onResult(Object obj) {
        EditorView editor;
        switch (this.mode) {
            case 0:
                // Mode 0 expects a String. Only a null result leads to closing, a non-null one is
                // ignored. The close goes through the page's js_closeEditor when jsReady is set,
                // and otherwise straight to closeEditor.
                String result = (String) obj;
                editor = this.editor;
                if (result == null) {
                    if (editor.jsReady) {
                        editor.jsBridge.execJavascript("js_closeEditor()");
                        return;
                    } else {
                        editor.closeEditor();
                        return;
                    }
                }
                return;
            default:
                Integer num = (Integer) obj;
                editor = this.editor;
                // Any other mode expects an Integer. Only the value 1 closes the editor, and 2 or
                // any other value does nothing. A null Integer throws on unboxing.
                if (num.intValue() != 2 && num.intValue() == 1) {
                    editor.closeEditor();
                    return;
                }
                return;
        }
    }

    public final void onDiscard(Object obj) {
        switch (this.mode) {
        }
    }
}
