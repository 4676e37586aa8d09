/*
 * Abstract base fragment that loads a member list from the GWMemOpt singleton and passes each
 * query state to subclass hooks on the UI thread. initComponents registers one state callback and
 * then starts a query, and onRefresh repeats the query. The subclass's getMemberType picks which
 * list is queried and read, and getGroupId scopes the query and the sort. On success or change,
 * the cached list is sorted on an io thread and handed back on the main thread. release removes
 * the same callback instance.
 */
package com.nordadex.ptt.ui.common_view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.poc_sdkoperation.GWMemOpt;
import com.nordadex.ptt.poc_sdkoperation.contracts.StateToUIContraces;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWMemberBean;
import com.nordadex.ptt.ui.comparator.MemberComp;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public abstract class MemberListFm extends GWBaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * List selectors returned by getMemberType: 0 members of a group, 1 friends, 2 dispatch
     * entries. Any other value is treated like MEMBER_SELECT.
     */
    public static final int MEMBER_SELECT = 0, FRIEDN_SELECT = 1, DISPATCH_SELECT = 2;

    /**
     * Holds the registered callback so release can remove that exact instance from GWMemOpt.
     */
    private StateToUIContraces.OnStateToUICallback onStateToUICallback;

    @Override
    protected void release() {
        super.release();
        GWMemOpt.getInstance().removeOnToUICallback(onStateToUICallback);
    }


    @Override
    protected void initComponents(View rootView) {
        super.initComponents(rootView);
        // The listener is added before the first query so any state the query reports reaches this
        // fragment.
        addMemOptLisenter();

        queryMemberUser();
    }


    @Override
    public void onRefresh() {
        queryMemberUser();
    }

    /**
     * Starts the GWMemOpt query matching getMemberType. Results come back only through the state
     * callback, not as a return value.
     */
    private void queryMemberUser() {
        switch (getMemberType()) {
            case MEMBER_SELECT:
                GWMemOpt.getInstance().p_QueryMember(getGroupId());
                break;
            case FRIEDN_SELECT:
                GWMemOpt.getInstance().p_QueryMemberFriend();
                break;
            case DISPATCH_SELECT:
                GWMemOpt.getInstance().p_QueryDispatch(getGroupId());
                break;
            default:
                GWMemOpt.getInstance().p_QueryMember(getGroupId());
                break;
        }

    }

    /**
     * Reads GWMemOpt's cached list for the current type and emits it as one list sorted by
     * MemberComp with the group id. Sorting runs on Schedulers.io and delivery happens on the main
     * thread. An empty cache yields an empty list.
     */
    public Single<List<GWMemberBean>> getCacheMemberList() {
        List<GWMemberBean> membersOld;
        switch (getMemberType()) {
            case MEMBER_SELECT:
                membersOld = GWMemOpt.getInstance().getMembersList();
                break;
            case FRIEDN_SELECT:
                membersOld = GWMemOpt.getInstance().getFriendsList();
                break;
            case DISPATCH_SELECT:
                membersOld = GWMemOpt.getInstance().getDispathList();
                break;
            default:
                membersOld = GWMemOpt.getInstance().getMembersList();
                break;
        }
        log("getCacheMemberList==" + membersOld.size());
        return Observable.fromIterable(membersOld)
                .toSortedList(new MemberComp().setInGroupId(getGroupId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }



    protected void addMemOptLisenter() {
        // Assigns the field and registers in one step, so the stored reference and the registered
        // callback are the same object.
        GWMemOpt.getInstance().addOnToUICallback(onStateToUICallback = new StateToUIContraces.OnStateToUICallback() {


            @Override
            public void onStateToUICallback(int state) {
                runOnUiThread(() -> onStateToUICallbackExcuteRunUI(state));
            }

        });
    }


    /**
     * Maps GWMemOpt states to hooks: STATE_Ing calls callMemberQueryIng, Suc and Change deliver a
     * freshly sorted cache, TooMany fails with -100, TimeOut and Faill fail with -1. Sort errors
     * are only printed, so no hook is called in that case.
     */
    final void onStateToUICallbackExcuteRunUI(int state) {
        log("member state=" + state);
        switch (state) {
            case GWMemOpt.StateToUI.STATE_Ing:
                callMemberQueryIng();
                break;
            case GWMemOpt.StateToUI.STATE_Suc:
                getCacheMemberList().subscribe(gwMemberBeans -> {
                            log("callMemberQuerySuc==STATE_Suc==" + gwMemberBeans.size());
                            callMemberQuerySuc(gwMemberBeans);
                        }, e -> {
                            e.printStackTrace();
                        }
                );
                break;
            case GWMemOpt.StateToUI.STATE_Change:
                getCacheMemberList().subscribe(gwMemberBeans -> {
                            log("callMemberQuerySuc==STATE_Change==" + gwMemberBeans.size());
                            callMemberQueryChange(gwMemberBeans);
                        }, e -> {
                            e.printStackTrace();
                        }
                );
                break;
            case GWMemOpt.StateToUI.STATE_TooMany:
                callMemberQueryFail(-100);
                break;
            case GWMemOpt.StateToUI.STATE_TimeOut:
            case GWMemOpt.StateToUI.STATE_Faill:
                log("smallMemFm error state=" + state);
                callMemberQueryFail(-1);
                break;
            default:
                // other states are ignored
                break;
        }
    }

    protected abstract void callMemberQuerySuc(List<GWMemberBean> groups);

    protected abstract void callMemberQueryChange(List<GWMemberBean> memberAry);

    protected abstract void callMemberQueryIng();

    protected abstract void callMemberQueryFail(int state);

    public abstract int getMemberType();

    public abstract long getGroupId();

}
