/*
 * Non-cancelable dialog with three tappable text views, each given a ServiceDialogClickListener
 * with mode 0, 1 or 2. The caller supplies listener, which receives the result codes from the
 * first two.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.BaseDialogFragment;
import app.editor.EditorMessageCallback;

public class ServiceDialogFragment extends BaseDialogFragment {
    public EditorMessageCallback listener;
    public View rootView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, 2131887248);
        setCancelable(false);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means no container supplies the layout parameters for the
        // layout's root.
        this.rootView = inflater.inflate(2131427390, (ViewGroup) null);
        return this.rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView textView = (TextView) this.rootView.findViewById(2131231663);
        TextView textView2 = (TextView) this.rootView.findViewById(2131230879);
        TextView textView3 = (TextView) this.rootView.findViewById(2131230878);
        // OR-ing in Paint.UNDERLINE_TEXT_FLAG underlines only the third view, the one that opens
        // customer service, and keeps its other paint flags.
        textView3.setPaintFlags(textView3.getPaintFlags() | 8);
        textView.setOnClickListener(new ServiceDialogClickListener(this, 0));
        textView2.setOnClickListener(new ServiceDialogClickListener(this, 1));
        textView3.setOnClickListener(new ServiceDialogClickListener(this, 2));
    }
}
