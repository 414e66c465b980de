/*
 * Two LiveData observer callbacks for the camera screen, with the kind fixed when built and both
 * writing to the fragment's view binding. Kind 0 receives the capture mode as an Integer and marks
 * which of the two mode labels is selected. Any other kind receives the picture list, switches
 * between the preview group and the empty image, shows the count and loads the last picture into
 * the thumbnail. Each call returns Unit, as the Function1 contract expects.
 */
package app.picturelist;

import kotlin.Unit;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import kotlin.jvm.functions.Function1;
import app.databinding.CountdownBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.velritec.pdf.data.bean.PictureBean;
import com.velritec.pdf.ui.fragment.CameraFragment;

import java.util.List;

public final class CameraStateObserver extends Lambda implements Function1 {

        /**
         * Picks the branch in invoke: 0 for the mode value, any other value for the picture list.
         */
        public final int kind;
        public final CameraFragment fragment;

        /**
         * super(1) declares a lambda of one argument, the observed value.
         */
        public CameraStateObserver(CameraFragment cameraFragment, int i) {
                super(1);
                this.kind = i;
                this.fragment = cameraFragment;
        }

        @Override
        public final Object invoke(Object obj) {
                switch (this.kind) {
                        case 0:
                                Integer num = (Integer) obj;
                                CameraFragment cameraFragment = this.fragment;
                                CountdownBinding countdownBinding = cameraFragment.binding;
                                // checkNotNull throws when the binding is null, so this callback
                                // may only run while the fragment's binding is set.
                                Intrinsics.checkNotNull(countdownBinding);
                                ((TextView) countdownBinding.firstModeView).setSelected(num != null && num.intValue() == 0);
                                CountdownBinding countdownBinding2 = cameraFragment.binding;
                                Intrinsics.checkNotNull(countdownBinding2);
                                // A null mode leaves both labels unselected; 0 selects the first
                                // and 1 the second, so at most one is selected at a time.
                                countdownBinding2.secondModeView.setSelected(num != null && num.intValue() == 1);
                                return Unit.INSTANCE;
                        default:
                                List list = (List) obj;
                                CameraFragment cameraFragment2 = this.fragment;
                                // An empty list hides the preview group (8 is GONE) and shows the
                                // empty image (0 is VISIBLE); a non-empty list does the reverse.
                                if (list.isEmpty()) {
                                        CountdownBinding countdownBinding3 = cameraFragment2.binding;
                                        Intrinsics.checkNotNull(countdownBinding3);
                                        ((Group) countdownBinding3.previewGroup).setVisibility(8);
                                        CountdownBinding countdownBinding4 = cameraFragment2.binding;
                                        Intrinsics.checkNotNull(countdownBinding4);
                                        ((ImageView) countdownBinding4.emptyImage).setVisibility(0);
                                } else {
                                        CountdownBinding countdownBinding5 = cameraFragment2.binding;
                                        Intrinsics.checkNotNull(countdownBinding5);
                                        ((Group) countdownBinding5.previewGroup).setVisibility(0);
                                        CountdownBinding countdownBinding6 = cameraFragment2.binding;
                                        Intrinsics.checkNotNull(countdownBinding6);
                                        ((ImageView) countdownBinding6.emptyImage).setVisibility(8);
                                }
                                CountdownBinding countdownBinding7 = cameraFragment2.binding;
                                Intrinsics.checkNotNull(countdownBinding7);
                                // The count is the list size as text, for example "3" for three
                                // pictures, and "0" when the list is empty.
                                String valueOf = String.valueOf(list.size());
                                TextView textView = (TextView) countdownBinding7.countText;
                                textView.setText(valueOf);
                                // The last element feeds the thumbnail; an empty list gives null,
                                // so no load starts and the thumbnail view is left untouched.
                                PictureBean pictureBean = (PictureBean) (list.isEmpty() ? null : list.get(list.size() - 1));
                                if (pictureBean != null) {
                                        // Glide.with(fragment) ties the request to the fragment's
                                        // lifecycle before the uri is loaded into the thumbnail
                                        // view.
                                        com.bumptech.glide.RequestBuilder o = com.bumptech.glide.Glide.with(cameraFragment2).load(pictureBean.getUri());
                                        CountdownBinding countdownBinding8 = cameraFragment2.binding;
                                        Intrinsics.checkNotNull(countdownBinding8);
                                        o.into((ImageView) countdownBinding8.thumbnailImage);
                                }
                                return Unit.INSTANCE;
                }
        }
}
