/*
 * Wraps the PoC SDK's group query and group join and keeps the resulting group list and current
 * group. A request checks the inherited operation state, marks it busy, arms a timeout message on
 * the inherited handler and calls PocManager. The SDK's report callbacks then clear that timeout,
 * set the state, update groupList, groupSaveMap and currentGroup, and notify UI observers with a
 * StateToUI code; if no report comes in time, handleMessage reports the matching failure. init
 * must run before observers can be added or notified, and the current group is also saved to
 * shared preferences as JSON.
 */
package com.nordadex.ptt.poc_sdkoperation;

import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.gw.poc_sdk.chat.PocManager;
import com.gw.poc_sdk.chat.pojo.CurrentGroupBean;
import com.gw.poc_sdk.chat.pojo.GroupBean;
import com.gw.poc_sdk.chat.pojo.PocGroupBean;
import com.gw.poc_sdk.chat.pojo.PocGroupJoinBean;
import com.nordadex.ptt.poc_sdkoperation.contracts.OnGroupCallback;
import com.nordadex.ptt.poc_sdkoperation.contracts.StateToUIContraces;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWCurrentGrpBean;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWGroupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import thc.utils.listener.obs.MyObservableSup;
import thc.utils.sputils.SPHelp;

public class GWGroupOpt extends OptSuper implements OnGroupCallback {
    public static GWGroupOpt getInstance() {
        return SDKOptManage.getInstance().getGwGroupOpt();
    }

    private void log(int level, String msg) {
        LogHelpSDKOpt.log(level, "GWGroupOpt==" + msg);
    }

    /**
     * Codes passed to UI observers: Ing when a request is sent, Suc or Fal from the SDK report or
     * from the timeout.
     */
    public interface StateToUI {
        int Group_QueryIng = 1;
        int Group_QuerySuc = 2;
        int Group_QueryFal = 3;
        int Group_JoinIng = 4;
        int Group_JoinSuc = 5;
        int Group_JoinFal = 6;
    }

    /**
     * Operation kinds, stored in lastOptType and in the timeout message's arg1 so the timeout
     * reports the right failure.
     */
    private static final int QUERY_OPT = 0;
    private static final int ENTER_OPT = 1;

    protected MyObservableSup<StateToUIContraces.OnStateToUICallback, Integer> myObservableSup;
    private GWCurrentGrpBean currentGroup;
    /**
     * Priority of the normal group, saved while a temp group is current and restored when the SDK
     * reports the return.
     */
    private int groupPriority = 0;

    /**
     * Returns null when there is no current group, otherwise a new bean with only its gid and name
     * set.
     */
    public GWGroupBean getCurGroupBean() {
        GWGroupBean gwGroupBean = null;

        long tempGid = getCurrentGroupGid();
        if (tempGid != -1) {
            gwGroupBean = new GWGroupBean();
            gwGroupBean.setGid(tempGid);
            gwGroupBean.setGname(getCurrentGroupNm());
        }

        return gwGroupBean;
    }

    public long getCurrentGroupGid() {
        // -1 stands for no current group; getCurGroupBean and p_resetGroupIndexByCur depend on it.
        long curgid = -1;
        if (null != currentGroup) {
            curgid = currentGroup.getGid();
        } else {
            log(LogHelpSDKOpt.LEVEL_ERR, "current group is null not gid");
        }
        return curgid;
    }

    public int getCurrentGroupPri() {
        int curgpri = -1;
        if (null != currentGroup) {
            curgpri = currentGroup.getPriority();
            log(LogHelpSDKOpt.LEVEL_ERR, "getPriority:" + curgpri);
        } else {
            log(LogHelpSDKOpt.LEVEL_ERR, "current group is null not pri");
        }
        return curgpri;
    }

    public String getCurrentGroupNm() {
        if (null != currentGroup) {
            return currentGroup.getName();
        } else {
            log(LogHelpSDKOpt.LEVEL_ERR, "current group is null not name");
        }
        return null;
    }

    public long getLastWorkGId() {
        return getLastWorkGroup().getGid();
    }

    public String getLastWorkGName() {
        return getLastWorkGroup().getName();
    }

