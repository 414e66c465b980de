/*
 * Handles a click by its fixed action code: action 0 closes the file picker held in
 * FilePickerDialog.instance, and every other code only sends one analytics event, with 1, 2 and
 * all remaining codes each mapped to its own event number.
 */
package app.dialogs;

import android.view.View;

import analytics.Analytics;
import com.velritec.pdf.ui.activity.PdfCreationActivity;

/**
 * Click listener that closes the file picker (action 0) or reports an
 * analytics event (other actions).
 */
public final class ActionClickListener implements View.OnClickListener {
    
    public final int action;
    
    public ActionClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Close the open file picker
                {
                    var instance = app.dialogs.FilePickerDialog.instance;
                    if (instance != null) {
                        instance.close();
                        // Clearing the static reference lets FilePickerDialog.requestPicker open a
                        // new picker; when no picker is held, the click does nothing.
                        app.dialogs.FilePickerDialog.instance = null;
                    }
                }
                break;
            case 1:
                {
                    int value = PdfCreationActivity.DEFAULT_MODE;
                    Analytics.getInstance().track(810012);
                }
                break;
            case 2:
                {
                    int value = PdfCreationActivity.DEFAULT_MODE;
                    Analytics.getInstance().track(810011);
                }
                break;
            default:
                {
                    int value = PdfCreationActivity.DEFAULT_MODE;
                    Analytics.getInstance().track(810016);
                }
                break;
        }
    }
}
