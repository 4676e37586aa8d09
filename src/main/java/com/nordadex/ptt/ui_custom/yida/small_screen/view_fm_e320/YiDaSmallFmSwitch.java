/*
 * Switches fragment views inside viewFrameLayout, tagging each fragment and its back-stack entry
 * as "falg_" plus its view constant. Callers anywhere post a local broadcast through the static
 * show and return methods. The inner receiver registered in init maps that broadcast to changeFm,
 * backPreviousFM or backPreviousFMToMain. changeFm hides the last reported fragment, then either
 * shows an existing one or adds and pushes a new one; onBackStackChanged reports the top entry's
 * fragment and view type to the callback. init must run before the other instance methods, since
 * it sets the activity and FragmentManager they use.
 */
package com.nordadex.ptt.ui_custom.yida.small_screen.view_fm_e320;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base.app.BaseReceiver;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.ui.common_view.SetFragment;
import com.nordadex.ptt.ui.common_view.fragment.MemberListFm;
import com.nordadex.ptt.ui.small_screen.view.SmallGroupFm;
import com.nordadex.ptt.ui.small_screen.view.SmallMemberFm;
import com.nordadex.ptt.ui_custom.yida.small_screen.YiDaSmallMainFm;
import com.nordadex.ptt.ui_custom.yida.small_screen.YiDaSmallMenuFm;

import java.util.HashMap;

public class YiDaSmallFmSwitch implements FragmentManager.OnBackStackChangedListener {


    /**
     * Single listener, replaced by each setOnSmallActCallback and cleared in release;
     * notifications are skipped while it is null.
     */
    private OnSmallFmCallback onSmallMiniFmCallback;

    AppCompatActivity activity;

    public static void showMainView(Context context) {
        YiDaSmallFmSwitch.sendBrocast(context, MiniUIChangeReceive.ACTION_ShowView, VIEW_Main);
    }

    public static void showMenuView(Context context) {
        YiDaSmallFmSwitch.sendBrocast(context, MiniUIChangeReceive.ACTION_ShowView, VIEW_MENU);
    }

    public static void showGroupView(Context context) {
        YiDaSmallFmSwitch.sendBrocast(context, MiniUIChangeReceive.ACTION_ShowView, VIEW_Group);
    }

    public static void showMemberView(Context context) {
        YiDaSmallFmSwitch.sendBrocast(context, MiniUIChangeReceive.ACTION_ShowView, VIEW_MemberSelect);
    }

    public static void showFriendView(Context context) {
        YiDaSmallFmSwitch.sendBrocast(context, MiniUIChangeReceive.ACTION_ShowView, VIEW_FriendSelect);
    }

    public static void showSetView(Context context) {
        YiDaSmallFmSwitch.sendBrocast(context, MiniUIChangeReceive.ACTION_ShowView, VIEW_Set);
    }

    public static void showUserView(Context context) {
        YiDaSmallFmSwitch.sendBrocast(context, MiniUIChangeReceive.ACTION_ShowView, VIEW_User);
    }


    public static void showPreviousView(Context context) {
        YiDaSmallFmSwitch.sendBrocast(context, MiniUIChangeReceive.ACTION_PreviousView, -1);
    }

    public static void returnMainFM(Context context) {
        YiDaSmallFmSwitch.sendBrocast(context, MiniUIChangeReceive.ACTION_ReturnMain, -1);
    }