    /**
     * Returns the group last saved by updateCurGroup; when nothing is saved, or an empty string
     * was written, it returns a placeholder with gid 0, an empty name and priorities 0.
     */
    public GWCurrentGrpBean getLastWorkGroup() {
        String readLastGroup = SPHelp.getInstance().readString("lastWorkGroup");
        if (TextUtils.isEmpty(readLastGroup)) {
            log(LogHelpSDKOpt.LEVEL_INFO, "==getLastWorkGroup== not work group,");
            GWCurrentGrpBean gwCurrentGrpBean = new GWCurrentGrpBean();
            gwCurrentGrpBean.setGid(0);
            gwCurrentGrpBean.setName("");
            gwCurrentGrpBean.setPri(0);
            gwCurrentGrpBean.setPriority(0);
            return gwCurrentGrpBean;
        } else {
            return JSONObject.parseObject(readLastGroup, GWCurrentGrpBean.class);
        }
    }

    private void saveLastWorkGroup(GWCurrentGrpBean gwCurrentGrpBean) {
        if (null == gwCurrentGrpBean) {
            // An empty string is how a cleared group is stored; getLastWorkGroup reads it as no
            // group.
            SPHelp.getInstance().write("lastWorkGroup", "");
        } else {
            String tmp = JSONObject.toJSONString(gwCurrentGrpBean);
            SPHelp.getInstance().write("lastWorkGroup", tmp);

        }
    }


    /**
     * groupList holds the last query result in SDK order and is what index points into;
     * groupSaveMap, keyed by gid as text, also keeps groups from earlier queries and from
     * current-group updates.
     */
    List<GWGroupBean> groupList = new ArrayList<>();
    HashMap<String, GWGroupBean> groupSaveMap = new HashMap<>();

    public List<GWGroupBean> getGroupList() {
        return groupList;
    }

    @Override
    protected void init() {
        super.init();
        createTime();

        // The wrapper forwards each Integer state to the observer's onStateToUICallback after the
        // base notification.
        myObservableSup = new MyObservableSup<StateToUIContraces.OnStateToUICallback, Integer>() {
            @Override
            public void notifyObserversNext(MyObservableSup sender, StateToUIContraces.OnStateToUICallback observer, Integer data) {
                super.notifyObserversNext(sender, observer, data);
                observer.onStateToUICallback(data);
            }
        };
    }

    @Override
    public void onLoginOut() {
        super.onLoginOut();
        currentGroup = null;
        groupList.clear();
        groupSaveMap.clear();
    }

    private void execClearCheck() {
        // A null token removes every pending message and callback on the handler, both the timeout
        // and a delayed 205 join.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public GWGroupBean findGroupByIdByReceiveMsg(String id) {
        // Looks only in groupSaveMap and returns null for unknown ids.
        if (groupSaveMap.containsKey(id)) {
            return groupSaveMap.get(id);
        }
        return null;
    }

    /**
     * Falls back from the map to the saved last group, then to a bean with the given id and an
     * empty name; for example id "0" with nothing saved matches the placeholder gid 0. The id must
     * parse as a long, or Long.valueOf throws NumberFormatException.
     */
    public GWGroupBean findGroupById(String id) {
        if (groupSaveMap.containsKey(id)) {
            return groupSaveMap.get(id);
        }

        long gwCurrentGrpBean = getLastWorkGId();
        if (gwCurrentGrpBean != -1 && String.valueOf(gwCurrentGrpBean).equals(id)) {
            GWGroupBean ret = new GWGroupBean();
            ret.setGid(gwCurrentGrpBean);
            ret.setGname(getLastWorkGName());
            return ret;
        }

        GWGroupBean gwGroupBean1 = new GWGroupBean();
        gwGroupBean1.setGid(Long.valueOf(id));
        gwGroupBean1.setGname("");
        return gwGroupBean1;
    }

    private void execCheckOptTimeout(int queryOpt) {
        // Clearing first keeps a single timeout pending; arg1 records which operation it belongs
        // to.
        execClearCheck();
        Message message = handler.obtainMessage();
        message.what = OPT_STATE_TimeOut;
        message.arg1 = queryOpt;
        handler.sendMessageDelayed(message, OPT_TIMEOUT_MS);
    }

    private void execCheckOptDelay() {
        // Message 205 makes handleMessage join the group in the gid field after OPT_DELAY_MS;
        // rescheduling replaces a pending one.
        handler.removeMessages(205);
        handler.sendEmptyMessageDelayed(205, OPT_DELAY_MS);
    }

