/*
 * Offers three video resolutions as radio buttons and reports the chosen one's label through a
 * callback, closing as soon as the selection changes. Views exist only after onCreate, so
 * setDefaultRatio called earlier just stores the key, and initView applies it later. A map from
 * size strings to buttons lets a stored key find its button, and an unknown key selects the 720P
 * button.
 */
package com.nordadex.ptt.ui.common_view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nordadex.ptt.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class VideoRatioSelectDialog extends Dialog  implements View.OnClickListener{

    private RadioGroup viewRatioRG;
    private RadioButton viewRB720P, viewRB480P, viewRB240P;
    private Button viewCancel;
    private TextView viewTitle;
    private OnRatioSelectCllback onRatioSelectCllback;
    /**
     * Keys are the width*height strings passed to setDefaultRatio; for example, "640*480" selects
     * viewRB480P.
     */
    HashMap<String, WeakReference<RadioButton>> ratioByIdMap = new HashMap<>();
    String curRadio;

    public VideoRatioSelectDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_ratio_layout);
        initView(getContext());

    }

    public void initView(Context context){
        viewTitle=findViewById(R.id.viewTitle);
        viewRatioRG=findViewById(R.id.viewRatioRG);
        viewRB720P=findViewById(R.id.viewRB720P);
        viewRB480P=findViewById(R.id.viewRB480P);
        viewRB240P=findViewById(R.id.viewRB240P);
        viewCancel=findViewById(R.id.viewCancel);
        ratioByIdMap.put("1280*720",new WeakReference<RadioButton>(viewRB720P));
        ratioByIdMap.put("640*480",new WeakReference<RadioButton>(viewRB480P));
        ratioByIdMap.put("320*240",new WeakReference<RadioButton>(viewRB240P));

        // Applied before initEven attaches the change listener, so checking the default here
        // neither dismisses the dialog nor reports a choice.
        setDefaultRatio(curRadio);
        viewCancel.setOnClickListener(this);
        initEven();

    }

    private void initEven() {
        // RadioGroup reports only a change of selection, so tapping the already-checked button
        // does nothing. The dialog closes before the callback, which receives the button's
        // displayed text rather than the map key.
        viewRatioRG.setOnCheckedChangeListener((group, checkedId) -> {
            dismiss();
            if (onRatioSelectCllback != null) {
                RadioButton chooseRadio = (RadioButton) findViewById(checkedId);
                onRatioSelectCllback.onRatioCallback(chooseRadio.getText().toString());
            }
        });

    }

    /**
     * Once the dialog is created, this checks a button immediately, and because the listener is
     * attached by then, choosing a different ratio fires the callback and dismisses the dialog.
     */
    public void setDefaultRatio(String defRatio){
        curRadio=defRatio;
        // viewRB720P stays null until onCreate runs, so before the first show only curRadio is
        // updated.
        if (viewRB720P==null){return;}
        WeakReference<RadioButton> radioButtonWeakReference = ratioByIdMap.get(defRatio);
        if(radioButtonWeakReference==null||radioButtonWeakReference.get()==null){
            viewRB720P.setChecked(true);
        }else {
            RadioButton radioButton= radioButtonWeakReference.get();
            if(radioButton!=null){
                radioButton.setChecked(true);
            }else {
                viewRB720P.setChecked(true);
            }
        }

    }

    public void setOnRatioSelectCllback(OnRatioSelectCllback onRatioSelectCllback) {
        this.onRatioSelectCllback = onRatioSelectCllback;
    }


    @Override
    public void onClick(View v) {
        int viewId=v.getId();
        // Cancel only closes the dialog; no ratio callback fires.
        if(viewId==R.id.viewCancel){
            dismiss();
        }
    }

    public interface OnRatioSelectCllback{
        void onRatioCallback(String ratioStr);
    }
}
