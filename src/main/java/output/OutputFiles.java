package output;

import java.io.File;

import config.AppContext;

/**
 * Where the PDFs made from pictures are written before they are stored or shared: the app's cache,
 * one file per name.
 */
public final class OutputFiles {
    private OutputFiles() {
    }

    public static File fileForName(String name) {
        File dir = new File(AppContext.context.getCacheDir(), "output");
        dir.mkdirs();
        return new File(dir, name + ".pdf");
    }
}
