/*
 * Wraps one string in the member field, which getState returns and setState replaces.
 */
package com.nordadex.ptt.data.even.Te300;

public class ShowSOSEB {
    String member;

    public ShowSOSEB(String member) {
        this.member = member;
    }

    public String getState() {
        return member;
    }

    public void setState(String member) {
        this.member = member;
    }

}
