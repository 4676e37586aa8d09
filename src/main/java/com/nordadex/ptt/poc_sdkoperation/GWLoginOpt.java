/*
 * Drives the PTT SDK login lifecycle. The pLogin variants send credentials through
 * PocManager.ptt_login, arm a timeout on the shared handler, and wait for the SDK callbacks
 * onLoginReport, onOfflineReport and onRemoteReport to settle the result. Two pieces of state work
 * together. The inherited operation state makes Ing block a second attempt and LoginOut block
 * retries and late reports. The result held in pocLoginResultEven is what hasLoginSuc reads, with
 * 0 meaning logged in. Retries are handler messages queued after a timeout, failure, disconnect or
 * kickout; each scheduling first empties the handler queue, so at most one check is pending. State
 * changes reach registered UI observers as StateToUI codes, and the logged-in user is stored as
 * JSON through SPHelp.
 */
package com.nordadex.ptt.poc_sdkoperation;

import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.gw.poc_sdk.chat.PocManager;
import com.gw.poc_sdk.chat.pojo.PocLoginResultEven;
import com.gw.poc_sdk.chat.pojo.PocOfflineBean;
import com.gw.poc_sdk.chat.pojo.PocRemotePwd;
import com.nordadex.ptt.poc_sdkoperation.contracts.OnLoginCallback;
import com.nordadex.ptt.poc_sdkoperation.contracts.StateToUIContraces;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWCurrentUserBean;

import thc.utils.NetworkUtils;
import thc.utils.StringUtil;
import thc.utils.listener.obs.MyObservableSup;
import thc.utils.sputils.SPHelp;

/***
 * 登录模块
 * 1、登录感知
 * 2、定时重连
 * 3、与踢线 互斥 不同时感知
 * 4、登录成功后停止登录
 * 5、保持网络登录 信息
 */
