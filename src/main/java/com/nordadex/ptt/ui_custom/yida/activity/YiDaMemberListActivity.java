/*
 * Hosts a YiDaMemberListFm in a frame and forwards the search text from the top search view to it.
 * The public entry points pick a list type constant from MemberListFm, or pass -1 together with
 * another group's id. initComponents turns those extras into the type and group id used to build
 * the fragment. The cancel button on the search view closes the screen.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.ui.common_view.fragment.MemberListFm;
import com.nordadex.ptt.ui_custom.yida.frament.YiDaMemberListFm;
import com.nordadex.ptt.ui_custom.yida.view.YiDaTopSearchView;

/**
 * 成员列表
 */
public class YiDaMemberListActivity extends YiDaBaseActivity implements YiDaTopSearchView.OnSearchListener {

    @BindView(R.id.viewYiDaTopSearchView)
    YiDaTopSearchView viewYiDaTopSearchView;
    @BindView(R.id.viewFLayoutMem)
    FrameLayout viewFLayoutMem;
    /**
     * Created in initComponents and set to null in release. onInputChange checks for null, so
     * search input that arrives after release is ignored.
     */
    YiDaMemberListFm yiDaMemberListFm;

    public static void navToActFriend(Context context){
        navToAct(context,MemberListFm.FRIEDN_SELECT);
    }

    public static void navToActCurrentGroupMem(Context context){
        navToAct(context,MemberListFm.MEMBER_SELECT);
    }

    public static void navToActDispatch(Context context){
        navToAct(context,MemberListFm.DISPATCH_SELECT);
    }

    /**
     * Delegates to the long overload, which marks the request with type -1.
     */
    public static void navToActOtherGroupMem(Context context,long otherGid){
        navToAct(context,otherGid);
    }

    /**
     * MemType -1 is the marker that tells initComponents to read OtherGid instead of using the
     * current group.
     */
    private static void navToAct(Context context,long otherGid) {
        Intent intent = new Intent(context, YiDaMemberListActivity.class);
        intent.putExtra("OtherGid", otherGid);
        intent.putExtra("MemType", -1);
        context.startActivity(intent);
    }

    /**
     * No group id is sent on this path, so initComponents uses the current group.
     */
    private static void navToAct(Context context,int typeM) {
        Intent intent = new Intent(context, YiDaMemberListActivity.class);
        intent.putExtra("MemType", typeM);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        super.getContentLayout();
        return R.layout.yida_act_group_member;
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        viewYiDaTopSearchView.setOnSearchListener(this);
        // MEMBER_SELECT is the default when the intent carries no MemType.
        int memType = getIntent().getIntExtra("MemType", MemberListFm.MEMBER_SELECT);
        // Example: navToActOtherGroupMem(ctx, 42) gives type -1 and gid 42. navToActFriend gives
        // FRIEDN_SELECT and the current group's gid. The current gid is also the fallback if
        // OtherGid is missing.
        long groupGidSrc =memType==-1?
                getIntent().getLongExtra("OtherGid", GWGroupOpt.getInstance().getCurrentGroupGid())
                :GWGroupOpt.getInstance().getCurrentGroupGid();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        yiDaMemberListFm  = YiDaMemberListFm.build(memType,groupGidSrc);
        // replace removes any fragment already in the container before adding this one.
        fragmentTransaction.replace(R.id.viewFLayoutMem, yiDaMemberListFm);
        fragmentTransaction.commit();
    }

    @Override
    protected void release() {
        super.release();
        yiDaMemberListFm = null;
    }

    @Override
    public void onInputChange(String key) {
        if (yiDaMemberListFm != null) {
            yiDaMemberListFm.actNoticeFm(key);
        }
    }

    @Override
    public void onClickCancel() {
        finish();
    }
}
