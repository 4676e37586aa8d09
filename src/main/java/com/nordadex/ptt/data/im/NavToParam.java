package com.nordadex.ptt.data.im;

import java.io.Serializable;

/**
 * The conversation a chat screen opens: its id, name and type (0 group, 1 dispatcher, 3 friend),
 * and for a dispatcher conversation the dispatcher's login code and name. Passed as a
 * Serializable intent extra.
 */
public class NavToParam implements Serializable {
    private String convId;
    private String convName;
    private int convType;
    private String dispatchLoginCode;
    private String dispatchLoginName;

    public String getConvId() {
        return convId;
    }

    public void setConvId(String convId) {
        this.convId = convId;
    }

    public String getConvName() {
        return convName;
    }

    public void setConvName(String convName) {
        this.convName = convName;
    }

    public int getConvType() {
        return convType;
    }

    public void setConvType(int convType) {
        this.convType = convType;
    }

    public String getDispatchLoginCode() {
        return dispatchLoginCode;
    }

    public void setDispatchLoginCode(String dispatchLoginCode) {
        this.dispatchLoginCode = dispatchLoginCode;
    }

    public String getDispatchLoginName() {
        return dispatchLoginName;
    }

    public void setDispatchLoginName(String dispatchLoginName) {
        this.dispatchLoginName = dispatchLoginName;
    }
}
