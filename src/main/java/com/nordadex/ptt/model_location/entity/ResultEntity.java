package com.nordadex.ptt.model_location.entity;

/**
 * Outcome of a location call: code 0 is success, anything else a failure, with a message.
 */
public class ResultEntity {
    private final int code;
    private final String message;

    public ResultEntity(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public boolean isSucceed() {
        return code == 0;
    }
}
