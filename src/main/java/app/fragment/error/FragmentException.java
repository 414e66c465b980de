/*
 * Base unchecked exception that carries the Fragment it concerns alongside its message; the Kotlin
 * null check rejects a null fragment.
 */
package app.fragment.error;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;
public abstract class FragmentException extends RuntimeException {

    public FragmentException(Fragment fragment, String message) {
        super(message);
        Intrinsics.checkNotNull(fragment, "fragment");
        this.fragment = fragment;
    }

    public final Fragment fragment;
}
