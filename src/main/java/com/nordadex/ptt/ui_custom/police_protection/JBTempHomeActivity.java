/*
 * Shows the guard home screen: a single web-page tab in a ViewPager, a top bar, and a bottom
 * navigation bar whose items open web pages. Setup clears the WebView cache, builds the tab, hides
 * the intercom status row and sends a check request for the logged-in account. The reply is stored
 * in signState through callBackSignState. The bottom items and the top-right button act only after
 * a successful check, while a failed or unreadable reply sends the user to login and closes this
 * screen.
 */
package com.nordadex.ptt.ui_custom.police_protection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.nordadex.ptt.R;
import com.nordadex.ptt.base.mvp.ActAndFramContracts;
import com.nordadex.ptt.base.mvp.BaseConstant;
import com.nordadex.ptt.base_gw.MyApp;
import com.nordadex.ptt.ui.adapter.CommonFragmentPagerAdapter;
import com.nordadex.ptt.ui.common_view.FragmentContainerActivity;
import com.nordadex.ptt.ui.common_view.MWebViewActivity;
import com.nordadex.ptt.ui.common_view.fragment.MWebViewFragment;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaAttachFunActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaBaseActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaLoginActivity;
import com.nordadex.ptt.ui_custom.yida.view.YiDaTopView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import thc.utils.apputils.DataCleanManager;