    private long gid;

    private void sendEvenGroupToUI(int state) {
        notidataSetChange(state);
    }

    private long lastOptTime = 0;
    private int lastOptType = -1;

    public int p_QueryGroup() {
        // While a query or join is busy, returns -1 without calling the SDK.
        if (getOptState() == OPT_STATE_Ing) {
            log(LogHelpSDKOpt.LEVEL_WARM, "Group Opt is running not query");
            return -1;
        }
        // A second query within 2000 ms of the last query's start is answered from groupList: with
        // a query at t=0, one at t=1500 gets QuerySuc at once and returns 0, while one at t=2500
        // goes to the SDK. A join in between changes lastOptType, so the next query is sent.
        if (lastOptType == QUERY_OPT) {
            if ((System.currentTimeMillis() - lastOptTime) < 2000L) {
                sendEvenGroupToUI(StateToUI.Group_QuerySuc);
                return 0;
            }
        }
        lastOptType = QUERY_OPT;
        lastOptTime = System.currentTimeMillis();
        // The timeout is armed before the state is set and the SDK called, so a report that never
        // arrives still ends in Group_QueryFal.
        execCheckOptTimeout(QUERY_OPT);

        updateOptState(OPT_STATE_Ing);
        sendEvenGroupToUI(StateToUI.Group_QueryIng);
        log(LogHelpSDKOpt.LEVEL_INFO, "excute ptt_querygroup");
        Integer codeRet = PocManager.getInstance().ptt_querygroup();
        // A null SDK result returns -1 while the state stays busy until a report or the timeout
        // changes it.
        if (null == codeRet) {
            return -1;
        }
        return codeRet;
    }

    // group_index
    private int index = 0;

    public void p_resetGroupIndex() {
        index = 0;
    }

    /**
     * Moves index to the current group's position in groupList; with no current group, or one that
     * is not listed, index is left unchanged.
     */
    public void p_resetGroupIndexByCur() {
        int sugIndex = -1;
        for (int i = 0; i < groupList.size(); i++) {
            if (getCurrentGroupGid() == groupList.get(i).getGid()) {
                sugIndex = i;
                break;
            }
        }

        if (sugIndex != -1) {
            index = sugIndex;
        }


    }

    /**
     * Steps from the current group's place in the list (from index when it is not listed). With 3
     * groups and index 2, looping goes to index 0. Without looping the index stays at 2 and
     * that group is joined again. An empty list resets index to 0 and returns -1.
     */
    public int p_JoinNextGroup(boolean group_isloop) {
        p_resetGroupIndexByCur();
        int group_index = p_GetGroupIndexFinalBy(index + 1, group_isloop);
        if (group_index < 0) {
            index = 0;
            return -1;
        }
        index = group_index;
        log(LogHelpSDKOpt.LEVEL_INFO, "prep index=" + index);
        return p_JoinGroup(groupList.get(index).getGid());
    }

    /**
     * Mirror of p_JoinNextGroup: with 3 groups at index 0, looping goes to index 2, otherwise
     * index stays 0 and group 0 is joined again. An empty list resets index to 0 and returns -1.
     */
    public int p_JoinPrepGroup(boolean group_isloop) {
        p_resetGroupIndexByCur();
        int group_index = p_GetGroupIndexFinalBy(index - 1, group_isloop);
        if (group_index < 0) {
            index = 0;
            return -1;
        }
        index = group_index;
        log(LogHelpSDKOpt.LEVEL_INFO, "prep index=" + index);
        return p_JoinGroup(groupList.get(index).getGid());
    }

    /**
     * Without looping, an out-of-range index is clamped: with 3 groups, 7 becomes 2 and -1 becomes
     * 0.
     */
    public int p_JoinGroupByIndex(int group_index) {
        return p_JoinGroupByIndex(group_index, false);
    }

    public int p_JoinGroupByIndex(int group_index, boolean group_isloop) {
        int group_i = p_GetGroupIndexFinalBy(group_index, group_isloop);
        if (group_i < 0) {
            index = 0;
            return -1;
        }
        index = group_i;
        log(LogHelpSDKOpt.LEVEL_INFO, "prep index=" + index);
        return p_JoinGroup(groupList.get(index).getGid());
    }

