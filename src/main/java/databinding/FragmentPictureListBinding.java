/*
 * Inflates the picture list layout and looks up each child view by id once, in the private
 * constructor, so callers can only obtain it through inflate. title and recyclerView are typed.
 * The action areas are kept as plain Views, which is enough for click listeners and visibility
 * changes.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velritec.pdf.R;

/**
 * View binding of the OCR module's picture list (layout ocr_picture_list): the pager of the task's
 * pictures, its title and its actions.
 */
public final class FragmentPictureListBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView title;
    public final RecyclerView recyclerView;
    public final View addContainer;
    public final View cancelButton;
    public final View doneContainer;
    public final View cameraContainer;
    public final View galleryContainer;
    public final View deleteContainer;
    public final View rotateContainer;

    /**
     * findViewById returns null for an id that is not in the inflated tree, and nothing checks for
     * it here. Such a field stays null until a caller touches it and fails then.
     */
    private FragmentPictureListBinding(LinearLayout root) {
        this.root = root;
        title = root.findViewById(R.id.title);
        recyclerView = root.findViewById(R.id.recycler_view);
        addContainer = root.findViewById(R.id.add_container);
        cancelButton = root.findViewById(R.id.cancel_button);
        doneContainer = root.findViewById(R.id.done_container);
        cameraContainer = root.findViewById(R.id.camera_container);
        galleryContainer = root.findViewById(R.id.gallery_container);
        deleteContainer = root.findViewById(R.id.delete_container);
        rotateContainer = root.findViewById(R.id.rotate_container);
    }

    /**
     * When attachToParent is true, LayoutInflater.inflate returns parent rather than the new
     * layout. In that case the LinearLayout cast and all the id lookups run on parent itself.
     */
    public static FragmentPictureListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentPictureListBinding((LinearLayout) inflater.inflate(R.layout.ocr_picture_list, parent, attachToParent));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
