/*
 * Shows location settings and, behind a developer switch, live location diagnostics. Opening
 * requires dispatch permission; without it the screen shows a toast and closes. initLocation fills
 * placeholder texts, hides the three diagnostic views, shows the stored engine name and the last
 * valid fix. Tapping the engine row opens a GPS/AMap menu that saves the choice through
 * TimerLocationService. While open, the activity listens on EventBus and redraws the texts on the
 * main thread from location and satellite events, and tapping the title can enable developer mode
 * through DevelopersHelp to reveal them.
 */
package com.nordadex.ptt.ui.common_view;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseActivity;
import com.nordadex.ptt.base_gw.NoticeActKeyboradOpt;
import com.nordadex.ptt.base_gw.SkinManager;
import com.nordadex.ptt.config.DevelopersHelp;
import com.nordadex.ptt.data.data.MenuItemB;
import com.nordadex.ptt.model_location.entity.LocationBasePojo;
import com.nordadex.ptt.model_location.entity.SatelliteEntity;
import com.nordadex.ptt.profession.location.TimerLocationService;
import com.nordadex.ptt.profession.location.model.LocationEntityChild;
import com.nordadex.ptt.profession.terminal.PocPermissionManage;
import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.common_view.dialog.ListMenuDialog;
import com.nordadex.ptt.ui.keypad_adapt.base.DefultAdapt;
import com.nordadex.ptt.ui.small_screen.view.SmallActChangeHelp;
import com.nordadex.ptt.ui.view.AppTopView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import thc.utils.DateUtils;
import thc.utils.OtherUtils;
import thc.utils.StringUtil;

/*
上报位置  上报周期
 */
public class SetLocationReportActivity extends GWBaseActivity {
    @BindView(R.id.viewAppTopView)
    AppTopView viewAppTopView;
    @BindView(R.id.viewScrollView)
    ScrollView viewScrollView;
    @BindView(R.id.view_rl_location_engine)
    RelativeLayout view_rl_location_engine;
    @BindView(R.id.view_tv_location_engine_value)
    TextView view_tv_location_engine_value;
    @BindView(R.id.view_real_time_location)
    TextView view_real_time_location;
    @BindView(R.id.view_last_up_location)
    TextView view_last_up_location;
    @BindView(R.id.view_tv_satellite)
    TextView view_tv_satellite;

    /**
     * Reused buffers, one per diagnostic view, each emptied with setLength(0) before its text is
     * rebuilt.
     */
    StringBuilder stringBufferRealTime = new StringBuilder();
    StringBuilder stringBufferSatellite = new StringBuilder();
    StringBuilder stringBufferLastValid = new StringBuilder();

