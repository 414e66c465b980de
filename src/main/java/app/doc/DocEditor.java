package app.doc;

/** An editor page that knows the kind of document it holds (see FileUtils.getFileType). */
public interface DocEditor {
    int getDocType();
}
