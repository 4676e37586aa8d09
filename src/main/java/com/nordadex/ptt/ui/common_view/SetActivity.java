/*
 * Settings screen shell that applies the current skin theme, sets up the top bar with a back
 * action, and shows SetFragment inside its frame layout.
 */
package com.nordadex.ptt.ui.common_view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseActivity;
import com.nordadex.ptt.base_gw.SkinManager;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.view.AppTopView;

public class SetActivity extends GWBaseActivity {
    @Override
    protected boolean isAddAutoToMainActLisenter() {
        // Passes UiHelp.hasAutoBack() straight to the base activity's hook.
        return UiHelp.hasAutoBack();
    }

    public static void navToAct(Context context) {
        context.startActivity(new Intent(context, SetActivity.class));
    }

    @Override
    protected int getContentLayout() {
        // The theme comes from SkinManager and is set before the layout is inflated, so the views
        // pick it up.
        setTheme(SkinManager.getSkinTheme());
        return R.layout.activity_framelayout;
    }

    @BindView(R.id.viewAppTopView)
    AppTopView viewAppTopView;

    @BindView(R.id.viewFrameLayout)
    FrameLayout viewFrameLayout;

    @Override
    protected void initComponents() {
        super.initComponents();
        viewAppTopView.setTopTitle(R.string.action_settings);
        viewAppTopView.setViewBg(UiHelp.getTopViewBg());
        viewAppTopView.setLeftClick(view -> {
            finish();
        });

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace with the tag "SetFragment" removes any fragment already in the frame before
        // adding a fresh one, so repeated calls do not stack copies.
        ft.replace(R.id.viewFrameLayout, SetFragment.build(), "SetFragment");
        ft.commit();
    }
}
