/*
 * Carries one conversation id, set at construction and changeable later, through getClearConId and
 * setClearConId.
 */
package com.nordadex.ptt.data.im;

/**
 * 清除信息时使用
 */
public class IMRecordClearEB {
    private String clearConId;
    public IMRecordClearEB(String clearConId) {
        this.clearConId = clearConId;
    }

    public String getClearConId() {
        return clearConId;
    }

    public void setClearConId(String clearConId) {
        this.clearConId = clearConId;
    }

}
