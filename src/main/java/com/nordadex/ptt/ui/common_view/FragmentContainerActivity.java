/*
 * Hosts a single fragment chosen by class name from the intent extras. navToAct packs the class
 * name and title into a Bundle. initComponents reads them back, sets up the top bar, creates the
 * fragment by reflection with the whole bundle as its arguments, and puts it in the frame layout.
 * The keypad adapter is then built with the fragment as the child handler of its only line.
 * Tapping the title asks DevelopersHelp to open developer mode.
 */
package com.nordadex.ptt.ui.common_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseActivity;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.config.DevelopersHelp;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.keypad_adapt.base.DefultAdapt;
import com.nordadex.ptt.ui.view.AppTopView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class FragmentContainerActivity extends GWBaseActivity {

    @BindView(R.id.viewTopView)
    AppTopView viewTopView;
    @BindView(R.id.viewFrameLayout)
    FrameLayout viewFrameLayout;
    @BindView(R.id.viewContainerRoot)
    RelativeLayout viewContainerRoot;


    @Override
    protected int getContentLayout() {
        return R.layout.activity_container;
    }

    /**
     * Passes an empty bundle so the four-argument form always has one to fill.
     */
    public static void navToAct(Context context, String createFragClazz, String title) {
        navToAct(context, createFragClazz, title, new Bundle());
    }

    /**
     * The caller's bundle is written into directly; any existing "clazzName" and "title" entries
     * are overwritten.
     */
    public static void navToAct(Context context, String createFragClazz, String title, Bundle bundleData) {
        Intent intent = new Intent(context, FragmentContainerActivity.class);
        if (bundleData == null) {
            bundleData = new Bundle();
        }
        bundleData.putString("clazzName", createFragClazz);
        bundleData.putString("title", title);
        if (bundleData != null) {
            intent.putExtras(bundleData);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        Bundle bundle = getIntent().getExtras();
        // An empty default means missing extras lead to no fragment and a logged error rather than
        // a failed class lookup.
        String clazzName = bundle.getString("clazzName", "");
        String title = bundle.getString("title", "");
        viewTopView.setLeftClick(v -> {
            finish();
        });
        viewTopView.setTopTitle(title);
        viewTopView.setViewBg(UiHelp.getTopViewBg());
        viewTopView.setTopTitleClick(view -> {
            // Title taps are only passed on while developer mode is closed; the toast shows only
            // when thinkOpenDevelopers reports success.
            if (!DevelopersHelp.hasOpenDevelopers()) {
                if (DevelopersHelp.thinkOpenDevelopers()) {
                    showToast("Open developer succeed");
                }
            }
        });


        GWBaseFragment fragment = null;
        if (!TextUtils.isEmpty(clazzName)) {
            fragment = createFragmentByClazzName(clazzName, bundle);
        }
        if (fragment != null) {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                // The class name serves as the fragment tag, so the fragment can be looked up by
                // that name.
                fragmentTransaction.replace(R.id.viewFrameLayout, fragment, clazzName);
                fragmentTransaction.commit();

        } else {
            log("create err , clazzName:" + clazzName);
        }
        // The adapter is set up even when no fragment was created; only then is the intercept
        // skipped.
        addAdaptBy(fragment);
    }

    private void addAdaptBy(GWBaseFragment fragment) {
        DefultAdapt adapt = new DefultAdapt(this);
        adapt.setLines(R.id.viewFrameLayout);
        // Index 0 is the frame layout, the only line registered.
        adapt.setDefultLine(0);
        setAdaptPresenter(adapt);
        if (fragment != null) {
            getAdaptPresenter().setLineChildAdaptInterceptInterface(0, fragment);
        }
    }

    @SuppressLint("CheckResult")
    private void delayedAdapt(long timer) {
        Observable.timer(timer, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        getAdaptPresenter().adaptOnEnter();
                    }
                });
    }


    /**
     * The class must be a GWBaseFragment with a public no-argument constructor. A missing class,
     * an inaccessible constructor or an abstract class prints a stack trace and returns null; a
     * class of the wrong type throws ClassCastException, which is not caught here.
     */
    private GWBaseFragment createFragmentByClazzName(String clazzName, Bundle bundle) {
        GWBaseFragment fragment = null;
        try {
            fragment = (GWBaseFragment) Class.forName(clazzName).newInstance();
            // The arguments are the full extras bundle, so the fragment also sees the "clazzName"
            // and "title" keys.
            fragment.setArguments(bundle);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return fragment;
    }
}
