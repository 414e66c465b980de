package app.pdf.task;

import android.view.View;

import com.velritec.pdf.ui.activity.EditActivity;

// The editor screen's two header buttons: 0 goes back through the editor view, 1 shares the
// document (EditActivity.handleShareAction("share")).
public final class ClickHandler implements View.OnClickListener {
    public final EditActivity activity;
    public final int kind;

    public ClickHandler(EditActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            activity.onBackPressed();
        } else {
            activity.handleShareAction("share");
        }
    }
}
