/*
 * Holds the hosts whose requests the editor WebView client may answer locally, and the map from
 * URL prefix to bundled asset folder used to serve fonts.
 */
package app.editor;

import java.util.Map;

public abstract class AssetLoaderConfig {
    public final static String[] trustedHosts = {"3.editor-host.example", "3.global.editor-host.example", "fonts.gstatic.com", "fonts.googleapis.com"};
    public static final Map fontAliases = Map.ofEntries(
        Map.entry("http://3.global.editor-host.example/onlyoffice_res/v2/fonts_global2", "office_editor/fonts/global")
    );
}
