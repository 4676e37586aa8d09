/*
 * Hosts one function fragment full-screen with the top bar hidden. During setup it places
 * HandMiFunFragment into the frame layout when HandMiNavHelp.isShow() is true, and LAWFunFragment
 * otherwise.
 */
package com.nordadex.ptt.ui_custom.lawdevices.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseActivity;
import com.nordadex.ptt.ui.view.AppTopView;
import com.nordadex.ptt.ui_custom.lawdevices.fragment.LAWFunFragment;
import com.nordadex.ptt.usb_camera.HandMi.HandMiNavHelp;
import com.nordadex.ptt.usb_camera.HandMi.fragment.HandMiFunFragment;

public class LAWFunActivity extends GWBaseActivity {

    /**
     * Starts this screen with a plain intent and no extras, so the fragment choice depends only on
     * HandMiNavHelp when the screen is set up.
     */
    public static void navToAct(Context context) {
        Intent intent = new Intent(context, LAWFunActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.viewAppTopView)
    AppTopView viewAppTopView;
    @BindView(R.id.viewFrameLayout)
    FrameLayout viewFrameLayout;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_framelayout;
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        // The bar stays in the layout but takes no space, so the fragment fills the screen.
        viewAppTopView.setVisibility(View.GONE);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (HandMiNavHelp.isShow()) {
            // Both branches use LAWFunFragment's simple name as the tag, so a lookup by that tag
            // finds whichever fragment was placed.
            transaction.replace(R.id.viewFrameLayout, HandMiFunFragment.build(), LAWFunFragment.class.getSimpleName());

        } else {
            transaction.replace(R.id.viewFrameLayout, LAWFunFragment.build(), LAWFunFragment.class.getSimpleName());

        }
        // commit only schedules the transaction, so the fragment is attached on a later
        // main-thread pass, after this method returns.
        transaction.commit();

    }
}
