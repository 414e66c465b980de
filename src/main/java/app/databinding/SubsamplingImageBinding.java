/*
 * Binds a single SubsamplingScaleImageView found by id under the root, and throws with that id's
 * resource name when it is absent.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import androidx.viewbinding.ViewBindings;

import binding.BindingHolder;

public final class SubsamplingImageBinding implements BindingHolder {
	public final SubsamplingScaleImageView image;
	
	/**
	 * Only the image view is stored; the root is not kept.
	 */
	public SubsamplingImageBinding(SubsamplingScaleImageView SubsamplingScaleImageView) {
		this.image = SubsamplingScaleImageView;
	}
	
	public static SubsamplingImageBinding bind(View rootView) {
		SubsamplingScaleImageView image = (SubsamplingScaleImageView) ViewBindings.findChildViewById(rootView, 2131231122);
		if (image == null) {
			String format = rootView.getResources().getResourceName(2131231122);
			throw new NullPointerException("Missing required view with ID: ".concat(format));
		}
		final LinearLayout rootElement = (LinearLayout) rootView;
		return new SubsamplingImageBinding((SubsamplingScaleImageView) image);
	}
}
