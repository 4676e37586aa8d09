/*
 * Lists the members of a group, the friends, or the dispatchers, as chosen by selectType, and
 * starts a temporary call with whoever is clicked. initData registers a GWMemOpt state listener
 * and then sends the matching query. When the listener reports success or change, mData is
 * refilled on the UI thread from the matching cached list; on failure or timeout it is emptied.
 * selectType drives both the query and the cache read, so those two switches must stay in step.
 */
package com.nordadex.ptt.ui.small_screen.view_mini;

import android.view.View;

import com.nordadex.ptt.poc_sdkoperation.GWMemOpt;
import com.nordadex.ptt.poc_sdkoperation.GWTemCallOpt;
import com.nordadex.ptt.poc_sdkoperation.contracts.StateToUIContraces;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWMemberBean;
import com.nordadex.ptt.profession.tts.TTSProfesstion;
import com.nordadex.ptt.ui.view.JitterTextView;

import java.util.List;

public class SmallMiniMemFm extends SmallMiniListFm<GWMemberBean> {

    private int selectType;
    private long selectGid;

    /**
     * Sets the title, group id and list type before the fragment is shown; selectGid is not used
     * by the friend query.
     */
    public static SmallMiniMemFm build(int titleRsId, int memberType, long selectGid) {
        SmallMiniMemFm memFm = new SmallMiniMemFm();
        memFm.setTitle(titleRsId);
        memFm.setSelectGid(selectGid);
        memFm.setSelectType(memberType);
        return memFm;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public void setSelectGid(long selectGid) {
        this.selectGid = selectGid;
    }


    @Override
    protected void release() {
        super.release();
        GWMemOpt.getInstance().removeOnToUICallback(onStateToUICallback);
        onStateToUICallback = null;
    }

    @Override
    public void initData() {
        super.initData();
        // The listener is added before the query goes out, so a result reported for this query
        // reaches mData.
        addMemOptLisenter();
        queryMemberUser();
    }

    /**
     * Values for selectType; any other value falls back to the group member list in both switches.
     */
    public static final int MEMBER_SELECT = 0;
    public static final int FRIEDN_SELECT = 1;
    public static final int DISPATCH_SELECT = 2;

    private void queryMemberUser() {
        switch (selectType) {
            case MEMBER_SELECT:
                GWMemOpt.getInstance().p_QueryMember(selectGid);
                break;
            case FRIEDN_SELECT:
                GWMemOpt.getInstance().p_QueryMemberFriend();
                break;
            case DISPATCH_SELECT:
                GWMemOpt.getInstance().p_QueryDispatch(selectGid);
                break;
            default:
                GWMemOpt.getInstance().p_QueryMember(selectGid);
                break;
        }
    }

    private StateToUIContraces.OnStateToUICallback onStateToUICallback;

    private void addMemOptLisenter() {
        GWMemOpt.getInstance().addOnToUICallback(onStateToUICallback=new StateToUIContraces.OnStateToUICallback() {
            @Override
            public void onStateToUICallback(int state) {
                switch (state) {
                    // The in-progress state posts an empty task and changes nothing.
                    case GWMemOpt.StateToUI.STATE_Ing:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                        break;
                    case GWMemOpt.StateToUI.STATE_TimeOut:
                    case GWMemOpt.StateToUI.STATE_Faill:
                        log("smallMemFm error state=" + state);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failed or timed-out query shows an empty list rather than
                                // stale entries.
                                mData.clear();
                                updateData();
                            }
                        });
                        break;
                    case GWMemOpt.StateToUI.STATE_Change:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Change and success both clear the list before adding the cached
                                // entries, so repeated reports never duplicate rows.
                                mData.clear();
                                mData.addAll(getCacheMemberList());
                                updateData();
                            }
                        });
                        break;
                    case GWMemOpt.StateToUI.STATE_Suc:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mData.clear();
                                mData.addAll(getCacheMemberList());
                                updateData();
                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * Picks the cached list that matches selectType; for example, DISPATCH_SELECT reads
     * getDispathList. The callers copy its elements into mData.
     */
    public List<GWMemberBean> getCacheMemberList() {
        List<GWMemberBean> userB;
        switch (selectType) {
            case MEMBER_SELECT:
                userB = GWMemOpt.getInstance().getMembersList();
                break;
            case FRIEDN_SELECT:
                userB = GWMemOpt.getInstance().getFriendsList();
                break;
            case DISPATCH_SELECT:
                userB = GWMemOpt.getInstance().getDispathList();
                break;
            default:
                userB = GWMemOpt.getInstance().getMembersList();
                break;
        }
        return userB;
    }

    @Override
    public void updateContent(View view, int position) {
        super.updateContent(view, position);
        if (view != null) {
            // Each time an item is shown, its name is spoken and written into the view, which must
            // be a JitterTextView.
            TTSProfesstion.addSpeak(mData.get(position).getName());
            ((JitterTextView)view).setMyText((mData.get(position).getName()));
        }
    }

    @Override
    public void onClickHandle(View view, GWMemberBean item, int position) {
        super.onClickHandle(view,item,position);
        // A click starts a temporary call with exactly one user, the clicked member's uid, with a
        // count of 1.
        int[] cgUsers = {item.getUid()};
        log("tempcall="+item.getName());
        GWTemCallOpt.getInstance().p_TempCallUsers(cgUsers,cgUsers.length);
    }
}
