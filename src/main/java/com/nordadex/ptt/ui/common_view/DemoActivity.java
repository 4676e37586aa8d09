/*
 * Holds a demo screen's talk, group and member controls, looked up by id when components are set
 * up. No listeners or state changes are attached to them in this code. A permission path asks for
 * storage, audio, phone-state, location, wake-lock and camera permissions on Android 6.0 and
 * later. It calls requestAppPermissionsResultOk directly on older versions, and after any
 * permission result. That final step has an empty body.
 */
package com.nordadex.ptt.ui.common_view;

import android.Manifest;
import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.NonNull;
import android.widget.Button;
import android.widget.TextView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base.app.BaseActivity;

public class DemoActivity extends BaseActivity {

    /**
     * Plain fields filled by findViewById in initComponents rather than by annotation binding.
     */
    TextView viewLoginState;
    TextView viewGroupList;
    TextView viewCurGroup;
    Button viewPttDown;
    Button viewPttUp;
    Button viewTempCall;
    TextView viewTempCallText;
    Button viewJoinNextGrp;
    Button viewJoinPrepGrp;
    Button viewJoinGrpIndex;
    Button viewQueryGroup;
    Button viewJoinNextGriop;
    TextView viewMicState;
    TextView viewSpeakerName;

    TextView viewGrpList;
    TextView viewMemList;
    TextView viewMemCur;
    Button viewQueryMem;
    Button viewMemNext;
    Button viewMemPre;
    Button viewMemIndex;

    boolean isMain=false;
    boolean isInTempCall=false;
    @Override
    protected int getContentLayout() {
        return R.layout.activity_demo;
    }

    @Override
    protected void initComponents() {
        viewLoginState =(TextView) findViewById(R.id.viewLoginState);
        viewGroupList =(TextView) findViewById(R.id.viewGroupList);
        viewCurGroup =(TextView) findViewById(R.id.viewCurGroup);
        viewPttDown =(Button) findViewById(R.id.viewPttDown);
        viewPttUp =(Button) findViewById(R.id.viewPttUp);
        viewTempCall =(Button) findViewById(R.id.viewTempCall);
        // This field is bound to the id viewCurTempCall, not one matching its name.
        viewTempCallText =(TextView) findViewById(R.id.viewCurTempCall);
        viewJoinNextGrp =(Button) findViewById(R.id.viewJoinNextGrp);
        viewJoinPrepGrp =(Button) findViewById(R.id.viewJoinPrepGrp);
        viewJoinGrpIndex =(Button) findViewById(R.id.viewJoinGrpIndex);
        viewQueryGroup =(Button) findViewById(R.id.viewQueryGroup);
        viewJoinNextGriop =(Button) findViewById(R.id.viewJoinNextGriop);
        viewMicState =(TextView) findViewById(R.id.viewMicState);
        viewSpeakerName =(TextView) findViewById(R.id.viewSpeakerName);
        viewGrpList =(TextView) findViewById(R.id.viewGrpList);
        viewQueryMem =(Button) findViewById(R.id.viewQueryMem);
        viewMemNext =(Button) findViewById(R.id.viewMemNext);
        viewMemPre =(Button) findViewById(R.id.viewMemPre);
        viewMemIndex =(Button) findViewById(R.id.viewMemIndex);
        viewMemCur =(TextView) findViewById(R.id.viewMemCur);
        viewMemList =(TextView) findViewById(R.id.viewMemList);
    }



    private void requestAppPermissions() {
        // Requested together in one call, so the system shows its dialogs for the group at once.
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_EXTERNAL_STORAGE

                , Manifest.permission.RECORD_AUDIO

                , Manifest.permission.READ_PHONE_STATE
                , Manifest.permission.ACCESS_COARSE_LOCATION
                , Manifest.permission.ACCESS_FINE_LOCATION
                , Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS


                , Manifest.permission.WAKE_LOCK
                , Manifest.permission.CAMERA

        };

        // Only identifies the request. onRequestPermissionsResult does not compare it.
        int PERMISSON_REQUESTCODE = 100;

        // Runtime requests exist from API 23 (M). Below that, permissions come with install, so
        // the success path runs at once.
        boolean isNeedCheck = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        //做权限判断android6.0
        if (isNeedCheck) {
            requestPermissions(permissions, PERMISSON_REQUESTCODE);
        } else {
            requestAppPermissionsResultOk();
        }
    }

    //权限请求的结果判断
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Calls the success path whatever the request code or grant results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //所有权限都申请后调主方法
        requestAppPermissionsResultOk();
        return;
    }

    private void requestAppPermissionsResultOk() {

    }
}
