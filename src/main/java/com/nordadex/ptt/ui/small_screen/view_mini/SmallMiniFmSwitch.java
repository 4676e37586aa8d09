/*
 * Switches the fragments shown in a small-screen activity in response to in-process local
 * broadcasts. The static show, previous and return methods send an intent carrying an action type
 * and a view-type code. The receiver registered by init then calls changeFm, backPreviousFM or
 * backPreviousFMToMain. Each new fragment is tagged with, and pushed onto the back stack under,
 * the flag "falg_" plus its view type, and it is kept in fragmentHashMap. Back-stack changes
 * report the top fragment and its view type through OnSmallMiniFmCallback. init must run before
 * broadcasts are acted on, and release unregisters the receiver and clears the fragments.
 */
package com.nordadex.ptt.ui.small_screen.view_mini;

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

import java.util.HashMap;

public class SmallMiniFmSwitch implements FragmentManager.OnBackStackChangedListener {
    //ViewType
    private static final int MVT_Main = 100;
    private static final int MVT_Menu = 101;
    private static final int MVT_Group = 102;
    private static final int MVT_Mem = 103;
    private static final int MVT_Friend = 104;
    private static final int MVT_VoiceQuality = 105;
    private static final int MVT_PowerMode =106;
    private static final int MVT_Location = 107;
    private static final int MVT_LocalInfo = 108;
    private static final int MVT_VersionInfo = 109;



    /**
     * Like the other show methods, this only sends a broadcast; it takes effect once an instance
     * has called init and registered its receiver.
     */
    public static void showMainView(Context context) {
        sendBrocast(context, KEY_ACTION_TYPE_SHOWVIEW, MVT_Main);
    }

    public static void showMenuView(Context context) {
        sendBrocast(context, KEY_ACTION_TYPE_SHOWVIEW, MVT_Menu);
    }

    public static void showGroupView(Context context) {
        sendBrocast(context, KEY_ACTION_TYPE_SHOWVIEW, MVT_Group);

    }

    public static void showMemberView(Context context) {
        sendBrocast(context, KEY_ACTION_TYPE_SHOWVIEW, MVT_Mem);

    }
    public static void showFriendView(Context context) {
        sendBrocast(context, KEY_ACTION_TYPE_SHOWVIEW, MVT_Friend);

    }


    public static void showLocationView(Context context) {
        sendBrocast(context, KEY_ACTION_TYPE_SHOWVIEW, MVT_Location);

    }


    public static void showVoiceQualityView(Context context) {
        sendBrocast(context, KEY_ACTION_TYPE_SHOWVIEW, MVT_VoiceQuality);

    }

    public static void showPowerModeView(Context context) {
        sendBrocast(context, KEY_ACTION_TYPE_SHOWVIEW, MVT_PowerMode);

    }

    public static void showLocalInfoView(Context context) {
        sendBrocast(context, KEY_ACTION_TYPE_SHOWVIEW, MVT_LocalInfo);

    }

    public static void showVersionInfoView(Context context) {
        sendBrocast(context, KEY_ACTION_TYPE_SHOWVIEW, MVT_VersionInfo);

    }


    /**
     * The view type -1 is sent only to fill the extra; the receiver does not read it for the
     * previous and return actions.
     */
    public static void showPreviousView(Context context) {
        sendBrocast(context, KEY_ACTION_TYPE_PREVIOUS, -1);

    }

    public static void returnMainFM(Context context) {
        sendBrocast(context, KEY_ACTION_TYPE_RETURN, -1);
    }

    /**
     * The action is the receiver class name, which matches the filter built in regUIChangeReceive.
     * LocalBroadcastManager delivers only inside this app process.
     */
    public static void sendBrocast(Context context, String actionType, int viewType) {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent();
        intent.setAction(MiniUIChangeReceive.class.getName());
        intent.putExtra(Key_ActionType, actionType);
        intent.putExtra(Key_ActionTV, viewType);
        lbm.sendBroadcast(intent);
    }

