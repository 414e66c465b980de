/*
 * Posted work for the photo album screen, with the kind chosen at construction. Kind 0 starts a
 * navigation coroutine in the fragment's view lifecycle scope, and any other kind finishes the
 * hosting activity.
 */
package app.picturelist;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.lifecycle.LifecycleOwnerKt;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;
import com.velritec.pdf.ui.fragment.PhotoAlbumFragment;

public final class FragmentFinishRunnable implements Runnable {

        public final int kind;
        public final PhotoAlbumFragment fragment;

        public FragmentFinishRunnable(PhotoAlbumFragment photoAlbumFragment, int i) {
                this.kind = i;
                this.fragment = photoAlbumFragment;
        }

        @Override
        public final void run() {
                switch (this.kind) {
                        case 0:
                                PhotoAlbumFragment photoAlbumFragment = this.fragment;
                                Intrinsics.checkNotNullParameter(photoAlbumFragment, "this$0");
                                // getViewLifecycleOwner throws when the fragment has no view, so
                                // kind 0 must run while the view exists; the scope cancels the
                                // coroutine when that view is destroyed.
                                LifecycleOwner viewLifecycleOwner = photoAlbumFragment.getViewLifecycleOwner();
                                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
                                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PhotoAlbumNavigator(photoAlbumFragment, null));
                                break;
                        default:
                                Fragment fragment = this.fragment;
                                Intrinsics.checkNotNullParameter(fragment, "this$0");
                                // getActivity is null once the fragment is detached; then this
                                // runnable does nothing instead of throwing.
                                Activity activity = fragment.getActivity();
                                if (activity != null) {
                                        activity.finish();
                                        break;
                                }
                                break;
                }
        }
}
