/*
 * Lets the user choose the app language (automatic, English or Chinese) from a radio group and
 * save that choice. initComponents first reads the launch flag and attaches the group's change
 * listener in initData. It then checks the button for the stored language in initView, and wires
 * the keypad line order and the top-bar buttons. The save button starts disabled and is enabled
 * only while the checked button differs from the stored language. Saving writes the choice through
 * LanguageUtils and, when the screen was opened with isRestartApp true, closes the other
 * activities and schedules an app restart.
 */
package com.nordadex.ptt.ui.common_view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseActivity;
import com.nordadex.ptt.base_gw.MyApp;
import com.nordadex.ptt.base_gw.NoticeActKeyboradOpt;
import com.nordadex.ptt.base_gw.SkinManager;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.keypad_adapt.base.DefultAdapt;
import com.nordadex.ptt.ui.small_screen.view.SmallActChangeHelp;
import com.nordadex.ptt.ui.view.AppTopView;

import thc.utils.LanguageUtils;

/*
语言选择
 */
public class SetLanguageActivity extends GWBaseActivity {


    @BindView(R.id.viewAppTopView)
    AppTopView viewAppTopView;
    @BindView(R.id.viewLanguageAuto)
    RadioButton viewLanguageAuto;
    @BindView(R.id.viewLanguageZh)
    RadioButton viewLanguageZh;
    @BindView(R.id.viewLanguageEn)
    RadioButton viewLanguageEn;
    @BindView(R.id.view_language_group)
    RadioGroup viewLanguageGroup;
    /**
     * Copied from the launch intent in initData; false when the extra is absent, in which case
     * saving only stores the language and closes this screen.
     */
    boolean isRestartApp = false;

    /**
     * Pass isRestartApp true when a saved language should take effect through an app restart.
     */
    public static void navToSetLanguageActivity(Context context, boolean isRestartApp) {
        Intent starter = new Intent(context, SetLanguageActivity.class);
        starter.putExtra("isRestartApp", isRestartApp);
        context.startActivity(starter);
    }

    @Override
    protected int getContentLayout() {
        // Set before the returned layout is inflated, since Android applies a theme only to views
        // created after setTheme.
        setTheme(SkinManager.getSkinTheme());
        return R.layout.activity_set_language_layout;
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        // initData must run before initView so the listener is attached when initView checks the
        // stored language's button; that check fires the listener once, finds no change and leaves
        // save disabled.
        initData();
        initView();

        DefultAdapt defultAdapt = new DefultAdapt(this);
        // Keypad focus order is the top bar's right view, then the three language buttons; focus
        // starts on Auto.
        defultAdapt.setLines(R.id.viewTopRight, R.id.viewLanguageAuto, R.id.viewLanguageZh, R.id.viewLanguageEn);
        defultAdapt.setDefultLine(R.id.viewLanguageAuto);
        setAdaptPresenter(defultAdapt);

        viewAppTopView.setRightClick(v -> {
            restartAppByLanguageChange();
        });
        viewAppTopView.setLeftClick(v -> {
            finish();
        });
    }

    protected void initView() {

        viewAppTopView.setViewBg(UiHelp.getTopViewBg());
        viewAppTopView.setTopRightTx(R.string.save);

        viewAppTopView.setTopTitle(R.string.title_SetLanguageActivity);

        String language = LanguageUtils.readAppLanguage();
        // A stored value matching none of the three leaves every button unchecked.
        if (language.equals(LanguageUtils.getAutoLanguageStr())) {
            viewLanguageAuto.setChecked(true);
        } else if (language.equals(LanguageUtils.getEnLanguageStr())) {
            viewLanguageEn.setChecked(true);
        } else if (language.equals(LanguageUtils.getZHLanguageStr())) {
            viewLanguageZh.setChecked(true);
        }

        // Nothing has changed yet, so save starts disabled and grey.
        viewAppTopView.setTopRightEnabled(false);
        viewAppTopView.setTopRightTxColor(getResources().getColor(R.color.color_grey_60));
    }

    protected void initData() {
        isRestartApp = getIntent().getBooleanExtra("isRestartApp", false);
        viewLanguageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Example: stored English and the user checks Chinese, so hasChange is true and
                // save becomes white and clickable; checking English again turns it back to
                // disabled grey.
                boolean hasChange = false;
                String curLanguage = LanguageUtils.readAppLanguage();
                if (checkedId == R.id.viewLanguageAuto) {
                    // Auto is tested with isAppLanguageAuto rather than by string equality.
                    hasChange = !LanguageUtils.isAppLanguageAuto(curLanguage);
                } else if (checkedId == R.id.viewLanguageEn) {
                    hasChange = !curLanguage.equals(LanguageUtils.getEnLanguageStr());
                } else if (checkedId == R.id.viewLanguageZh) {
                    hasChange = !curLanguage.equals(LanguageUtils.getZHLanguageStr());
                }
                if (hasChange) {
                    viewAppTopView.setTopRightEnabled(true);
                    viewAppTopView.setTopRightTxColor(0xFFFFFFFF);
                } else {
                    viewAppTopView.setTopRightEnabled(false);
                    viewAppTopView.setTopRightTxColor(getResources().getColor(R.color.color_grey_70));

                }
            }
        });


    }

    private void restartAppByLanguageChange() {
        // Reads the checked button at save time; with none checked, no language is written.
        int id = viewLanguageGroup.getCheckedRadioButtonId();
        if (id == R.id.viewLanguageAuto) {
            LanguageUtils.updateLanguageAuto(this);
        } else if (id == R.id.viewLanguageEn) {
            LanguageUtils.updateLanguageEn(this);
        } else if (id == R.id.viewLanguageZh) {
            LanguageUtils.updateLanguageZH(this);
        }
        if (isRestartApp) {
            MyApp.getInstance().finshAllOther(this);
            // finshAllOther is given this activity, which then closes itself through the finish
            // call below.
            MyApp.startAppByRestart(this, 1000L);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // PTT press leaves for the main screen and consumes the key; PTT release and back fall
        // through to the base handling.
        switch (keyCode) {
            // PTT key released
            case NoticeActKeyboradOpt.KeyValueCode.KEY_PTTUp:
                log("=onKeyDown==KEY_PTTUp");
                break;
            // PTT key pressed
            case NoticeActKeyboradOpt.KeyValueCode.KEY_PTTDown:
                log("=onKeyDown==KEY_PTTDown");
                SmallActChangeHelp.returnMainFM(this);
                return true;
            case KeyEvent.KEYCODE_BACK:
//                返回键
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
