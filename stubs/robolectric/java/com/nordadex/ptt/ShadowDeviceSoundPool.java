// The device's sound pools under Robolectric: Robolectric's SoundPool shadow, each pool kept so that a run can tell which sound resources were played.
package com.nordadex.ptt;

import android.content.Context;
import android.media.SoundPool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Robolectric's SoundPool, which records what it plays; the pools that loaded a sound are kept. */
@Implements(SoundPool.class)
public class ShadowDeviceSoundPool extends ShadowSoundPool {
    private static final Set<ShadowDeviceSoundPool> POOLS = ConcurrentHashMap.newKeySet();

    @Override
    @Implementation
    protected int load(Context context, int resId, int priority) {
        POOLS.add(this);
        return super.load(context, resId, priority);
    }

    /** Whether any of the device's sound pools played the sound resource. */
    public static boolean played(int resId) {
        return POOLS.stream().anyMatch(pool -> pool.wasResourcePlayed(resId));
    }
}