    public static void navToAct(Context context) {
        Intent intent = new Intent(context, SetLocationReportActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        setTheme(SkinManager.getSkinTheme());
        return R.layout.activity_location_layout;
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        // Registered before the permission check, so the early finish path still reaches the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        if (!PocPermissionManage.getInstance().hasDispatch()) {
            log("can not location");
            showToast(R.string.hint_notPermission);
            finish();
            return;
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in initComponents; EventBus keeps a reference to each registered
        // subscriber until it is unregistered.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    protected void initView() {

        // Fills placeholders, hides the diagnostics and shows the stored engine and last fix
        // before the top bar and keypad lines are set up.
        initLocation();
        viewAppTopView.setViewBg(UiHelp.getTopViewBg());
        viewAppTopView.setTopTitle(R.string.title_SetUpReportCycleActivity);

        DefultAdapt defultAdapt = new DefultAdapt(this);
        defultAdapt.setLines(R.id.view_rl_location_engine, R.id.view_real_time_location, R.id.view_last_up_location, R.id.view_tv_satellite);
        defultAdapt.setDefultLine(R.id.view_rl_location_engine);
        setAdaptPresenter(defultAdapt);
        viewAppTopView.setLeftClick(v -> {
            finish();
        });
        // With developer mode already on, the diagnostics appear at once; otherwise each tap asks
        // thinkOpenDevelopers, and they appear with a toast only when it returns true.
        viewAppTopView.setTopTitleClick(v -> {
            if (DevelopersHelp.hasOpenDevelopers()) {
                openRealTimeLocation(true);
            } else if ((DevelopersHelp.thinkOpenDevelopers())) {
                showToast("Open developer succeed");
                openRealTimeLocation(true);
            }
        });
    }

    /**
     * Switches the last-valid, real-time and satellite texts together, so they are always shown or
     * hidden as a set.
     */
    private void openRealTimeLocation(boolean isOpen) {
        if (isOpen) {
            view_last_up_location.setVisibility(View.VISIBLE);
            view_real_time_location.setVisibility(View.VISIBLE);
            view_tv_satellite.setVisibility(View.VISIBLE);
        } else {
            view_last_up_location.setVisibility(View.GONE);
            view_real_time_location.setVisibility(View.GONE);
            view_tv_satellite.setVisibility(View.GONE);

        }
    }

    @OnClick(R.id.view_rl_location_engine)
    public void onClick(View view) {
        // Only the engine row is bound to this handler.
        switch (view.getId()) {
            case R.id.view_rl_location_engine:
                showLocationEngineDig();
                break;
        }
    }


    protected void initLocation() {
        // Placeholder of the form label, colon, no-data text until a real fix arrives.
        String lastUpLocation = getString(R.string.hint_uplocation_currendLocation) + ":" + getString(R.string.nodata2);
        view_last_up_location.setText(lastUpLocation);
        view_real_time_location.setText(lastUpLocation);

        String satellite = getString(R.string.satellite) + ":" + getString(R.string.nodata2);
        view_tv_satellite.setText(satellite);

        openRealTimeLocation(false);

        // engine ids: 1 = GPS, 0 = AMap
        String onff = TimerLocationService.getLocationEngine();
        // A stored value matching neither engine id leaves the engine text as laid out.
        if (onff.equals(String.valueOf(DevicesContracts.GPSType.GPS))) {
            view_tv_location_engine_value.setText("GPS");
        } else if (onff.equals(String.valueOf(DevicesContracts.GPSType.GAODE))) {
            view_tv_location_engine_value.setText("AMap");
        }
        // Shows the fix the service already holds, so the view is filled before any new event.
        updateLastValidLocation(TimerLocationService.getLastLocationValid());
    }

    private void showLocationEngineDig() {
        List<MenuItemB> list = new ArrayList<>();
        list.add(new MenuItemB("GPS", String.valueOf(DevicesContracts.GPSType.GPS)));
        list.add(new MenuItemB("AMap", String.valueOf(DevicesContracts.GPSType.GAODE)));

        // The menu ids are the engine numbers as strings, the same form initLocation compares
        // against, so a saved choice reads back correctly next time.
        ListMenuDialog listMenuDialog = ListMenuDialog.build(getContext());
        listMenuDialog.showDialog();
        listMenuDialog.setData(list);
        listMenuDialog.setOnMenuItemClickListener(new ListMenuDialog.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(List<MenuItemB> mList, MenuItemB item, int position, View dialog) {
                // The label is updated directly from the chosen item instead of being read back
                // from the service.
                view_tv_location_engine_value.setText(item.getMenuName());
                TimerLocationService.setLocationEngine(item.getMenuId());
                listMenuDialog.dismiss();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenbusUpLocationInfoEB(LocationEntityChild eb) {
        log("=evenbusUpLocationInfoEB==" + eb.getFlagEvenType());
        // Events flagged as last-valid go to that view; every other location event is treated as
        // real-time.
        if (eb.isFlagEvenTypeLastValid()) {
            updateLastValidLocation(eb);
        } else {
            updateRealTimeLocation(eb);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenbusLocationSatellEB(SatelliteEntity eb) {
        updateSatellite(eb);
    }


    private void updateLastValidLocation(LocationBasePojo locationInfo) {
        // Returns quietly while the view is unbound or the input is null; a fix without a position
        // shows the no-data text.
        if (view_last_up_location == null || locationInfo == null || stringBufferLastValid == null) {
            return;
        }
        if (locationInfo != null && locationInfo.hasPosition()) {
            // The text is a time line, then longitude before latitude joined by a comma, each
            // formatted by numberFormat with 6 as its digit count.
            String timeStr = DateUtils.timeLongToStrin(locationInfo.getLocationTime(), "yyyy-MM-dd HH:mm");
            double lat = locationInfo.getLatitude();
            double lngt = locationInfo.getLongitude();
            stringBufferLastValid.setLength(0);
            stringBufferLastValid.append(timeStr);
            stringBufferLastValid.append("\n").append(OtherUtils.numberFormat(lngt, 6)).append(",").append(OtherUtils.numberFormat(lat, 6));
            view_last_up_location.setText(StringUtil.getString(R.string.hint_location_valid) + ":\n" + stringBufferLastValid.toString());
        } else {
            view_last_up_location.setText(StringUtil.getString(R.string.hint_location_valid) + ":" + StringUtil.getString(R.string.nodata2));
        }
    }

    private void updateRealTimeLocation(LocationBasePojo locationInfo) {
        if (view_real_time_location == null || locationInfo == null || stringBufferRealTime == null) {
            return;
        }
        // Unlike the last-valid view there is no hasPosition check, so every event is printed as
        // received.
        stringBufferRealTime.setLength(0);
        String timeStr = DateUtils.timeLongToStrin(locationInfo.getLocationTime(), "yyyy-MM-dd HH:mm");
        double lat = locationInfo.getLatitude();
        double lngt = locationInfo.getLongitude();
        stringBufferRealTime.append(timeStr);
        stringBufferRealTime.append("\n").append(OtherUtils.numberFormat(lngt, 6)).append(",").append(OtherUtils.numberFormat(lat, 6));
        view_real_time_location.setText(StringUtil.getString(R.string.hint_uplocation_currendLocation) + ":\n" + stringBufferRealTime.toString());
    }

    private void updateSatellite(SatelliteEntity gpsSatellModel) {
        // Returns if the view is unbound.
        if (view_tv_satellite == null || stringBufferSatellite == null) {
            return;
        }
        stringBufferSatellite.setLength(0);
        String satelliteCount = getString(R.string.satelliteCount);
        String signal = getString(R.string.signal);
        // The total line is always shown; each band line appears only when its count is above
        // zero. Example: 9 satellites, getIn40 2 and getIn30 5 give three lines: the count label
        // with 9, then the signal label with 40:2, then with 30:5.
        int all = gpsSatellModel.getSSize();
        int i40 = gpsSatellModel.getIn40();
        int i30 = gpsSatellModel.getIn30();
        int i20 = gpsSatellModel.getIn20();
        int i1 = gpsSatellModel.getIn1();
        stringBufferSatellite.append(satelliteCount).append(":").append(all);
        if (i40 > 0) {
            stringBufferSatellite.append("\n").append(signal).append("40:").append(i40);
        }
        if (i30 > 0) {
            stringBufferSatellite.append("\n").append(signal).append("30:").append(i30);
        }
        if (i20 > 0) {
            stringBufferSatellite.append("\n").append(signal).append("20:").append(i20);
        }
        if (i1 > 0) {
            stringBufferSatellite.append("\n").append(signal).append("1:").append(i1);
        }
        view_tv_satellite.setText(stringBufferSatellite.toString());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // PTT press leaves for the main screen and consumes the key; PTT release and back go to
        // the base handling.
        switch (keyCode) {
            // PTT key released
            case NoticeActKeyboradOpt.KeyValueCode.KEY_PTTUp:
                log("=onKeyDown==KEY_PTTUp");
                break;
            // PTT key pressed
            case NoticeActKeyboradOpt.KeyValueCode.KEY_PTTDown:
                log("=onKeyDown==KEY_PTTDown");
                SmallActChangeHelp.returnMainFM(this);
                return true;
            case KeyEvent.KEYCODE_BACK:
//                返回键
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
