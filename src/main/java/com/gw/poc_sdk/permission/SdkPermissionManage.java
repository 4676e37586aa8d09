/*
 * Process-wide holder of the current user's function codes, which decides what each has* check
 * returns. loginPermissions stores the login result and seeds funcodeArr from its flags, then
 * syncPermission requests the server's function list and, on a successful parse, replaces the
 * codes with that list. The login result also supplies the user id, token and admin for the
 * request headers. syncPState and the optional OnPSyncCallBack report whether a sync is in
 * progress, has succeeded or has failed. Until loginPermissions runs, funcodeArr is empty, so
 * every check based on it returns false.
 */
package com.gw.poc_sdk.permission;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.gw.poc_sdk.chat.pojo.PocLoginResultEven;
import com.gw.poc_sdk.utils.DomainHelp;
import com.gw.poc_sdk.utils.LogPrint;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import thc.utils.StringUtil;

public class SdkPermissionManage {
    /**
     * Values of syncPState and of the state passed to OnPSyncCallBack.
     */
    private final int STATE_Succeed = 0, STATE_Ing = 1, STATE_Fail = 2;
    private OnPSyncCallBack onPSyncCallBack;
    /**
     * Null until loginPermissions. The user id, token and admin getters then return "" instead of
     * failing.
     */
    PocLoginResultEven pocLoginResultEven;

    private SdkPermissionManage() {

    }

    /**
     * The nested holder class is initialized on the first call, so the single instance is created
     * lazily by class loading.
     */
    public static SdkPermissionManage getInstance() {
        return PocPermissionManageInstance.INSTANCE;
    }

    private void log(String msg) {
        LogPrint.log("==SdkPermissionManage==" + msg);
    }

    private static class PocPermissionManageInstance {
        private static SdkPermissionManage INSTANCE = new SdkPermissionManage();
    }


    /**
     * Codes stored in funcodeArr.
     */
    private final int FUN_CODE_Call = 1;
    private final int FUN_CODE_TabGroup = 2;
    private final int FUN_CODE_SingleCall = 3;
    private final int FUN_CODE_JumpGroupCall = 4;
    private final int FUN_CODE_LongCall = 5;
    private final int FUN_CODE_Record = 6;
    private final int FUN_CODE_TerminalCreateGroup = 7;
    private final int FUN_CODE_GisLocation = 8;

    private final int FUN_CODE_GisTrack = 9;
    private final int FUN_CODE_GisLocus = 10;
    private final int FUN_CODE_GisFence = 11;
    private final int FUN_CODE_UpLoadImg = 12;

    private final int FUN_CODE_UpLoadVideo = 13;
    private final int FUN_CODE_UpLoadVoice = 14;
    private final int FUN_CODE_VideoPulled = 15;
    private final int FUN_CODE_VideoPull = 16;

    private final int FUN_CODE_VideoMetting = 17;
    private final int FUN_CODE_IM = 18;
    private final int FUN_CODE_GisMapCreateGroup = 19;
    private final int FUN_CODE_SOS = 20;

    /**
     * Starts as STATE_Succeed, before any sync has been run.
     */
    int syncPState = STATE_Succeed;

    private void setSyncPState(int syncPState) {
        this.syncPState = syncPState;
    }

    private int getSyncPState() {
        return syncPState;
    }

    private String getUserId() {
        // Returns "" without a login result, which leaves the uid query parameter empty.
        return pocLoginResultEven == null ? "" : String.valueOf(pocLoginResultEven.getUid());
    }

    private String getToken() {
        return pocLoginResultEven == null || TextUtils.isEmpty(pocLoginResultEven.getToken()) ? "" : pocLoginResultEven.getToken();
    }

    private String getAdmin() {
        return pocLoginResultEven == null || TextUtils.isEmpty(pocLoginResultEven.getAdmin()) ? "" : pocLoginResultEven.getAdmin();
    }

