/*
 * Lists the launchable apps on the device, except this one, in a four-column grid and starts
 * whichever app is tapped. initComponents sets up the adapter over the empty mData list. initData
 * then builds the list through getAllApps in one TaskManager step and appends it in a following
 * step run on TaskManager.main(), ending with notifyDataSetChanged. A tap reads the AppBean at the
 * holder's position from mData and asks the PackageManager for that package's launch intent.
 */
package com.nordadex.ptt.ui.common_view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseActivity;
import com.nordadex.ptt.base_gw.SkinManager;
import com.nordadex.ptt.data.pojo.AppBean;
import com.nordadex.ptt.ui.adapter.CommonHolder;
import com.nordadex.ptt.ui.adapter.CommonListAdapter;

import java.util.ArrayList;
import java.util.List;

import thc.utils.threadlib.TaskManager;
import thc.utils.threadlib.task.TaskP;
import thc.utils.threadlib.task.TaskR;

public class AllAppListActivity extends GWBaseActivity {

    @BindView(R.id.viewRoot)
    View viewRoot;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.viewNoData)
    TextView viewNoData;
    CommonListAdapter<AppBean, CommonHolder> mAdapter;
    /**
     * The list handed to the adapter; the loader appends to it, and the click handler reads it by
     * position.
     */
    List<AppBean> mData;

    public static void nacToAct(Context context) {
        Intent intent = new Intent(context, AllAppListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean isAddAutoToMainActLisenter() {
        return false;
    }

    @Override
    protected int getContentLayout() {

        // Clearing FLAG_FULLSCREEN lets the status bar show on this screen even if the window had
        // been made fullscreen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setTheme(SkinManager.getSkinTheme());
        return R.layout.refresh_recyclerview_layout;
    }

    @Override
    protected void initComponents() {
        super.initComponents();

        viewRoot.setBackgroundResource(R.color.color_black);

        // initView must run before initData, because the load result goes into the mData list and
        // the adapter that initView creates.
        initView();
        initEven();
        initData();

    }

    protected void initView() {
        mAdapter = new CommonListAdapter<AppBean, CommonHolder>(getContext()) {
            @Override
            protected CommonHolder getCommonHolder(@NonNull ViewGroup parent, int viewType) {
                // With a null parent, the item root's layout_ attributes are not applied, and
                // RecyclerView gives the item the layout manager's default params.
                View view = layoutInflater.inflate(R.layout.item_menu_layout, null, false);
                CommonHolder commonHolder = new CommonHolder(view);
                commonHolder.setViewAll(R.id.viewItemRoot, R.id.viewFlag, R.id.viewMenuName);
                commonHolder.setOnItemClickView(R.id.viewItemRoot);
                return commonHolder;
            }

            @Override
            protected void onBindViewHolderClid(CommonHolder holder, AppBean appBean, int position) {
                ImageView viewFlag = (ImageView) holder.getViewSpecific(R.id.viewFlag);
                TextView viewMenuName = (TextView) holder.getViewSpecific(R.id.viewMenuName);
                viewFlag.setImageDrawable(appBean.getIco());
                viewMenuName.setText(appBean.getName());

            }

            @Override
            public void holderCallAdapterOnItemClick(CommonHolder holder, View parent) {
                super.holderCallAdapterOnItemClick(holder, parent);
                // holder.position serves as an index into mData, so it must match the position
                // last bound to this holder.
                int position = holder.position;
                AppBean appBean = mData.get(position);
                AllAppListActivity.this.navToAppByPackageName(appBean);
            }
        };
        mData = new ArrayList<>();
        mAdapter.setData(mData);


        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });

        recyclerView.setAdapter(mAdapter);
    }

    protected void initEven() {
        // Pull to refresh is off, and the list is loaded only once; the no-data text stays hidden
        // even if no app is found, which leaves an empty grid.
        swipeRefreshLayout.setEnabled(false);
        viewNoData.setVisibility(View.GONE);

    }

    protected void initData() {
        TaskManager.create().onNext(new TaskR<List<AppBean>>() {
            @Override
            public List<AppBean> call() {
                return getAllApps(AllAppListActivity.this.getContext());
            }
        }).chanNextThread(TaskManager.main()).onNext(new TaskP<List<AppBean>>() {
            @Override
            public void call(List<AppBean> appBeans) {
                // Nothing clears mData first, so a second initData call would list every app
                // twice.
                mData.addAll(appBeans);
                mAdapter.notifyDataSetChanged();
            }
        }).start();
    }

    public void navToAppByPackageName(AppBean appBean) {

        PackageManager packageManager = this.getPackageManager();
        Intent it = packageManager.getLaunchIntentForPackage(appBean.getPackageName());
        // getLaunchIntentForPackage returns null when the package has no launcher activity, for
        // example if it was removed after the list was built, and the tap is then ignored.
        if (it != null) {
            it.putExtra("type", "110");      //给第三方传参
            // setFlags replaces any flags already on the launch intent with FLAG_ACTIVITY_NEW_TASK
            // alone.
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);                         //启动第三方应用界面
        }

    }

    /**
     * 获得手机中已安装的app
     */
    public List<AppBean> getAllApps(Context context) {

        List<AppBean> rowList = new ArrayList<AppBean>();
        PackageManager pckMan = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);  //  获取手机上的应用
        // Returns one entry per launcher activity, so an app with two launcher activities appears
        // twice with the same package name.
        List<ResolveInfo> resolveInfos = pckMan.queryIntentActivities(intent, 0);

        for (ResolveInfo r : resolveInfos) {
            String packageName = r.activityInfo.packageName;
            // Skips every entry that belongs to this app.
            if (packageName.equals(context.getPackageName())) {
                continue;
            }

            AppBean appBean = new AppBean();
            // Each entry loads its own icon and label from the PackageManager; getAllApps is
            // called from the first TaskManager step in initData.
            appBean.setIco(r.activityInfo.applicationInfo.loadIcon(pckMan));
            appBean.setName(r.activityInfo.applicationInfo.loadLabel(pckMan).toString());
            appBean.setPackageName(packageName);


            rowList.add(appBean);
        }

        return rowList;
    }
}
