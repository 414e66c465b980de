/*
 * Exposes a chip's parts to accessibility services as virtual views: id 0 for the chip body and,
 * when shown and clickable, id 1 for its close icon. The base helper asks addVisibleViewIds which
 * ids exist, and populateVirtualView then fills a node for each id. The close-icon node gets a
 * label, bounds, a click action and the chip's enabled state. Any other id gets an empty
 * description and the Chip.w rectangle as bounds.
 */
package app.chip;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

import nodeinfo.NodeAction;
import nodeinfo.NodeInfo;
import touchhelper.VirtualViewHelper;

public final class ChipAccessibilityHelper extends VirtualViewHelper {
    public final Chip chip;

    /**
     * The chip that is described and the view given to the base helper arrive separately; only
     * chip2 goes to the base.
     */
    public ChipAccessibilityHelper(Chip chip, Chip chip2) {
        super(chip2);
        this.chip = chip;
    }

    @Override
    public final void addVisibleViewIds(ArrayList arrayList) {
        boolean z;
        arrayList.add(0);
        Rect rect = Chip.w;
        Chip chip = this.chip;
        if (chip.c()) {
            ChipContent content = chip.e;
            // closeIconVisible is read only when chip.c() is true, and a null content counts as a
            // hidden icon.
            if (content != null && content.closeIconVisible) {
                z = true;
            } else {
                z = false;
            }
            // Only a visible close icon with a click listener is exposed as virtual view 1
            if (z && chip.h != null) {
                arrayList.add(1);
            }
        }
    }

    @Override
    public final void populateVirtualView(int virtualViewId, NodeInfo node) {
        Chip chip = this.chip;
        AccessibilityNodeInfo accessibilityNodeInfo = node.info;
        if (virtualViewId == 1) {
            CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
            if (closeIconContentDescription != null) {
                accessibilityNodeInfo.setContentDescription(closeIconContentDescription);
            } else {
                // Without a close-icon description, the label is string resource 2131821750
                // formatted with the chip's text, or with an empty string when the text is empty,
                // then trimmed so an empty argument leaves no stray spaces.
                CharSequence str = "";
                CharSequence text = chip.getText();
                Context context = chip.getContext();
                if (!TextUtils.isEmpty(text)) {
                    str = text;
                }
                accessibilityNodeInfo.setContentDescription(context.getString(2131821750, str).trim());
            }
            // The icon node's bounds come from Chip.a(chip), not from the shared rectangle used
            // for other ids.
            accessibilityNodeInfo.setBoundsInParent(Chip.a(chip));
            node.addAction(NodeAction.CLICK);
            accessibilityNodeInfo.setEnabled(chip.isEnabled());
            return;
        }
        accessibilityNodeInfo.setContentDescription("");
        accessibilityNodeInfo.setBoundsInParent(Chip.w);
    }
}
