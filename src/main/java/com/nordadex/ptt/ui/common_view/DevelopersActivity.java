/*
 * Builds a developer screen with three parts: a switch that writes logs to a file, a row that
 * takes one location fix and uploads it, and a live text view of location and satellite updates.
 * The log switch is saved under the "LogToFile" config key and read back on open. Location and
 * satellite events arrive through EventBus and are merged into the single upLocationInfoEBTest
 * entity, then redrawn through the reused stringBuilder. initComponents registers for events and
 * release unregisters, so the two calls must stay paired. The SOS icon's selected state comes from
 * a server check when the screen starts.
 */
package com.nordadex.ptt.ui.common_view;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.gw.poc_sdk.chat.PocManager;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseActivity;
import com.nordadex.ptt.config.ConfigManager;
import com.nordadex.ptt.model_location.entity.LocationBasePojo;
import com.nordadex.ptt.model_location.entity.LocationParam;
import com.nordadex.ptt.model_location.entity.SatelliteEntity;
import com.nordadex.ptt.model_location.presenter.LocationOptContracts;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.poc_sdkoperation.profession.SystemTimeOpt;
import com.nordadex.ptt.poc_sdkoperation.sos.GWSosOpt;
import com.nordadex.ptt.profession.location.TimerLocationService;
import com.nordadex.ptt.profession.location.factory.LocationOptFactory;
import com.nordadex.ptt.profession.location.model.LocationEntityChild;
import com.nordadex.ptt.profession.location.model.LocationUpReportModel;
import com.nordadex.ptt.profession.msg_signal.IMSignaSndOpt;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.keypad_adapt.base.DefultAdapt;
import com.nordadex.ptt.ui.view.AppTopView;
import com.nordadex.ptt.ui.view.SlideSwitch;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import thc.utils.DateUtils;

/**
 * 开发者模式
 */
public class DevelopersActivity extends GWBaseActivity implements OnRangeChangedListener, SlideSwitch.OnSlideListener {
    /**
     * The view fields below are filled in by DevelopersActivity_ViewBinding and set back to null
     * by its unbind, so they hold views only between those two calls.
     */
    @BindView(R.id.viewAppTopView)
    AppTopView viewAppTopView;
    @BindView(R.id.viewLogToFile)
    SlideSwitch viewLogToFile;
    @BindView(R.id.viewLogToFileItem)
    RelativeLayout viewLogToFileItem;

    @BindView(R.id.viewLocationOnlyReport)
    TextView viewLocationOnlyReport;
    @BindView(R.id.viewHint)
    TextView viewHint;
    @BindView(R.id.viewGPSHint)
    TextView viewGPSHint;

    @BindView(R.id.viewScrollView)
    ScrollView viewScrollView;


