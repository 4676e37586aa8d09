/*
 * Process-wide singleton that initialises the SDK once and registers the client and device id with
 * PocManager. It creates each operation object once and attaches all of them to one
 * PocMReportImpl, which receives the SDK callbacks. Two internal observers chain the flow: login
 * success starts a group query. A successful query then joins the account's default group when no
 * group is current. Any other login state except the remote ones resets the group, member,
 * temp-call and meeting operations. The getters rebuild this wiring when the login operation is
 * missing.
 */
package com.nordadex.ptt.poc_sdkoperation;

import android.app.Application;
import android.content.Context;

import com.gw.poc_sdk.PocSdkLib;
import com.gw.poc_sdk.ReportResultInterface;
import com.gw.poc_sdk.chat.PocManager;
import com.nordadex.ptt.poc_sdkoperation.contracts.PocMReportImpl;
import com.nordadex.ptt.poc_sdkoperation.contracts.StateToUIContraces;

import thc.utils.AppUtils;

public class SDKOptManage {
    /**
     * Holder idiom: INSTANCE is created by class initialisation on the first getInstance call.
     */
    private static class SDKOptManageBuild {
        public static SDKOptManage INSTANCE = new SDKOptManage();
    }

    public static SDKOptManage getInstance() {

        return SDKOptManageBuild.INSTANCE;
    }

    private void log(int logLevel, String logStr) {
        LogHelpSDKOpt.log(logLevel, logStr);
    }

    boolean isInit = false;

    /**
     * Later calls are ignored. isInit is set before PocSdkLib.init, so a call that throws is not
     * retried. A fatal SDK error logs and exits the app.
     */
    public void init(Context appContext,String imeiStr) {
        if (isInit) return;
        isInit = true;
        PocSdkLib.init((Application) appContext.getApplicationContext(), new ReportResultInterface.ErrFatalReportInterface() {
            @Override
            public void onErrFatal(Throwable e) {
                log(LogHelpSDKOpt.LEVEL_ERR, "application err fatal, please exit app or restart app");
                AppUtils.exitApp();
            }
        });
        log(LogHelpSDKOpt.LEVEL_INFO, PocSdkLib.getSdkVersion());
        initPocManage(imeiStr);
    }


    PocMReportImpl pocMReport;
    GWLoginOpt gwLoginOpt;
    GWMemOpt gwMemOpt;
    GWPttOpt gwPttOpt;
    GWGroupOpt gwGroupOpt;
    GWTemCallOpt gwTemCallOpt;
    GWTextOpt gwTextOpt;
    GWMeetingOpt gwMeetingOpt;

