/*
 * Wraps the SDK's SosOperateV2 help requests behind one shared instance, filling each request's
 * user id, token and admin code from GWLoginOpt through setHeadParam. init must run before any
 * request method, since they all call through sosOperate, which is null until then. sosClickAuto
 * and sosSndHelpAndCheck first ask the server for the current help state and send a new help
 * request only when no sos id comes back; the first cancels an existing request instead, and the
 * second reports it. Results come back through the SDK callbacks.
 */
package com.nordadex.ptt.poc_sdkoperation.sos;

import android.text.TextUtils;

import com.gw.poc_sdk.pojo.RequestPojo;
import com.gw.poc_sdk.sos.SosOperateV2;
import com.gw.poc_sdk.sos.pojo.CheckSosStateResult;
import com.gw.poc_sdk.sos.pojo.FindSosIdParam;
import com.gw.poc_sdk.sos.pojo.HelpParamPojo;
import com.gw.poc_sdk.sos.pojo.HelpResult;
import com.gw.poc_sdk.sos.pojo.IsJoinGrpParam;
import com.gw.poc_sdk.sos.pojo.UnHelpParamPojo;
import com.gw.poc_sdk.sos.pojo.UnHelpResult;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;

public class GWSosOpt {

    public interface OnHelpAutoCallback {
        void onHelpResult(HelpResult result);

        void onUnHelpResulr(UnHelpResult result);
    }

    /**
     * Created once by init and reused afterwards; null before init.
     */
    SosOperateV2 sosOperate;

    /**
     * The instance is created when the holder class GWSosOptImpl is first loaded, so every call
     * returns the same object.
     */
    public static GWSosOpt getInstall() {
        return GWSosOptImpl.gwSosOpt;
    }

    public void init() {
        if (sosOperate == null)
            sosOperate = new SosOperateV2();
    }

    public void setHeadParam(RequestPojo param) {

        param.setUserId(GWLoginOpt.getInstance().getUId());
        param.setToken(GWLoginOpt.getInstance().getToken());
        param.setAdmin(GWLoginOpt.getInstance().getAdminCode());

    }


    /**
     * Toggles help. With no sos id it starts a request with inSOSGroup taken from isJoinGrp, and
     * an existing sos id is cancelled through sosCancelHelp. A failed state check goes to
     * onHelpResult as a HelpResult carrying the check's status.
     */
    public void sosClickAuto(HelpParamPojo helpParam, OnHelpAutoCallback callback) {
        RequestPojo findSosState = new RequestPojo();
        setHeadParam(findSosState);
        sosOperate.httpCheckHelpState(findSosState, new SosOperateV2.OnCheckHelpStateCallback() {
            @Override
            public void onCheckSosStateCallback(CheckSosStateResult result) {
                if (result.hasSuccess()) {//查询成功
                    if (TextUtils.isEmpty(result.getSosId())) {//没有求救消息，发起求救
                        helpParam.setInSOSGroup(result.isJoinGrp());
                        sosSndHelp(helpParam, new SosOperateV2.OnHelpCallback() {
                            @Override
                            public void onHelpBack(HelpResult result) {
                                callback.onHelpResult(result);
                            }
                        });

                    } else {//求救过了，取消求救
                        sosCancelHelp(new SosOperateV2.OnUnHelpCallback() {
                            @Override
                            public void onUnHelpCallback(UnHelpResult result) {
                                callback.onUnHelpResulr(result);
                            }
                        });
                    }

                } else {
                    callback.onHelpResult(new HelpResult(result.getStatus()));
                }
            }
        });
    }

    public void sosSndHelpAndCheck(HelpParamPojo helpParam, final SosOperateV2.OnHelpCallback onHelpCallback) {
        RequestPojo findSosState = new RequestPojo();
        setHeadParam(findSosState);
        sosOperate.httpCheckHelpState(findSosState, new SosOperateV2.OnCheckHelpStateCallback() {
            @Override
            public void onCheckSosStateCallback(CheckSosStateResult result) {
                if (result.hasSuccess()) {//查询成功
                    if (TextUtils.isEmpty(result.getSosId())) {//没有求救消息，发起求救
                        helpParam.setInSOSGroup(result.isJoinGrp());
                        sosSndHelp(helpParam, onHelpCallback);
                    } else {
                        // An existing request is not sent again: the caller gets a HelpResult with
                        // the check's status and the existing sos id as its data.
                        HelpResult helpResult = new HelpResult(result.getStatus());
                        helpResult.setData(result.getSosId());

                        onHelpCallback.onHelpBack(helpResult);
                    }

                } else {
                    onHelpCallback.onHelpBack(new HelpResult(result.getStatus()));
                }
            }
        });
    }

    /**
     * helpParam is sent as given; setHeadParam is not called on it here.
     */
    public void sosSndHelp(HelpParamPojo helpParam, SosOperateV2.OnHelpCallback callback) {

        sosOperate.httpSndHelp(helpParam, callback);
    }

    public void sosCancelHelp(SosOperateV2.OnUnHelpCallback callback) {
        UnHelpParamPojo unHelpParam = new UnHelpParamPojo();
        setHeadParam(unHelpParam);
        sosOperate.httpSndUnHelp(unHelpParam, callback);
    }

    public void checkMySosHelp(SosOperateV2.OnFindSosIdCallback callback) {
        FindSosIdParam findSosIdParam = new FindSosIdParam();
        setHeadParam(findSosIdParam);
        sosOperate.httpFindSosId(findSosIdParam, callback);
    }

    public void checkIsJoinGrp(SosOperateV2.OnIsJoinGrpCallback callback) {
        IsJoinGrpParam param = new IsJoinGrpParam();
        setHeadParam(param);
        sosOperate.httpIsJoinSosGrp(param, callback);
    }

    /**
     * Holder whose static field is initialised by the class loader the first time getInstall reads
     * it.
     */
    public static class GWSosOptImpl {
        static GWSosOpt gwSosOpt = new GWSosOpt();
    }
}
