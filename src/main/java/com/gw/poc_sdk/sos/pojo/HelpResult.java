/*
 * Response whose string payload is the help group id, returned as text or parsed to a long.
 */
package com.gw.poc_sdk.sos.pojo;

import com.gw.poc_sdk.pojo.ResponsePojo;

public class HelpResult extends ResponsePojo {

    private String data;

    public HelpResult() {
    }

    public HelpResult(int code) {
        super(code);
    }

    @Override
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }


    /**
     * Returns 0 when data is null or is not a decimal long. For example, "abc" gives 0 after the
     * exception is printed, while "123" gives 123.
     */
    public long getHelpGrpIdLong() {
        long groupId = 0L;
        try {
            groupId = Long.valueOf(data);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return groupId;
    }

    public String getHelpGrpId() {
        return data;
    }
}
