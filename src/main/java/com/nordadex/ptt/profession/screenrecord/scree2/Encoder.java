/*
 * Declares an encoder lifecycle: register an error callback, prepare (which may throw
 * IOException), then stop and release.
 */
package com.nordadex.ptt.profession.screenrecord.scree2;

import java.io.IOException;

interface Encoder {

    void setCallback(Callback callback);

    /**
     * 准备编码器
     *
     * @throws IOException IOException
     */
    void prepare() throws IOException;

    void stop();

    void release();


    interface Callback {

        void onError(Encoder encoder, Exception exception);
    }
}
