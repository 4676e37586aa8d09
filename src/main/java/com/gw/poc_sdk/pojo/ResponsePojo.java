package com.gw.poc_sdk.pojo;

/**
 * Common reply of the platform's HTTP services. status 200 is success; the SDK reports a request that failed on the network as 404.
 */
public class ResponsePojo {
    private int status;
    private String message;

    public ResponsePojo() {
    }

    public ResponsePojo(int status) {
        this.status = status;
    }

    public boolean hasSuccess() {
        return status == 200;
    }

    public boolean hasNetWorkErr() {
        return status == 404;
    }

    /**
     * Subclasses hold the typed data of their reply.
     */
    public Object getData() {
        return null;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