    private final static String Key_ActionType = "ActionType";
    private final static String Key_ActionTV = "ActionTV";

    private final static String KEY_ACTION_TYPE_SHOWVIEW = "ShowView";
    private final static String KEY_ACTION_TYPE_PREVIOUS = "PreviousView";
    private final static String KEY_ACTION_TYPE_RETURN = "returnMain";


    /**
     * Maps each flag to its fragment. An entry is added on every changeFm, removed when
     * popBackStackImmediate pops it, and cleared by clearFm.
     */
    private HashMap<String, GWBaseFragment> fragmentHashMap = new HashMap<>();
    private FragmentManager fmManage;
    private MiniUIChangeReceive uiChangeReceive;
    AppCompatActivity activity;


    /**
     * The receiver is registered first, then the fragment manager is fetched and this object is
     * added as its back-stack listener.
     */
    public void init(AppCompatActivity activity) {
        this.activity = activity;
        regUIChangeReceive(activity);
        createFmManage(activity);
    }


    /**
     * The callback is nulled and the receiver unregistered before the fragments are cleared, so no
     * further view changes are reported or requested.
     */
    public void release() {
        onSmallMiniFmCallback = null;

        unRegUIChangeReceive(activity);
        clearFm();
        fmManage = null;
        activity = null;
    }


