package app.pdf.task;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.priratra.globallibs.file.FileInfo;
import com.velritec.pdf.ui.activity.ViewActivity;

import java.util.List;

import util.AppUtils;

// The document viewer's toolbar: 0 closes the screen, 1 and 2 show the first or second file group
// (results, then origins), 3 shares the first file of the group on show.
public final class ToolbarClickHandler implements View.OnClickListener {
    public final ViewActivity activity;
    public final int kind;

    public ToolbarClickHandler(ViewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ViewPager2 pager = (ViewPager2) activity.binding.pager;
        switch (kind) {
            case 0:
                activity.finish();
                return;
            case 1:
            case 2: {
                int page = kind - 1;
                // A second tab exists only when the document has both groups.
                if (page >= activity.fileGroups.size()) {
                    return;
                }
                pager.setCurrentItem(page, false);
                ((TextView) activity.binding.firstTab).setSelected(page == 0);
                ((TextView) activity.binding.secondTab).setSelected(page == 1);
                return;
            }
            default: {
                int current = pager.getCurrentItem();
                if (current < activity.fileGroups.size()) {
                    List<FileInfo> group = activity.fileGroups.get(current);
                    AppUtils.shareFileUri(activity, group.get(0).fileUri);
                }
            }
        }
    }
}
