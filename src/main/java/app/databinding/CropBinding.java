/*
 * Wraps a root view that is itself a CropView; bind casts it and throws NullPointerException for
 * null input.
 */
package app.databinding;

import android.view.View;

import com.velritec.pdf.ui.widget.CropView;

import binding.BindingHolder;

public final class CropBinding implements BindingHolder {
	public final CropView cropView;
	
	public CropBinding(CropView cropView) {
		this.cropView = cropView;
	}
	
	public static CropBinding bind(View rootView) {
		if (rootView != null) {
			CropView cropView = (CropView) rootView;
			return new CropBinding(cropView);
		}
		throw new NullPointerException("rootView");
	}
}