    /**
     * The action is the receiver's class name, which matches only the filter in
     * regUIChangeReceive; previous and return actions pass -1 because they read no view type.
     */
    public static void sendBrocast(Context context, String actionType, int curActType) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent();
        intent.setAction(MiniUIChangeReceive.class.getName());
        intent.putExtra(MiniUIChangeReceive.key_ActionType, actionType);
        intent.putExtra(MiniUIChangeReceive.key_ActionTV, curActType);
        localBroadcastManager.sendBroadcast(intent);
    }


    public void init(AppCompatActivity activity) {
        this.activity = activity;
        regUIChangeReceive(activity);
        // Fetching the manager here registers this object as back-stack listener before the first
        // changeFm.
        createFmManage(activity);
    }

    public void release() {
        onSmallMiniFmCallback = null;
        // The receiver goes first so no broadcast reaches changeFm, and clearFm runs while
        // fmManage is still set.
        this.unRegUIChangeReceive(activity);
        this.clearFm();
        fmManage = null;
        activity = null;
    }

    private MiniUIChangeReceive uiChangeReceive;

    private void regUIChangeReceive(Context activity) {
        uiChangeReceive = new MiniUIChangeReceive();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MiniUIChangeReceive.class.getName());
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity);
        localBroadcastManager.registerReceiver(uiChangeReceive, intentFilter);
    }

    private void unRegUIChangeReceive(Context activity) {
        if (uiChangeReceive != null) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity);
            localBroadcastManager.unregisterReceiver(uiChangeReceive);
            uiChangeReceive = null;
        }
    }


    /**
     * These constants serve both as act types passed to the callback and as tag suffixes;
     * VIEW_Main gives the tag "falg_10".
     */
    static final int VIEW_Main = 10;
    static final int VIEW_MENU = 20;
    static final int VIEW_Group = 30;
    static final int VIEW_MemberSelect = 40;
    static final int VIEW_FriendSelect = 50;
    static final int VIEW_Set = 70;
    static final int VIEW_User = 92;

    private String getFlagByViewType(int vt) {
        return "falg_" + vt;
    }

    private void setCurViewTypeByFlag(String flag) {
        // Inverse of getFlagByViewType: "falg_30" becomes 30; a flag without that prefix followed
        // by digits makes Integer.valueOf throw NumberFormatException.
        sendEvenActTypeChange(Integer.valueOf(flag.replace("falg_", "")));
    }

    /**
     * Set only by sendEvenActTypeChange, so it follows what was reported to the callback, not the
     * transaction itself.
     */
    String lastShowFmFlag = null;

    public String getLastShowFmFlag() {
        // Before the first report the lookup uses "NotFm", which matches no tag, so changeFm hides
        // nothing.
        return lastShowFmFlag == null ? "NotFm" : lastShowFmFlag;
    }


    public void setOnSmallActCallback(OnSmallFmCallback onSmallMiniFmCallback) {
        this.onSmallMiniFmCallback = onSmallMiniFmCallback;
    }

    private void sendEvenActTypeChange(int cur) {
        lastShowFmFlag = getFlagByViewType(cur);
        if (onSmallMiniFmCallback != null) {
            onSmallMiniFmCallback.onViewChangeCB(cur);
        }
    }

    private void sendEvenCurFm(GWBaseFragment gwBaseFragment) {
        if (onSmallMiniFmCallback != null) {
            onSmallMiniFmCallback.onCurFm(gwBaseFragment);
        }
    }

    public void changeFm(int tarViewType) {
        FragmentManager fragmentManager = createFmManage(activity);
        FragmentTransaction fmTransaction = fragmentManager.beginTransaction();
        Fragment tmpFm = fragmentManager.findFragmentByTag(this.getLastShowFmFlag());
        GWBaseFragment lastFm = null;
        if (tmpFm != null && tmpFm instanceof GWBaseFragment) {
            lastFm = (GWBaseFragment) tmpFm;
        }
        if (lastFm != null && lastFm.isAdded()) {
            fmTransaction.hide(lastFm);
        }
        //==============
        GWBaseFragment targetFM = null;

        Fragment tmpTargetFm = fragmentManager.findFragmentByTag(getFlagByViewType(tarViewType));
        // An existing fragment is shown again and reported at once, with no new back-stack entry,
        // so the stack's top may still name another view.
        if (tmpTargetFm != null && tmpTargetFm instanceof GWBaseFragment) {
            targetFM = (GWBaseFragment) tmpTargetFm;
            fmTransaction.show(targetFM);
            sendEvenCurFm(targetFM);
            setCurViewTypeByFlag(getFlagByViewType(tarViewType));
        } else {
            // A new fragment is added and pushed under its tag; it is reported later through
            // onBackStackChanged, once the commit executes.
            switch (tarViewType) {
                case VIEW_Main:
                    targetFM = YiDaSmallMainFm.build();
                    break;
                case VIEW_Group:
                    targetFM = SmallGroupFm.build().setTitle(R.string.hint_poc_group_select);
                    break;
                case VIEW_MemberSelect:
                    targetFM = SmallMemberFm.build(MemberListFm.MEMBER_SELECT, GWGroupOpt.getInstance().getCurrentGroupGid()).setTitle(R.string.menu_apply_memberSelect);
                    break;
                case VIEW_Set:
                    targetFM = SetFragment.build();
                    break;
                case VIEW_MENU:
                    targetFM = YiDaSmallMenuFm.build();
                    break;
                case VIEW_User:
                    targetFM = YiDaSmallUserFm.build();
                    break;
                case VIEW_FriendSelect:
                    targetFM = SmallMemberFm.build(MemberListFm.FRIEDN_SELECT, GWGroupOpt.getInstance().getCurrentGroupGid()).setTitle(R.string.menu_apply_friendSelect);
                    break;

            }

            fmTransaction.add(R.id.viewFrameLayout, targetFM, getFlagByViewType(tarViewType));
            fmTransaction.show(targetFM);

            fmTransaction.addToBackStack(getFlagByViewType(tarViewType));
        }
        // commitAllowingStateLoss lets the switch run even after the activity's state was saved,
        // at the cost of that transaction not being restored.
        fmTransaction.commitAllowingStateLoss();
        // Pairs each tag with its fragment for onBackStackChanged and popBackStackImmediate;
        // showing a view again overwrites the same key.
        fragmentHashMap.put(getFlagByViewType(tarViewType), targetFM);
    }

    //===================FM Manage======================
    private FragmentManager fmManage;
    private HashMap<String, GWBaseFragment> fragmentHashMap = new HashMap<>();

    private FragmentManager createFmManage(AppCompatActivity activity) {
        if (fmManage == null) {
            fmManage = activity.getSupportFragmentManager();
            fmManage.addOnBackStackChangedListener(this);
        }
        return fmManage;
    }

    @Override
    public void onBackStackChanged() {
        // With an empty back stack nothing is reported, so the previous report stays in place.
        if (fmManage.getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry entry = fmManage.getBackStackEntryAt(fmManage.getBackStackEntryCount() - 1);
            if (entry != null) {
                String fmFlag = entry.getName();
                // A tag missing from the map passes null to onCurFm.
                GWBaseFragment fragment = fragmentHashMap.get(fmFlag);
                sendEvenCurFm(fragment);
                this.setCurViewTypeByFlag(fmFlag);
            }
        }
    }

    /**
     * Walks the stack from the top and pops the current top once for each entry not named main:
     * with main, group, member (count 3), i=3 pops member, i=2 pops group, and i=1 sees main and
     * stops.
     */
    public void backPreviousFMToMain() {
        int fmNum = fmManage.getBackStackEntryCount();
        for (int i = fmNum; i > 0; i--) {
            FragmentManager.BackStackEntry bsEntry = fmManage.getBackStackEntryAt(i - 1);
            String flag = bsEntry.getName();
            if (!flag.equals(getMainFlag())) {
                popBackStackImmediate(flag);
            }
        }
    }

    /**
     * Empties the map and the manager's fragment list, then detaches the listener so the final pop
     * sends no reports; a failing pop is printed and ignored.
     */
    public void clearFm() {
        fragmentHashMap.clear();
        fmManage.getFragments().clear();
        if (fmManage != null) {
            fmManage.removeOnBackStackChangedListener(this);
            if (fmManage.getBackStackEntryCount() > 0) {
                try {
                    fmManage.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Pops only when at least two entries exist and the top is not main, and returns true only if
     * the count actually fell; with just the base entry it returns false so the caller handles the
     * key.
     */
    public boolean backPreviousFM() {
        int fmNum = fmManage.getBackStackEntryCount();
        if (fmNum > 1) {
            FragmentManager.BackStackEntry bsEntry = fmManage.getBackStackEntryAt(fmNum - 1);
            String flag = bsEntry.getName();

            if (!flag.equals(getMainFlag())) {
                popBackStackImmediate(flag);
                return fmManage.getBackStackEntryCount() < fmNum;
            }
        }
        return false;
    }

    private void popBackStackImmediate(String flag) {
        try {
            // The pop is synchronous, so the listener has already reported the new top before the
            // popped fragment gets actCall_onDesctory. If the pop throws, the fragment stays and
            // so does its map entry.
            fmManage.popBackStackImmediate();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The flag only selects the map entry; callers pass the top entry's name, so the destroyed
        // fragment matches the popped one.
        GWBaseFragment baseFragment = fragmentHashMap.remove(flag);
        if (baseFragment != null) {
            baseFragment.actCall_onDesctory();
        }
    }

    private String getMainFlag() {
        return getFlagByViewType(VIEW_Main);
    }


    /**
     * A non-static inner class, so it can call this switch's changeFm and back methods on the
     * registering instance.
     */
    class MiniUIChangeReceive extends BaseReceiver {
        static final String key_ActionType = "ActionType";
        static final String key_ActionTV = "ActionTV";

        static final String ACTION_ShowView = "ShowView";
        static final String ACTION_PreviousView = "PreviousView";

        static final String ACTION_ReturnMain = "returnMain";

        @Override
        public void onReceiveCild(Context context, String action, Bundle extraBundle, Intent intent) {
            super.onReceiveCild(context, action, extraBundle, intent);
            // A missing action type defaults to going back one view, and a missing view type
            // defaults to main.
            String actionType = extraBundle.getString(key_ActionType, ACTION_PreviousView);
            if (actionType.equals(ACTION_ShowView)) {
                int actionTV = extraBundle.getInt(key_ActionTV, VIEW_Main);
                changeFm(actionTV);
            } else if (actionType.equals(ACTION_PreviousView)) {
                backPreviousFM();
            } else if (actionType.equals(ACTION_ReturnMain)) {
                YiDaSmallFmSwitch.this.backPreviousFMToMain();
            }
        }
    }

    /**
     * Implemented by the host activity; onViewChangeCB gets the view constant and onCurFm the
     * fragment now on top.
     */
    interface OnSmallFmCallback {
        void onViewChangeCB(int acttype);

        void onCurFm(GWBaseFragment gwBaseFragment);
    }

    /**
     * Called from the activity's onResume; its body is empty, so the call has no effect here.
     */
    public void onResume() {
    }
}
