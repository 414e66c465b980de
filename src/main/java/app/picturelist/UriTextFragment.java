/*
 * Shows the text behind a Uri from the fragment arguments in a non-typeable EditText, re-reading
 * it as GBK when the UTF-8 read looks wrong. The binding is built in onCreateView, used in
 * onViewCreated and cleared in onDestroyView.
 */
package app.picturelist;

import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.binding.ContextProvider;
import app.files.MediaFiles;

public final class UriTextFragment extends Fragment {
    public ContextProvider _binding;
    public Uri uri;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            Uri parcelable = (Uri) arguments.getParcelable("uri");
            // Arguments without a uri throw at once; no arguments at all leave uri unset until
            // onViewCreated throws instead.
            if (parcelable == null) {
                throw new RuntimeException("未找到uri");
            }
            this.uri = parcelable;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131427447, container, false);
        EditText content = (EditText) ViewBindings.findChildViewById(view, 2131231592);

        if (content == null) {
            String resourceName = ((View)view).getResources().getResourceName(2131231592);
            throw new NullPointerException("Missing required view with ID: " + resourceName);
        }
        // The inflated root must be a FrameLayout, or the cast fails.
        this._binding = new ContextProvider((FrameLayout)view, content);
        return (View)view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropped so the binding holds no views after they are destroyed.
        this._binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceView) {
        ContextProvider binding = this._binding;

        ((EditText) binding.b).setKeyListener(null);

        MediaFiles mediaFiles = MediaFiles.INSTANCE;
        Uri uri = this.uri;
        if (uri == null) {
            Intrinsics.throwUninitializedPropertyAccessException("uri");
            throw null;
        }
        String content = MediaFiles.INSTANCE.readText(uri,"UTF-8");
        // An empty UTF-8 result counts as a failed read.
        if (content.length() == 0) {
            content = MediaFiles.INSTANCE.readText(uri,"GBK");
            Log.d("rocor", "GBK");
        } else {
            // Collect replacement characters left by a failed UTF-8 decode
            StringBuilder builder = new StringBuilder();
            int length = content.length();
            for (int i = 0; i < length; i++) {
                char ch = content.charAt(i);
                if (ch == '\uFFFD') {
                    builder.append(ch);
                }
            }
            String badStr = builder.toString();
            // A single U+FFFD is tolerated; two or more cause a GBK re-read.
            if (badStr.length() > 1) {
                content = MediaFiles.INSTANCE.readText(uri,"GBK");
                Log.d("rocor", "GBK");
            }
        }


        ContextProvider binding2 = this._binding;
        ((EditText) binding2.b).setText(content);
    }
}
