/*
 * Caches member, friend and dispatch lists fetched through the PocManager SDK and reports query
 * progress to UI observers as integer state codes. A query records its gid and type, is throttled
 * if it comes within two seconds of the last one sent (a retry is posted instead), and arms a
 * timeout message on the inherited handler. SDK reports arrive in onQueryMemberReport and are
 * merged by uid into the matching list and into membersAllMap, a cache shared by all three lists
 * that also keeps pinyin for reuse. Success is reported at once, or after a two-second timer when
 * a report comes too soon or is empty. Selection methods step through memberList or frinedList
 * using one shared selectIndex.
 */
package com.nordadex.ptt.poc_sdkoperation;

import android.annotation.SuppressLint;
import android.os.Message;

import com.gw.poc_sdk.chat.PocManager;
import com.gw.poc_sdk.chat.pojo.MemberBean;
import com.gw.poc_sdk.chat.pojo.PocGroupMemberBean;
import com.gw.poc_sdk.chat.pojo.PocMemberUpdate;
import com.nordadex.ptt.poc_sdkoperation.contracts.OnMemCallback;
import com.nordadex.ptt.poc_sdkoperation.contracts.StateToUIContraces;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWMemberBean;
import com.nordadex.ptt.poc_sdkoperation.profession.OptPinyinHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import thc.utils.StringUtil;
import thc.utils.listener.obs.MyObservableSup;

public class GWMemOpt extends OptSuper implements OnMemCallback {
    /**
     * Handler message codes: the timeout marks a query that got no report in time, and the delayed
     * code retries a throttled query.
     */
    private final int CODE_OptTimeOut = 100;
    private final int CODE_OptDelayed = 101;

    protected OnMemberSaveCallback onMemberSaveCallback;


    /**
     * Each list holds the merged results of the current query of its type and is cleared when a
     * new query of any type starts.
     */
    List<GWMemberBean> memberList = new ArrayList<>();
    List<GWMemberBean> frinedList = new ArrayList<>();
    List<GWMemberBean> dispathList = new ArrayList<>();
    /**
     * Keyed by the uid as a decimal string; unlike the lists it survives new queries and logout,
     * so it can supply pinyin for unchanged names.
     */
    HashMap<String, GWMemberBean> membersAllMap = new HashMap<>();

    /**
     * Time of the last query actually sent to the SDK; starting at 0 means the first query is
     * never throttled.
     */
    long lastOptQueryTime = 0;
    /**
     * Shared by the member and friend selection methods, so switching lists continues from the
     * other list's position.
     */
    int selectIndex = 0;
    private int lastQueryType = PocGroupMemberBean.MEMBER_QUERY;
    /**
     * Time of the last success report, used to space out immediate success reports by three
     * seconds.
     */
    long onQueryMemberLastTime = 0;

    long memCount = 0;
    /**
     * Holds the latest requested gid and type, so a delayed retry reissues the newest request, not
     * the one that was throttled.
     */
    QueryOptParam queryOptParam;

    protected MyObservableSup<StateToUIContraces.OnStateToUICallback, Integer> myObservableSup;

    public static GWMemOpt getInstance() {
        return SDKOptManage.getInstance().getGwMemOpt();
    }

    public GWMemOpt() {
    }


    private void log(int type, String log) {
        LogHelpSDKOpt.log(type, log);
    }

    @Override
    protected void init() {
        super.init();

        // queryOptParam must exist before any query or handler message reads it, so init has to
        // run before queries.
        queryOptParam = new QueryOptParam();
        createTime();

        // Each notification forwards the integer state to the observer's onStateToUICallback.
        myObservableSup = new MyObservableSup<StateToUIContraces.OnStateToUICallback, Integer>() {
            @Override
            public void notifyObserversNext(MyObservableSup myObservableSup, StateToUIContraces.OnStateToUICallback onStateToUICallback, Integer data) {
                super.notifyObserversNext(myObservableSup, onStateToUICallback, data);
                onStateToUICallback.onStateToUICallback(data);
            }
        };

    }


    /**
     * 主动拉取群组好友列表
     *
     * @return 状态码，-1 表示失败或操作过快
     */
    public int p_QueryMemberFriend() {
        return p_QueryMember(0);
    }

    /**
     * 主动拉取群组成员列表，gid 为 0 时拉取好友列表
     *
     * @return 状态码，-1 表示失败或操作过快
     */
    public int p_QueryMember(long gid) {
        // A gid of 0 selects a friend query, so p_QueryMember(0) fetches friends while
        // p_QueryMember(5) fetches members of group 5.
        return pQueryMemberByType(gid, gid == 0 ? PocGroupMemberBean.FRIEND_QUERY : PocGroupMemberBean.MEMBER_QUERY);
    }

