package app.editor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public final class JsExecTask implements Runnable {
   public final int kind;
   public final EditorJsBridge handler;
   public final String payload;

   public JsExecTask(EditorJsBridge handler, String payload, int kind) {
      this.kind = kind;
      this.handler = handler;
      this.payload = payload;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            EditorView view = this.handler.editorView;
            String script = this.payload;
            view.evaluateJavascript(script, null);
            break;
         default:
            EditorJsBridge handler = this.handler;
            // The page asks to open a link: it opens in the browser.
            try {
               handler.editorView.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.payload)));
            } catch (ActivityNotFoundException e) {
               // No installed app handles this link; nothing is opened.
            }
      }
   }
}
