/*
 * Screen that hosts one extra-functions fragment inside a frame layout. The static navToAct picks
 * type 1 when both JinBao checks pass and type 0 otherwise, and puts it in the intent.
 * initComponents reads that type to choose the fragment and the title, styles the top bar, and
 * places the fragment with a replace transaction.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.common_view.fragment.AttachFunFragment;
import com.nordadex.ptt.ui.view.AppTopView;
import com.nordadex.ptt.ui_custom.police_protection.JBAttachFunFragment;

public class YiDaAttachFunActivity extends YiDaBaseActivity {
    @BindView(R.id.viewContainerRoot)
    View viewContainerRoot;
    @BindView(R.id.viewTopView)
    AppTopView viewTopView;
    @BindView(R.id.viewFrameLayout)
    FrameLayout viewFrameLayout;

    /**
     * Screen type read from the intent; 1 selects the JinBao fragment and anything else selects
     * the general one.
     */
    int flag = 0;

    public static void navToAct(Context context) {
        if (UiHelp.hasProjectJinBao() && UiHelp.hasDevicesProjectJinBao()) {
            // Type 1 requires both the project check and the device check to be true.
            navToAct(context, 1);
        } else {
            navToAct(context, 0);
        }
    }

    public static void navToAct(Context context, int type) {
        Intent intent = new Intent(context, YiDaAttachFunActivity.class);
        // The "TYPE" key must match the one read in initComponents.
        intent.putExtra("TYPE", type);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        // super applies the YiDa theme; its returned 0 is ignored.
        super.getContentLayout();
        return R.layout.activity_container;
    }


    @Override
    protected void initComponents() {
        super.initComponents();

        // A missing extra defaults to 0, which selects AttachFunFragment.
        flag = getIntent().getIntExtra("TYPE", 0);

        GWBaseFragment baseFragment;
        if (flag == 1) {
            baseFragment = JBAttachFunFragment.build();
            viewTopView.setTopTitle(R.string.title_attach_fun2);
        } else {
            baseFragment = AttachFunFragment.build();
            viewTopView.setTopTitle(R.string.title_attach_fun);
        }


        viewContainerRoot.setBackgroundResource(R.color.color_e8e8e8);
        viewTopView.setLeftClick((view -> {
            finish();
        }));
        viewTopView.setViewBg(UiHelp.getTopViewBg());

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace puts exactly one fragment in the frame under the tag "AttachFunFragment",
        // whichever type was chosen.
        transaction.replace(R.id.viewFrameLayout, baseFragment, "AttachFunFragment");
        transaction.commit();
    }


}