    /**
     * Dereferences its argument at once, so it must not be null. Each flag grants codes only when
     * it equals exactly 1. Example: hasVideo 1, hasDispatch 0 and hasGroup 1 give the codes 15, 16
     * and 7.
     */
    public void loginPermissions(PocLoginResultEven pocLoginResultEven) {
        List<FunListResult> funListResults = new ArrayList<>();
        List<Integer> funCodes = new ArrayList<>();

        this.pocLoginResultEven = pocLoginResultEven;
        setGpsCycler(pocLoginResultEven.getGpsPeriod());

        String curLoginUerId = pocLoginResultEven.getUid() + "";
        if (pocLoginResultEven.getHasVideo() == 1) {
            {
                FunListResult a = new FunListResult("hasVideoRecv", FUN_CODE_VideoPulled);
                a.setLoginUId(curLoginUerId);
                a.setDesc("hasVideoRecv");
                funListResults.add(a);
                funCodes.add(FUN_CODE_VideoPulled);
            }
            {
                FunListResult a = new FunListResult("hasVideoPull", FUN_CODE_VideoPull);
                a.setLoginUId(curLoginUerId);
                a.setDesc("hasVideoPull");
                funListResults.add(a);
                funCodes.add(FUN_CODE_VideoPull);
            }
        }
        // This one flag grants five codes (8, 12, 13, 14 and 20), so location, all three upload
        // types and SOS come together.
        if (pocLoginResultEven.getHasDispatch() == 1) {
            FunListResult a = new FunListResult("hasDispatch", FUN_CODE_GisLocation);
            a.setLoginUId(curLoginUerId);
            a.setDesc("hasDispatch");
            funListResults.add(a);
            funCodes.add(FUN_CODE_GisLocation);

            FunListResult d = new FunListResult("UpLoadImg", FUN_CODE_UpLoadImg);
            d.setLoginUId(curLoginUerId);
            d.setDesc("UpLoadImg");
            funListResults.add(d);
            funCodes.add(FUN_CODE_UpLoadImg);

            FunListResult e = new FunListResult("FUN_CODE_UpLoadVideo", FUN_CODE_UpLoadVideo);
            e.setLoginUId(curLoginUerId);
            e.setDesc("FUN_CODE_UpLoadVideo");
            funListResults.add(e);
            funCodes.add(FUN_CODE_UpLoadVideo);

            FunListResult f = new FunListResult("FUN_CODE_UpLoadVoice", FUN_CODE_UpLoadVoice);
            f.setLoginUId(curLoginUerId);
            f.setDesc("FUN_CODE_UpLoadVoice");
            funListResults.add(f);
            funCodes.add(FUN_CODE_UpLoadVoice);

            FunListResult g = new FunListResult("FUN_CODE_UpLoadVoice", FUN_CODE_SOS);
            g.setLoginUId(curLoginUerId);
            g.setDesc("FUN_CODE_SOS");
            funListResults.add(g);
            funCodes.add(FUN_CODE_SOS);
        }

        if (pocLoginResultEven.getHasGroup() == 1) {
            FunListResult h = new FunListResult("hasGroupAda", FUN_CODE_TerminalCreateGroup);
            h.setLoginUId(curLoginUerId);
            h.setDesc("hasGroupAda");
            funListResults.add(h);
            funCodes.add(FUN_CODE_TerminalCreateGroup);
        }

        // Login-derived codes replace any earlier list first, so checks work while the server sync
        // below is still pending.
        setFunCode(funCodes);
        syncPermission();
    }

