/*
 * Shows a grid of function tiles and opens other screens when they are tapped. initComponents sets
 * up the top bar, hides the title and builds itemBList from five MenuItemB entries, each with an
 * icon, a label and a string key. LawFunAdapter renders these entries, and the click listener
 * switches on the tapped entry's key. Every entry except FileManager first calls
 * hasVideoChatToast, which blocks the action while a video chat is running. The poc and location
 * entries also require a successful login. LawFunHodler caches the views of each cell for the
 * adapter.
 */
package com.nordadex.ptt.usb_camera.HandMi.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.nordadex.ptt.ui.adapter.CommonListViewAdapter;
import com.nordadex.ptt.ui.common_view.BroadCastNoticeActivity;
import com.nordadex.ptt.ui.common_view.dialog.InputPasswordDialog;
import com.nordadex.ptt.ui.common_view.filemanager.FileManageActivity;
import com.nordadex.ptt.ui_custom.lawdevices.activity.LAWFunActivity;
import com.nordadex.ptt.ui_custom.lawdevices.activity.LawPocActivity;
import com.nordadex.ptt.ui_custom.lawdevices.activity.LawSetActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaGrpLocationActivity;
import com.nordadex.ptt.ui_custom.yida.view.YiDaTopView;
import com.nordadex.ptt.usb_camera.HandMi.activity.HandMiMainActivity;

import java.util.ArrayList;
import java.util.List;

public class HandMiFunFragment extends GWBaseFragment {
    @BindView(R.id.viewTitle)
    TextView viewTitle;

    @BindView(R.id.viewFunGridView)
    GridView viewFunGridView;
    @BindView(R.id.viewYiDaTopView)
    YiDaTopView viewYiDaTopView;


    /**
     * Created and attached to the grid in initComponents.
     */
    LawFunAdapter mAdapter;

    /**
     * Feeds both the adapter and the click listener, which looks up the tapped entry by position,
     * so the two must stay in step.
     */
    List<MenuItemB> itemBList = new ArrayList<>();

    public static HandMiFunFragment build() {
        return new HandMiFunFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the view exists and changes the host activity's window, setting its dim
        // amount to zero.
        getActivity().getWindow().setDimAmount(0);
    }


    @Override
    protected void initComponents(View v) {
        super.initComponents(v);
        // The back action depends on the host. Inside LAWFunActivity it closes that activity,
        // inside HandMiMainActivity it passes 4 and 0 to fmCallAct, and any other host ignores the
        // tap.
        viewYiDaTopView.setLeftClick(v1 -> {
            if (getActivity() instanceof LAWFunActivity) {
                getActivity().finish();
            } else if (getActivity() instanceof HandMiMainActivity) {
                ((HandMiMainActivity) getActivity()).fmCallAct(4, 0);
            }
        });
        viewYiDaTopView.setViewBg(R.color.backgroundColor);
        viewYiDaTopView.setTopTitle(R.string.app_name);
        viewTitle.setVisibility(View.GONE);
        // The switch below matches on the third argument (the key), not on the label, so any new
        // tile needs a matching case.
        itemBList.add(new MenuItemB(R.mipmap.ic_h1_menu_poc, getString(R.string.title_poc_intercom), "poc"));
        itemBList.add(new MenuItemB(R.mipmap.ic_h1_menu_notice, getString(R.string.title_PocGroupNoticeActivity), "notice"));
        itemBList.add(new MenuItemB(R.mipmap.ic_h1_menu_filemanage, getString(R.string.title_file_manager), "FileManager"));
        itemBList.add(new MenuItemB(R.mipmap.ic_h1_menu_location, getString(R.string.btn_terminal_location), "location"));
        itemBList.add(new MenuItemB(R.mipmap.ic_h1_menu_set, getString(R.string.title_SysSetActivity), "set"));

        mAdapter = new LawFunAdapter();
        viewFunGridView.setAdapter(mAdapter);
        mAdapter.setmData(itemBList);
        // Position indexes straight into itemBList, so tapping the third tile (position 2) gets
        // the FileManager entry.
        viewFunGridView.setOnItemClickListener((parent, view, position, id) -> {
            switch (itemBList.get(position).getMenuId()) {
                case "launcher":
                    InputPasswordDialog.showPswDialog(getContext(), isSuc -> {
                        if (!hasVideoChatToast()) {
                            YiDaDesktopManager.startAppListActivity(getContext());
                        }
                    });
                    break;
                case "set":
                    if (!hasVideoChatToast())
                        LawSetActivity.navToAct(getContext());
                    break;
                // Checks run in this order: login, then video chat, then current group. For
                // example, a logged-in user with no call and no current group gets the failure
                // toast instead of the group location screen.
                case "location":
                    if (GWLoginOpt.getInstance().hasLoginSuc()) {
                        if (!hasVideoChatToast()) {
                            GWGroupBean bean = GWGroupOpt.getInstance().getCurGroupBean();
                            if (bean != null) {
                                YiDaGrpLocationActivity.navToAct(getContext(), bean);
                            } else {
                                showToast(R.string.operation_failure);
                            }
                        }
                    } else {
                        showToast(R.string.hint_please_login);
                    }
                    break;

                // The only entry that opens with no login check and no video chat check.
                case "FileManager":
                    FileManageActivity.navToAct(getContext());
                    break;
                case "notice":
                    if (!hasVideoChatToast()) {
                        BroadCastNoticeActivity.navToNotice(getContext());
                    }
                    break;
                // Login is checked before video chat, so a user who is not logged in sees the
                // login hint even during a call.
                case "poc":
                    if (GWLoginOpt.getInstance().hasLoginSuc()) {
                        if (!hasVideoChatToast()) {
                            LawPocActivity.navToAct(getContext());
                        }
                    } else {
                        showToast(R.string.hint_please_login);
                    }
                    break;

                // A key with no matching case does nothing.
                default:
                    break;
            }

        });
    }

