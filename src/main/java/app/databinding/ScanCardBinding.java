/*
 * Binds a CardView that holds a scan-line view and two images. bind casts the root first, then
 * finds the three children by id in order, and throws with the resource name of the first one
 * missing.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.velritec.pdf.ui.widget.ScanLineView;

import androidx.viewbinding.ViewBindings;

import binding.BindingHolder;

public final class ScanCardBinding implements BindingHolder {
	public final ImageView imageBottom;
	public final ImageView imageTop;
	public final ScanLineView scanLine;
	
	public final CardView root;
	
	public ScanCardBinding(CardView CardView, ScanLineView scanLine, ImageView imageTop, ImageView imageBottom) {
		this.root = CardView;
		this.scanLine = scanLine;
		this.imageTop = imageTop;
		this.imageBottom = imageBottom;
	}
	
	public static ScanCardBinding bind(View rootView) {
		// The cast comes before any lookup, so a root that is not a CardView fails with
		// ClassCastException even when all children exist.
		CardView root = (CardView) rootView;
		int id = 2131231207;
		ScanLineView scanLine = (ScanLineView) ViewBindings.findChildViewById(rootView, 2131231207);
		if (scanLine != null) {
			id = 2131231404;
			ImageView imageTop = (ImageView) ViewBindings.findChildViewById(rootView, 2131231404);
			if (imageTop != null) {
				id = 2131231511;
				ImageView imageBottom = (ImageView) ViewBindings.findChildViewById(rootView, 2131231511);
				if (imageBottom != null) {
					return new ScanCardBinding(root, scanLine, imageTop, imageBottom);
				}
			}
		}
		String format = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(format));
	}
}
