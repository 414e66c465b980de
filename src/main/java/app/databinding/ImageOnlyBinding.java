/*
 * Wraps a root view that is itself the ImageView; bind casts it without any child lookup and
 * throws on null input.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import binding.BindingHolder;

public final class ImageOnlyBinding implements BindingHolder {
	public final ImageView image;
	
	public ImageOnlyBinding(ImageView ImageView) {
		this.image = ImageView;
	}
	
	public static ImageOnlyBinding bind(View rootView) {
		if (rootView != null) {
			ImageView image = (ImageView) rootView;
			return new ImageOnlyBinding(image);
		}
		throw new NullPointerException("rootView");
	}
}
