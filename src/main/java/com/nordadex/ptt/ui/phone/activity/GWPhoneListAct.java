/*
 * Hosts one list screen for picking friends, group members, dispatch targets or groups, chosen by
 * an int passed in the Intent. The four public entry points each call navToAct with a different
 * type constant, which is stored under the "FmType" extra. initComponents reads that value back,
 * sets the matching title and places either a group list fragment or a member list fragment into
 * the frame. The member fragment also receives the last working group ID read from GWGroupOpt.
 * release drops both fragment references.
 */
package com.nordadex.ptt.ui.phone.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseActivity;
import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.ui.common_view.fragment.MemberListFm;
import com.nordadex.ptt.ui.phone.fragment.GWPhoneGrpFm;
import com.nordadex.ptt.ui.phone.fragment.GWPhoneMemberFm;
import com.nordadex.ptt.ui.view.AppTopView;

public class GWPhoneListAct extends GWBaseActivity {

    public static void navToActFriend(Context content) {
        navToAct(content, MemberListFm.FRIEDN_SELECT);
    }

    public static void navToActGroupMem(Context content) {
        navToAct(content, MemberListFm.MEMBER_SELECT);
    }

    public static void navToActDispatch(Context content) {
        navToAct(content, MemberListFm.DISPATCH_SELECT);
    }

    public static void navToActGroup(Context content) {
        navToAct(content, GWPhoneGrpFm.GROUP_LIST);
    }

    /**
     * Every entry point goes through here, so this extra key must stay the same as the one
     * initComponents reads.
     */
    private static void navToAct(Context content, int tabType) {
        Intent intent = new Intent(content, GWPhoneListAct.class);
        intent.putExtra("FmType", tabType);
        content.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        // 设置主题
        this.setTheme(R.style.Gw_Phone);
        return R.layout.activity_phone_member;
    }

    @BindView(R.id.viewAppTopView)
    AppTopView appTopView;


    @Override
    protected void initComponents() {
        super.initComponents();
        appTopView.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Read before the fragment is built so it can be passed to the member fragment together
        // with the list type.
        long worgId = GWGroupOpt.getInstance().getLastWorkGId();
        GWGroupOpt.getInstance().getCurrentGroupNm();

        // A missing extra falls back to member selection. A value that matches no case leaves the
        // title unset but still gets a member fragment, because only GROUP_LIST picks the group
        // fragment.
        int fmType = getIntent().getIntExtra("FmType", MemberListFm.MEMBER_SELECT);
        switch (fmType) {
            case MemberListFm.FRIEDN_SELECT:
                appTopView.setTopTitle(R.string.menu_apply_friendSelect);
                break;
            case MemberListFm.MEMBER_SELECT:
                appTopView.setTopTitle(R.string.menu_apply_memberSelect);
                break;
            case MemberListFm.DISPATCH_SELECT:
                appTopView.setTopTitle(R.string.menu_apply_dispatchSelect);
                break;
            case GWPhoneGrpFm.GROUP_LIST:
                appTopView.setTopTitle(R.string.menu_apply_groupSelect);
                break;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (fmType == GWPhoneGrpFm.GROUP_LIST) {
            gwPhoneGrpListFm = GWPhoneGrpFm.build();
            // replace removes whatever fragment the container already holds, so running setup
            // again swaps the list instead of stacking a second one on top.
            transaction.replace(R.id.viewFLayoutMem, gwPhoneGrpListFm);
        } else {
            gwPhoneMemberListFm = GWPhoneMemberFm.build(fmType, worgId);
            transaction.replace(R.id.viewFLayoutMem, gwPhoneMemberListFm);
        }
        transaction.commit();
    }

    @BindView(R.id.viewFLayoutMem)
    FrameLayout viewFLayoutMem;
    GWPhoneMemberFm gwPhoneMemberListFm;
    GWPhoneGrpFm gwPhoneGrpListFm;

    @Override
    protected void release() {
        super.release();

        gwPhoneMemberListFm = null;
        gwPhoneGrpListFm = null;
    }
}