public class GWLoginOpt extends OptSuper implements OnLoginCallback {
    /**
     * Created in init, so addOnToUICallback, removeOnToUICallback and notidataSetChange do nothing
     * before init runs.
     */
    protected MyObservableSup<StateToUIContraces.OnStateToUICallback, Integer> myObservableSup;
    /**
     * Handler message codes for the three kinds of pending check; handleMessage dispatches on them
     * and execClearPocCheck removes them by these values.
     */
    private final int CODE_CheckLoginTimeOut = 100;
    private final int CODE_CheckDelayedLogin = 101;
    private final int CODE_CheckLoopLogin = 102;
    private int hasLoginPush = 1;
    private String failStr;
    /**
     * Returns the instance held by SDKOptManage rather than constructing a new one.
     */
    public static GWLoginOpt getInstance(){
        return SDKOptManage.getInstance().getGWLoginOpt();
    }
    private void log(String str) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "GWLoginOpt==" + str);
    }

    public GWLoginOpt() {
        super();
    }

    @Override
    public void init() {
        super.init();
        // The result starts at -1, so hasLoginSuc is false until a successful report replaces this
        // object.
        pocLoginResultEven = new PocLoginResultEven();
        pocLoginResultEven.setResult(-1);
        loginParam = new LoginParam();
        // Default network code passed to ptt_login until setCurNeweorkCode supplies a non-empty
        // one.
        loginParam.networkCode = "46001";

        createTime();

        // Each notification hands the integer state from notidataSetChange to the observer's
        // onStateToUICallback.
        myObservableSup = new MyObservableSup<StateToUIContraces.OnStateToUICallback, Integer>() {
            @Override
            public void notifyObserversNext(MyObservableSup sup, StateToUIContraces.OnStateToUICallback observer, Integer jData) {
                super.notifyObserversNext(sup, observer, jData);
                observer.onStateToUICallback(jData);
            }
        };
    }


    /**
     * Only ReconnType_AutoReconn enables the automatic retries queued by execCheckDelayedLogin(1)
     * and loginFailToExecLoopLogin; any other value turns them off.
     */
    public interface ReconnType {
        int ReconnType_Norm = 300;
        int ReconnType_AutoReconn = 302;
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // Drops any queued timeout or retry so none fires after release.
        execClearCheck();
    }

    @Override
    public void onLoginOut() {
        super.onLoginOut();
    }

    private PocLoginResultEven pocLoginResultEven;

    public PocLoginResultEven getPocLoginResultEven() {
        return pocLoginResultEven;
    }

    /**
     * Writes the SDK result into both loginResult and the event currently held. In onLoginReport
     * this runs before the held event is replaced, so a failure code lands in the old object and
     * hasLoginSuc turns false.
     */
    private void setPocLoginResultEvenOnly(int result) {
        loginResult = result;
        if (pocLoginResultEven != null) {
            pocLoginResultEven.setResult(loginResult);
        }
    }

    /**
     * Touches only the event, not loginResult, so getFailStr and the error checks keep reporting
     * the last SDK result after a disconnect or kickout.
     */
    private void setPocLoginResultEven(final boolean isSuc) {
        if (pocLoginResultEven != null) {
            pocLoginResultEven.setResult(isSuc ? StateToUI.STATE_Suc : -1);
        }
    }


    /**
     * Null until the first report or a rejected ptt_login call.
     */
    Integer loginResult;

    public int getLoginResultOnly() {
        return loginResult == null ? -2 : loginResult;
    }

    /**
     * These getters re-read and re-parse the stored JSON on every call; with nothing stored they
     * return the fields of an empty GWCurrentUserBean.
     */
    public String getUName() {
        return getUserBean().getName();
    }


    public String getUId() {
        return getUserBean().getUidstr();
    }

    public String getUCode() {
        return getUId();
    }


    public String getToken() {
        return getUserBean().getToken();
    }

    public String getAdminId() {
        return getUserBean().getAdminBindingUId();
    }


    public String getAdminCode() {
        return getUserBean().getAdminCode();
    }

    private PocRemotePwd pocRemotePwd;

    public PocRemotePwd getPocRemotePwd() {
        return pocRemotePwd;
    }

    private LoginParam loginParam;

    /**
     * Holds the credentials and settings that every retry reuses; the no-argument pLogin and the
     * scheduled checks resend whatever account and password were last set.
     */
    private static class LoginParam {
        public String account;
        public String password;
        public String networkCode;
        /**
         * Defaults to true. A kickout reconnects unless setKickoutReconn(false) is called, and
         * even then only when the reconnect type is auto.
         */
        public boolean kickoutReconn = true;
        /**
         * Last code sent to the UI; onOfflineReport reads it to skip repeated disconnects and to
         * avoid reconnecting after a kickout.
         */
        public int lastLoginState = 0;
    }

    public String getLoginAccount() {
        return loginParam.account;
    }


    private void sendEvenLoginToUI(int state) {
        // Stored before observers are notified, so onOfflineReport's checks see the code just
        // sent.
        loginParam.lastLoginState = state;
        notidataSetChange(state);
    }
    public boolean hasLoginSuc() {
        return (pocLoginResultEven != null && pocLoginResultEven.getResult() == StateToUI.STATE_Suc);
    }


    @Override
    public boolean handleMessage(Message msg) {
        super.handleMessage(msg);
        // Each case re-tests that the user has not logged out and is not already logged in,
        // because a message queued earlier can outlive a logout or a successful report.
        switch (msg.what) {
            case CODE_CheckLoginTimeOut:
                if (getOptState() != OPT_STATE_LoginOut && hasLoginSuc() == false) {
                    // In auto mode a retry is queued 3000 ms out. The state then moves to TimeOut,
                    // which releases the Ing guard so that the retry's pLogin reaches ptt_login.
                    execCheckDelayedLogin(1);
                    updateOptState(OPT_STATE_TimeOut);
                    sendEvenLoginToUI(StateToUI.STATE_LoginTimerOut);
                } else {
                    log("handleMessage  CODE_CheckLoginTimeOut but getOptState:" + getOptState() + ",hasLoginSuc:" + hasLoginSuc());
                }
                break;
            case CODE_CheckDelayedLogin:
                if (getOptState() != OPT_STATE_LoginOut && hasLoginSuc() == false) {
                    pLogin();
                } else {
                    log(" handleMessage CODE_CheckDelayedLogin but getOptState:" + getOptState() + ",hasLoginSuc:" + hasLoginSuc());
                }
                break;
            case CODE_CheckLoopLogin:
                if (getOptState() != OPT_STATE_LoginOut && hasLoginSuc() == false) {
                    pLogin();
                } else {
                    log(" handleMessage CODE_CheckLoopLogin but getOptState:" + getOptState() + ",hasLoginSuc:" + hasLoginSuc());
                }
                break;
        }
        return true;
    }


    /**
     * Queues a login 3000 ms out whatever the reconnect type is, replacing any pending check.
     */
    public void pLoginReconnect() {
        execCheckDelayedLogin(0);
    }

    public void setKickoutReconn(boolean kickoutReconn) {
        loginParam.kickoutReconn = kickoutReconn;
    }

    public void pLogin() {
        pLogin(loginParam);
    }

    public void pLogin(String account, String password) {
        loginParam.account = account;
        loginParam.password = password;
        pLogin(loginParam);
    }
    /**
     * Stores the credentials but defers the attempt by 3000 ms through the same delayed check used
     * for reconnects.
     */
    public void pLoginDelayed(String account, String password) {
        loginParam.account = account;
        loginParam.password = password;
        execCheckDelayedLogin(0);
    }
    public void setCurNeweorkCode(String code) {
        // Null or empty codes are ignored, keeping the previous network code.
        if (TextUtils.isEmpty(code) == false) {
            loginParam.networkCode = code;
        }
    }


    /**
     * Ignored while an attempt is in progress or after success. Otherwise the timeout is armed
     * before ptt_login, so an attempt that never reports still ends in STATE_LoginTimerOut.
     */
    private void pLogin(LoginParam loginParam) {
        this.loginParam = loginParam;
        log("p_login: loginState:" + getOptState() + ","
                + "desc:" + toStringByOptState(getOptState()) + ",account;" + loginParam.account);
        if (getOptState() == OPT_STATE_Ing) {
            return;
        }
        if (hasLoginSuc()) {
            log("p_login ,but login suc");
            return;
        }
        execCheckLoginTimeout();
        updateOptState(OPT_STATE_Ing);
        sendEvenLoginToUI(StateToUI.STATE_Ing);
        int res = PocManager.getInstance().ptt_login(loginParam.account, loginParam.password, loginParam.networkCode, "1.0", "4G:-75", 0);
        // A negative return means the SDK refused the call. The state stays Ing, so a new pLogin
        // is refused until the armed timeout, a report or a disconnect ends this attempt.
        if (res < 0) {
            loginResult = StateToUI.STATE_Login_Reset;
            log("p_login:opt faill");
        }
    }

    /**
     * Stops pending retries without entering LoginOut, so a later offline report can still
     * schedule a reconnect.
     */
    public void pLoginStopConn() {
        execClearCheck();
        updateOptState(OPT_STATE_None);
    }

    /**
     * Entering LoginOut first makes handleMessage ignore stale checks and onLoginReport discard a
     * late result.
     */
    public void pLoginOut() {
        execClearCheck();
        updateOptState(OPT_STATE_LoginOut);
        if (hasLoginSuc()) {
            if (pocLoginResultEven != null) {
                pocLoginResultEven.setResult(-1);
            }
            PocManager.getInstance().ptt_logout();
        } else {
            if (pocLoginResultEven != null) {
                pocLoginResultEven.setResult(-1);
            }
            // Not logged in, so no SDK logout is issued. A synthetic offline report of type 0 goes
            // through onOfflineReport instead, which sends STATE_LoginOut to the UI.
            PocOfflineBean pocOfflineBean = new PocOfflineBean();
            pocOfflineBean.setType(0);
            onOfflineReport(pocOfflineBean);
        }

    }

    public void pSetDeviceId(String device_id) {
        PocManager.getInstance().ptt_set_user_meid(device_id);
    }

    public void pSendTCPHeart() {
        PocManager.getInstance().ptt_tcp_heartbeat();
    }

    public void pSendUDPHeart() {
        PocManager.getInstance().ptt_udp_heartbeat();
    }

    public void pSwitchPower(boolean isWakeupScreen) {
        if (isWakeupScreen) {
            PocManager.getInstance().ptt_set_power(1);
        } else {
            PocManager.getInstance().ptt_set_power(0);
        }
    }


    /**
     * Builds a fresh bean on each call: parsed from the stored JSON, or empty when the stored
     * string is empty.
     */
    public static GWCurrentUserBean getUserBean() {
        String json = SPHelp.getInstance().readString("GWCurrentUserBean", "");
        if (TextUtils.isEmpty(json) == false) {
            return JSONObject.parseObject(json, GWCurrentUserBean.class);
        }
        return new GWCurrentUserBean();
    }

    /**
     * Overwrites the stored user under the key that getUserBean reads; onLoginReport calls it for
     * a successful report.
     */
    public void saveLoginInfo(PocLoginResultEven pocLoginResultEven) {
        GWCurrentUserBean gwCurrentUserBean = new GWCurrentUserBean(pocLoginResultEven);
        SPHelp.getInstance().write("GWCurrentUserBean", JSONObject.toJSONString(gwCurrentUserBean));


    }


    /**
     * True for an SDK result of -1 or STATE_invalidAccount. A missing result reads as -2 and is
     * not counted.
     */
    public boolean hasAccountInvalid() {
        return getLoginResultOnly() == -1 || getLoginResultOnly() == StateToUI.STATE_invalidAccount;
    }

    /**
     * The null test keeps the -2 default of getLoginResultOnly, which equals
     * STATE_AccountOrPswErr, from looking like a password error before any report arrives.
     */
    public boolean hasLoginAccountOrPswErr() {
        return loginResult != null && (getLoginResultOnly() == StateToUI.STATE_AccountOrPswErr || getLoginResultOnly() == StateToUI.STATE_AccountOrPswErrSecondFlag);
    }


    @Override
    public void onLoginReport(PocLoginResultEven pocLoginResultEven) {
        // Any report ends the attempt. OPT_STATE_Suc here means "not in progress" and releases the
        // pLogin guard even when the result is a failure. A report arriving after logout is dropped.
        if (getOptState() == OPT_STATE_LoginOut) {
            log("onLoginReport after loginOut, result :" + pocLoginResultEven.getResult());
            // A success that arrives after logout is undone at the SDK with ptt_logout, so no
            // session is left open.
            if (pocLoginResultEven.getResult() == StateToUI.STATE_Suc) {
                PocManager.getInstance().ptt_logout();
            }
            return;
        }
        updateOptState(OPT_STATE_Suc);
        int loginResult = pocLoginResultEven.getResult();
        log("onLoginReport: result :" + loginResult);
        setPocLoginResultEvenOnly(loginResult);
        // The attempt has reported, so its timeout and any queued retry are cancelled; a new retry
        // is queued below only on failure.
        execClearPocCheck();
        if (loginResult == StateToUI.STATE_Suc) {
            saveLoginInfo(pocLoginResultEven);
            this.pocLoginResultEven = pocLoginResultEven;
            sendEvenLoginToUI(StateToUI.STATE_Suc);
        } else if (loginResult == StateToUI.STATE_RemoteAccount) {
            this.pocLoginResultEven = pocLoginResultEven;
            sendEvenLoginToUI(StateToUI.STATE_RemoteAccount);
        } else if (loginResult < 0) {
            // Any other negative code, for example -2 for a wrong account or password, queues a
            // retry 6000 ms later in auto mode with the same credentials. Positive codes other
            // than 1 are only logged.
            loginFailToExecLoopLogin();
            sendEvenLoginToUI(StateToUI.STATE_Faill);
        } else {
            log("onLoginReport: unknown result :" + loginResult);
        }
    }

    // 踢线原因为3时视为web指令踢线
    public boolean hasKickoutWebCmdKill() {
        if ("3".equals(kickoutResonValue)) {
            return true;
        }
        return false;
    }

    /**
     * Empty until a kickout stores its reason, so hasKickoutWebCmdKill is false before the first
     * kickout.
     */
    String kickoutResonValue="";

    public boolean powerOff = false;

    @Override
    public void onOfflineReport(PocOfflineBean pocOfflineBean) {
        log("==onOfflineReport==" + pocOfflineBean.getType());
        // Type 0 leads to STATE_LoginOut, 1 to STATE_Dis and 2 to STATE_Kickout; any other type is
        // ignored.
        switch (pocOfflineBean.getType()) {
            case 0:
                sendEvenLoginToUI(StateToUI.STATE_LoginOut);
                setPocLoginResultEven(false);
                break;
            case 1:
                // A repeated disconnect report is dropped, so it neither reschedules a retry nor
                // notifies the UI twice.
                if (loginParam.lastLoginState == StateToUI.STATE_Dis) {
                    return;
                }
                setPocLoginResultEven(false);
                // After a kickout the disconnect queues no reconnect of its own, because the
                // kickout case already decided whether to reconnect.
                if (loginParam.lastLoginState != StateToUI.STATE_Kickout) {
                    execCheckDelayedLogin(1);
                }
                // Releases the Ing guard of an attempt the disconnect interrupted; otherwise
                // pLogin would refuse the queued retry.
                if (getOptState() == OPT_STATE_Ing) {
                    updateOptState(OPT_STATE_Suc);
                }
                sendEvenLoginToUI(StateToUI.STATE_Dis);
                break;
            case 2:
                if(pocOfflineBean.getData() == 3){
                    log("==onOfflineReport==yaoBi");
                }
                // Kept as text for hasKickoutWebCmdKill, so data 3 becomes "3".
                kickoutResonValue=String.valueOf(pocOfflineBean.getData());
                setPocLoginResultEven(false);
                if(loginParam.kickoutReconn){
                    execCheckDelayedLogin(1);
                }
                sendEvenLoginToUI(StateToUI.STATE_Kickout);
                break;
        }
    }

    @Override
    public void onRemoteReport(PocRemotePwd pocRemotePwd) {
        // Kept for getPocRemotePwd. Only the agent and super-password types notify the UI; other
        // types are stored silently.
        this.pocRemotePwd = pocRemotePwd;
        switch (pocRemotePwd.getType()) {
            case PocRemotePwd.REMOTE_AGENT:
                sendEvenLoginToUI(StateToUI.STATE_RemoteAgent);
                break;
            case PocRemotePwd.REMOTE_SUPWD:
                sendEvenLoginToUI(StateToUI.STATE_RemoteSuper);
                break;
        }
    }


    /**
     * Clearing first cancels any pending retry, leaving the timeout as the only queued check
     * during an attempt.
     */
    private void execCheckLoginTimeout() {
        execClearCheck();
        handler.sendEmptyMessageDelayed(CODE_CheckLoginTimeOut, OPT_TIMEOUT_MS);

    }

    /**
     * hasCheckAuto 1 marks an automatic retry, which is skipped unless the reconnect type is auto.
     * A value of 0 is an explicit request and always queues the login 3000 ms out.
     */
    private void execCheckDelayedLogin(int hasCheckAuto) {
        if (hasCheckAuto == 1 && getLoginReconnType() != ReconnType.ReconnType_AutoReconn) {
            log("=execCheckDelayedLogin==hasCheckAuto:" + hasCheckAuto + "," + getLoginReconnType());
            return;
        }
        execClearCheck();
        handler.sendEmptyMessageDelayed(CODE_CheckDelayedLogin, 3000);
    }


    /**
     * A failed report retries after 6000 ms, twice the delay used after disconnects, kickouts and
     * timeouts.
     */
    private void loginFailToExecLoopLogin() {
        if (getLoginReconnType() == ReconnType.ReconnType_AutoReconn) {
            execClearCheck();
            handler.sendEmptyMessageDelayed(CODE_CheckLoopLogin, 6000);
        }
    }
    private void execClearPocCheck(){
        if (handler != null) {
            handler.removeMessages(CODE_CheckLoopLogin);
            handler.removeMessages(CODE_CheckDelayedLogin);
            handler.removeMessages(CODE_CheckLoginTimeOut);
        }
    }
    /**
     * removeCallbacksAndMessages(null) empties the whole handler queue, including anything not
     * listed in execClearPocCheck.
     */
    private void execClearCheck() {
        execClearPocCheck();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Auto reconnect is on by default.
     */
    private int loginReconnType = ReconnType.ReconnType_AutoReconn;

    public int getLoginReconnType() {
        return loginReconnType;
    }

    public void setLoginReconnType(int loginReconnType) {
        this.loginReconnType = loginReconnType;
    }


    public void addOnToUICallback(StateToUIContraces.OnStateToUICallback onStateToUICallback){
        if(myObservableSup!=null){
            myObservableSup.addObserver(onStateToUICallback);
        }
    }
    public void removeOnToUICallback(StateToUIContraces.OnStateToUICallback onStateToUICallback){
        if(myObservableSup!=null){
            myObservableSup.deleteObserver(onStateToUICallback);
        }
    }

    protected void notidataSetChange(int state) {
        if (myObservableSup != null) {
            myObservableSup.notifyDataSetChanged(new Integer[]{state});
        }
    }

    /**
     * Maps the last SDK result to a localized message. Codes without a case, for example
     * STATE_Login_Reset -1500, show the network error text when the device is offline and the
     * generic failure text otherwise.
     */
    public String getFailStr() {
        if (loginResult==null) {
            return StringUtil.getString(R.string.login_state_Failure);
        }
        switch (loginResult) {
            case StateToUI.STATE_invalidAccount:
                return StringUtil.getString(R.string.login_state_invalid_account);
            case StateToUI.STATE_PswTimetOut:
                return StringUtil.getString(R.string.login_state_psw_timeout);
            case StateToUI.STATE_AccountOrPswErr:
            case StateToUI.STATE_AccountOrPswErrSecondFlag:
                return StringUtil.getString(R.string.login_state_account_or_psw_err);
            case StateToUI.STATE_NetwordErr:
                return StringUtil.getString(R.string.login_state_networderr);
            default:
                if (NetworkUtils.isConnected() == false) {
                    return StringUtil.getString(R.string.login_state_networderr);
                }
                return StringUtil.getString(R.string.login_state_Failure);
        }
    }

    public void setFailStr(String failStr) {
        this.failStr = failStr;
    }

    /**
     * Integer codes shared by SDK results and UI notifications: 0 is success, 1 to 3 are remote
     * prompts, 10 is in progress, and negative values are failures and connection events.
     */
    public interface StateToUI {
        public final static int STATE_Ing = 10;
        public final static int STATE_Suc = 0;
        public final static int STATE_Faill = -100;
        public final static int STATE_PswTimetOut = -5;
        public final static int STATE_Kickout = -101;
        public final static int STATE_LoginOut = -102;
        public final static int STATE_Dis = -103;
        public final static int STATE_AccountOrPswErr = -2;
        public final static int STATE_AccountOrPswErrSecondFlag = -3;
        public final static int STATE_Login_Reset = -1500;
        public final static int STATE_RemoteAccount = 1;
        public final static int STATE_RemoteAgent = 2;
        public final static int STATE_RemoteSuper = 3;
        public final static int STATE_invalidAccount = -4;
        public final static int STATE_LoginTimerOut = -53;
        public final static int STATE_NetwordErr = -54;

    }

    /**
     * Debug labels for logs. Returns null for codes without a case, such as
     * STATE_AccountOrPswErrSecondFlag, STATE_Login_Reset, STATE_RemoteAgent and STATE_RemoteSuper.
     */
    public static String toStrByLoginUIState(int loginuistate) {
        String s = null;
        switch (loginuistate) {
            case StateToUI.STATE_Ing:
                s = "STATE_Ing";
                break;
            case StateToUI.STATE_Suc:
                s = "STATE_Suc";
                break;
            case StateToUI.STATE_Faill:
                s = "STATE_Faill";
                break;
            case StateToUI.STATE_PswTimetOut:
                s = "STATE_PswTimetOut";
                break;
            case StateToUI.STATE_Kickout:
                s = "STATE_Kickout";
                break;
            case StateToUI.STATE_LoginOut:
                s = "STATE_LoginOut";
                break;
            case StateToUI.STATE_Dis:
                s = "STATE_Dis";
                break;
            case StateToUI.STATE_AccountOrPswErr:
                s = "STATE_AccountOrPswErr";
                break;
            case StateToUI.STATE_RemoteAccount:
                s = "STATE_RemoteAccount";
                break;
            case StateToUI.STATE_invalidAccount:
                s = "STATE_invalidAccount";
                break;
            case StateToUI.STATE_LoginTimerOut:
                s = "STATE_LoginTimerOut";
                break;
            case StateToUI.STATE_NetwordErr:
                s = "STATE_NetwordErr";
                break;
        }
        return s;
    }

    /**
     * Returns null for any state outside the five listed.
     */
    private String toStringByOptState(int optState) {
        String s = null;
        switch (optState) {
            case OPT_STATE_Ing:
                s = "OPT_STATE_Ing";
                break;
            case OPT_STATE_None:
                s = "OPT_STATE_None";
                break;
            case OPT_STATE_Suc:
                s = "OPT_STATE_Suc";
                break;
            case OPT_STATE_TimeOut:
                s = "OPT_STATE_TimeOut";
                break;
            case OPT_STATE_LoginOut:
                s = "OPT_STATE_LoginOut";
                break;
        }
        return s;
    }
}
