/*
 * Shows the map screen as a full activity. It applies its own theme, hides its own top bar and
 * puts a new MapContFragment into its frame layout. The fragment then supplies its own title bar
 * and controls.
 */
package com.nordadex.ptt.ui.common_view.mapv2;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseActivity;
import com.nordadex.ptt.ui.view.AppTopView;

public class MapActivity extends GWBaseActivity {
    @BindView(R.id.viewAppTopView)
    AppTopView viewAppTopView;

    public static void navToAct(Context context) {
        Intent intent = new Intent(context, MapActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        setTheme(R.style.YiDa_Them);
        return R.layout.activity_framelayout;
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        // The activity's top bar is hidden because the fragment layout carries its own AppTopView.
        viewAppTopView.setVisibility(View.GONE);
        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();
        // The fixed tag lets this fragment be looked up again by "MapContFragment" through the
        // fragment manager.
        ft.replace(R.id.viewFrameLayout, MapContFragment.build(), "MapContFragment");
        ft.commit();
    }

    @Override
    protected boolean isAddAutoToMainActLisenter() {
        return false;
    }

}
