/*
 * Serves the map screen's member list, member locations and quick text messages, reporting each
 * result back to the attached view. pQueryUserList pages through the map group 15 at a time. It
 * fills userTBeanMap, which pQueryUserLocation later reads to add names and online state to the
 * coordinates it fetches. The add methods can also fill that map from member beans, and clearMap
 * empties it. Both query callbacks check that the view is still attached before calling it.
 */
package com.nordadex.ptt.ui.common_view.mapv2.contracts;

import com.gw.poc_sdk.location.LocationQuery;
import com.gw.poc_sdk.location.QueryMapGrpList;
import com.gw.poc_sdk.location.pojo.GetLatestCoordsResult;
import com.gw.poc_sdk.location.pojo.QueryMapGrpResult;
import com.nordadex.ptt.base.mvp.BasePresenter;
import com.nordadex.ptt.data.im.NavToParam;
import com.nordadex.ptt.model_signal.contracts.YDContracts;
import com.nordadex.ptt.model_signal.data.im.MsgIMContentBean;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWCurrentUserBean;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWMemberBean;
import com.nordadex.ptt.ui.common_view.im.ChatImTempHelp;
import com.nordadex.ptt.ui.comparator.IMUIdComp;
import com.nordadex.ptt.ui.contracts.ChatPresenterImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapContPresenterImpl extends BasePresenter<MapContContracts.MapContView> implements  MapContContracts.MapContPresenter {

    /**
     * This is a 1-based page index. It is reset by refresh, advanced by load-more, and stepped
     * back when a load-more fails.
     */
    int pageNo = 1;
    final int PAGE_SIZE = 15;
    /**
     * This holds the total reported by the last successful list query. It starts at 0, so a
     * load-more before any refresh returns at once.
     */
    int totalCount;
    /**
     * This is keyed by uid string. A later entry for the same uid replaces the earlier one.
     */
    Map<String, QueryMapGrpResult.UserTBean> userTBeanMap = new HashMap<>();


    private String getUserId() {

        return GWLoginOpt.getInstance().getUId();
    }

    private String getUName() {

        return GWLoginOpt.getInstance().getUName();
    }

    @Override
    public void pCheckSos() {
        // No query is made; the view is told 0 right away.
        getMvpView().vOnCheckSosCall(0);
    }

    @Override
    public void pSendTextMsg(String text) {

        GWCurrentUserBean userBean = GWLoginOpt.getUserBean();
        String myUid = userBean.getUidstr();
        String myUname = userBean.getName();
        List<MsgIMContentBean.ContactData> tempSelectList = new ArrayList<>();
        List<QueryMapGrpResult.UserTBean> selectList = getMvpView().vGetSelectList();
        int convType;
        String convId;
        String convName;
        // Exactly one selection gives a one-to-one chat. Any other count, including zero, goes to
        // the group branch, where the current user is always added as a member.
        if (selectList.size() == 1) {
            // single chat
            convType = YDContracts.MsgUserType.USER_TYPE_User;
            QueryMapGrpResult.UserTBean oUser = selectList.get(0);
            convId = oUser.getUid();
            convName = oUser.getName();
        } else {
            // group chat including the current user
            convType = YDContracts.MsgUserType.USER_TYPE_MapGroup;
            tempSelectList.add(new MsgIMContentBean.ContactData(myUid, myUname));
            for (QueryMapGrpResult.UserTBean oUser : selectList) {
                tempSelectList.add(new MsgIMContentBean.ContactData(oUser.getUid(), oUser.getName()));
            }

            // The id and name lists are both built from this one sorted list, so the joined id and
            // the joined name stay in the same member order.
            Collections.sort(tempSelectList, new IMUIdComp());
            List<String> tempIds = new ArrayList<>();
            List<String> tempNames = new ArrayList<>();
            for (MsgIMContentBean.ContactData oContactData : tempSelectList) {
                tempIds.add(oContactData.getuId());
                tempNames.add(oContactData.getuName());
            }

            convId = ChatImTempHelp.imMapGArrToStr(tempIds);
            convName = ChatImTempHelp.imMapGArrToStr(tempNames);

        }

        NavToParam navToParam = new NavToParam();
        navToParam.setConvType(convType);
        navToParam.setConvId(convId);
        navToParam.setConvName(convName);

        // A fresh chat presenter is made for each send. pSetRemote must run before pSndTxt so the
        // text goes to the conversation built above.
        ChatPresenterImpl chatPresenter = new ChatPresenterImpl();
        chatPresenter.pSetRemote(navToParam);

        chatPresenter.pSndTxt(text);
    }

    @Override
    public void pQueryUserLocation(ArrayList<String> uidArrayList) {
        //创建一个底层实例
        LocationQuery locationQuery = new LocationQuery();
        LocationQuery.ParamPojo paramPojo = new LocationQuery.ParamPojo();
        GWCurrentUserBean userBean = GWLoginOpt.getUserBean();
        paramPojo.setUserId(userBean.getUidstr());
        paramPojo.setToken(userBean.getToken());
        paramPojo.setAdmin(userBean.getAdminBindingUId());
        paramPojo.arrayList = uidArrayList;
        locationQuery.httpQueryUsersLocation(this, paramPojo, new LocationQuery.OnQueryULocationCallback() {
            @Override
            public void onQueryUsersLocationResult(int result, List<GetLatestCoordsResult.DataBean> list) {
                // The response may arrive after the view has detached. In that case it is dropped.
                if (getMvpView() == null) {
                    return;
                }
                if (result == 200) {

                    for (GetLatestCoordsResult.DataBean oData : list){
                        QueryMapGrpResult.UserTBean tBean = userTBeanMap.get(oData.getId());
                        if(tBean!=null){
                            // A known user is marked 2 when hasOnLineFinal is true and 1
                            // otherwise. An id not in the map, for example one never listed,
                            // defaults to 2.
                            oData.setOnLine(tBean.hasOnLineFinal()?2:1);
                            oData.setUsername(tBean.getName());
                        }else{
                            oData.setOnLine(2);
                        }
                    }

                }
                // The list is passed on for a non-200 result too, without the online and name
                // fields set.
                getMvpView().vOnQueryUserLocation(result, list);


            }
        });

    }


    public void clearMap() {
        userTBeanMap.clear();
    }

    public void addUserTBeanByGWMemberBean(List<GWMemberBean> memberBeans) {
        for (GWMemberBean oMemberBean : memberBeans) {
            addUserTBeanByGWMemberBean(oMemberBean);
        }

    }

    public void addUserTBeanByGWMemberBean(GWMemberBean memberBean) {
        QueryMapGrpResult.UserTBean oUserTBean = new QueryMapGrpResult.UserTBean();
        oUserTBean.setName(memberBean.getName());
        oUserTBean.setUid(String.valueOf(memberBean.getUid()));
        // Online members get 2 and offline members get 0, in both online fields.
        oUserTBean.setOnLine(memberBean.isOnLine()?2:0);
        oUserTBean.setIsOnLine(memberBean.isOnLine()?2:0);

        userTBeanMap.put(oUserTBean.getUid(), oUserTBean);
    }


    @Override
    public QueryMapGrpResult.UserTBean pGetUserTBeanById(String id) {

        return userTBeanMap.get(id);
    }

    @Override
    public void pQueryUserList(int upOrDown) {

        // Other values of upOrDown keep the current page. For load-more with pageNo 2: a
        // totalCount of 30 gives 2*15 >= 30, so the method returns; a totalCount of 31 moves on to
        // page 3.
        if (upOrDown == 1) {
            pageNo = 1;
        } else if (upOrDown == 0) {
            // no more pages to load
            if (pageNo * PAGE_SIZE >= totalCount) {
                return;
            }
            pageNo++;


        }
        QueryMapGrpList.ParamPojo paramPojo = new QueryMapGrpList.ParamPojo();
        GWCurrentUserBean oUseBean = GWLoginOpt.getUserBean();
        paramPojo.setUserId(oUseBean.getUidstr());
        paramPojo.setToken(oUseBean.getToken());
        paramPojo.setAdmin(oUseBean.getAdminBindingUId());
        paramPojo.pageNo = pageNo;
        paramPojo.pageSize = PAGE_SIZE;

        QueryMapGrpList queryMapGrpList = new QueryMapGrpList();
        queryMapGrpList.mGetUserList(paramPojo, new QueryMapGrpList.OnQueryCallback() {
            @Override
            public void onOnQueryMapGrpListCallback(int result, QueryMapGrpResult.DataBean dataBean) {
                List<QueryMapGrpResult.UserTBean> userList = new ArrayList<>();
                userList.clear();
                if (result == 200) {
                    // The map and totalCount are updated even if the view has detached by the time
                    // the check below runs.
                    totalCount = dataBean.getTotalCount();
                    for (QueryMapGrpResult.UserTBean oUser : dataBean.getResultList()) {
                        // skip the currently logged-in user
                        if(!GWLoginOpt.getUserBean().getUidstr().equals(oUser.getUid())){
                            userTBeanMap.put(oUser.getUid(),oUser);
                            userList.add(oUser);
                        }

                    }
                } else if (upOrDown == 0 && pageNo == paramPojo.pageNo) {
                    pageNo--;
                }
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().vOnQueryUserList(upOrDown, result, userList);
            }
        });


    }


}
