package com.gw.poc_sdk.chat.pojo;

/**
 * End of a temporary call: result 0 or 100 leaves the call, 2 is a SIP device leaving.
 */
public class PocTempCallRelBean {
    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
