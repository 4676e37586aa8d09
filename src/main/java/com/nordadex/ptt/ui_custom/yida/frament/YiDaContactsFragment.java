/*
 * Shows the contacts tab: one header entry opens the member list, another opens the organisation
 * dispatcher, and a label shows the group count above a frame that hosts the group list.
 * initComponents places a YiDaGrpListFm child into that frame. The count is read again from
 * GWGroupOpt whenever the tab resumes or becomes visible, so the label follows group changes made
 * on other screens.
 */
package com.nordadex.ptt.ui_custom.yida.frament;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMemberListActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaOrgDispatcherActivity;

public class YiDaContactsFragment extends GWBaseFragment {


    public static YiDaContactsFragment build() {

        return new YiDaContactsFragment();
    }

    @BindView(R.id.viewContactsItem)
    View viewContactsItem;
    @BindView(R.id.viewDispatchGroup)
    View viewDispatchGroup;

    @BindView(R.id.viewGroupHint)
    TextView viewGroupHint;
    @BindView(R.id.viewFLayoutGrpFm)
    FrameLayout viewFLayoutGrpFm;

    /**
     * A tab that is switched by hide and show does not get onResume, so the count is also
     * refreshed here when the fragment becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            updateGrpSize();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateGrpSize();
    }

    @Override
    protected void initComponents(View rootView) {
        super.initComponents(rootView);

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.viewFLayoutGrpFm, YiDaGrpListFm.build(), "YiDaGrpListFm");
        fragmentTransaction.commit();
    }

    /**
     * The null check covers calls made before the views are bound or after they are cleared. For
     * example, with three groups the label reads the group string followed by " (3)".
     */
    private void updateGrpSize() {
        if (viewGroupHint != null)
            viewGroupHint.setText(getString(R.string.group) + " (" + GWGroupOpt.getInstance().getGroupList().size() + ")");
    }

    @Override
    protected int getContentLayout() {
        return R.layout.yida_fm_contacts_layout;
    }


    @OnClick(R.id.viewContactsItem)
    public void onClickContacts() {
        YiDaMemberListActivity.navToActFriend(getContext());
    }
    @OnClick(R.id.viewDispatchGroup)
    public void onClickDispatch() {
        YiDaOrgDispatcherActivity.navToAct(getContext());
    }

}