    String imei;
    /**
     * Can run again: it releases the old report object and installs a new one, while each
     * operation object is created and initialised only on the first run and then attached to the
     * new report object. The client is registered and the device id set before the callback is
     * installed.
     */
    private void initPocManage(String imeiStr) {

        imei=imeiStr;
        if (pocMReport != null) {
            pocMReport.release();
            pocMReport = null;
        }
        PocManager pocManager = PocManager.getInstance();
        pocManager.ptt_register_clt(0);
        pocManager.ptt_set_user_meid(imei);
        pocMReport = new PocMReportImpl();
        pocManager.setOnPocManagerCallback(pocMReport);

        if (gwLoginOpt == null) {
            gwLoginOpt = new GWLoginOpt();
            gwLoginOpt.init();
        }
        pocMReport.addLoginCallback(gwLoginOpt);

        if (gwGroupOpt == null) {
            gwGroupOpt = new GWGroupOpt();
            gwGroupOpt.init();
        }
        pocMReport.addOnGroupCallback(gwGroupOpt);

        if (gwMemOpt == null) {
            gwMemOpt = new GWMemOpt();
            gwMemOpt.init();
        }
        pocMReport.addOnMemberCallback(gwMemOpt);

        if (gwPttOpt == null) {
            gwPttOpt = new GWPttOpt();
            gwPttOpt.init();
        }
        pocMReport.addOnPttCallback(gwPttOpt);

        if (gwTemCallOpt == null) {
            gwTemCallOpt = new GWTemCallOpt();
            gwTemCallOpt.init();
        }
        pocMReport.addOnTempCallback(gwTemCallOpt);

        if (gwTextOpt == null) {
            gwTextOpt = new GWTextOpt();
            gwTextOpt.init();
        }
        pocMReport.addOnTextCallback(gwTextOpt);

        if (gwMeetingOpt == null) {
            gwMeetingOpt = new GWMeetingOpt();
            gwMeetingOpt.init();
        }
        pocMReport.addOnMeetingCallback(gwMeetingOpt);

        // Removing the callback before adding it keeps a rerun of initPocManage from registering
        // it twice.
        if (callbackLogin == null) {
            callbackLogin = new StateToUIContraces.OnStateToUICallback() {
                @Override
                public void onStateToUICallback(int state) {
                    switch (state) {
                        case GWLoginOpt.StateToUI.STATE_Suc:
                            loadGroupAndGroupMember();

                            break;
                        // The remote states leave the other operations untouched, and every other
                        // non-success state resets them.
                        case GWLoginOpt.StateToUI.STATE_RemoteAccount:
                        case GWLoginOpt.StateToUI.STATE_RemoteAgent:
                        case GWLoginOpt.StateToUI.STATE_RemoteSuper:
                            break;
                        default:
                            gwGroupOpt.onLoginOut();
                            gwMemOpt.onLoginOut();
                            gwTemCallOpt.onLoginOut();
                            gwMeetingOpt.onLoginOut();
                    }

                }
            };
        }
        gwLoginOpt.removeOnToUICallback(callbackLogin);
        gwLoginOpt.addOnToUICallback(callbackLogin);

        if (callbackGroup == null) {
            callbackGroup = new StateToUIContraces.OnStateToUICallback() {
                @Override
                public void onStateToUICallback(int state) {
                    switch (state) {
                        case GWGroupOpt.StateToUI.Group_QuerySuc:

                            // no current group yet: join the account's default group
                            if (GWGroupOpt.getInstance().getCurrentGroupGid() == -1L) {
                                // The default group comes from the login result stored by the
                                // login operation.
                                long gid =GWLoginOpt.getInstance().getPocLoginResultEven().getDefault_group();
                                GWGroupOpt.getInstance().p_JoinGroup(gid);
                            }


                            break;
                    }

                }
            };
        }
        gwGroupOpt.removeOnToUICallback(callbackGroup);
        gwGroupOpt.addOnToUICallback(callbackGroup);
    }

    private void checkNullToInit(Object obj) {
        if (obj == null) {
            initPocManage(String.valueOf(imei));
        }
    }

    /**
     * Each getter checks only gwLoginOpt, because initPocManage creates all the operation objects
     * in the same pass.
     */
    public GWLoginOpt getGWLoginOpt() {
        checkNullToInit(gwLoginOpt);
        return gwLoginOpt;
    }

    public GWMemOpt getGwMemOpt() {
        checkNullToInit(gwLoginOpt);
        return gwMemOpt;
    }

    public GWGroupOpt getGwGroupOpt() {
        checkNullToInit(gwLoginOpt);
        return gwGroupOpt;
    }

    public GWPttOpt getGwPttOpt() {
        checkNullToInit(gwLoginOpt);
        return gwPttOpt;
    }

    public GWTemCallOpt getGwTempCallOpt() {
        checkNullToInit(gwLoginOpt);
        return gwTemCallOpt;
    }

    public GWTextOpt getGwTextOpt() {
        checkNullToInit(gwLoginOpt);
        return gwTextOpt;
    }

    public GWMeetingOpt getGwMeetingOpt() {
        checkNullToInit(gwLoginOpt);
        return gwMeetingOpt;
    }

    public void addOnLoginToUICallback(StateToUIContraces.OnStateToUICallback onStateToUICallback) {
        getGWLoginOpt().addOnToUICallback(onStateToUICallback);
    }


    /**
     * The outcome reaches callbackLogin and any observers added through addOnLoginToUICallback.
     */
    public void login(String accuont, String psw) {
        getGWLoginOpt().pLogin(accuont, psw);
    }

    /**
     * The other operations are reset locally right after the SDK logout is requested, without
     * waiting for its result.
     */
    public void loginOut(){
        getGWLoginOpt().pLoginOut();
        if (gwGroupOpt!=null){
            gwGroupOpt.onLoginOut();
        }
        if (gwGroupOpt!=null){
            gwMemOpt.onLoginOut();
        }
        if (gwGroupOpt!=null){
            gwTemCallOpt.onLoginOut();
        }
        if (gwGroupOpt!=null){
            gwMeetingOpt.onLoginOut();
        }
    }

    StateToUIContraces.OnStateToUICallback callbackLogin;
    StateToUIContraces.OnStateToUICallback callbackGroup;

    /**
     * Only starts the group query; its success reaches callbackGroup, which may then join the
     * default group.
     */
    private void loadGroupAndGroupMember() {
        getGwGroupOpt().p_QueryGroup();
    }



    public void release() {


    }

}
