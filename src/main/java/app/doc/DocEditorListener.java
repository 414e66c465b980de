package app.doc;

/** The screen that hosts an editor page and is told when the editor closes (EditActivity). */
public interface DocEditorListener {
}