public class JBTempHomeActivity extends YiDaBaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.viewTopView)
    YiDaTopView viewTopView;
    @BindView(R.id.viewIntercomFuncStateFlag)
    ImageView viewIntercomFuncStateFlag;
    @BindView(R.id.viewIntercomFuncHint)
    TextView viewIntercomFuncHint;
    @BindView(R.id.viewIntercomFuncState)
    TextView viewIntercomFuncState;
    @BindView(R.id.bottomNavigation)
    BottomNavigationView bottomNavigation;
    @BindView(R.id.viewIntercomFuncStateItem)
    LinearLayout viewIntercomFuncStateItem;
    @BindView(R.id.viewPager)
    ViewPager viewPager;


    /**
     * Fragments and their titles are kept index-aligned: both are filled in initComponents and
     * cleared together in release.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    List<String> fragmentListTitle = new ArrayList<>();
    CommonFragmentPagerAdapter fmAdapter;

    /**
     * Opens the home screen without passing any extras.
     */
    public static void navToAct(Context context) {
        Intent intent = new Intent(context, JBTempHomeActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected void release() {
        super.release();
        if (fragmentList != null) {
            fragmentListTitle.clear();
            fragmentList.clear();
        }
    }

    @Override
    protected void initComponents(Bundle savedInstanceState) {
        super.initComponents(savedInstanceState);
        // Runs before the web tab is built, so the cleanup happens before the page loads.
        DataCleanManager.cleanWebViewCache(getContext());

        viewTopView.setLeftImg(R.mipmap.jb_top_personal_info);
        viewTopView.setTopRightImg(R.mipmap.jb_top_attach_fun_menu);
        viewTopView.setTopTitle(R.string.title_jb_home);

        // The account is appended to the query string as is, with no URL encoding.
        String httpUrl = "http://web.guard-service.example:9010/handle?securityMobile=" + MyApp.getAccount();
        fragmentList.add(MWebViewFragment.build(httpUrl));
        fragmentListTitle.add(getString(R.string.title_jb_info));
        // Index 0 is the web tab just added, and the cast throws ClassCastException if that
        // fragment does not implement ActCallFM.
        setActCallFM((ActAndFramContracts.ActCallFM) fragmentList.get(0));

        if (viewPager != null) {
            // Stops the pager's own state from being saved and restored along with its parent's.
            viewPager.setSaveFromParentEnabled(false);
        }
        fmAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager());
        fmAdapter.setFragmentList(fragmentList);
        fmAdapter.setTitleList(fragmentListTitle);
        viewPager.setAdapter(fmAdapter);

        bottomNavigation.setOnNavigationItemSelectedListener(this);
        // A null tint list shows item icons in their own colours instead of a tinted state colour.
        bottomNavigation.setItemIconTintList(null);


        // The account page opens by class name inside a generic fragment container, and it is not
        // gated by the check result.
        viewTopView.setLeftClick((view -> FragmentContainerActivity.navToAct(getContext(), JBUserInfoFragment.class.getName(), getString(R.string.title_UserDescActivity))));
        viewTopView.setRightClick((view -> {
            // The extra functions menu opens only after a successful check; otherwise the tap is
            // ignored without any message.
            if(hasSignSucceed()) {
                YiDaAttachFunActivity.navToAct(getContext(), 1);
            }
        }));

        // Hides the intercom status row until the check answers; the empty message is not used for
        // this state.
        callBackSignState(SIGN_UN_REQ,"");

        // Asynchronous check whose callback later moves signState to success or to failure.
        httpSign(MyApp.getAccount());
    }

    /**
     * These lifecycle overrides only log and keep the default behaviour.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        log("==onNewIntent==");
    }

    @Override
    protected void onStart() {
        super.onStart();
        log("==onStart==");
    }

    @Override
    protected void onResume() {
        super.onResume();
        log("==onResume==");
    }

    @Override
    protected void onPause() {
        super.onPause();
        log("==onPause==");
    }

    @Override
    protected void onStop() {
        super.onStop();
        log("==onStop==");
    }

    @Override
    protected int getBackClickType() {
        return BaseConstant.BackType.BACK_TYPE_doubleHome;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.jb_activity_temp_home;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Every bottom item is blocked until the check has succeeded; returning true still marks
        // the tapped item as selected.
        if(!hasSignSucceed()){
            showToast(R.string.failure);
            return true;
        }
        // Each item opens its page in a separate web activity with the account in the query. For
        // example, the score item opens .../integral?securityMobile=<account> with the
        // title_jb_accumulate title. Any other id does nothing.
        switch (item.getItemId()) {
            case R.id.tab_jb_sign: {
                String httpUrl = "http://web.guard-service.example:9010/sign?securityMobile=" + MyApp.getAccount();
                MWebViewActivity.navToAct(getContext(), httpUrl,getString(R.string.title_jb_signed));

            }
            break;
            case R.id.tab_jb_my_report: {//我的-报警列表
                    String httpUrl = "http://web.guard-service.example:9010/my-report?securityMobile=" + MyApp.getAccount();
                    MWebViewActivity.navToAct(getContext(), httpUrl,getString(R.string.title_jb_myreport));
            }
            break;
            case R.id.tab_jb_report: {//一键报警
                String httpUrl = "http://web.guard-service.example:9010/report?securityMobile=" + MyApp.getAccount();
                MWebViewActivity.navToAct(getContext(), httpUrl,getString(R.string.title_jb_report));

            }
            break;
            case R.id.tab_jb_score: {
                String httpUrl = "http://web.guard-service.example:9010/integral?securityMobile=" + MyApp.getAccount();
                MWebViewActivity.navToAct(getContext(), httpUrl,getString(R.string.title_jb_accumulate));

            }
            break;
        }

        return true;
    }

    /**
     * True only when the last check reply reported success; false before any reply and after a
     * failure.
     */
    private  boolean hasSignSucceed(){
        return signState == SIGN_SUCCEED;
    }

    /**
     * The three check states are not yet answered, succeeded and failed; only the failed state
     * ends this activity.
     */
    private static final int SIGN_UN_REQ=0;
    private static final int SIGN_SUCCEED=1;
    private static final int SIGN_F_FAILURE=-1;

    /**
     * Starts as unanswered and is written only through callBackSignState.
     */
    private int signState=SIGN_UN_REQ;

    /**
     * Applies a check state to the screen. On failure it shows msg if it is non-empty, opens login
     * and finishes this activity. On success it shows the status row with the stop icon and the
     * not-open text. Any other value only changes signState.
     */
    private void callBackSignState(int state, String msg) {
        signState = state;
        if (state == SIGN_UN_REQ) {
            viewIntercomFuncStateItem.setVisibility(View.GONE);
        } else if (state == SIGN_F_FAILURE) {
            if (!TextUtils.isEmpty(msg)) {
                showToast(msg);
            }
            YiDaLoginActivity.navToAct(getContext());
            finish();
        } else if (state == SIGN_SUCCEED) {
            viewIntercomFuncStateItem.setVisibility(View.VISIBLE);
            viewIntercomFuncStateFlag.setImageResource(R.mipmap.jb_stop);
            viewIntercomFuncHint.setText(R.string.jb_hint_poc);
            viewIntercomFuncState.setText(R.string.jb_hint_poc_no_open);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_ENTER ||
                keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            event.getAction();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void httpSign(String phone){
        String httpUrl = "http://api.guard-service.example:9090/person/user/check";
        OkHttpUtils.get().url(httpUrl).addParams("mobile", phone)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Any transport error counts as a failed check, so the user is sent to login with
                // the network error text.
                callBackSignState(SIGN_F_FAILURE,getString(R.string.hint_network_err));
            }

            @Override
            public void onResponse(String backJsonStr, int id) {
                SignResult signResult = null;
                // A reply that does not parse leaves signResult null instead of throwing, and that
                // case is handled like a network error.
                try {
                    signResult= JSONObject.parseObject(backJsonStr,SignResult.class);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                if (signResult == null) {
                    callBackSignState(SIGN_F_FAILURE,getString(R.string.hint_network_err));
                    return;
                }
                // A reply with success true gives SIGN_SUCCEED; any other reply shows its msg
                // before going to login. For example, {"success":false,"msg":"x"} shows the toast
                // x and opens login.
                callBackSignState(signResult.success?      SIGN_SUCCEED:  SIGN_F_FAILURE,signResult.msg);
            }
        });

    }

    /**
     * Shape of the check reply as read by fastjson. A reply without a success field leaves the
     * primitive false, which counts as a failure.
     */
    public  static  class SignResult{
        public Integer code;
        public String msg;
        public boolean success;
    }
}
