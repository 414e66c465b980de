/*
 * A WebViewClientCompat with no overrides, so default handling applies.
 */
package app.editor2;

import androidx.webkit.WebViewClientCompat;

public final class EditorWebViewClient extends WebViewClientCompat {
}
