/*
 * Shows where the members of one talk group are on a map, with a push-to-talk button and a top bar
 * that tracks login, group and talk state. initComponents reads the group from the launching
 * intent, attaches the map presenter, installs a map fragment, registers the hardware PTT listener
 * and a member-list callback, then asks for the group's members. When the member query succeeds,
 * queryMemberLocation puts the members on the map and requests their coordinates.
 * vOnQueryUserLocation then draws the markers. The on-screen button and the hardware key both go
 * through pttTouch, and release undoes each registration made in initComponents.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.services.core.PoiItem;
import com.gw.poc_sdk.location.pojo.GetLatestCoordsResult;
import com.gw.poc_sdk.location.pojo.QueryMapGrpResult;
import com.nordadex.ptt.R;
import com.nordadex.ptt.data.data.MenuItemB;
import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.poc_sdkoperation.GWMemOpt;
import com.nordadex.ptt.poc_sdkoperation.contracts.StateToUIContraces;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWGroupBean;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWMemberBean;
import com.nordadex.ptt.profession.PocManagerHelp;
import com.nordadex.ptt.ui.common_view.dialog.ListMenuDialog;
import com.nordadex.ptt.ui.common_view.mapv2.MapManager;
import com.nordadex.ptt.ui.common_view.mapv2.bing.BingMapFragment;
import com.nordadex.ptt.ui.common_view.mapv2.contracts.MapContContracts;
import com.nordadex.ptt.ui.common_view.mapv2.contracts.MapContPresenterImpl;
import com.nordadex.ptt.ui.common_view.mapv2.gaode.GaoDeMapFragment;
import com.nordadex.ptt.ui.contracts.PocOptBaseContracts;
import com.nordadex.ptt.ui.contracts.PocOptBasePresenterImpl;
import com.nordadex.ptt.ui.view.AppTopView;
import com.nordadex.ptt.ui.view.SpeakerVoiceDBAnimView;
import com.nordadex.ptt.ui_custom.yida.ptt.E700PttOpt;
import com.nordadex.ptt.ui_custom.yida.ptt.YiDaPttListenerOpt;

import java.util.ArrayList;
import java.util.List;

public class YiDaGrpLocationActivity extends YiDaBaseActivity<PocOptBaseContracts.IPocOptBasePresenter>
        implements PocOptBaseContracts.IPocOptBaseView, MapContContracts.IPresenterMap, MapContContracts.MapContView, View.OnTouchListener {

    /**
     * The companion _ViewBinding class sets these view fields and sets them back to null in
     * unbind; the null checks in the UI callbacks below guard against that cleared state.
     */
    @BindView(R.id.viewPttStatus)
    AppTopView viewPttStatus;
    @BindView(R.id.viewSpeakerAnim)
    SpeakerVoiceDBAnimView viewSpeakerAnim;
    @BindView(R.id.viewTopTitle)
    View viewTopTitle;
    @BindView(R.id.viewGrpLocLeft)
    ImageView viewGrpLocLeft;
    @BindView(R.id.viewLocGrpName)
    TextView viewLocGrpName;
    @BindView(R.id.viewLocGrpPtt)
    ImageView viewLocGrpPtt;
    @BindView(R.id.viewTopRoot)
    RelativeLayout viewTopRoot;
    @BindView(R.id.viewGrpLocRight)
    ImageView viewGrpLocRight;
    @BindView(R.id.viewMoveToCurLocation)
    ImageView viewMoveToCurLocation;
    @BindView(R.id.viewChangeMapModelType)
    ImageView viewChangeMapModelType;

    /**
     * Read from the "MapGroupBean" extra in initComponents and dereferenced there without a null
     * check, so the activity must be started through navToAct or with that extra supplied.
     */
    GWGroupBean gwGroupBean;
    YiDaPttListenerOpt pttListenerOpt;
    /**
     * The current map fragment seen through its map interface; changeMapFragment sets it, release
     * clears it, and every caller checks it for null first.
     */
    MapContContracts.IViewMap iViewMap;


    /**
     * The group travels as an intent extra and is read back with getSerializableExtra, so
     * GWGroupBean has to stay Serializable.
     */
    public static void navToAct(Context mContext, GWGroupBean gwGroupBean) {
        Intent intent = new Intent(mContext, YiDaGrpLocationActivity.class);
        intent.putExtra("MapGroupBean", gwGroupBean);
        mContext.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        // The theme is applied here as a side effect, before the layout id is returned to the base
        // class.
        setTheme(R.style.YiDa_Them);
        return R.layout.yida_act_grpmap;
    }


    @Override
    public PocOptBaseContracts.IPocOptBasePresenter createPresenter() {
        PocOptBasePresenterImpl.Param param = new PocOptBasePresenterImpl.Param();
        param.hasLoginOnlyUI = true;
        return new PocOptBasePresenterImpl<>(param);
    }

    /**
     * Created in initComponents and destroyed and nulled in release; the member-success callback
     * checks it so a late result after release does nothing.
     */
    MapContPresenterImpl mapContPresenter;

    public MapContPresenterImpl getMapContPresenter() {
        return mapContPresenter;
    }

    public MapContContracts.IViewMap getIViewMap() {
        return iViewMap;
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        // The presenter is attached before changeMapFragment runs, because that method hands this
        // activity to the new fragment as its presenter.
        mapContPresenter = new MapContPresenterImpl();
        mapContPresenter.p_OnAttach(this);
        mapContPresenter.onCreate(this);

        MapManager.showOpenGpsDigByNoOpen(getContext());

        viewPttStatus.setViewBg(R.color.color_yida_map_topbg);
        viewPttStatus.setTopTitleColor(getContext().getResources().getColor(R.color.color_yida_map_top_txtColor));
        // The title strip stays hidden until a login or PTT state callback makes it visible.
        viewTopTitle.setVisibility(View.GONE);
        viewTopTitle.setBackgroundResource(R.color.color_yida_map_topbg);


        gwGroupBean = (GWGroupBean) getIntent().getSerializableExtra("MapGroupBean");
        viewGrpLocLeft.setOnClickListener(v -> YiDaGrpLocationActivity.this.finish());
        // The right-hand menu button is hidden when this group is already the current one;
        // showItemMenu repeats the same check in case the current group changes later.
        if (GWGroupOpt.getInstance().getCurrentGroupGid() == gwGroupBean.getGid()) {
            viewGrpLocRight.setVisibility(View.GONE);
        } else {
            viewGrpLocRight.setVisibility(View.VISIBLE);
        }
        viewGrpLocRight.setOnClickListener(view -> this.showItemMenu());
        viewLocGrpName.setText(gwGroupBean.getGname());
        // Called directly once so the top bar shows the current group name before any callback
        // arrives.
        iviewGroupChange();
        viewLocGrpPtt.setOnTouchListener(this);

        changeMapFragment();


        initEven();

        // The member query is asynchronous and its result comes through onStateToUICallbackMem, so
        // initEven must register that callback before this call.
        long gid = gwGroupBean.getGid();
        GWMemOpt.getInstance().p_QueryMember(gid);

        speakerAnim(true);

    }

    private void speakerAnim(boolean start) {
        // The view is null once the binding has been cleared, so calls after unbind do nothing.
        if (viewSpeakerAnim == null) return;
        if (start) {
            viewSpeakerAnim.startSpeakerAnim();
        } else {
            viewSpeakerAnim.stopSpeakerAnim();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The PTT listener follows the activity's resume and pause so it only responds while the
        // screen is in front.
        if (pttListenerOpt != null)
            pttListenerOpt.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pttListenerOpt != null)
            pttListenerOpt.onPause(this);
    }

    @Override
    protected boolean isAddAutoToMainActLisenter() {
        return false;
    }

    @Override
    protected void release() {
        // Tear-down mirrors initComponents: stop the animation, drop the PTT listener, destroy the
        // map presenter, forget the map view, and unregister the member callback so the GWMemOpt
        // singleton no longer holds this activity.
        super.release();
        speakerAnim(false);
        removePttListener();
        if (mapContPresenter != null) {
            mapContPresenter.onDestroy(this);
            mapContPresenter = null;
        }
        iViewMap = null;

        if (onStateToUICallbackMem != null) {
            GWMemOpt.getInstance().removeOnToUICallback(onStateToUICallbackMem);
            onStateToUICallbackMem = null;
        }
    }

    @Override
    public Context iviewGetContext() {
        return getContext();
    }

    private void initEven() {
        //1.ptt 监听
        addPttListener();

        // The callback is kept in a field so release can pass the same instance to
        // removeOnToUICallback.
        GWMemOpt.getInstance().addOnToUICallback(onStateToUICallbackMem = new StateToUIContraces.OnStateToUICallback() {
            @Override
            public void onStateToUICallback(int uiStateCode) {
                switch (uiStateCode) {
                    case GWMemOpt.StateToUI.STATE_TimeOut:
                    case GWMemOpt.StateToUI.STATE_Faill:
                        log("smallMemFm error state=" + uiStateCode);
                        break;
                    case GWMemOpt.StateToUI.STATE_Suc:
                        // member list is ready
                        runOnUiThread(() -> {
                            if (mapContPresenter != null) queryMemberLocation();
                        });
                        break;
                    default:
                        break;
                }
            }
        });

        viewMoveToCurLocation.setOnClickListener(v -> {
            if (YiDaGrpLocationActivity.this.getIViewMap() != null)
                YiDaGrpLocationActivity.this.getIViewMap().ivMoveCurLocation();
        });
        viewChangeMapModelType.setOnClickListener(v -> {
            // Each tap flips the selected state and passes the new state as the map-type flag, so
            // a second tap switches back.
            viewChangeMapModelType.setSelected(!viewChangeMapModelType.isSelected());
            if (YiDaGrpLocationActivity.this.getIViewMap() != null)
                YiDaGrpLocationActivity.this.getIViewMap().ivChangeMapType(viewChangeMapModelType.isSelected());
        });


    }

    private void addPttListener() {
        //组件 ptt
        pttListenerOpt = new YiDaPttListenerOpt();
        pttListenerOpt.onCreate(this);
        pttListenerOpt.setOnPttCallback(new YiDaPttListenerOpt.OnPttCallback() {
            @Override
            public void onPTTKeyDown() {
                pttTouch(1);
            }

            @Override
            public void onPTTKeyUp() {
                pttTouch(0);
            }
        });
    }

    private void removePttListener() {
        if (pttListenerOpt != null) {
            pttListenerOpt.onDestroy(this);
            pttListenerOpt.setOnPttCallback(null);
            pttListenerOpt = null;
        }
        E700PttOpt.getInstance().onResume(null);
    }


    StateToUIContraces.OnStateToUICallback onStateToUICallbackMem;

    /**
     * Clears the map, adds every cached member, and collects their uids as strings; for example,
     * uids 101 and 205 give ["101","205"]. An empty member list still sends an empty query. The
     * loading dialog shown here is closed in vOnQueryUserLocation.
     */
    final void queryMemberLocation() {

        List<GWMemberBean> memberBeans = GWMemOpt.getInstance().getMembersList();

        ArrayList<String> strUidList = new ArrayList<>();
        getMapContPresenter().clearMap();
        for (GWMemberBean gwMemberBean : memberBeans) {
            strUidList.add(String.valueOf(gwMemberBean.getUid()));
            getMapContPresenter().addUserTBeanByGWMemberBean(gwMemberBean);
        }

        showLoadingDig();
        getMapContPresenter().pQueryUserLocation(strUidList);
    }

    @Override
    public void vOnQueryUserList(int code, int count, List<QueryMapGrpResult.UserTBean> list) {

    }

    @Override
    public void vOnCheckSosCall(int code) {

    }

    @Override
    public List<QueryMapGrpResult.UserTBean> vGetSelectList() {
        return null;
    }

    @Override
    public void vOnQueryUserLocation(int code, List<GetLatestCoordsResult.DataBean> foundLocationBeans) {
        // Markers are drawn only for code 200, after each result gets a display name from the
        // member cache. The loading dialog is dismissed for every code, so a failed query does not
        // leave it open.
        if (code == 200) {
            for (GetLatestCoordsResult.DataBean bean : foundLocationBeans) {
                bean.setUsername(getUserNameById(bean.getId()));
            }
            if (YiDaGrpLocationActivity.this.getIViewMap() != null)
                YiDaGrpLocationActivity.this.getIViewMap().ivAddUserMake(foundLocationBeans, 0);
        }
        dissmissLoadingDig();
    }

    private String getUserNameById(String id) {
        // The id is parsed as an int uid; a uid not found in the member cache gives an empty name.
        GWMemberBean out = GWMemOpt.getInstance().findMemByUID(Integer.valueOf(id));
        return out != null ? out.getName() : "";
    }


    @Override
    public void iviewShowMsg(String msg) {

    }

    /**
     * app 登录回调
     *
     * @param state
     * @param rspCode
     */
    @Override
    public void iviewLoginState(boolean state, int rspCode) {
        // The view is checked both before posting and inside the runnable, because the binding can
        // be cleared between the two.
        if (viewTopTitle == null) return;
        runOnUiThread(() -> {
            if (viewTopTitle == null) return;
            if (!state) {
                viewTopTitle.setVisibility(View.VISIBLE);
                viewPttStatus.setTopTitle(R.string.hint_please_login);
            } else {
                viewTopTitle.setVisibility(View.VISIBLE);
                viewPttStatus.setTopTitle("[" + GWGroupOpt.getInstance().getCurrentGroupNm() + "]");
            }
        });


    }

    /**
     * group 切换回调
     */
    @Override
    public void iviewGroupChange() {
        if (viewTopTitle == null) return;
        // A group change hides the title strip again and refreshes the bracketed current-group
        // name.
        runOnUiThread(() -> {
            if (viewTopTitle == null) return;
            viewTopTitle.setVisibility(View.GONE);
            viewPttStatus.setTopTitle("[" + GWGroupOpt.getInstance().getCurrentGroupNm() + "]");
        });
    }

    /**
     * ptt 回调
     *
     * @param pttStatus
     * @param text
     */
    @Override
    public void iviewPttState(int pttStatus, String text) {
        if (viewPttStatus == null) return;
        runOnUiThread(() -> {
            if (viewTopTitle == null) return;
            viewTopTitle.setVisibility(View.VISIBLE);
            // Status 2 stops the speaker animation and 1 starts it; any other value leaves it as
            // it is. The title becomes the group name plus the text, e.g. "[Team A]  text".
            if (pttStatus == 2) {
                speakerAnim(false);
            } else if (pttStatus == 1) {
                speakerAnim(true);
            }
            viewPttStatus.setTopTitle("[" + GWGroupOpt.getInstance().getCurrentGroupNm() + "]  " + text);
        });
    }

    /**
     * 录音回调
     *
     * @param pcmValue
     */
    @Override
    public void iviewReportPcm(double pcmValue) {

    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.viewLocGrpPtt) {
            // DOWN presses the talk key; UP and CANCEL release it, so a gesture taken over by a
            // parent still ends transmission. Returning true consumes every event on this
            // listener.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        pttTouch(1);
                    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        pttTouch(0);
                    }
                    break;
            }
        }
        return true;
    }

    @Override
    public void ipMakeClick(QueryMapGrpResult.UserTBean userTBean) {

    }

    @Override
    public void ipMapShotReport(String localImgPath) {

    }


    @Override
    public void ipPoiSearchReport(List<PoiItem> poiItems) {

    }

    @Override
    public void ipViewLoadSuc() {

    }

    /**
     * Before the swap, the presenter is detached from the old map view, and it is reattached to
     * whichever view is current afterwards. Each branch is skipped when iViewMap is already an
     * instance of the class that branch tests; if neither branch runs, the fragment stays and is
     * only re-given the presenter.
     */
    private void changeMapFragment() {
        log("==testMap==changeMapFragment===");

        if (getIViewMap() != null)
            getIViewMap().ivSetPresenter(null);

        Fragment out = null;

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();


        if (MapManager.hasCurrentMapTypeGoogle() && !(iViewMap instanceof BingMapFragment)) {
            out = MapManager.getGoogleFragment();
            iViewMap = (MapContContracts.IViewMap) out;
        } else if (MapManager.hasCurrentMapTypeAMap() && !(iViewMap instanceof GaoDeMapFragment)) {
            out = MapManager.getAMapFragment();
            iViewMap = (MapContContracts.IViewMap) out;
        }

        if (out != null) {
            // The fragment is tagged with its class simple name. commitAllowingStateLoss does not
            // throw after state has been saved, but then the swap can be lost when the activity is
            // restored.
            transaction.replace(R.id.viewFrameLayout, out, iViewMap.getClass().getSimpleName());
            transaction.commitAllowingStateLoss();
        }
        if (getIViewMap() != null)
            getIViewMap().ivSetPresenter(this);
    }

    private void pttTouch(int ptt) {
        // On press, the button is marked selected only if pttDown reports success. On release, it
        // is always deselected and pttUp is called. Values other than 0 and 1 are ignored. UI
        // changes are posted so this works from the hardware-key callback as well as from touch.
        if (ptt == 1) {
            if (PocManagerHelp.getInstance().pttDown(false)) {
                if (viewLocGrpPtt != null) {
                    runOnUiThread(() -> viewLocGrpPtt.setSelected(true));
                }
            }
        } else if (ptt == 0) {
            if (viewLocGrpPtt != null) {
                runOnUiThread(() -> viewLocGrpPtt.setSelected(false));
            }
            PocManagerHelp.getInstance().pttUp();
        }

    }

    private void showItemMenu() {
        // The menu has one entry; picking "setWork" asks GWGroupOpt to join this group.
        if (gwGroupBean.getGid() == GWGroupOpt.getInstance().getCurrentGroupGid()) return;
        List<MenuItemB> arrList = new ArrayList<>();
        arrList.add(new MenuItemB(getString(R.string.set_work), "setWork"));
        ListMenuDialog listMenu = ListMenuDialog.build(getContext());
        listMenu.setData(arrList);
        listMenu.setOnMenuItemClickListener((alertDialog, menuItemB, i, v) -> {
                    listMenu.dismiss();
                    if (menuItemB.getMenuId().equals("setWork")) {
                        GWGroupOpt.getInstance().p_JoinGroup(gwGroupBean.getGid());
                    }
                }
        );
        listMenu.showDialog();
    }
}