    /**
     * Returns -1 only for an empty list and 0 whenever there is one group; otherwise out-of-range
     * values wrap when looping or clamp to the nearest end.
     */
    private int p_GetGroupIndexFinalBy(int group_index, boolean group_isloop) {
        if (groupList.size() == 0) {
            return -1;
        }
        if (groupList.size() == 1) {
            return 0;
        }
        if (group_index < 0) {
            if (group_isloop) {
                return groupList.size() - 1;
            } else {
                return 0;
            }
        } else if (group_index > groupList.size() - 1) {
            if (group_isloop) {
                return 0;
            } else {
                return groupList.size() - 1;
            }
        } else {
            return group_index;
        }
    }

    /**
     * Same busy check as a query; the result is the SDK code, or -1 when busy or when the SDK
     * returns null.
     */
    public int p_JoinGroup(long gid) {
        if (getOptState() == OPT_STATE_Ing) {
            log(LogHelpSDKOpt.LEVEL_WARM, "Group Opt is running not join");
            return -1;
        } else {
            log(LogHelpSDKOpt.LEVEL_WARM, "Group Opt join " + gid);
        }
        // Setting ENTER_OPT here also turns off the 2-second query shortcut for the next query.
        lastOptType = ENTER_OPT;
        lastOptTime = System.currentTimeMillis();
        execCheckOptTimeout(ENTER_OPT);

        updateOptState(OPT_STATE_Ing);
        sendEvenGroupToUI(StateToUI.Group_JoinIng);
        // The gid is narrowed to int for the SDK, so a gid above Integer.MAX_VALUE wraps to a
        // different value.
        Integer result = PocManager.getInstance().ptt_entergroup((int) gid);
        if (null == result) {
            return -1;
        }
        return result;
    }

    @Override
    public void onQueryGroupReport(PocGroupBean pocGroupBean) {
        // groupList is rebuilt from scratch while groupSaveMap only gains or replaces entries; a
        // null report leaves an empty list but still reports success.
        groupList.clear();
        execClearCheck();
        if (null != pocGroupBean && null != pocGroupBean.getGroup()) {
            for (GroupBean groupBean :
                    pocGroupBean.getGroup()) {
                GWGroupBean gwGroupBean = new GWGroupBean(groupBean.getGid(), groupBean.getGname(), groupBean.getMember_nums());
                groupList.add(gwGroupBean);

                groupSaveMap.put(String.valueOf(gwGroupBean.getGid()), gwGroupBean);
            }
        }
        updateOptState(OPT_STATE_Suc);
        sendEvenGroupToUI(StateToUI.Group_QuerySuc);
    }

    @Override
    public void onJoinGroupReport(PocGroupJoinBean pocGroupJoinBean) {
        updateOptState(OPT_STATE_Suc);
        execClearCheck();
        // A result of 0 is success; any other value sends Group_JoinFal.
        if (pocGroupJoinBean.getResult() == 0) {
            GWGroupBean newGroup = groupSaveMap.get(String.valueOf(pocGroupJoinBean.getGid()));
            // This checks the current group as it was before the join: if that group is not in
            // groupList, index goes to 0 and JoinSuc is sent without updating currentGroup or the
            // saved priority.
            if (null != currentGroup && groupList != null) {
                int indexTemp = -1;
                for (int i = 0; i < groupList.size(); i++) {
                    if (groupList.get(i).getGid() == currentGroup.getGid()) {
                        indexTemp = i;
                        break;
                    }
                }
                if (indexTemp == -1) {
                    index = 0;
                    log(LogHelpSDKOpt.LEVEL_INFO, "current group is temp group gname=" + currentGroup.getName() + " gid=" + currentGroup.getGid());
                    sendEvenGroupToUI(StateToUI.Group_JoinSuc);
                    return;
                }
            }
            // The name comes from groupSaveMap, or is empty when the gid is unknown there.
            updateCurGroup(pocGroupJoinBean.getGid(), newGroup != null ? newGroup.getGname() : "", pocGroupJoinBean.getPriority());

            // The joined group's priority becomes the normal group priority that a later return
            // restores.
            setGroupPriority(pocGroupJoinBean.getPriority());

            sendEvenGroupToUI(StateToUI.Group_JoinSuc);
        } else {
            log(LogHelpSDKOpt.LEVEL_ERR, "enter group fail");
            sendEvenGroupToUI(StateToUI.Group_JoinFal);
        }
    }

