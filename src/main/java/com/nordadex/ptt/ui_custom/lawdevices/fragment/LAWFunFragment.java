/*
 * Builds a grid menu of device functions and sends each tap to another screen, after checking
 * login state, whether a video chat is running, or a password dialog. initComponents sets up the
 * top bar and fills itemBList with MenuItemB entries, each keyed by a string menu id. It passes
 * that list to LawFunAdapter and installs a click listener that reads the tapped entry from
 * itemBList by grid position. So the adapter's data must match itemBList entry for entry.
 * checkLoginToast, hasVideoChatToast and checkNumberPswLock are the guards, and each shows a toast
 * when it blocks an action.
 */
package com.nordadex.ptt.ui_custom.lawdevices.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.data.data.MenuItemB;
import com.nordadex.ptt.model_desktop.YiDaDesktopManager;
import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWGroupBean;
import com.nordadex.ptt.profession.msg_signal.video_manager.VideoChatManager;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.adapter.CommonListViewAdapter;
import com.nordadex.ptt.ui.common_view.BroadCastNoticeActivity;
import com.nordadex.ptt.ui.common_view.dialog.InputPasswordDialog;
import com.nordadex.ptt.ui.common_view.filemanager.FileManageActivity;
import com.nordadex.ptt.ui.common_view.filemanager.FileUpListActivity;
import com.nordadex.ptt.ui_custom.lawdevices.activity.LAWFunActivity;
import com.nordadex.ptt.ui_custom.lawdevices.activity.LawDevMainActivity;
import com.nordadex.ptt.ui_custom.lawdevices.activity.LawPocActivity;
import com.nordadex.ptt.ui_custom.lawdevices.activity.LawSetActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaGrpLocationActivity;
import com.nordadex.ptt.ui_custom.yida.view.YiDaTopView;

import java.util.ArrayList;
import java.util.List;

public class LAWFunFragment extends GWBaseFragment {


    @BindView(R.id.viewTitle)
    TextView viewTitle;
    @BindView(R.id.viewFunGridView)
    GridView viewFunGridView;

    /**
     * Created in initComponents and given itemBList, so it is null until initComponents has run.
     */
    LawFunAdapter mAdapter;
    @BindView(R.id.viewYiDaTopView)
    YiDaTopView viewYiDaTopView;

    public LAWFunFragment() {
    }

