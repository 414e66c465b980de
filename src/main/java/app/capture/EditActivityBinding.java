package app.capture;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velritec.pdf.R;

/**
 * View binding shared by two screens. EditActivity (activity_edit) builds it through the
 * constructor: the header's two buttons, the banner, the error panel, the status bar view and the
 * editor container. PdfPageDeleteActivity (activity_pdf_page_delete) builds it through inflate:
 * the status bar view, the page grid and the three buttons. Fields a screen's layout lacks stay null.
 */
public final class EditActivityBinding {
    public final LinearLayout root;
    public TextView firstButton;
    public TextView secondButton;
    public ConstraintLayout bannerContainer;
    public ConstraintLayout errorLayout;
    public View topBar;
    public FrameLayout container;
    public final int kind;

    public View statusBarView;
    public RecyclerView recyclerView;
    public View backButton;
    public View deleteButton;
    public View confirmButton;

    public EditActivityBinding(LinearLayout root, TextView firstButton, TextView secondButton, ConstraintLayout bannerContainer, View topBar, FrameLayout container, int kind) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.bannerContainer = bannerContainer;
        this.topBar = topBar;
        this.container = container;
        this.kind = kind;
        this.errorLayout = root.findViewById(R.id.error_layout);
    }

    private EditActivityBinding(LinearLayout root) {
        this.root = root;
        this.kind = 0;
        this.statusBarView = root.findViewById(R.id.status_bar_view);
        this.recyclerView = root.findViewById(R.id.page_recycler_view);
        this.backButton = root.findViewById(R.id.back_button);
        this.deleteButton = root.findViewById(R.id.delete_button);
        this.confirmButton = root.findViewById(R.id.confirm_button);
    }

    public static EditActivityBinding inflate(LayoutInflater inflater) {
        return new EditActivityBinding((LinearLayout) inflater.inflate(R.layout.activity_pdf_page_delete, null, false));
    }

}
