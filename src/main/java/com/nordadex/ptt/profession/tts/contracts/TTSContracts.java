/*
 * Defines integer codes for choosing a text-to-speech engine and a callback that receives one
 * integer identifier.
 */
package com.nordadex.ptt.profession.tts.contracts;

public interface TTSContracts {


    interface TTSEngine {
        int None = 0;
        int Android = 10;
        int XunFei = 11;
        int XunFei2 = 12;
        int Baidu = 20;
    }


    interface OnTTSAsyCallback {
        void onTTSAsyCallback(int addSpessteUid);
    }

}
