/*
 * Audio BaseEncoder whose codec name is fixed from the config at construction, while
 * createMediaFormat builds its format from whichever config is current.
 */
package com.nordadex.ptt.profession.screenrecord.scree2;

import android.media.MediaFormat;

class AudioEncoder extends BaseEncoder {
    private AudioEncodeConfig mConfig;

    AudioEncoder(AudioEncodeConfig config) {
        super(config.getCodecName());
        mConfig = config;
    }

    public void setmConfig(AudioEncodeConfig mConfig) {
        this.mConfig = mConfig;
    }

    @Override
    protected MediaFormat createMediaFormat() {
        return mConfig.toFormat();
    }
}
