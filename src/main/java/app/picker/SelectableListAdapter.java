package app.picker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.priratra.globallibs.file.FileInfo;
import com.velritec.pdf.R;

import app.filetypes.FileTypes;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The picker's file list: all loaded items, the ones the search query lets through, and the
 * selection (at most maxSelection files). A click on a row goes to itemListener.
 */
public abstract class SelectableListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Hears a click on the row at a position of visibleItems. */
    public interface ItemListener {
        void onItemClick(SelectableListAdapter adapter, int position);
    }

    public int maxSelection;
    public ItemListener itemListener;
    public String query = "";
    public ArrayList items = new ArrayList();
    public ArrayList visibleItems = new ArrayList();
    public ArrayList selectedItems = new ArrayList();

    /** Filters items by the query (file name, case-insensitive) and redraws the list. */
    public void refresh() {
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        ArrayList source = items == null ? new ArrayList() : items;
        if (q.isEmpty()) {
            visibleItems = source;
        } else {
            ArrayList found = new ArrayList();
            for (Object o : source) {
                FileInfo info = (FileInfo) o;
                String name = info.fileName != null ? info.fileName : info.fullName;
                if (name != null && name.toLowerCase(Locale.ROOT).contains(q)) found.add(info);
            }
            visibleItems = found;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return visibleItems == null ? 0 : visibleItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FileInfo info = (FileInfo) visibleItems.get(position);
        bind(holder.itemView, info, selectedItems.contains(info));
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && itemListener != null) itemListener.onItemClick(this, pos);
        });
    }

    /** Shows one file in a row made by onCreateViewHolder. */
    protected abstract void bind(View row, FileInfo info, boolean selected);

    static String displayName(FileInfo info) {
        if (info.fullName != null) return info.fullName;
        return info.fileName == null ? "" : info.fileName;
    }

    static int iconFor(FileInfo info) {
        String ext = info.fileExt == null ? "" : info.fileExt.toLowerCase(Locale.ROOT);
        if (FileTypes.contains(ext, FileTypes.wordExts)) return R.drawable.doc_icon_word;
        if (FileTypes.contains(ext, FileTypes.excelExts)) return R.drawable.doc_icon_excel;
        if (FileTypes.contains(ext, FileTypes.pptExts)) return R.drawable.doc_icon_ppt;
        if (FileTypes.contains(ext, FileTypes.pdfExts)) return R.drawable.doc_icon_pdf;
        if (FileTypes.contains(ext, FileTypes.textExts)) return R.drawable.doc_icon_txt;
        if (FileTypes.contains(ext, FileTypes.imageExts)) return R.drawable.doc_icon_image;
        return R.drawable.icon_file_unknown;
    }
}
