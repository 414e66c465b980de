/*
 * Lists the picked files and then one add tile, so the count is files.size() + 1 and the last
 * position is always the tile. The view type picks an ImageView or a TextView with the add icon
 * above its label. Both are the same 72dp square with the same margin. Tapping the tile calls the
 * listener, which is typed Object and dispatched by instanceof.
 */
package adapters;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priratra.globallibs.R;
import com.priratra.globallibs.file.FileInfo;

import feedback.SendFeedbackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures attached to a feedback, one square each, followed by an add tile (an icon with its
 * word). Tapping the add tile tells the listener, which picks more files and adds them to files.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.Holder> {
    public final Context context;
    /**
     * Only a SendFeedbackListener or an AddFileListener reacts to a tap on the add tile; any other
     * object, or null, leaves the tile doing nothing.
     */
    public final Object listener;
    public final List<FileInfo> files = new ArrayList<>();

    public PhotoAdapter(Context context, Object listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Same order as files; returns an empty array when no file is picked, since the add tile has
     * no Uri.
     */
    public Uri[] getUris() {
        Uri[] uris = new Uri[files.size()];
        for (int i = 0; i < uris.length; i++) {
            uris[i] = files.get(i).fileUri;
        }
        return uris;
    }

    @Override
    public int getItemCount() {
        return files.size() + 1;
    }

    /** 0 a picture, 1 the add tile. */
    @Override
    public int getItemViewType(int position) {
        return position < files.size() ? 0 : 1;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 72dp in pixels, for example 216 px at density 3, with a right margin of one eighth,
        // which is 27 px at that density.
        int size = (int) (72 * parent.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size, size);
        lp.rightMargin = size / 8;
        if (viewType == 1) {
            TextView add = new TextView(parent.getContext());
            add.setLayoutParams(lp);
            add.setGravity(Gravity.CENTER);
            add.setCompoundDrawablesWithIntrinsicBounds(0, android.R.drawable.ic_input_add, 0, 0);
            add.setText(R.string.controls_attach_pictures);
            return new Holder(add);
        }
        ImageView view = new ImageView(parent.getContext());
        view.setLayoutParams(lp);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        View view = holder.itemView;
        if (position < files.size()) {
            com.bumptech.glide.Glide.with(view).load(files.get(position).fileUri).into((ImageView) view);
            // Picture tiles carry no click listener, so tapping a picture does nothing.
            view.setOnClickListener(null);
        } else {
            view.setOnClickListener(v -> {
                // SendFeedbackListener is tested first, so an object that implements both
                // interfaces only gets onSendFeedback.
                if (listener instanceof SendFeedbackListener) {
                    ((SendFeedbackListener) listener).onSendFeedback();
                } else if (listener instanceof AddFileListener) {
                    ((AddFileListener) listener).onAddFile();
                }
            });
        }
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(@NonNull View view) {
            super(view);
        }
    }
}
