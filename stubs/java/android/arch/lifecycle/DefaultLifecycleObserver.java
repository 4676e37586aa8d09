// Stand-in for the lifecycle library's DefaultLifecycleObserver (common-java8, not served for the support-library era): every event, each doing nothing unless overridden.
package android.arch.lifecycle;

import android.support.annotation.NonNull;

/**
 * Extends the library's own FullLifecycleObserver, so a LifecycleRegistry calls these methods.
 */
public interface DefaultLifecycleObserver extends FullLifecycleObserver {
    @Override
    default void onCreate(@NonNull LifecycleOwner owner) {
    }

    @Override
    default void onStart(@NonNull LifecycleOwner owner) {
    }

    @Override
    default void onResume(@NonNull LifecycleOwner owner) {
    }

    @Override
    default void onPause(@NonNull LifecycleOwner owner) {
    }

    @Override
    default void onStop(@NonNull LifecycleOwner owner) {
    }

    @Override
    default void onDestroy(@NonNull LifecycleOwner owner) {
    }
}