    /**
     * 主动拉取调度成员列表
     */
    public int p_QueryDispatch(long gid) {
        return pQueryMemberByType(gid, PocGroupMemberBean.DISPATCH_QUERY);
    }

    public GWMemberBean findMemByUID(Integer uid) {
        // The uid is turned into the same string key used by membersAllMap; a null uid throws
        // NullPointerException from intValue.
        return membersAllMap.get(String.valueOf(uid.intValue()));
    }


    // type: 0 成员, 1 好友, 2 调度
    private int pQueryMemberByType(long gid, int type) {
        // Stored before the throttle check so a throttled call's retry uses these parameters.
        queryOptParam.gid = gid;
        queryOptParam.type = type;
        // Drops any pending timeout or retry; the state goes to in-progress even when the call
        // ends up throttled.
        execClearCheck();
        updateOptState(OPT_STATE_Ing);
        sendEvenToUIState(StateToUI.STATE_Ing);

        // Within 2000 ms of the last sent query a retry is posted after OPT_DELAY_MS and -1 is
        // returned. For example, a query at 0 ms is sent, one at 1500 ms is deferred, and the
        // retry goes out only if 2000 ms have passed by then.
        if (hasQuickQueryOpt()) {
            execCheckDelayed();
            return -1;
        }

        // The timestamp moves only when a query is really sent, so repeated throttled calls do not
        // extend the window.
        updateLastOptQueryTime();
        lastQueryType = type;
        execCheckQueryTimeOut();

        // All three lists are cleared, so report pages of this query merge only with each other;
        // membersAllMap keeps its entries.
        memCount = 0;
        clearList();

        Integer result = null;
        switch (type) {
            case PocGroupMemberBean.MEMBER_QUERY:
                // Member and friend queries use the same SDK call and differ only by gid; the long
                // gid is narrowed to int.
                result = PocManager.getInstance().ptt_queryMembers(new Long(gid).intValue());
                break;
            case PocGroupMemberBean.FRIEND_QUERY:
                result = PocManager.getInstance().ptt_queryMembers(new Long(gid).intValue());
                break;
            case PocGroupMemberBean.DISPATCH_QUERY:
                result = PocManager.getInstance().ptt_queryDispatchMembers(new Long(gid).intValue());
                break;
        }

        // result stays null only when type matches no case, which is returned as -1.
        return result != null ? result : -1;
    }


    @Override
    public void onLoginOut() {
        super.onLoginOut();
        // Only the lists are cleared; membersAllMap keeps its cached beans.
        clearList();
    }

    private void clearList() {
        memberList.clear();
        frinedList.clear();
        dispathList.clear();
    }

    private void sendEvenToUIState(int state) {
        notidataSetChange(state);
    }

    private void updateLastOptQueryTime() {
        lastOptQueryTime = System.currentTimeMillis();
    }

    /**
     * 是否是快速再次操作查询
     */
    private boolean hasQuickQueryOpt() {
        return System.currentTimeMillis() - lastOptQueryTime < 2000L;
    }

    /**
     * Clearing first leaves at most one retry pending.
     */
    private void execCheckDelayed() {
        execClearCheck();
        handler.sendEmptyMessageDelayed(CODE_OptDelayed, OPT_DELAY_MS);
    }

    private void execCheckQueryTimeOut() {
        execClearCheck();
        handler.sendEmptyMessageDelayed(CODE_OptTimeOut, OPT_TIMEOUT_MS);
    }