    //检查视频通话状态并弹Toast
    private boolean hasVideoChatToast() {
        // Returns true when a video chat is in progress, after showing two string resources joined
        // by a comma; callers treat true as a reason to stop.
        if (VideoChatManager.getInstance().hasVideoChatIng()) {
            showToast(getString(R.string.hint_video_chat_dispatch_ing) + "," + getString(R.string.hint_dont_operation));
            return true;
        }
        return false;
    }

    @Override
    protected int getContentLayout() {
        // This layout must contain the three ids that the view binding looks up, or binding fails.
        return R.layout.fragment_law_fun;
    }


    /**
     * Renders each MenuItemB as an icon plus a label.
     */
    public static class LawFunAdapter extends CommonListViewAdapter<MenuItemB, LawFunHodler> {

        @Override
        public LawFunHodler createViewHodler(int position, ViewGroup parent) {
            // The parent supplies layout params, but the view is not attached to it, because the
            // adapter must return an unattached view.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attach_fun_layout, parent, false);
            // Overrides the layout's own background so the grid background shows through.
            inflate.setBackgroundResource(R.color.color_transparent);
            return new LawFunHodler(inflate);
        }

        @Override
        public void display(LawFunHodler viewHolder, int position, MenuItemB data) {
            // Uses only the entry's icon and name; the key matters only to the click handler.
            viewHolder.viewFunFlag.setImageResource(data.getResId());
            viewHolder.viewFunDesc.setText(data.getMenuName());
        }
    }


    /**
     * Looks up its views once per inflated cell, so display only has to set their values.
     */
    public static class LawFunHodler extends CommonListViewAdapter.CommonListViewHodler {
        ImageView viewFunFlag;
        ImageView viewTopLeftFlag;
        TextView viewFunDesc;


        public LawFunHodler(View itemV) {
            super(itemV);
            Resources resources = itemV.getContext().getResources();
            viewFunFlag = itemV.findViewById(R.id.viewFunFlag);
            viewTopLeftFlag = itemV.findViewById(R.id.viewTopLeftFlag);
            viewFunDesc = itemV.findViewById(R.id.viewFunDesc);
            // The top-left flag is hidden and the label text set to white for every cell, whatever
            // the layout defaults are.
            viewTopLeftFlag.setVisibility(View.GONE);
            viewFunDesc.setTextColor(resources.getColor(R.color.color_white));


        }

    }


}
