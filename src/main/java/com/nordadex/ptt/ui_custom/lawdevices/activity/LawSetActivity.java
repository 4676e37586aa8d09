/*
 * Shows the settings screen. It has a themed top bar titled with the settings string whose left
 * button closes the screen, and LawSetFragment placed in the frame layout.
 */
package com.nordadex.ptt.ui_custom.lawdevices.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseActivity;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.view.AppTopView;
import com.nordadex.ptt.ui_custom.lawdevices.fragment.LawSetFragment;

public class LawSetActivity extends GWBaseActivity {

    public static void navToAct(Context context) {
        Intent intent = new Intent(context, LawSetActivity.class);
        context.startActivity(intent);
    }


    @BindView(R.id.viewTopView)
    AppTopView viewTopView;
    @BindView(R.id.viewFrameLayout)
    FrameLayout viewFrameLayout;
    @BindView(R.id.viewContainerRoot)
    RelativeLayout viewContainerRoot;

    @Override
    protected int getContentLayout() {
        // The theme is set before the layout id is returned, so it applies to the inflated views.
        setTheme(R.style.YiDa_Them);
        return R.layout.activity_container;
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        viewTopView.setViewBg(UiHelp.getTopViewBg());

        // The left button only closes this screen, with no result sent back.
        viewTopView.setLeftClick(view -> finish());

        viewTopView.setTopTitle(R.string.action_settings);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // No tag is given here, so unlike the other screens this fragment cannot be looked up by
        // tag.
        transaction.replace(R.id.viewFrameLayout, LawSetFragment.build());
        // commit schedules the transaction, so the fragment attaches after initComponents returns.
        transaction.commit();
    }
}
