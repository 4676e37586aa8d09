package com.nordadex.ptt.profession.screenrecord.scree2;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

/**
 * The video encoder of a screen recording; the screen is drawn into its input surface.
 */
class VideoEncoder extends BaseEncoder {
    private final VideoEncodeConfig mConfig;
    private Surface mSurface;

    VideoEncoder(VideoEncodeConfig config) {
        super(config.codecName);
        this.mConfig = config;
    }

    @Override
    protected void onEncoderConfigured(MediaCodec encoder) {
        mSurface = encoder.createInputSurface();
    }

    @Override
    protected MediaFormat createMediaFormat() {
        return mConfig.toFormat();
    }

    /**
     * Null until prepare has run.
     */
    Surface getInputSurface() {
        return mSurface;
    }

    @Override
    public void release() {
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        super.release();
    }
}