    @Override
    public void onCurrentGroupReport(CurrentGroupBean currentGroupBean) {
        // Reason "return" marks going back to the normal group, so the saved groupPriority is used
        // instead of the priority in the report.
        if ("return".equals(currentGroupBean.getReason())) {
            log(LogHelpSDKOpt.LEVEL_INFO, "onCurrentGroupReport==return normal grp reset grp priority==groupPriority:" + groupPriority + ",currentGroupBean:" + currentGroupBean.getPri());
            updateCurGroup(currentGroupBean.getGid(), currentGroupBean.getGname(), groupPriority);
        } else {
            // A report whose name starts with tmpCall and equals its reason, while a temp call is
            // active, is ignored with no UI notice. String.valueOf turns a null name or reason
            // into "null", so these checks do not throw.
            if (String.valueOf(currentGroupBean.getGname()).startsWith("tmpCall")
                    && GWTemCallOpt.getInstance().isTempCall()
                    && String.valueOf(currentGroupBean.getGname()).equals(String.valueOf(currentGroupBean.getReason()))) {
                log(LogHelpSDKOpt.LEVEL_INFO, "onCurrentGroupReport,but current in temcall, this notice is tempCall Join group ,so return");
                return;
            }


            // Before switching, the outgoing group's priority is saved so a later return can
            // restore it.
            if (null != currentGroup) {
                setGroupPriority(currentGroup.getPriority());
            }

            log(LogHelpSDKOpt.LEVEL_INFO, "onCurrentGroupReport==enter temp grp save normal grp priority==groupPriority:" + groupPriority + ",currentGroupBean:" + currentGroupBean.getPri());
            updateCurGroup(currentGroupBean.getGid(), currentGroupBean.getGname(), currentGroupBean.getPri());
        }


        sendEvenGroupToUI(StateToUI.Group_JoinSuc);
    }

    /**
     * currentGroup is created on first use and then updated in place; each update is written to
     * preferences and put into groupSaveMap with member count 0, replacing any entry there for
     * that gid.
     */
    private void updateCurGroup(long gid, String gname, int pri) {
        if (currentGroup == null) {
            currentGroup = new GWCurrentGrpBean();
        }
        currentGroup.setGid(gid);
        currentGroup.setName(gname);
        currentGroup.setPriority(pri);

        saveLastWorkGroup(currentGroup);
        GWGroupBean gwCurGroupBean = new GWGroupBean(gid, gname, 0);
        groupSaveMap.put(String.valueOf(gwCurGroupBean.getGid()), gwCurGroupBean);
    }

    private void setGroupPriority(int groupPriority) {
        this.groupPriority = groupPriority;
    }


    private int getGroupPriority() {
        return groupPriority;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns true for every message, so this handler consumes them all after the base class
        // has seen them.
        super.handleMessage(msg);
        switch (msg.what) {
            // Delayed join from execCheckOptDelay, subject to the same busy check as any other
            // join.
            case 205:
                p_JoinGroup(gid);
                break;
            case OPT_STATE_TimeOut:
                // The timeout records the TimeOut state and reports failure for the operation kind
                // stored in arg1.
                updateOptState(OPT_STATE_TimeOut);
                if (msg.arg1 == QUERY_OPT) {
                    sendEvenGroupToUI(StateToUI.Group_QueryFal);
                } else if (msg.arg1 == ENTER_OPT) {
                    sendEvenGroupToUI(StateToUI.Group_JoinFal);
                }

                break;
        }
        return true;
    }


    /**
     * Before init runs, the observable is null and the callback is not added.
     */
    public void addOnToUICallback(StateToUIContraces.OnStateToUICallback onStateToUICallback) {
        if (null != myObservableSup) {
            myObservableSup.addObserver(onStateToUICallback);
        }
    }

    public void removeOnToUICallback(StateToUIContraces.OnStateToUICallback onStateToUICallback) {
        if (null != myObservableSup) {
            myObservableSup.deleteObserver(onStateToUICallback);
        }
    }

    /**
     * Each state is wrapped in a one-element array for the observable; nothing happens before
     * init.
     */
    protected void notidataSetChange(int state) {
        if (null != myObservableSup) {
            myObservableSup.notifyDataSetChanged(new Integer[]{state});
        }
    }

}
