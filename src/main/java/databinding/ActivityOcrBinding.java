package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.velritec.pdf.R;

/**
 * View binding of the OCR host screen (layout activity_ocr): the root is the NavHost that
 * OcrActivity gives its graph.
 */
public final class ActivityOcrBinding implements ViewBinding {
    public final FragmentContainerView root;

    public ActivityOcrBinding(FragmentContainerView root) {
        this.root = root;
    }

    public static ActivityOcrBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_ocr, null, false);
        return new ActivityOcrBinding((FragmentContainerView) view);
    }

    @Override
    public FragmentContainerView getRoot() {
        return root;
    }
}
