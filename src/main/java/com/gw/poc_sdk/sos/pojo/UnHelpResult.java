/*
 * Response type that adds only the two ResponsePojo constructors and no fields.
 */
package com.gw.poc_sdk.sos.pojo;

import com.gw.poc_sdk.pojo.ResponsePojo;

public class UnHelpResult extends ResponsePojo {

    public UnHelpResult() {
    }

    public UnHelpResult(int code) {
        super(code);
    }
}
