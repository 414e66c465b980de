package actions;

import android.view.View;

import com.welbelio.ktlibs.ui.activity.PrintHelperActivity;

/**
 * The print helper screen's button: sends the PDF to the system print service again.
 */
public final class ActionListener implements View.OnClickListener {
    public final int kind;
    public final PrintHelperActivity activity;

    public ActionListener(int kind, PrintHelperActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.printFile();
    }
}
