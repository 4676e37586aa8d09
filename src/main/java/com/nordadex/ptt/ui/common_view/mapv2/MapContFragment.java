/*
 * Drives the map screen: it hosts the map view that matches the current map type, lets the user
 * pick group members and shows their latest positions. It also offers a group PTT button, a
 * temporary call and a text message to the chosen members. Member data flows from queryUserList
 * through the presenter into vOnQueryUserList, which fills and sorts mdataUser for the member
 * dialog. A pick goes through queryUserLocationByUB, which sets selectUserList and requests
 * coordinates, and vOnQueryUserLocation hands these to the map as markers. Login, group and PTT
 * events update the speak-state view on the UI thread.
 */
package com.nordadex.ptt.ui.common_view.mapv2;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.gw.poc_sdk.location.pojo.GetLatestCoordsResult;
import com.gw.poc_sdk.location.pojo.QueryMapGrpResult;
import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWMemberBean;
import com.nordadex.ptt.profession.PocManagerHelp;
import com.nordadex.ptt.profession.piny.MyPinyinHelper;
import com.nordadex.ptt.profession.terminal.PocPermissionManage;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.common_view.TempCallActivity;
import com.nordadex.ptt.ui.common_view.dialog.InputTxtDialog;
import com.nordadex.ptt.ui.common_view.mapv2.bing.BingJsMapFragment;
import com.nordadex.ptt.ui.common_view.mapv2.contracts.MapContContracts;
import com.nordadex.ptt.ui.common_view.mapv2.contracts.MapContPresenterImpl;
import com.nordadex.ptt.ui.common_view.mapv2.gaode.GaoDeMapFragment;
import com.nordadex.ptt.ui.common_view.mapv2.mapulist.MapUListOptImpl;
import com.nordadex.ptt.ui.contracts.MainContracts;
import com.nordadex.ptt.ui.contracts.PocOptBasePresenterImpl;
import com.nordadex.ptt.ui.view.AppTopView;
import com.nordadex.ptt.ui.view.VoiceSendingView;
import com.nordadex.ptt.ui_custom.yida.view.YiDaSpeakStateView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MapContFragment extends GWBaseFragment<MapContContracts.MapContPresenter> implements MapContContracts.IPresenterMap
        , MapContContracts.MapContView
        , MainContracts.IMainView
        , View.OnTouchListener {
    static final String BUNDLE_KEY_MAP_TYPE = "MAP_TYPE";

    //map Fragment;

    MapContContracts.IViewMap iViewMap;

    @BindView(R.id.viewAppTopView)
    AppTopView viewAppTopView;
    @BindView(R.id.viewFrameLayoutMap)
    FrameLayout viewFrameLayoutMap;

    @BindView(R.id.viewBottomRoot)
    LinearLayout viewBottomRoot;
    @BindView(R.id.viewMapChatPtt)
    ImageView viewMapChatPtt;
    @BindView(R.id.viewLocGrpPtt)
    ImageView viewLocGrpPtt;
    @BindView(R.id.viewMemberSP)
    TextView viewMemberSP;
    @BindView(R.id.viewMapChatSendText)
    ImageView viewMapChatSendText;

    @BindView(R.id.viewYiDaSpeakStateView)
    YiDaSpeakStateView viewYiDaSpeakStateView;
    @BindView(R.id.viewSosHintHelp)
    VoiceSendingView viewSosHintHelp;

    /**
     * Helper built in initComponents that gets this fragment as its view through p_OnAttach and
     * onCreate; null again after release.
     */
    PocOptBasePresenterImpl pocOptBasePresenter;

    /**
     * Full member list shown in the member dialog: replaced on a fresh load, appended on a page
     * load, and kept with online members first.
     */
    List<QueryMapGrpResult.UserTBean> mdataUser = new ArrayList<>();
    /**
     * Members currently chosen; the call and text buttons refuse to act while it is empty, and
     * vGetSelectList returns this same list.
     */
    List<QueryMapGrpResult.UserTBean> selectUserList = new ArrayList<>();

    /**
     * Member dialog, rebuilt on every showMemberChoose and null once released.
     */
    MapUListOptImpl mapUListOpt;

    public static MapContFragment build() {
        return new MapContFragment();
    }

    @Override
    protected void release() {
        // Tears down in order: closes the member dialog, detaches the helper presenter, then
        // clears the map view's presenter reference. Each is nulled, so a second release does
        // nothing more.
        super.release();
        if (mapUListOpt != null) {
            mapUListOpt.releaseDis();
            mapUListOpt = null;
        }
        if (pocOptBasePresenter != null) {
            pocOptBasePresenter.onDestroy(this);
            pocOptBasePresenter = null;
        }
        if (iViewMap != null) iViewMap.ivSetPresenter(null);
        iViewMap = null;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_map_cont;
    }

    @Override
    protected MapContContracts.MapContPresenter createPresenter() {
        return new MapContPresenterImpl();
    }


    @Override
    protected void initComponents(View rootView) {
        super.initComponents(rootView);
        MapManager.showOpenGpsDigByNoOpen(getContext());

        PocOptBasePresenterImpl.Param param = new PocOptBasePresenterImpl.Param();
        param.hasLoginOnlyUI = true;
        pocOptBasePresenter = new PocOptBasePresenterImpl(param);
        pocOptBasePresenter.p_OnAttach(this);
        pocOptBasePresenter.onCreate(this);

        // Inserts the map fragment now; onStart calls this again, but a swap only happens when the
        // map type no longer matches.
        changeMapFragment();

        if (UiHelp.isThemBlue()) {
            viewMapChatPtt.setBackgroundResource(R.drawable.gtalk_mapbtn_background);
            viewMapChatSendText.setBackgroundResource(R.drawable.gtalk_mapbtn_background);
        } else {
            viewMapChatPtt.setBackgroundResource(R.drawable.mapbtn_background);
            viewMapChatSendText.setBackgroundResource(R.drawable.mapbtn_background);
        }


        viewAppTopView.setLeftClick(v -> finishAct());
        viewAppTopView.setViewBg(R.color.backgroundColor);
        viewYiDaSpeakStateView.setVisibility(View.GONE);
        String groupName = GWGroupOpt.getInstance().getCurrentGroupNm();
        // An empty string replaces a null or empty group name, so changeGroup never gets null.
        viewYiDaSpeakStateView.changeGroup(TextUtils.isEmpty(groupName) ? "" : groupName);

        // A touch listener rather than a click is used so that press and release reach onTouch
        // separately.
        viewLocGrpPtt.setOnTouchListener(this);

        getPresenter().pCheckSos();

        //地图权限控制

        if (!PocPermissionManage.getInstance().hasMapCallFunByApp()) {
            updateUiByPermission(1);//地图没有分配
        } else if (PocPermissionManage.getInstance().hasMapCall()) {
            updateUiByPermission(2);//地图权限正常
            // Members are fetched up front only in this state; in state 3 showMemberChoose stops
            // at its permission check, so the list never loads.
            queryUserList();
        } else {
            updateUiByPermission(3);//地图权限无
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The helper is null after release, hence the guard.
        if (pocOptBasePresenter != null)
            pocOptBasePresenter.onResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (pocOptBasePresenter != null)
            pocOptBasePresenter.onStart(this);

        // Re-checks the map type on each start, so a type changed while the screen was hidden
        // brings in the matching map fragment.
        changeMapFragment();

    }

    public String getUserId() {
        return GWLoginOpt.getInstance().getUId();
    }

    public String getUName() {
        return GWLoginOpt.getInstance().getUName();
    }


    public MapContContracts.IViewMap getIViewMap() {
        return iViewMap;
    }

    // region Map 初始化

    private void changeMapFragment() {
        // The old map view is detached first and the current one attached last, so the live map
        // view holds this fragment as presenter even when no swap takes place.
        if (getIViewMap() != null)
            getIViewMap().ivSetPresenter(null);
        //清空 添加Fragment
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();

        Fragment f = null;
        // A new fragment is built only when the wanted type differs from the current instance. For
        // example, with type AMap and iViewMap already a GaoDeMapFragment, both branches fail, f
        // stays null and nothing is committed.
        if (MapManager.hasCurrentMapTypeGoogle() && !(iViewMap instanceof BingJsMapFragment)) {
            log("bingmap//hasCurrentMapTypeGoogle");
            iViewMap = BingJsMapFragment.build();
            f = (Fragment) iViewMap;
        } else if (MapManager.hasCurrentMapTypeAMap() && !(iViewMap instanceof GaoDeMapFragment)) {
            log("bingmap//hasCurrentMapTypeAMap");
            iViewMap = MapManager.getAMapFragment();
            f = (Fragment) iViewMap;
        }
        if (f != null) {
            fragmentTransaction.replace(R.id.viewFrameLayoutMap, f);
            // commitAllowingStateLoss lets this run from onStart even after state was saved, at
            // the cost of the change being lost if that saved state is restored.
            fragmentTransaction.commitAllowingStateLoss();
        }

        if (getIViewMap() != null)
            getIViewMap().ivSetPresenter(this);
    }
    // endregion 地图初始化


    // region Button ------------

    @OnClick({R.id.viewMemberSP,  R.id.viewMapChatPtt, R.id.viewMapChatSendText,R.id.viewSosHintHelp})
    public void onEvenClick(View view) {
        switch (view.getId()) {
            case R.id.viewMemberSP:
                showMemberChoose();
                break;
            case R.id.viewSosHintHelp:
                showToast("please show sos act");
                break;
            case R.id.viewMapChatPtt: {
                // Call and text both need at least one chosen member.
                if (selectUserList.size() == 0) {
                    showToast(R.string.hint_please_select_member);
                    return;
                }
                // Converts the chosen map members into GWMemberBean for the temp call. Each uid
                // string must parse as an int, or Integer.valueOf throws NumberFormatException.
                ArrayList<GWMemberBean> gwMemberBeanList = new ArrayList<>();
                for (QueryMapGrpResult.UserTBean bean : selectUserList) {
                    GWMemberBean gwMemberBean = new GWMemberBean();
                    gwMemberBean.setUid(Integer.valueOf(bean.getUid()));
                    gwMemberBean.setName(bean.getName());
                    gwMemberBeanList.add(gwMemberBean);
                }
                TempCallActivity.navToActCall(getContext(), gwMemberBeanList, true);
                break;
            }
            case R.id.viewMapChatSendText: {
                if (selectUserList.size() == 0) {
                    showToast(R.string.hint_please_select_member);
                    return;
                }
                showSendTxtDig();
                break;
            }

        }
    }


    @Override
    public void vOnCheckSosCall(int onSizeState) {
        // Returns early once views are unbound. A value of 1 shows the SOS hint in its recording
        // state; any other value hides it and switches it to cancel.
        if (viewSosHintHelp == null) return;
        if (onSizeState == 1) {
            viewSosHintHelp.setVisibility(View.VISIBLE);
            viewSosHintHelp.showRecording();
        } else {
            viewSosHintHelp.setVisibility(View.GONE);
            viewSosHintHelp.showCancel();
        }
    }

    @Override
    public List<QueryMapGrpResult.UserTBean> vGetSelectList() {
        return selectUserList;
    }

    @Override
    public void vOnQueryUserList(int type, int code, List<QueryMapGrpResult.UserTBean> data) {
        // A non-200 code leaves the list untouched and only closes the loading dialog.
        if (code != 200) {
            showToast(R.string.operation_failure);
            dissmissLoadingDig();
            return;
        }
        // Type 1 is a fresh load that replaces the list, and type 0 is a page load that appends to
        // it. Any other type adds nothing, but the list is still re-sorted and refreshed.
        if (type == 1) {
            mdataUser.clear();
            mdataUser.addAll(data);
        } else if (type == 0) {
            mdataUser.addAll(data);
        }
        // Re-sorts the whole list: online members come first, then the rest, and each group is
        // ordered by the pinyin of the name. For example, online Zhao and Li with offline An gives
        // Li, Zhao, An. A group with a single entry is left as it is.
        if (mdataUser.size() > 1) {
            List<QueryMapGrpResult.UserTBean> onLineList = new ArrayList<>();
            List<QueryMapGrpResult.UserTBean> otherList = new ArrayList<>();
            for (QueryMapGrpResult.UserTBean uteam : mdataUser) {
                if (uteam.hasOnLineFinal()) {
                    onLineList.add(uteam);
                } else {
                    otherList.add(uteam);
                }
            }
            if (onLineList.size() > 1)
                Collections.sort(onLineList, (o1, o2) -> MyPinyinHelper.getPinyin(o1.getName()).compareTo(MyPinyinHelper.getPinyin(o2.getName())));
            if (otherList.size() > 1)
                Collections.sort(otherList, (o1, o2) -> MyPinyinHelper.getPinyin(o1.getName()).compareTo(MyPinyinHelper.getPinyin(o2.getName())));
            mdataUser.clear();
            mdataUser.addAll(0, onLineList);
            mdataUser.addAll(otherList);
        }

        // The dialog is refreshed only while showing. A fresh load also clears both the fragment's
        // selection and the dialog's.
        if (mapUListOpt != null && mapUListOpt.isShowing()) {
            mapUListOpt.setRefresh(false);
            if (type == 1) {
                selectUserList.clear();
                mapUListOpt.setSelect(null);
            }
            mapUListOpt.updateData(mdataUser, 0);
        }
        dissmissLoadingDig();
    }

    @Override
    public void vOnQueryUserLocation(int code, List<GetLatestCoordsResult.DataBean> data) {
        // On success the coordinates go to the map view as markers; the loading dialog is closed
        // either way.
        if (code == 200) {
            if (getIViewMap() != null)
                getIViewMap().ivAddUserMake(data, 0);
        }
        dissmissLoadingDig();
    }


    // region  Dialog
    public void showMemberChoose() {
        // Without map-call permission the dialog never opens.
        if (!PocPermissionManage.getInstance().hasMapCall()) {
            showToast(R.string.hint_notPermission);
            return;
        }
        // An empty list starts a fresh load. The dialog still opens at once and is filled when
        // vOnQueryUserList finds it showing.
        if (mdataUser.size() == 0)
            queryUserList();


        // Any earlier dialog is closed before the new one is built, so only one exists at a time.
        if (mapUListOpt != null) {
            mapUListOpt.releaseDis();
            mapUListOpt = null;
        }
        mapUListOpt = new MapUListOptImpl();
        mapUListOpt.loadContentView(getContext());
        //选择Dig
        mapUListOpt.configDigType(2);
        mapUListOpt.setMoreChoose(6);
        // The dialog starts with the current selection ticked.
        mapUListOpt.setSelect(selectUserList);
        mapUListOpt.updateData(mdataUser, 0);
        mapUListOpt.setOnRightBtnClick(selectList -> {
            // Confirming with nothing chosen resets the button label, clears the selection and
            // removes the map markers, and no location query is made.
            if (selectList.size() == 0) {
                viewMemberSP.setText(R.string.btn_member);
                selectUserList.clear();
                //清空固定数据
                if (getIViewMap() != null)
                    getIViewMap().ivClearMake();
                return;
            }
            // The copy matters if the dialog hands back the same list given to setSelect, because
            // queryUserLocationByUB clears selectUserList before adding from its argument.
            ArrayList<QueryMapGrpResult.UserTBean> checkList = new ArrayList<>();
            checkList.addAll(selectList);
            queryUserLocationByUB(checkList);

        });
        // Tapping one member makes that member the only selection and queries their location.
        mapUListOpt.setOnItemClick(bean -> {
            log("=setOnItemClick=" + bean.getName());
            queryUserLocation(bean);
        });
        // Refresh reloads the list from scratch with type 1.
        mapUListOpt.setOnRefreshClick(() -> {
            queryUserList();
        });

        // Reaching the bottom asks for the next page with type 0, which is appended.
        mapUListOpt.setOnScrollBottomCallback(() -> {
            queryUserListUpLoad();
        });
        mapUListOpt.showDig(viewMemberSP);
    }

    public void showSendTxtDig() {
        // The entered text is handed unchanged to the presenter's pSendTextMsg.
        InputTxtDialog inputTxtDialog = new InputTxtDialog(getContext());
        inputTxtDialog.setTitleStr(getString(R.string.chat_map_sendMessage_title));
        inputTxtDialog.setCoTextHint(getString(R.string.hint_please_inputContent));
        inputTxtDialog.setCanClickCancel(false);
        inputTxtDialog.setOnRightBtnClick(str -> {
            log("setOnRightBtnClick=" + str);
            getPresenter().pSendTextMsg(str);
        });
        inputTxtDialog.show();

    }
    // endregion Dialog

    private void updateUiByPermission(int type) {
        // Type 1 hides the top bar and the whole bottom bar. Type 2 enables the member button,
        // call and text. Type 3 relabels the member button and keeps it enabled, but disables call
        // and text. Any other value only closes the loading dialog.
        dissmissLoadingDig();
        switch (type) {
            case 1:
                viewAppTopView.setVisibility(View.GONE);
                viewBottomRoot.setVisibility(View.GONE);
                break;
            case 2:
                viewMemberSP.setVisibility(View.VISIBLE);
                viewMemberSP.setEnabled(true);
                viewMapChatPtt.setEnabled(true);
                viewMapChatSendText.setEnabled(true);

                break;
            case 3:
                viewMemberSP.setText(R.string.hint_poc_member_select);
                viewMemberSP.setVisibility(View.VISIBLE);
                viewMemberSP.setEnabled(true);
                viewMapChatPtt.setEnabled(false);
                viewMapChatSendText.setEnabled(false);
                break;
        }
    }


    // endregion Button ------------

    // region  PTT

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.viewLocGrpPtt) {//组对讲
            int action = event.getAction();
            // Only DOWN starts talking, and UP or CANCEL stops it. Returning true consumes the gesture,
            // so the later events of the same touch keep arriving here.
            if (action == MotionEvent.ACTION_DOWN
                    || action == MotionEvent.ACTION_UP
                    || action == MotionEvent.ACTION_POINTER_UP
                    || action == MotionEvent.ACTION_CANCEL
            ) {
                if (action == MotionEvent.ACTION_DOWN) {
                    pttTouch(1);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    pttTouch(0);
                }
            }
        }
        return true;
    }

    // type// 0 up  1 donw
    private void pttTouch(int type) {
        // On press the button is highlighted only if pttDown reports success. On release the
        // highlight is cleared first and pttUp is always called, even after a refused press.
        if (type == 1) {
            if (PocManagerHelp.getInstance().pttDown(false)) {
                if (viewLocGrpPtt != null)
                    runOnUiThread(() -> {
                        viewLocGrpPtt.setSelected(true);
                    });
            }
        } else if (type == 0) {
            if (viewLocGrpPtt != null)
                runOnUiThread(() -> {
                    viewLocGrpPtt.setSelected(false);
                });
            PocManagerHelp.getInstance().pttUp();
        }
    }
    // endregion 按键按下相关

    // region IPresenterMap

    @Override
    public Context iviewGetContext() {
        return getContext();
    }

    @Override
    public void iviewReportPcm(double value) {

    }


    @Override
    public void iviewLoginState(boolean isLogin, int code) {
        // Work is posted to the UI thread, and the view is checked again inside each runnable
        // because it may be unbound by the time the runnable runs.
        if (viewYiDaSpeakStateView == null) return;
        // When logged out, the view is shown with no group, a disconnected hint and CONNECTING.
        // When logged in, the group name is restored and IDLE is shown, but the visibility is left
        // as it is.
        if (!isLogin) {
            runOnUiThread(() -> {
                if (viewYiDaSpeakStateView != null) {
                    viewYiDaSpeakStateView.setVisibility(View.VISIBLE);
                    viewYiDaSpeakStateView.changeGroup("");
                    viewYiDaSpeakStateView.changeSpearUser(getString(R.string.hint_disconn_login));
                    viewYiDaSpeakStateView.changeSpeak(YiDaSpeakStateView.CONNECTING);
                }
            });

        } else {
            runOnUiThread(() -> {
                if (viewYiDaSpeakStateView != null) {
                    String groupName = GWGroupOpt.getInstance().getCurrentGroupNm();
                    viewYiDaSpeakStateView.changeGroup(TextUtils.isEmpty(groupName) ? "" : groupName);
                    viewYiDaSpeakStateView.changeSpearUser(getString(R.string.hint_Idle_waiting));
                    viewYiDaSpeakStateView.changeSpeak(YiDaSpeakStateView.IDLE);
                }
            });
        }
    }

    @Override
    public void iviewGroupChange() {
        if (viewYiDaSpeakStateView == null) return;
        runOnUiThread(() -> {
            if (viewYiDaSpeakStateView != null) {
                String groupName = GWGroupOpt.getInstance().getCurrentGroupNm();
                viewYiDaSpeakStateView.changeGroup(TextUtils.isEmpty(groupName) ? "" : groupName);
                viewYiDaSpeakStateView.changeSpeak(YiDaSpeakStateView.IDLE);
            }
        });

    }

    @Override
    public void iviewPttState(int state, String name) {
        // A null name shows IDLE. Otherwise the view is shown with that name: state 2 shows IDLE,
        // and any other state shows RECORD when the name equals the local speaker string and PLAY
        // for anyone else.
        if (viewYiDaSpeakStateView == null) return;
        runOnUiThread(() -> {
            if (viewYiDaSpeakStateView == null) return;
            if (name == null) {
                viewYiDaSpeakStateView.changeSpeak(YiDaSpeakStateView.IDLE);
            } else {
                viewYiDaSpeakStateView.setVisibility(View.VISIBLE);
                viewYiDaSpeakStateView.changeSpearUser(name);
                //0 说话中 1 说话权让出 ；2空闲
                if (state == 2) {
                    viewYiDaSpeakStateView.changeSpeak(YiDaSpeakStateView.IDLE);
                } else {
                    if (getString(R.string.local_equipment_speak).equals(name)) {
                        viewYiDaSpeakStateView.changeSpeak(YiDaSpeakStateView.RECORD);
                    } else {
                        viewYiDaSpeakStateView.changeSpeak(YiDaSpeakStateView.PLAY);
                    }
                }
            }
        });
    }

    @Override
    public void iviewShowMsg(String msg) {
        if (viewYiDaSpeakStateView == null) return;
        // Toasts directly on the main thread and posts from any other thread; the speak-state view
        // check stops toasts once views are gone.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast(msg);
        } else {
            runOnUiThread(() -> {
                showToast(msg);
            });
        }
    }

    @Override
    public boolean actCall_onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open member dialog and consumes the key; only when no dialog is
        // showing does the key reach the base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (mapUListOpt != null && mapUListOpt.isShowing()) {
                    mapUListOpt.releaseDis();
                    return true;
                }
            }
        }
        return super.actCall_onKeyDown(keyCode, event);
    }

    // endregion IPresenterMap

    // region IPresenterMap
    public void ipPoiSearchReport(List<PoiItem> moreList) {

    }

    public void ipMapShotReport(String path) {

    }

    public void ipMakeClick(QueryMapGrpResult.UserTBean uteam) {
    }

    public void ipViewLoadSuc() {
        //MapView 加载完成
    }
    // endregion

    // region  QueryUser


    private void queryUserListUpLoad() {
        // Unlike queryUserList, this shows no loading dialog.
        getPresenter().pQueryUserList(0);

    }

    /**
     * The loading dialog opened here is closed by vOnQueryUserList on any code.
     */
    private void queryUserList() {
        showLoadingDig();
        getPresenter().pQueryUserList(1);
    }

    private void queryUserLocation(QueryMapGrpResult.UserTBean userTBean) {
        ArrayList<QueryMapGrpResult.UserTBean> checkList = new ArrayList<>();
        checkList.add(userTBean);
        queryUserLocationByUB(checkList);
    }

    private void queryUserLocationByUB(ArrayList<QueryMapGrpResult.UserTBean> ub) {
        // ub must hold at least one entry, since its first uid labels the member button. The new
        // picks replace the selection before the request is sent.
        selectUserList.clear();
        selectUserList.addAll(ub);

        ArrayList<String> locationUserId = new ArrayList<>();
        for (QueryMapGrpResult.UserTBean userTBean : ub) {
            locationUserId.add(userTBean.getUid());
        }
        // If views are unbound, the selection is still updated but no location request is sent.
        if (viewMemberSP == null) return;
        QueryMapGrpResult.UserTBean userTBean = getPresenter().pGetUserTBeanById(locationUserId.get(0));
        // The label shows only the first member's name, or "Member" when the presenter returns no
        // bean for that uid.
        viewMemberSP.setText(userTBean == null ? "Member" : userTBean.getName());

        showLoadingDig();
        getPresenter().pQueryUserLocation(locationUserId);
    }

    // endregion


}
