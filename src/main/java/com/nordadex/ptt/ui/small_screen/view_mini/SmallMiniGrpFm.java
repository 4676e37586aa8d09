/*
 * Shows the group list on a small screen one entry at a time, speaking each group name, and joins
 * the group the user selects. initData registers a state callback with the group-operation
 * singleton and then requests a group query. A query-success state replaces the list, and a
 * join-success state speaks the joined group and returns to the main screen. release removes the
 * same callback object, so the field must keep the exact instance that was registered. Selecting
 * the current group only logs, and during a temporary call the join is refused with a spoken hint.
 */
package com.nordadex.ptt.ui.small_screen.view_mini;

import android.view.View;

import com.nordadex.ptt.R;
import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.poc_sdkoperation.GWTemCallOpt;
import com.nordadex.ptt.poc_sdkoperation.contracts.StateToUIContraces;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWGroupBean;
import com.nordadex.ptt.profession.tts.TTSProfesstion;
import com.nordadex.ptt.ui.view.JitterTextView;

public class SmallMiniGrpFm extends SmallMiniListFm<GWGroupBean> {

    /**
     * The callback instance passed to addOnToUICallback, kept so release can remove that same
     * object; it is null after release.
     */
    private StateToUIContraces.OnStateToUICallback onStateToUICallback;

    /**
     * The title resource id is stored before the view exists because initComponents later passes
     * it to getString.
     */
    public static SmallMiniGrpFm build(int titleId) {
        SmallMiniGrpFm smallMiniGrpFm = new SmallMiniGrpFm();
        smallMiniGrpFm.setTitle(titleId);
        return smallMiniGrpFm;
    }

    @Override
    protected void release() {
        super.release();
        // After removal, group states no longer reach this fragment's list or resources.
        GWGroupOpt.getInstance().removeOnToUICallback(onStateToUICallback);
        onStateToUICallback = null;
    }

    @Override
    public void initData() {
        super.initData();
        addGroupOptListener();
        // The listener is registered before the query so that the query's result state cannot
        // arrive unheard.
        GWGroupOpt.getInstance().p_QueryGroup();
    }

    protected void addGroupOptListener() {
        // Each handled branch does its work inside runOnUiThread, so the list and views are only
        // touched on the UI thread.
        GWGroupOpt.getInstance().addOnToUICallback(onStateToUICallback = new StateToUIContraces.OnStateToUICallback() {
            @Override
            public void onStateToUICallback(int state) {
                if (state == GWGroupOpt.StateToUI.Group_QuerySuc) {
                    log("==getGroupList==" + GWGroupOpt.getInstance().getGroupList().size());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This replaces whatever mData already holds. updateData then moves
                            // the cursor back to the first item.
                            mData.clear();
                            mData.addAll(GWGroupOpt.getInstance().getGroupList());
                            updateData();
                        }
                    });

                } else if (state == GWGroupOpt.StateToUI.Group_JoinSuc) {
                    log("==join Group==" + GWGroupOpt.getInstance().getCurrentGroupNm());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Announces the joined group's name, then leaves this list for the
                            // main screen. A join is reported twice (the join, then the current
                            // group), and the second can come after this list has left.
                            if (!isAdded()) {
                                return;
                            }
                            TTSProfesstion.addSpeak(getString(R.string.hint_enterjoin_group) + "," + GWGroupOpt.getInstance().getCurrentGroupNm());
                            SmallMiniFmSwitch.returnMainFM(getContext());
                        }
                    });

                } else if (state == GWGroupOpt.StateToUI.Group_QueryIng) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                } else if (state == GWGroupOpt.StateToUI.Group_JoinIng) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                } else if (state == GWGroupOpt.StateToUI.Group_QueryFal || state == GWGroupOpt.StateToUI.Group_JoinFal) {
                    log("==Group Fail== state=" + state);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }
        });

    }

    @Override
    public void updateContent(View v, int position) {
        super.updateContent(v, position);
        if (v != null) {
            // The position comes from the base cursor, which is 0 after updateData; the name is
            // spoken first and then shown.
            TTSProfesstion.addSpeak(mData.get(position).getGname());
            ((JitterTextView) v).setMyText(mData.get(position).getGname());
        }
    }

    @Override
    public void onClickHandle(View v, GWGroupBean o, int position) {
        super.onClickHandle(v, o, position);
        GWGroupBean groupBean = mData.get(position);
        // Equal gids mean the user is already in this group, so no join request is sent.
        if (groupBean.getGid() == GWGroupOpt.getInstance().getCurrentGroupGid()) {
            log("have join current group");
        } else {
            // While a temporary call is active the join is not attempted; the user hears the
            // failure hint followed by the temp-call reason.
            if (GWTemCallOpt.getInstance().isTempCall()) {
                String failHint = getString(R.string.hint_enter_group_failure) + getString(R.string.hint_cur_tempcall);
                TTSProfesstion.addSpeak(failHint);
            } else {
                GWGroupOpt.getInstance().p_JoinGroup(groupBean.getGid());
            }
        }
    }

}
