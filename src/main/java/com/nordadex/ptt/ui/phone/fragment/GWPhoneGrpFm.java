/*
 * Group-list fragment built on PhoneGrpListFm that closes its host activity once joining a group
 * has finished.
 */
package com.nordadex.ptt.ui.phone.fragment;

import com.nordadex.ptt.ui.common_view.fragment.PhoneGrpListFm;

public class GWPhoneGrpFm extends PhoneGrpListFm {

    public static final int GROUP_LIST = 4;

    public static GWPhoneGrpFm build() {
        return new GWPhoneGrpFm();
    }

    @Override
    protected void afterJoinGroupAction() {
        finishAct();
    }
}
