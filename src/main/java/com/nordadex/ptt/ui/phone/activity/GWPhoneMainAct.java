/*
 * Main screen with a bottom tab bar whose tabs swap fragments in one frame: a GWPhonePocFm tab and
 * a SetFragment tab. initViews hides the login state text and registers the tab selection
 * listener. initTab then fills fragmentList and the name and icon lists in the same order and adds
 * one tab per name. Tab position is therefore the index into fragmentList. onTabSelected uses it
 * to add the chosen fragment on first use, show it and hide every other one.
 */
package com.nordadex.ptt.ui.phone.activity;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base.mvp.BaseConstant;
import com.nordadex.ptt.base_gw.GWBaseContracts;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.ui.common_view.BaseMainActivity;
import com.nordadex.ptt.ui.common_view.SetFragment;
import com.nordadex.ptt.ui.phone.fragment.GWPhonePocFm;

import java.util.ArrayList;
import java.util.List;

public class GWPhoneMainAct extends BaseMainActivity {


    @Override
    protected int getBackClickType() {
        return BaseConstant.BackType.BACK_TYPE_doubleHome;
    }

    @Override
    protected int getCurActType() {
        return GWBaseContracts.ActType.ACT_MAIN;
    }

    @Override
    protected int getContentLayout() {
        // 设置主题
        this.setTheme(R.style.Gw_Phone);
        return R.layout.activity_phone_main;
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        initViews();
    }

    @BindView(R.id.viewFrameLayout)
    FrameLayout viewFrameLayout;
    @BindView(R.id.viewTablayout)
    TabLayout viewTablayout;
    @BindView(R.id.viewLoginState)
    TextView viewLoginState;

    List<GWBaseFragment> fragmentList;

    private void initViews() {
        viewLoginState.setVisibility(View.GONE);
        //底部导航条

        onTabLayouSelectedListener();
        // The list exists before any tab is added, and initTab fills it before creating tabs, so
        // the selection event fired for the first added tab already finds both fragments.
        fragmentList = new ArrayList<>();
        initTab(getSupportFragmentManager(), fragmentList, getContext(), viewTablayout);
        viewTablayout.getTabAt(0).select();
    }

    private View getTabView(Context context, int positon, List<String> mNames, List<Integer> mDrawableIds) {
        // Inflated without a parent, because TabLayout attaches it as the tab's custom view.
        View v = LayoutInflater.from(context).inflate(R.layout.main_tab, null);
        TextView textView = (TextView) v.findViewById(R.id.tab_tv);
        textView.setTextAppearance(context, R.style.mainRadioBtn);
        ImageView imgview = (ImageView) v.findViewById(R.id.tab_imgview);
        View view_msg_red = v.findViewById(R.id.view_msg_red);
        // The red message dot starts hidden on every tab.
        view_msg_red.setVisibility(View.GONE);
        // positon indexes both lists, so each needs at least as many entries as there are tabs.
        textView.setText(mNames.get(positon));
        imgview.setImageResource(mDrawableIds.get(positon));
        return v;
    }

    private void onTabLayouSelectedListener() {
        viewTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int posistion = tab.getPosition();
                GWBaseFragment from = fragmentList.get(posistion);
                FragmentManager fmm = getSupportFragmentManager();
                FragmentTransaction ft = fmm.beginTransaction();
                // Fragments are added on first selection and afterwards only hidden or shown.
                // Switching back to a tab therefore reuses the same fragment instance and its
                // state instead of recreating it.
                if (!from.isAdded()) {
                    ft.add(R.id.viewFrameLayout, from);
                }

                ft.show(from);
                // For example, selecting position 1 shows the SetFragment and hides the
                // GWPhonePocFm.
                for (GWBaseFragment f : fragmentList) {
                    if (f != from) ft.hide(f);
                }
                // Allowing state loss avoids an exception when a tab is selected after the
                // activity has saved its state. The cost is that this change may not be restored.
                ft.commitAllowingStateLoss();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }


        });
    }

    private void initTab(FragmentManager mFmanager, List<GWBaseFragment> fmlist, Context appcontext, TabLayout tab) {
        List<String> mNames = new ArrayList<>();
        List<String> mTag = new ArrayList<>();
        List<Integer> mDrawableIds = new ArrayList<>();

        fmlist.add(GWPhonePocFm.build());
        mNames.add(getString(R.string.main_tab_poc_temp));
        mTag.add("PocTerminalFragment");
        mDrawableIds.add(R.drawable.main_tab_poc);


        fmlist.add(SetFragment.build());
        mNames.add(getString(R.string.main_tab_setting));
        mTag.add("SetFragment");
        mDrawableIds.add(R.drawable.main_tab_setting);


        // Tabs are added in name order, which keeps tab i paired with fmlist entry i.
        for (int i = 0; i < mNames.size(); i++) {
            tab.addTab(tab.newTab());
        }
        for (int i = 0; i < tab.getTabCount(); i++) {
            TabLayout.Tab itemTab = tab.getTabAt(i);
            if (itemTab != null)
                itemTab.setCustomView(getTabView(appcontext, i, mNames, mDrawableIds));
        }
    }


}
