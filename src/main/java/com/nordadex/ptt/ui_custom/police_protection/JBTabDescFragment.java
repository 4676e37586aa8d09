/*
 * Fragment that shows one text: build stores it in the arguments under "txt", and initComponents
 * reads it back into viewTxt.
 */
package com.nordadex.ptt.ui_custom.police_protection;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseFragment;

public class JBTabDescFragment extends GWBaseFragment {

    @BindView(R.id.viewTxt)
    TextView viewTxt;

    public static JBTabDescFragment build(String title) {
        JBTabDescFragment jbTabDescFragment = new JBTabDescFragment();
        Bundle bundle = new Bundle();
        bundle.putString("txt", title);
        jbTabDescFragment.setArguments(bundle);
        return jbTabDescFragment;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.jb_fragment_tab_desc_layout;
    }

    @Override
    protected void initComponents(View view) {
        super.initComponents(view);


        // The fragment must be made through build; if created without arguments, getArguments
        // returns null and this line throws.
        String s = getArguments().getString("txt");
        // String.valueOf turns a null text into "null", so build(null) displays the word "null".
        viewTxt.setText(String.valueOf(s));
    }
}