    /**
     * Uses 10 second timeouts, and request errors are ignored.
     */
    private void httpGetPlatformInfo() {
        String userId = getUserId();
        String url = DomainHelp.getDispatchServer() + "/mapi/back/getPlatformInfo";
        OkHttpUtils.get().headers(DomainHelp.createHttpHeader(userId, getToken(), getAdmin()))
                .url(url).build()
                .readTimeOut(10 * 1000)
                .connTimeOut(10 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        log("===onResponse==" + response);
                        GetPlatformInfoResult rbPermissionBean = JSONObject.parseObject(response, GetPlatformInfoResult.class);
                        rbPermissionBean.hasSuccess();
                    }
                });
    }

    /**
     * Uses 5 second timeouts. On error the login-derived codes stay in place. The callback gets 0
     * on success and STATE_Fail on error.
     */
    private void syncPermission() {
        // Marked in progress before the request, so the state shows a sync is running until one of
        // the callbacks below sets the result.
        setSyncPState(STATE_Ing);
        String userId = getUserId();
        String token = getToken();
        // The user id goes both in the query string and in the headers.
        String url = DomainHelp.getDispatchServer() + "/mapi/back/getFuncList?uid=" + getUserId();
        log("==Permission=userId:" + userId + ",url:" + url);

        OkHttpUtils.get().headers(DomainHelp.createHttpHeader(userId, token, getAdmin()))
                .url(url)
                .build()
                .readTimeOut(5 * 1000)
                .connTimeOut(5 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        log("Permission==onError");
                        // sendEvenPermissionChange sets the state to STATE_Succeed, so the failure
                        // state is set after it.
                        sendEvenPermissionChange();
                        setSyncPState(STATE_Fail);
                        if (onPSyncCallBack != null) onPSyncCallBack.onPSyncCallback(STATE_Fail);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        log("==Permission=onResponse:" + response);
                        // An empty body or an unsuccessful result leaves the login-derived codes
                        // in place, but the state and callback still report STATE_Succeed.
                        if (StringUtil.isNotEmpty(response)) {
                            RBPermissionBean rbPermissionBean = JSONObject.parseObject(response, RBPermissionBean.class);
                            if (rbPermissionBean.hasSuccess()) {
                                List<RBPermissionBean.DataBean> data = rbPermissionBean.getData();
                                syncPermissionResult(data);
                            }
                        }
                        setSyncPState(STATE_Succeed);
                        if (onPSyncCallBack != null) onPSyncCallBack.onPSyncCallback(STATE_Succeed);
                    }
                });
    }

    /**
     * Each server item adds its funcCode, and the new list fully replaces the login-derived codes.
     * An empty data list therefore clears every permission. Duplicate codes are kept and do not
     * change contains checks.
     */
    private void syncPermissionResult(List<RBPermissionBean.DataBean> data) {
        List<FunListResult> funListResults = new ArrayList<>();
        List<Integer> funCodes = new ArrayList<>();
        String logInUserId = getUserId();
        for (RBPermissionBean.DataBean item : data) {
            FunListResult f = new FunListResult();
            f.setLoginUId(logInUserId);
            f.setKey(item.getName());
            f.setFunCode(item.getFuncCode());
            f.setDesc(item.getName());
            funListResults.add(f);
            funCodes.add(item.getFuncCode());
        }
        setFunCode(funCodes);

        sendEvenPermissionChange();
    }

    /**
     * Only sets the sync state; it dispatches nothing.
     */
    private void sendEvenPermissionChange() {
        setSyncPState(STATE_Succeed);
    }

    public void setOnPSyncCallBack(OnPSyncCallBack onPSyncCallBack) {
        this.onPSyncCallBack = onPSyncCallBack;
    }

    public interface OnPSyncCallBack {
        void onPSyncCallback(int state);
    }

    // =============================================
    private ArrayList<Integer> funcodeArr = new ArrayList<>();

    /**
     * Clears the list before adding, so each call replaces the list instead of merging.
     */
    private void setFunCode(List<Integer> funcode) {
        funcodeArr.clear();
        funcodeArr.addAll(funcode);
    }

    private int gpsCycler = 0;

    private void setGpsCycler(int gpsCycler) {
        this.gpsCycler = gpsCycler;
    }

    // 是否设置组呼适配
    public boolean hasGroupAdapt() {
        // The int argument is boxed to Integer, so contains matches by value.
        return funcodeArr.contains(FUN_CODE_TerminalCreateGroup);
    }

    // 是否显示组呼适配界面
    public boolean hasShowGroupAdaptUI() {
        // Always false, whatever codes are held.
        return false;
    }

    /**
     * loginPermissions never adds code 19, so this is true only after a server sync returns it.
     */
    public boolean hasMapCall() {
        return funcodeArr.contains(FUN_CODE_GisMapCreateGroup);
    }

    public boolean hasDispatch() {
        return funcodeArr.contains(FUN_CODE_GisLocation);
    }

    // 是否有GPS功能
    public boolean hasGpsFun() {
        // GPS uses the same code 8 as dispatch, so the two always agree.
        return hasDispatch();
    }

    // 位置上报周期
    public int getGpsCycle() {
        return gpsCycler;
    }

    public boolean hasReportImg() {
        return funcodeArr.contains(FUN_CODE_UpLoadImg);
    }

    public boolean hasReportVideo() {
        return funcodeArr.contains(FUN_CODE_UpLoadVideo);
    }

    public boolean hasReportVoice() {
        return funcodeArr.contains(FUN_CODE_UpLoadVoice);
    }

    // 同时有 图片+视频+音频 相关权限
    public boolean hasReportMulti() {
        // Needs codes 12, 13 and 14 all present; a login with hasDispatch 1 provides all three.
        return hasReportImg() && hasReportVideo() && hasReportVoice();
    }

    // 是否有二维码扫描功能
    public boolean hasScanFun() {
        return false;
    }

    // 是否有视频,主/被呼叫
    public boolean hasVideoFun() {
        // True if either direction is allowed; hasDoubleVideo below needs both.
        return hasPullVideo() || hasPulledVideo();
    }

    // 可呼叫接收别人视频请求
    public boolean hasPullVideo() {
        return funcodeArr.contains(FUN_CODE_VideoPull);
    }

    // 可被呼视频请求
    public boolean hasPulledVideo() {
        return funcodeArr.contains(FUN_CODE_VideoPulled);
    }

    public boolean hasDoubleVideo() {
        return funcodeArr.contains(FUN_CODE_VideoPull) && funcodeArr.contains(FUN_CODE_VideoPulled);
    }

    public boolean hasImChatText() {
        // Always true, whatever codes are held.
        return true;
        // 没有权限限定
    }

    public boolean hasImChatVideo() {
        // 实时消息 视频功能
        return funcodeArr.contains(FUN_CODE_IM);
    }

    public boolean hasMapCallFunByApp() {
        return true;
        // 地图多媒体呼叫
    }

    // 是否开启sos功能
    public boolean hasSos() {
        return funcodeArr.contains(FUN_CODE_SOS);
    }

    // 实时消息或被呼视频任一权限
    public boolean hasLoginSigna() {
        // True with code 18 or code 15. After a login alone, code 15 comes from hasVideo being 1.
        return funcodeArr.contains(FUN_CODE_IM) || funcodeArr.contains(FUN_CODE_VideoPulled);
    }

}
