package com.nordadex.ptt.ui.comparator;

import com.nordadex.ptt.model_signal.data.im.MsgIMContentBean;

import java.util.Comparator;

/**
 * Orders the contacts of a message by user id.
 */
public class IMUIdComp implements Comparator<MsgIMContentBean.ContactData> {

    @Override
    public int compare(MsgIMContentBean.ContactData o1, MsgIMContentBean.ContactData o2) {
        return String.valueOf(o1.getuId()).compareTo(String.valueOf(o2.getuId()));
    }
}
