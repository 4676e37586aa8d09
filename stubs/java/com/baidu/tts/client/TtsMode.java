// Stand-in for the Baidu speech SDK's synthesis modes: online only, or online with an offline model.
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE,
    MIX
}