    @BindView(R.id.viewSosQuick)
    ImageView viewSosQuick;
    /**
     * Presenter for the one-shot location report; createLocationOpt replaces it on every report
     * tap and release() releases it.
     */
    LocationOptContracts.LocationOptPresenter locationOptPresenter;
    /**
     * Starts this screen with an empty intent; nothing in the intent is read back.
     */
    public static void navToAct(Context context) {
        Intent intent = new Intent(context, DevelopersActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_developers;
    }


    @Override
    protected void release() {
        // The presenter is released before the reference is dropped so its location session ends
        // with the screen.
        super.release();
        if (locationOptPresenter != null) {
            locationOptPresenter.release();
            locationOptPresenter = null;
        }
        // Pairs with the register call in initComponents; without it, events would still reach
        // this finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        EventBus.getDefault().register(this);

        // Registers the two rows as keypad lines in this order, starting on the log-to-file row,
        // and hands over the scroll view that contains them.
        DefultAdapt adapt = new DefultAdapt(this);
        adapt.setLines(R.id.viewLogToFileItem, R.id.viewLocationOnlyReport);
        adapt.setDefultLine(R.id.viewLogToFileItem);
        adapt.setView_ScrollView(viewScrollView);
        setAdaptPresenter(adapt);

        viewAppTopView.setTopTitle("Developers");
        viewAppTopView.setViewBg(UiHelp.getTopViewBg());
        viewAppTopView.setLeftClick(v -> {
            finish();
        });
        //开发者模式
        boolean isLogToFile = ConfigManager.readConfig("LogToFile", 0L) == 1L;
        viewLogToFile.setState(isLogToFile);
        viewLogToFile.setOnSlideListener(this);


        addSosBtnClick();
        initSosState();

        // The GPS label is built once here and does not change while the screen stays open, e.g.
        // "UpCurLocation -> GPSEnable:true,GPSHas:true".
        viewLocationOnlyReport.setText("UpCurLocation -> " + checkHasGpsLocationFun());
    }


    /**
     * Returning true consumes the long press, so Android does not also deliver a click for the
     * same touch.
     */
    @OnLongClick(R.id.viewSosQuick)
    public boolean onViewLongClicked(View view) {
        sosClick();
        return true;
    }

    /**
     * A short tap on the SOS icon matches no case below; only the long press acts on it.
     */
    @OnClick({R.id.viewSosQuick, R.id.viewLocationOnlyReport, R.id.viewLogToFileItem})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.viewLogToFileItem:
                // The whole row serves as a larger tap target for the switch.
                viewLogToFile.toggle();
                break;
            case R.id.viewLocationOnlyReport:
                reportCurrentLocation();
                break;
        }
    }

    //更新位置信息

    LocationEntityChild upLocationInfoEBTest = new LocationEntityChild();

    /**
     * Copies only provider, type, coordinates and time into the shared entity, leaving its address
     * (the satellite text) untouched; events flagged as last-valid are skipped, so only fresh
     * fixes redraw. Delivery on the main thread lets updateLocationInfo set text directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenbusUpLocationInfoEB(LocationEntityChild obj) {
        if (!obj.isFlagEvenTypeLastValid()) {
            upLocationInfoEBTest.setProvider(obj.getProvider());
            upLocationInfoEBTest.setLocationType(obj.getLocationType());
            upLocationInfoEBTest.setLatitude(obj.getLatitude());
            upLocationInfoEBTest.setLongitude(obj.getLongitude());
            upLocationInfoEBTest.setLocationTime(obj.getLocationTime());
            updateLocationInfo();
        }
    }

    //更新 卫星信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenbusLocationSatellEB(SatelliteEntity obj) {
        // Stamps the event object itself with the synced clock before formatting, so toStringTime
        // includes this update's time.
        obj.setUpdateTimer(SystemTimeOpt.currentTimeMillisSync());
        //设为卫星信息
        upLocationInfoEBTest.setAddress(obj.toStringTime());
        updateLocationInfo();
    }

    /**
     * One buffer reused for every redraw; it is only touched from main-thread callbacks.
     */
    StringBuilder stringBuilder = new StringBuilder();

    /**
     * Produces two lines, e.g. "provider:P,type:T,LocationTime:…,[lat,lon]" and then
     * "satellite:S"; before any event arrives, the fields hold whatever a new LocationEntityChild
     * starts with.
     */
    private void updateLocationInfo() {
        stringBuilder.setLength(0);
        stringBuilder.append("provider:").append(upLocationInfoEBTest.getProvider()).append(",");
        stringBuilder.append("type:").append(upLocationInfoEBTest.getLocationType()).append(",");
        // The time is formatted in the fixed GMT+08 zone, whatever the device's own zone is.
        stringBuilder.append("LocationTime:").append(DateUtils.timeLongToStrin(upLocationInfoEBTest.getLocationTime(), "", "GMT+08"));
        stringBuilder.append(",[").append(upLocationInfoEBTest.getLatitude()).append(",");
        stringBuilder.append(upLocationInfoEBTest.getLongitude()).append("]");
        stringBuilder.append("\n").append("satellite:").append(upLocationInfoEBTest.getAddress());

        viewGPSHint.setText(

                stringBuilder.toString());
    }


    @Override
    public void onSlideChangCallback(SlideSwitch slideSwitch, boolean status) {
        // Only the log switch is handled; callbacks from any other switch are ignored.
        if (slideSwitch.getId() == R.id.viewLogToFile) {
            // The state is saved first so the next opening of this screen shows it. The
            // file-logging flag is then set, and the SDK log level is set to 0 when on and 3 when
            // off.
            ConfigManager.writeConfig("LogToFile", status ? 1L : 0L);
            LogHelpSDKOpt.setHasLogToFile(status);
            if (status) {
                PocManager.getInstance().ptt_set_log_level(0);
            } else {
                PocManager.getInstance().ptt_set_log_level(3);
            }


        }
    }


    @Override
    public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
        view.getId();
    }


    @Override
    public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

    }

    @Override
    public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

    }


    /**
     * Returns "GPSEnable:x,GPSHas:y". Enable means the GPS provider is switched on, and Has means
     * the device lists it at all. If there is no LocationManager, both are false.
     */
    private String checkHasGpsLocationFun() {
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return "GPSEnable:" + false +
                    ",GPSHas:" + false;
        }
        // 是否启动GPS设备
        boolean gpsEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 是否获取到GPS设备
        boolean gpsHas = false;
        // getAllProviders also lists disabled providers, so GPSHas can be true while GPSEnable is
        // false.
        List<String> lstProvider = locationManager.getAllProviders();
        if (lstProvider != null) {
            gpsHas = lstProvider.contains(LocationManager.GPS_PROVIDER);
        }
        return "GPSEnable:" + gpsEnable +
                ",GPSHas:" + gpsHas;
    }

    private void testLocation(Context context) {
        LocationOptContracts.LocationOptPresenter myLocationOpt = LocationOptFactory.getLocationOpt();
        myLocationOpt.init();
        LocationParam locationParam = myLocationOpt.getLocationParam();
        locationParam.setMinTime(1000)
                .setLocationGpsStatus(0)
                .setMinDistance((float) 1.0);

        myLocationOpt.setLocationParam(locationParam);
        myLocationOpt.setLocationResultCallback(new LocationOptContracts.OnLocationResultCallback() {
            @Override
            public void onLocationResultCallback(LocationBasePojo locationBasePojo) {

                if (locationBasePojo.isLocationSucceed()) {

                    myLocationOpt.stopLocation(0);
                }
            }
        });
        myLocationOpt.startLocation(context);

    }

    /**
     * Releases any earlier presenter before building a new one, so repeated taps do not leave
     * older sessions running. The new one is set to a 1000 ms minimum interval, a 1.0 minimum
     * distance and a GPS status of 0.
     */
    private void createLocationOpt() {
        if (locationOptPresenter != null) {
            locationOptPresenter.release();
        }
        locationOptPresenter = LocationOptFactory.getLocationOpt();
        locationOptPresenter.init();
        LocationParam locationParam = locationOptPresenter.getLocationParam();
        locationParam.setMinTime(1000)
                .setLocationGpsStatus(0)
                .setMinDistance((float) 1.0);

        locationOptPresenter.setLocationParam(locationParam);
    }

    /**
     * Every result goes to httpUploadLocation, including failures, which show an error there.
     * Location stops only after a successful fix, so after a failure it keeps running until a
     * success or release().
     */
    private void reportCurrentLocation() {
        createLocationOpt();
        locationOptPresenter.setLocationResultCallback(new LocationOptContracts.OnLocationResultCallback() {
            @Override
            public void onLocationResultCallback(LocationBasePojo locationBasePojo) {

                httpUploadLocation(locationBasePojo);

                if (locationBasePojo.isLocationSucceed()) {

                    locationOptPresenter.stopLocation(0);
                }
            }
        });
        locationOptPresenter.startLocation(getContext());


    }

    /**
     * Only a non-null, successful fix is uploaded. It is sent as a one-item list with the GPS
     * config from TimerLocationService; the request runs on the io scheduler and its result is
     * handled on the main thread. Both the success and error paths dismiss the loading dialog, and
     * the response entity is not read.
     */
    private void httpUploadLocation(LocationBasePojo locationBasePojo) {

        if (locationBasePojo != null && locationBasePojo.isLocationSucceed()) {

            viewHint.setText(locationBasePojo.toString());

            showLoadingDig();
            List<LocationBasePojo> itemDatas = new ArrayList<>();
            itemDatas.add(locationBasePojo);


            new LocationUpReportModel()
                    .pRequestReportLocation(TimerLocationService.getInstance().pGetLocationGpsConfig(), itemDatas)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(entity -> {
                        dissmissLoadingDig();
                    }, throwable -> {
                        throwable.printStackTrace();
                        dissmissLoadingDig();
                        showToast(R.string.hint_network_err);
                    });
        } else {
            // A null or failed fix is reported twice: once as a toast and once in the hint text.
            showToast(R.string.hint_location_err);
            viewHint.setText(R.string.hint_location_err);
        }
    }

    /**
     * Asks the server for this user's current SOS. The icon is selected exactly when a non-empty
     * sosId comes back. A failure shows either the network error or the message, and
     * String.valueOf turns a null message into "null".
     */
    public void initSosState() {
        GWSosOpt gwSosOpt = GWSosOpt.getInstall();
        gwSosOpt.init();
        gwSosOpt.checkMySosHelp(it -> {
            if (it.hasSuccess()) {
                if (TextUtils.isEmpty(it.getSosId())) {
                    viewSosQuick.setSelected(false);
                } else {
                    viewSosQuick.setSelected(true);
                }
            } else {
                if (it.hasNetWorkErr()) {
                    showToast(R.string.hint_network_err);
                } else {
                    showToast(String.valueOf(it.getMessage()));
                }
            }
        });
    }

    /**
     * Sends the SOS signal without changing the icon's selected state; only initSosState sets
     * that.
     */
    public void sosClick() {
        IMSignaSndOpt.sendSosSignal();
    }

    public void addSosBtnClick() {

    }

}
