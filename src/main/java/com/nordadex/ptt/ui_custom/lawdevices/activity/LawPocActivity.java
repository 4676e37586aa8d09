/*
 * Shows the intercom screen. It has a themed top bar whose left button closes the screen, and the
 * group list fragment sits in the frame layout. A group count label refreshes on every resume. Two
 * rows open the current group's member list and the dispatcher screen.
 */
package com.nordadex.ptt.ui_custom.lawdevices.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseActivity;
import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.view.AppTopView;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMemberListActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaOrgDispatcherActivity;
import com.nordadex.ptt.ui_custom.yida.frament.YiDaGrpListFm;

public class LawPocActivity extends GWBaseActivity {

    public static void navToAct(Context context) {
        Intent intent = new Intent(context, LawPocActivity.class);
        context.startActivity(intent);
    }


    @BindView(R.id.viewTopView)
    AppTopView viewTopView;
    @BindView(R.id.viewContactsItem)
    LinearLayout viewContactsItem;
    @BindView(R.id.viewDispatchGroup)
    LinearLayout viewDispatchGroup;
    @BindView(R.id.viewGroupHint)
    TextView viewGroupHint;
    @BindView(R.id.viewFrameLayout)
    FrameLayout viewFrameLayout;

    @Override
    protected int getContentLayout() {
        // The theme is set before the layout id is returned, so the inflated views pick it up.
        setTheme(R.style.YiDa_Them);
        return R.layout.activity_law_poc_container;
    }

    @Override
    protected void initComponents() {
        super.initComponents();

        // The bar background comes from UiHelp, so it follows the shared top-bar style.
        viewTopView.setViewBg(UiHelp.getTopViewBg());
        viewTopView.setLeftClick(view -> {
            finish();
        });

        viewTopView.setTopTitle(R.string.title_poc_intercom);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Tagged with its simple name, so the group list fragment can be found later by that tag.
        transaction.replace(R.id.viewFrameLayout, YiDaGrpListFm.build(), YiDaGrpListFm.class.getSimpleName());
        transaction.commit();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on resume picks up group changes made on another screen, for example after
        // returning from the dispatcher.
        updateGroupSize();
    }

    private void updateGroupSize() {
        if (viewGroupHint != null) {
            // With three groups in GWGroupOpt's list, the label reads the group string followed by
            // " (3)".
            viewGroupHint.setText(getString(R.string.group) + " ("
                    + GWGroupOpt.getInstance().getGroupList().size() + ")");
        }
    }

    @OnClick(R.id.viewContactsItem)
    public void onClickContacts() {
        // Opens the member list scoped to the current group.
        YiDaMemberListActivity.navToActCurrentGroupMem(getContext());
    }

    @OnClick(R.id.viewDispatchGroup)
    public void onClickDispatch() {
        YiDaOrgDispatcherActivity.navToAct(getContext());
    }

}