    public static LAWFunFragment build() {
        return new LAWFunFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Menu entries in grid order; the adapter displays them and the click listener reads them by
     * position, so the order here is both the visible order and the lookup order.
     */
    List<MenuItemB> itemBList = new ArrayList<>();

    @Override
    protected void initComponents(View rootView) {
        super.initComponents(rootView);
        // The left top-bar action depends on the host activity: a LAWFunActivity is finished, a
        // LawDevMainActivity is told fmCallAct(4, 0), and in any other host the tap does nothing.
        viewYiDaTopView.setLeftClick(v -> {
            if (getActivity() instanceof LAWFunActivity) {
                getActivity().finish();
            } else if (getActivity() instanceof LawDevMainActivity) {
                ((LawDevMainActivity) getActivity()).fmCallAct(4, 0);
            }
        });
        viewYiDaTopView.setViewBg(R.color.backgroundColor);
        viewYiDaTopView.setTopTitle(R.string.app_name);
        viewYiDaTopView.setTopTitleSizeSP((int) getContext().getResources().getDimension(R.dimen.textSize_largeX));
        viewTitle.setVisibility(View.GONE);
        itemBList.add(new MenuItemB(R.mipmap.ic_h1_menu_poc, getString(R.string.title_poc_intercom), "poc"));
        itemBList.add(new MenuItemB(R.mipmap.ic_h1_menu_notice, getString(R.string.title_PocGroupNoticeActivity), "notice"));
        itemBList.add(new MenuItemB(R.mipmap.ic_h1_menu_filemanage, getString(R.string.title_file_manager), "FileManager"));
        // The task-list entry is added only when the device configuration enables it, which shifts
        // every later entry by one position; dispatch uses menu ids rather than positions, so the
        // actions stay correct either way.
        if (DeviceaFactory.getConfigDev().isHasNeedTaskListFunction()) {
            itemBList.add(new MenuItemB(R.mipmap.ic_h1_menu_filemanage, getString(R.string.hint_task_list), "taskList"));
        }
        itemBList.add(new MenuItemB(R.mipmap.ic_h1_menu_location, getString(R.string.btn_terminal_location), "location"));
        itemBList.add(new MenuItemB(R.mipmap.ic_h1_menu_set, getString(R.string.title_SysSetActivity), "set"));
        itemBList.add(new MenuItemB(R.mipmap.ic_h1_menu_more_app, getString(R.string.title_attach_more_app), "launcher"));
        mAdapter = new LawFunAdapter();
        viewFunGridView.setAdapter(mAdapter);
        mAdapter.setmData(itemBList);
        // Dispatch is by the entry's menu id string; an id with no case falls out of the switch
        // and the tap has no effect.
        viewFunGridView.setOnItemClickListener((parent, itemView, position, id) -> {
            switch (itemBList.get(position).getMenuId()) {
                case "poc":
                    // Intercom needs both a login and no running video chat; checkLoginToast runs
                    // first, so when both conditions fail the user sees only the login toast.
                    if (checkLoginToast()) {
                        if (!hasVideoChatToast()) {
                            LawPocActivity.navToAct(getContext());
                        }
                    }
                    break;
                case "taskList":
                    // Task list and file manager require login and then the password dialog; the
                    // launcher entry below passes false, so it skips the login check but still
                    // asks for the password.
                    checkNumberPswLock(true, () -> FileUpListActivity.navToActH1Task(getContext()));
                    break;
                case "FileManager":
                    checkNumberPswLock(true, () -> FileManageActivity.navToAct(getContext()));
                    break;
                case "location":
                    if (checkLoginToast()) {
                        if (!hasVideoChatToast()) {
                            GWGroupBean grpBean = GWGroupOpt.getInstance().getCurGroupBean();
                            // When GWGroupOpt has no current group, the location screen is not
                            // opened and a failure toast is shown instead.
                            if (grpBean != null) {
                                YiDaGrpLocationActivity.navToAct(getContext(), grpBean);
                            } else {
                                showToast(R.string.operation_failure);
                            }
                        }
                    }
                    break;

                case "set":
                    // Settings and notices skip the login check; only a running video chat blocks
                    // them.
                    if (!hasVideoChatToast()) {
                        LawSetActivity.navToAct(getContext());
                    }
                    break;
                case "notice":
                    if (!hasVideoChatToast()) {
                        BroadCastNoticeActivity.navToNotice(getContext());
                    }
                    break;

                case "launcher":
                    checkNumberPswLock(false, () -> YiDaDesktopManager.startAppListActivity(getContext()));
                    break;
            }
        });
    }

    /**
     * Runs runnable behind the password dialog. With checkLogin true it first returns with a login
     * toast when login has not succeeded. It opens no dialog while a video chat is running, and it
     * checks the video chat again inside the dialog callback, because a chat can start while the
     * dialog is open.
     */
    private void checkNumberPswLock(boolean checkLogin, Runnable runnable) {
        if (checkLogin){
            if (!GWLoginOpt.getInstance().hasLoginSuc()) {
                showToast(R.string.hint_please_login);
                return;
            }
        }
        if (!hasVideoChatToast()) {
            InputPasswordDialog.showPswDialog(getContext(), psw -> {
                if (!hasVideoChatToast()) {
                    runnable.run();
                }
            });
        }

    }

    /**
     * Returns true when login has succeeded; otherwise it shows the please-login toast and returns
     * false, so callers can use it directly as an if condition.
     */
    private boolean checkLoginToast() {
        if (GWLoginOpt.getInstance().hasLoginSuc()) {
            return true;
        }
        showToast(R.string.hint_please_login);
        return false;
    }

    /**
     * Returns true while VideoChatManager reports a video chat in progress, after showing a toast
     * that joins two strings with a comma; callers treat true as the signal to skip the action.
     */
    private boolean hasVideoChatToast() {
        if (VideoChatManager.getInstance().hasVideoChatIng()) {
            showToast(getString(R.string.hint_video_chat_dispatch_ing) + "," + getString(R.string.hint_dont_operation));
            return true;
        }
        return false;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_law_fun;
    }


    /**
     * Grid adapter that inflates item_attach_fun_layout for each cell on a transparent background
     * and shows each MenuItemB's icon and name.
     */
    public static class LawFunAdapter extends CommonListViewAdapter<MenuItemB, LawFunHodler> {

        @Override
        public LawFunHodler createViewHodler(int position, ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attach_fun_layout, parent, false);
            view.setBackgroundResource(R.color.color_transparent);
            return new LawFunHodler(view);
        }

        @Override
        public void display(LawFunHodler holder, int position, MenuItemB data) {
            holder.viewFunFlag.setImageResource(data.getResId());
            holder.viewFunDesc.setText(data.getMenuName());
        }

    }

    /**
     * Finds the cell's views once per inflated cell, hides the top-left flag and styles the icon
     * and label for the current device.
     */
    public static class LawFunHodler extends CommonListViewAdapter.CommonListViewHodler {

        ImageView viewFunFlag;
        ImageView viewTopLeftFlag;
        TextView viewFunDesc;

        public LawFunHodler(View itemView) {
            super(itemView);
            Resources resources = itemView.getContext().getResources();
            viewFunFlag = itemView.findViewById(R.id.viewFunFlag);
            viewTopLeftFlag = itemView.findViewById(R.id.viewTopLeftFlag);
            viewFunDesc = itemView.findViewById(R.id.viewFunDesc);
            viewTopLeftFlag.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = viewFunFlag.getLayoutParams();
            // The icon is square: 50dp when UiHelp.hasDevicesProjectLawT8() is true, 80dp
            // otherwise.
            if (UiHelp.hasDevicesProjectLawT8()) {
                layoutParams.width = (int) resources.getDimension(R.dimen.dimen50dp);
                layoutParams.height = (int) resources.getDimension(R.dimen.dimen50dp);
            } else {
                layoutParams.width = (int) resources.getDimension(R.dimen.dimen80dp);
                layoutParams.height = (int) resources.getDimension(R.dimen.dimen80dp);
            }
            // Reassigning the edited layout params makes the new icon size take effect.
            viewFunFlag.setLayoutParams(layoutParams);
            // COMPLEX_UNIT_PX is used because getDimension already returns pixels; passing that
            // value as sp would scale it a second time.
            viewFunDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.textSize_samll));
            viewFunDesc.setTextColor(resources.getColor(R.color.color_white));
        }
    }
}
