/*
 * Hosts one of two upload screens in its frame: navToAct opens the current upload list and
 * navToActH1Task opens the upload history, selected by the boolean extra hasH1Task that both entry
 * points set. initComponents reads that extra, sets the matching title, and places the chosen
 * fragment in viewFrameLayout, tagged with its class name.
 */
package com.nordadex.ptt.ui.common_view.filemanager;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseActivity;
import com.nordadex.ptt.ui.view.AppTopView;

public class FileUpListActivity extends GWBaseActivity {

    @BindView(R.id.viewTopView)
    AppTopView viewTopView;
    @BindView(R.id.viewFrameLayout)
    FrameLayout viewFrameLayout;
    @BindView(R.id.viewContainerRoot)
    RelativeLayout viewContainerRoot;


    public static void navToAct(Context cot){
        Intent intent = new Intent(cot, FileUpListActivity.class);
        intent.putExtra("hasH1Task",false);
        cot.startActivity(intent);
    }

    public static void navToActH1Task(Context cot){
        Intent intent = new Intent(cot, FileUpListActivity.class);
        intent.putExtra("hasH1Task",true);
        cot.startActivity(intent);
    }


    @Override
    protected int getContentLayout() {
        // Applies the theme as a side effect before the container layout is returned.
        setTheme(R.style.YiDa_Them);
        return R.layout.activity_container;
    }

    @Override
    protected void initComponents() {
        super.initComponents();

        // The back arrow closes the screen.
        viewTopView.setLeftClick(v -> finish());
        boolean hasH1Task = getIntent().getExtras().getBoolean("hasH1Task");
        if(hasH1Task){
            viewTopView.setTopTitle(R.string.hint_history_task_list);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction mFragmentTransaction = fm.beginTransaction();
            // replace removes any fragment already in the frame, so only one list is shown at a
            // time.
            mFragmentTransaction.replace(R.id.viewFrameLayout, FileUpHistoryFragment.build(), FileUpHistoryFragment.class.getSimpleName());

            mFragmentTransaction.commit();
        }else{
            viewTopView.setTopTitle(R.string.hint_filemanager_up_list);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction mFragmentTransaction = fm.beginTransaction();
            mFragmentTransaction.replace(R.id.viewFrameLayout, FileUpListFragment.build(), FileUpListFragment.class.getSimpleName());

            mFragmentTransaction.commit();
        }


    }
}
