// Stand-in for the Bing Maps SDK's native element base: holds the id that names an element, with no native side.
package com.microsoft.maps;

import java.util.concurrent.atomic.AtomicLong;

public abstract class NativeElement {
    private static final AtomicLong sNextId = new AtomicLong(1);

    private long mNativeElement = sNextId.getAndIncrement();

    /**
     * Replaces the id with one handed out elsewhere, e.g. by a layer's own factory.
     */
    protected void initialize(long nativeElement) {
        mNativeElement = nativeElement;
    }

    protected long getNativeElement() {
        return mNativeElement;
    }
}