    /**
     * removeCallbacksAndMessages(null) removes every pending message, both the timeout and the
     * retry.
     */
    private void execClearCheck() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Removes only the timeout, leaving a pending retry in place.
     */
    private void execClearTimeOut() {
        if (handler != null) {
            handler.removeMessages(CODE_OptTimeOut);
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        // The retry re-enters the public query methods, so it passes through the throttle check
        // again; member and friend types both go through p_QueryMember, which derives the type
        // from the gid again.
        if (message.what == CODE_OptDelayed) {
            switch (queryOptParam.type) {
                case PocGroupMemberBean.MEMBER_QUERY:
                case PocGroupMemberBean.FRIEND_QUERY:
                    p_QueryMember(queryOptParam.gid);
                    break;
                case PocGroupMemberBean.DISPATCH_QUERY:
                    p_QueryDispatch(queryOptParam.gid);
                    break;
            }

        } else if (message.what == CODE_OptTimeOut) {
            execClearCheck();
            updateOptState(OPT_STATE_TimeOut);
            sendEvenToUIState(StateToUI.STATE_TimeOut);
        }
        // Every message is reported as handled.
        return true;
    }

    private boolean isExist(GWMemberBean gwMemberBean, List<GWMemberBean> gwMemberBeans) {
        for (GWMemberBean member : gwMemberBeans) {
            if (member.getUid() == gwMemberBean.getUid()) {
                return true;
            }
        }
        return false;
    }

    private void sendEvenMemberSave(List<GWMemberBean> gwMemberBeans) {
        // Nothing is sent when no callback is set or the list is empty.
        if (onMemberSaveCallback != null && gwMemberBeans.size() > 0) {
            onMemberSaveCallback.onMemberSaveCallback(gwMemberBeans);
        }
    }

    @SuppressLint("CheckResult")
    private void onQueryMemberReportBy(int queryMemberType, List<MemberBean> members) {

        HashMap<String, GWMemberBean> putAllMap = new HashMap<>();
        // A null member list counts as empty, so the existing list is kept and still goes through
        // the success path.
        members = members != null ? members : new ArrayList<>();
        log(LogHelpSDKOpt.LEVEL_INFO, "=onQueryMemberReportBy==" + members.size());
        // Existing entries go in first and report entries overwrite them by uid. If the list holds
        // uids 1 and 2 and a page brings 2 and 3, the result is 1, the new 2, and 3, in HashMap
        // order. Unknown types are ignored.
        if (queryMemberType == PocGroupMemberBean.MEMBER_QUERY) {
            onOldListToPutMap(memberList, putAllMap);
            onQueryListToPutMap(members, putAllMap);

            memberList.clear();
            memberList.addAll(putAllMap.values());
            // The whole merged list is passed to the save callback, not only the new page.
            sendEvenMemberSave(memberList);
            onQueryMemberReportFullSucceed(memberList);

        } else if (queryMemberType == PocGroupMemberBean.FRIEND_QUERY) {
            onOldListToPutMap(frinedList, putAllMap);
            onQueryListToPutMap(members, putAllMap);

            frinedList.clear();
            frinedList.addAll(putAllMap.values());
            sendEvenMemberSave(frinedList);
            onQueryMemberReportFullSucceed(frinedList);

        } else if (queryMemberType == PocGroupMemberBean.DISPATCH_QUERY) {
            onOldListToPutMap(dispathList, putAllMap);
            onQueryListToPutMap(members, putAllMap);

            dispathList.clear();
            dispathList.addAll(putAllMap.values());
            sendEvenMemberSave(dispathList);
            onQueryMemberReportFullSucceed(dispathList);
        }
        putAllMap.clear();
    }

    private void onOldListToPutMap(List<GWMemberBean> memberList, HashMap<String, GWMemberBean> formMap) {
        for (GWMemberBean gwMemberBean : memberList) {
            formMap.put(String.valueOf(gwMemberBean.getUid()), gwMemberBean);
        }
    }

    private void onQueryListToPutMap(List<MemberBean> memberList, HashMap<String, GWMemberBean> formMap) {
        for (MemberBean gwMemberBean : memberList) {
            // A new bean is built for each reported member; its pinyin is reused from the cache
            // only when the cached bean has the same name and hasNamePySuc is true, otherwise it
            // is computed again.
            GWMemberBean gwMemberBeanuse = new GWMemberBean(gwMemberBean.getGid(), gwMemberBean.getUid(), gwMemberBean.getName());
            GWMemberBean memberBeanById = membersAllMap.get(String.valueOf(gwMemberBean.getUid()));
            if (memberBeanById != null && memberBeanById.hasNamePySuc() && gwMemberBeanuse.getName().equals(memberBeanById.getName())) {
                gwMemberBeanuse.setNamePY(memberBeanById.getNamePY());// 名称未变且已有拼音时沿用
            } else {
                gwMemberBeanuse.setNamePY(OptPinyinHelper.getPinyin(gwMemberBeanuse.getName()));
            }
            formMap.put(String.valueOf(gwMemberBean.getUid()), gwMemberBeanuse);
            // The same bean object goes into both the query map and the shared cache, so the cache
            // points to the latest bean for each uid.
            membersAllMap.put(String.valueOf(gwMemberBean.getUid()), gwMemberBeanuse);
        }
    }

    Disposable disposable;


    private void onQueryMemberReportFullSucceed(List<GWMemberBean> gwMemberBeans) {
        // Cancels any pending delayed success, so only the newest report schedules one.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        // An immediate success needs a non-empty list and more than 3000 ms since the last
        // success. Pages arriving 500 ms apart give one immediate success and then a timer that is
        // restarted by each later page, so a single success follows two seconds after the last
        // page. Empty lists always wait for the timer.
        if (System.currentTimeMillis() - onQueryMemberLastTime > 3000L && gwMemberBeans.size() > 0) {
            onQueryMemberLastTime = System.currentTimeMillis();
            execClearTimeOut();
            updateOptState(OPT_STATE_Suc);
            sendEvenToUIState(StateToUI.STATE_Suc);
        } else {
            //定时结束以上状态
            disposable = Observable.timer(2, TimeUnit.SECONDS)
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .subscribe(aLong -> {
                        onQueryMemberLastTime = System.currentTimeMillis();
                        execClearTimeOut();
                        updateOptState(OPT_STATE_Suc);
                        sendEvenToUIState(StateToUI.STATE_Suc);
                    });
        }
    }

    public int onQueryMemberReportCount() {
        // memCount is narrowed to int.
        return new Long(memCount).intValue();
    }

    @Override
    public void onQueryMemberReport(PocGroupMemberBean pocGroupMemberBean) {
        if (pocGroupMemberBean == null) {
            return;
        }
        log(LogHelpSDKOpt.LEVEL_ERR, "=onQueryMemberReport==result:" + pocGroupMemberBean.getResult());
        // Non-negative results are successes; a loading value of 0 does not overwrite the count
        // from an earlier page.
        if (pocGroupMemberBean.getResult() >= 0) {
            if (pocGroupMemberBean.getLoading() != 0) {
                memCount = pocGroupMemberBean.getLoading();
            }
            // The timeout is cleared before merging so a slow merge cannot trigger it.
            execClearTimeOut();
            onQueryMemberReportBy(pocGroupMemberBean.getType(), pocGroupMemberBean.getMember());

        } else if (pocGroupMemberBean.getResult() == -100) {
            log(LogHelpSDKOpt.LEVEL_ERR, "member too many");
            sendEvenToUIState(StateToUI.STATE_TooMany);
        }
    }


    @Override
    public void onMemberUpdateReport(PocMemberUpdate pocMemberUpdate) {
        // Each reported member updates its cached bean through setGWMemberBean, or a new bean is
        // created, and the pinyin is always computed again. Uids not yet cached are added only to
        // membersAllMap, not to any list.
        if (StringUtil.isNotEmpty(pocMemberUpdate.getMember())) {
            List<GWMemberBean> gwMemberBeans = new ArrayList<>();
            for (MemberBean memberBean : pocMemberUpdate.getMember()) {
                GWMemberBean memberBeanById = membersAllMap.get(String.valueOf(memberBean.getUid()));
                if (memberBeanById == null) {
                    memberBeanById = new GWMemberBean();
                }
                memberBeanById.setGWMemberBean(memberBean.getGid(), memberBean.getUid(), memberBean.getName(), OptPinyinHelper.getPinyin(memberBean.getName()));
                membersAllMap.put(String.valueOf(memberBean.getUid()), memberBeanById);
                gwMemberBeans.add(memberBeanById);
            }
            sendEvenMemberSave(gwMemberBeans);
        }
        // STATE_Change is sent even when the update carries no members.
        sendEvenToUIState(StateToUI.STATE_Change);
    }

    public void pSelectMemberResetIndex() {
        selectIndex = 0;
    }

    public GWMemberBean pSelectMemberNext(boolean autoLoop) {

        // Steps forward one place. With 3 members and selectIndex 2, autoLoop wraps to 0,
        // otherwise it stays at 2. An empty list returns null and resets the index to 0.
        int index = pSelectMemberIndexBy(memberList, selectIndex + 1, autoLoop);
        selectIndex = index >= 0 ? index : 0;
        return index >= 0 ? memberList.get(selectIndex) : null;
    }

    public GWMemberBean pSelectMemberPrevious(boolean autoLoop) {
        int index = pSelectMemberIndexBy(memberList, selectIndex - 1, autoLoop);
        selectIndex = index >= 0 ? index : 0;
        return index >= 0 ? memberList.get(selectIndex) : null;
    }

    public GWMemberBean pSelectMemberIndex(int index) {
        int index2 = pSelectMemberIndexBy(memberList, index, false);
        // Any out-of-range index is changed by pSelectMemberIndexBy, so a mismatch means the index
        // was invalid. With 3 members, index 5 becomes 2, so null is returned and the selection
        // resets to 0.
        if (index2 != index) {
            selectIndex = 0;
            return null;
        }
        selectIndex = index2 >= 0 ? index2 : 0;
        return index2 >= 0 ? memberList.get(selectIndex) : null;
    }

    public GWMemberBean pSelectFriendNext(boolean autoLoop) {
        int index = pSelectMemberIndexBy(frinedList, selectIndex + 1, autoLoop);
        selectIndex = index >= 0 ? index : 0;
        return index >= 0 ? frinedList.get(selectIndex) : null;
    }

    public GWMemberBean pSelectFriendPrevious(boolean autoLoop) {
        int index = pSelectMemberIndexBy(frinedList, selectIndex - 1, autoLoop);
        selectIndex = index >= 0 ? index : 0;
        return index >= 0 ? frinedList.get(selectIndex) : null;
    }

    public GWMemberBean pSelectFriendIndex(int index) {
        int index2 = pSelectMemberIndexBy(frinedList, index, false);
        if (index2 != index) {
            selectIndex = 0;
            return null;
        }
        selectIndex = index2 >= 0 ? index2 : 0;
        return index2 >= 0 ? frinedList.get(selectIndex) : null;
    }

    /**
     * 获取Index
     *
     * @param index 期望的位置，越界时按 autoLoop 循环或停在边界
     * @return 有效位置，列表为空时返回 -1
     */
    private int pSelectMemberIndexBy(List<GWMemberBean> gwMemberBeans, int index, boolean autoLoop) {
        if (gwMemberBeans.size() == 0) {
            index = -1;
        } else if (gwMemberBeans.size() == 1) {
            index = 0;
        } else if (index < 0) {
            index = autoLoop ? gwMemberBeans.size() - 1 : 0;
        } else if (index >= gwMemberBeans.size()) {
            index = autoLoop ? 0 : gwMemberBeans.size() - 1;
        }
        return index;
    }

    public List<GWMemberBean> getMembersList() {
        // Returns a new list, so callers cannot change the cache's order or contents, though they
        // share the bean objects.
        ArrayList<GWMemberBean> strings = new ArrayList<>();
        strings.addAll(memberList);

        return strings;
    }

    public List<GWMemberBean> getFriendsList() {
        ArrayList<GWMemberBean> strings = new ArrayList<>();
        strings.addAll(frinedList);
        return strings;
    }

    public List<GWMemberBean> getDispathList() {
        ArrayList<GWMemberBean> strings = new ArrayList<>();
        strings.addAll(dispathList);
        return strings;
    }


    private List<GWMemberBean> mapToList(HashMap<Integer, GWMemberBean> mapMembers) {
        ArrayList<GWMemberBean> gwMemberBeans = new ArrayList<>();
        if (mapMembers.size() > 0) {
            gwMemberBeans.addAll(mapMembers.values());
        }
        return gwMemberBeans;
    }


    /**
     * Parameters of the latest query request, read back when the delayed retry fires.
     */
    class QueryOptParam {
        long gid;
        int type;
    }

    public void addOnToUICallback(StateToUIContraces.OnStateToUICallback onStateToUICallback) {
        if (myObservableSup != null) {
            myObservableSup.addObserver(onStateToUICallback);
        }
    }

    public void removeOnToUICallback(StateToUIContraces.OnStateToUICallback onStateToUICallback) {
        if (myObservableSup != null) {
            myObservableSup.deleteObserver(onStateToUICallback);
        }
    }

    /**
     * Does nothing until init has created the observable.
     */
    protected void notidataSetChange(int data) {
        if (myObservableSup != null) {
            myObservableSup.notifyDataSetChanged(data);
        }
    }


    public void setOnMemberSaveCallback(OnMemberSaveCallback onMemberSaveCallback) {
        this.onMemberSaveCallback = onMemberSaveCallback;
    }

    /**
     * Receives the full merged list after a query report, or the changed beans after an update
     * report.
     */
    interface OnMemberSaveCallback {
        void onMemberSaveCallback(List<GWMemberBean> members);
    }

    /**
     * Integer states sent to UI observers; 200 marks success.
     */
    public interface StateToUI {
        int STATE_Ing = 10;
        int STATE_TimeOut = 11;
        int STATE_Faill = 13;
        int STATE_Change = 14;
        int STATE_Suc = 200;
        int STATE_TooMany = 15;
    }
}
