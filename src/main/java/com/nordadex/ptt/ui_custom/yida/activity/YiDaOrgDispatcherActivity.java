/*
 * Shows a top bar with a back action and title, and places OrgDispatchListFm in the frame
 * container of a shared frame layout. navToAct starts the screen without any extras, and the
 * fragment is built without arguments.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.common_view.fragment.OrgDispatchListFm;
import com.nordadex.ptt.ui.view.AppTopView;

public class YiDaOrgDispatcherActivity extends YiDaBaseActivity {
    @BindView(R.id.viewAppTopView)
    AppTopView viewAppTopView;

    public static void navToAct(Context context) {
        Intent intent = new Intent(context, YiDaOrgDispatcherActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        super.getContentLayout();
        // A generic frame layout is used; it must contain both viewAppTopView and viewFrameLayout
        // for the binding and the transaction to succeed.
        return R.layout.activity_framelayout;
    }

    @Override
    protected void initComponents() {
        super.initComponents();

        viewAppTopView.setLeftClick(view -> finish());
        viewAppTopView.setTopTitle(R.string.title_DispatcherFragment);
        // The bar background comes from UiHelp, so it can differ from the title bars of other YiDa
        // screens.
        viewAppTopView.setViewBg(UiHelp.getTopViewBg());

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Tagging with the class's simple name lets the fragment be found later with
        // findFragmentByTag under that same name.
        fragmentTransaction.replace(R.id.viewFrameLayout, OrgDispatchListFm.build(),
                OrgDispatchListFm.class.getSimpleName());
        fragmentTransaction.commit();
    }
}
