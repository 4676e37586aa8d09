/*
 * Wraps one string, given to the constructor, which getState returns and setState replaces.
 */
package com.nordadex.ptt.data.even.Te300;

public class ExitMemberSelectEB {
    String message;

    public ExitMemberSelectEB(String message) {
        this.message = message;
    }

    public String getState() {
        return message;
    }

    public void setState(String message) {
        this.message = message;
    }

}
