/*
 * Base fragment for screens that list groups. On setup it registers a single state listener with
 * the group singleton and asks that singleton to query groups. Each state it reports is turned, on
 * the UI thread, into one of four abstract hooks that subclasses implement. Pull-to-refresh runs
 * the same query again, and release unregisters the listener.
 */
package com.nordadex.ptt.ui.common_view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.poc_sdkoperation.contracts.StateToUIContraces;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWGroupBean;

import java.util.List;

public abstract class GroupListFm extends GWBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Only one listener is kept. addGroupOptListener removes the previous one before registering a
     * new one, so repeated calls do not stack duplicates.
     */
    private StateToUIContraces.OnStateToUICallback onStateToUICallback;

    @Override
    protected void release() {
        super.release();
        GWGroupOpt.getInstance().removeOnToUICallback(onStateToUICallback);
    }

    @Override
    protected void initComponents(View view) {
        super.initComponents(view);
        initQueryGroupAndAddCallback();
    }

    protected void initQueryGroupAndAddCallback() {
        // The listener is registered before the query starts, so states reported by the query
        // reach this fragment.
        addGroupOptListener();
        GWGroupOpt.getInstance().p_QueryGroup();
    }

    protected void addGroupOptListener() {
        if (onStateToUICallback != null) {
            GWGroupOpt.getInstance().removeOnToUICallback(onStateToUICallback);
            onStateToUICallback = null;
        }
        GWGroupOpt.getInstance().addOnToUICallback(onStateToUICallback = new StateToUIContraces.OnStateToUICallback() {

            @Override
            public void onStateToUICallback(int state) {
                // Posted to the UI thread so subclass hooks can touch views whichever thread
                // delivers the state.
                runOnUiThread(() -> onGrpCallbackToUIRun(state));
            }
        });

    }

    /**
     * Final, so subclasses react only through the hooks. Querying and joining share the
     * in-progress hook, and both failure states share the fail hook. Success data are read back
     * from the singleton when the callback runs. States not listed here are ignored.
     */
    final void onGrpCallbackToUIRun(int state) {
        switch (state) {
            case GWGroupOpt.StateToUI.Group_QueryIng:
            case GWGroupOpt.StateToUI.Group_JoinIng:
                callGroupOptIng();
                break;
            case GWGroupOpt.StateToUI.Group_QuerySuc:
                log("==getGroupList==" + GWGroupOpt.getInstance().getGroupList().size());
                callGroupQuerySuc(GWGroupOpt.getInstance().getGroupList());
                break;
            case GWGroupOpt.StateToUI.Group_QueryFal:
            case GWGroupOpt.StateToUI.Group_JoinFal:
                log("==Group Fail== state=" + state);
                callGroupOptFail();
                break;
            case GWGroupOpt.StateToUI.Group_JoinSuc:
                log("==join Group==" + GWGroupOpt.getInstance().getCurrentGroupNm());
                callGroupJoinSuc(GWGroupOpt.getInstance().getCurrentGroupGid(), GWGroupOpt.getInstance().getCurrentGroupNm());
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Called by SwipeRefreshLayout. The results come back through the same listener registered
        // in addGroupOptListener.
        GWGroupOpt.getInstance().p_QueryGroup();
    }

    protected abstract void callGroupOptIng();

    protected abstract void callGroupOptFail();

    protected abstract void callGroupQuerySuc(List<GWGroupBean> groupList);

    protected abstract void callGroupJoinSuc(long groupId,String name);
}
