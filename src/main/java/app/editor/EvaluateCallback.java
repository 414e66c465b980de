/*
 * Passes an evaluateJavascript result to the listener, turning an empty result, a JSON empty
 * string or the JSON null literal into null.
 */
package app.editor;

import android.webkit.ValueCallback;

import util.AppUtils;

public final class EvaluateCallback implements ValueCallback<String> {
   public final EditorMessageCallback listener;

   public EvaluateCallback(EditorMessageCallback listener) {
      this.listener = listener;
   }

   @Override
   public final void onReceiveValue(String value) {
      String result_str = value;
      if (AppUtils.isEmpty(value) || value.equals("\"\"") || "null".equals(value)) {
         result_str = null;
      }

      this.listener.onResult(result_str);
   }
}