    private void regUIChangeReceive(Context activity) {
        uiChangeReceive = new MiniUIChangeReceive();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MiniUIChangeReceive.class.getName());
        LocalBroadcastManager.getInstance(activity).registerReceiver(uiChangeReceive, intentFilter);
    }

    private void unRegUIChangeReceive(Context activity) {
        if (uiChangeReceive != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(uiChangeReceive);
            uiChangeReceive = null;
        }
    }

    /**
     * Prefix for fragment tags and back-stack names. For example, view type 102 gives "falg_102".
     */
    private String VT_Pre = "falg_";

    private String getFlagByViewType(int viewType) {
        return VT_Pre + viewType;
    }

    /**
     * Reverses getFlagByViewType, so "falg_102" gives 102. Text that is not prefix-plus-number,
     * such as "NotFm", makes Integer.valueOf throw NumberFormatException.
     */
    private void setCurViewTypeByFlag(String flag) {
        int vt = Integer.valueOf(flag.replace(VT_Pre, ""));
        sendEvenActTypeChange(vt);
    }

    String lastShowFmFlag = null;


    /**
     * Before any switch this returns "NotFm", a tag that no fragment is added under, so the lookup
     * in changeFm finds nothing to hide.
     */
    public String getLastShowFmFlag() {
        return lastShowFmFlag == null ? "NotFm" : lastShowFmFlag;
    }

    private OnSmallMiniFmCallback onSmallMiniFmCallback;

    public void setOnSmallActCallback(OnSmallMiniFmCallback onSmallMiniFmCallback) {
        this.onSmallMiniFmCallback = onSmallMiniFmCallback;
    }

    /**
     * The last-shown flag is recorded before the callback, so the next changeFm hides this view.
     */
    private void sendEvenActTypeChange(int vType) {
        lastShowFmFlag = getFlagByViewType(vType);
        if (onSmallMiniFmCallback != null) {
            onSmallMiniFmCallback.onViewChangeCB(vType);
        }
    }

    private void sendEvenCurFm(GWBaseFragment fm) {
        if (onSmallMiniFmCallback != null) {
            onSmallMiniFmCallback.onCurFm(fm);
        }
    }


    /**
     * Hides the last shown fragment, then shows the fragment for vType. If one exists it is
     * reused; otherwise a new one is built, added under its flag and pushed onto the back stack.
     * All of this happens in one transaction.
     */
    public void changeFm(int vType) {
        FragmentManager fmManage = createFmManage(activity);
        FragmentTransaction fragmentTransaction = fmManage.beginTransaction();

        ///hide last fm
        Fragment lastFmfg = fmManage.findFragmentByTag(getLastShowFmFlag());
        GWBaseFragment lastShowFm;
        if (lastFmfg != null && lastFmfg instanceof GWBaseFragment) {
            lastShowFm = ((GWBaseFragment) lastFmfg);
        } else {
            lastShowFm = null;
        }

        // Only an added fragment is hidden; the lookup may find nothing on the first switch.
        if (lastShowFm != null && lastShowFm.isAdded()) {
            fragmentTransaction.hide(lastShowFm);
        }


        ///show picked fm
        Fragment targetFmfg = fmManage.findFragmentByTag(getFlagByViewType(vType));
        GWBaseFragment targetFrament;

        // A reused fragment is shown without a back-stack entry, which fires no back-stack change,
        // so the current fragment and view type are reported here directly.
        if (targetFmfg != null && targetFmfg instanceof GWBaseFragment) {
            targetFrament = ((GWBaseFragment) targetFmfg);

            fragmentTransaction.show(targetFrament);

            sendEvenCurFm(targetFrament);
            setCurViewTypeByFlag(getFlagByViewType(vType));
        } else {
            // Each view type maps to a newly built fragment. Member and friend lists are built for
            // the current group's gid.
            switch (vType) {
                case MVT_Mem:
                    targetFrament = SmallMiniMemFm.build(R.string.menu_apply_memberSelect, SmallMiniMemFm.MEMBER_SELECT, GWGroupOpt.getInstance().getCurrentGroupGid());

                    break;
                case MVT_Group:
                    targetFrament = SmallMiniGrpFm.build(R.string.hint_poc_group_select);

                    break;
                case MVT_VoiceQuality:
                    targetFrament = SmallMiniNochgFm.build(R.string.hint_voiceQuality_setting, SmallMiniNochgFm.VOICE);
                    break;
                case MVT_PowerMode:
                    targetFrament = SmallMiniNochgFm.build(R.string.item_power_mode, SmallMiniNochgFm.POWER);
                    break;
                case MVT_Menu:
                    targetFrament = SmallMiniMenuFm.build(R.string.menu);
                    break;
                case MVT_Friend:
                    targetFrament = SmallMiniMemFm.build(R.string.menu_apply_friendSelect, SmallMiniMemFm.FRIEDN_SELECT, GWGroupOpt.getInstance().getCurrentGroupGid());

                    break;
                case MVT_Main:
                    targetFrament = SmallMiniMainFm.build();
                    break;
                case MVT_Location:
                    targetFrament = SmallMiniLocationFm.build(R.string.item_sysset_locationinfo);
                    break;
                case MVT_LocalInfo:
                    targetFrament = SmallMiniNochgFm.build(R.string.item_appVersion_desc, SmallMiniNochgFm.LOCAL);
                    break;
                case MVT_VersionInfo:
                    targetFrament = SmallMiniNochgFm.build(R.string.item_about, SmallMiniNochgFm.VERSI);
                    break;
                default:
                    targetFrament = null;
                    break;
            }
            // The tag and the back-stack name are the same flag; onBackStackChanged later looks up
            // the map and the view type by that name.
            fragmentTransaction.add(R.id.viewMiniFrameLayout, targetFrament, getFlagByViewType(vType));
            fragmentTransaction.show(targetFrament);

            fragmentTransaction.addToBackStack(getFlagByViewType(vType));

        }

        // commitAllowingStateLoss commits even after the activity has saved its state, at the cost
        // of the change not being kept in that saved state.
        fragmentTransaction.commitAllowingStateLoss();


        // The map is updated in both branches, so it points to the fragment that was last shown
        // for this flag.
        fragmentHashMap.put(getFlagByViewType(vType), targetFrament);

    }


    /**
     * The manager is fetched once and the back-stack listener is added only on that first call.
     */
    private FragmentManager createFmManage(AppCompatActivity activity) {
        if (fmManage == null) {
            fmManage = activity.getSupportFragmentManager();
            fmManage.addOnBackStackChangedListener(this);
        }
        return fmManage;
    }


    @Override
    public void onBackStackChanged() {

        // Reports the top entry after every push or pop. For example, after "falg_100" then
        // "falg_101", a pop makes "falg_100" the top and reports view type 100. Nothing is
        // reported when the stack becomes empty.
        if (fmManage.getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry backStackEntry = fmManage.getBackStackEntryAt(fmManage.getBackStackEntryCount() - 1);  //获取栈顶的Fragment
            if (backStackEntry != null) {
                String name = backStackEntry.getName();
                sendEvenCurFm(fragmentHashMap.get(name));
                setCurViewTypeByFlag(name);
            }
        }
    }


    /**
     * Walks down from the top and pops each entry that is not the main view. For example, with a
     * stack of main, menu and group: group is popped, then menu, and main stays.
     */
    public void backPreviousFMToMain() {
        int index = fmManage.getBackStackEntryCount();
        while (index > 0) {
            String name = fmManage.getBackStackEntryAt(index - 1).getName();
            if (!name.equals(getMainFlag())) {
                popBackStackImmediate(name);
            }
            index--;
        }
    }

    /**
     * The listener is removed before popping, so clearing the stack fires no view-change
     * callbacks.
     */
    public void clearFm() {
        fragmentHashMap.clear();
        if (fmManage != null) {
            fmManage.getFragments().clear();
            fmManage.removeOnBackStackChangedListener(this);
            if (fmManage.getBackStackEntryCount() > 0) {
                /**
                 * 对所有的Fragment的View进行移除
                 */
                try {
                    // A null name with POP_BACK_STACK_INCLUSIVE pops every entry; any exception is
                    // only printed.
                    fmManage.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Needs at least two entries and a top that is not main, so the bottom entry is never popped
     * here. Returns true only if the stack shrank. For example, a count of 3 with top "falg_105"
     * pops to 2 and returns true.
     */
    public boolean backPreviousFM() {
        int index = fmManage.getBackStackEntryCount();
        if (index > 1) {
            String name = fmManage.getBackStackEntryAt(index - 1).getName();
            if (!name.equals(getMainFlag())) {
                popBackStackImmediate(name);
                return fmManage.getBackStackEntryCount() < index;
            }
        }
        return false;
    }

    /**
     * Pops whatever entry is on top; the flag only selects the map entry to remove. If the pop
     * throws, the map is left unchanged.
     */
    private void popBackStackImmediate(String flag) {
        try {
            fmManage.popBackStackImmediate();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        GWBaseFragment gwBaseFragment = fragmentHashMap.remove(flag);

        if (gwBaseFragment != null) {
            // The removed fragment is told to run its destroy handling after it leaves the stack.
            gwBaseFragment.actCall_onDesctory();
        }
    }

    private String getMainFlag() {
        return getFlagByViewType(MVT_Main);
    }


    class MiniUIChangeReceive extends BaseReceiver {


        @Override
        public void onReceiveCild(Context context, String action, Bundle bundle, Intent intent) {
            super.onReceiveCild(context, action, bundle, intent);

            // A missing action type is treated as the previous action, and a missing view type as
            // the main view.
            String acType = bundle.getString(Key_ActionType, KEY_ACTION_TYPE_PREVIOUS);
            if (acType.equals(KEY_ACTION_TYPE_SHOWVIEW)) {
                int vt = bundle.getInt(Key_ActionTV, MVT_Main);
                changeFm(vt);
            } else if (acType.equals(KEY_ACTION_TYPE_PREVIOUS)) {
                SmallMiniFmSwitch.this.backPreviousFM();
            } else if (acType.equals(KEY_ACTION_TYPE_RETURN)) {
                SmallMiniFmSwitch.this.backPreviousFMToMain();
            }
        }
    }

    /**
     * Empty; resuming needs no work here.
     */
    public void onResume() {
    }


     /**
      * onViewChangeCB receives the new view-type code. onCurFm receives the fragment, which is
      * null when the map has no entry for the back-stack name.
      */
     interface OnSmallMiniFmCallback {
        void onViewChangeCB(int vType);

        void onCurFm(GWBaseFragment fragm);
    }

}
