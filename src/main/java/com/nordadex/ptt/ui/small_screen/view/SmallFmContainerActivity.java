/*
 * Hosts one small-screen fragment at a time in the frame of the small main layout, replacing any
 * fragment already there and registering the new one as the target for activity callbacks.
 */
package com.nordadex.ptt.ui.small_screen.view;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseActivity;
import com.nordadex.ptt.base_gw.GWBaseFragment;

public class SmallFmContainerActivity extends GWBaseActivity {

    @Override
    protected int getContentLayout() {
        return R.layout.activity_small_main;
    }

    @Override
    protected void initComponents() {
        super.initComponents();
    }

    /**
     * A null fragment is ignored, so the current fragment and the callback target both stay as
     * they are.
     */
    protected void setFragment(GWBaseFragment fragment) {
        if (null == fragment)
            return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        // The fragment's simple class name is its tag, so it can be found again with
        // findFragmentByTag under that name.
        fragmentTransaction.replace(R.id.viewFrameLayout, fragment,
                fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
        // The callback target is set as soon as the transaction is committed, which can be before
        // the fragment's views exist; fragments that take callbacks therefore check their views
        // for null.
        setActCallFM(fragment);
    }

}
