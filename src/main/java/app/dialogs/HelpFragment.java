/*
 * Help page shown by FilePickerDialog.requestStorageAccess for tabs 1 and 2 from API 33; it
 * inflates a fixed layout without a parent and sends clicks on one image to DispatchClickListener
 * with action 5.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.BaseFragment2;
import app.picturelist.DispatchClickListener;

public class HelpFragment extends BaseFragment2 {

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(2131427465, null);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
      
        ImageView imageView = view.findViewById(2131230925);
        imageView.setOnClickListener(new DispatchClickListener(5, this));
    }
}
