/*
 * Wraps one message string, which getState returns and setState replaces.
 */
package com.nordadex.ptt.data.even.Te300;

public class JoinMemberEB {
    String message;

    public JoinMemberEB(String message) {
        this.message = message;
    }

    public String getState() {
        return message;
    }

    public void setState(String message) {
        this.message = message;
    }

}
