/*
 * Reloads the editor in two steps that share one controller. Mode 0 clears the page's
 * onbeforeunload handler so no leave prompt can hold up the reload, then posts mode 1 on the
 * editor view after 100 ms. Mode 1 reloads and records the analytics flag with value 2.
 */
package app.editor;

import analytics.Analytics;

import app.core.dispatch.DispatchCallback;

import app.controller.ViewModelProvider;

public final class ReloadTask implements Runnable {
   public final int mode;
   public final DispatchCallback controller;

   public ReloadTask(DispatchCallback controller, int mode) {
      this.mode = mode;
      this.controller = controller;
   }

   @Override
   public final void run() {
      switch (this.mode) {
         case 0:
            DispatchCallback controller = this.controller;
            ViewModelProvider editorController = (ViewModelProvider) controller.target;
            ((EditorView) editorController.editorView).loadUrl("javascript:window.onbeforeunload=null;");
            ReloadTask task = new ReloadTask(controller, 1);
            EditorView editor = (EditorView) editorController.editorView;
            editor.postDelayed(task, 100L);
            break;
         default:
            ((EditorView) ((ViewModelProvider) this.controller.target).editorView).reload();
            Analytics.trackFlag("编辑器刷新", String.valueOf(2), true);
      }
   }
}
