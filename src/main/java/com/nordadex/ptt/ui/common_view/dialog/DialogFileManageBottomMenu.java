/*
 * Offers three file filter choices in a bottom sheet and reports the chosen type through
 * onSelectCallback, keeping exactly one option in the selected state. A type preset through
 * setSelectTypeBy is stored in filePointType and, if the views are not built yet, applied in
 * onInitView. Taps do not close the sheet, and dismiss drops the callback and the view references.
 */
package com.nordadex.ptt.ui.common_view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseContracts;
import com.nordadex.ptt.ui.contracts.OnCommonCallback;

public class DialogFileManageBottomMenu extends DialogBottomBase {
    TextView viewFileMainPoint;
    TextView viewFileNoPoint;
    TextView viewFileAll;
    OnCommonCallback<Integer> onSelectCallback;
    /**
     * checkSelect shows any value other than the main and no-main types as the "all" option.
     */
    int filePointType;

    public DialogFileManageBottomMenu(Context context) {
        super(context);
    }

    @Override
    protected View getContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_filemanage_bottom_menu, null);
    }

    @Override
    protected void onInitView(View view) {
        super.onInitView(view);
        viewFileMainPoint = view.findViewById(R.id.viewFileMainPoint);
        viewFileNoPoint = view.findViewById(R.id.viewFileNoPoint);
        viewFileAll = view.findViewById(R.id.viewFileAll);
        viewFileMainPoint.setOnClickListener(this);
        viewFileNoPoint.setOnClickListener(this);
        viewFileAll.setOnClickListener(this);
        // Applies a type stored by setSelectTypeBy before the views existed.
        checkSelect(filePointType,viewFileMainPoint,viewFileNoPoint,viewFileAll);
    }

    @Override
    public void release() {
        super.release();
        onSelectCallback = null;
        viewFileMainPoint = null;
        viewFileNoPoint = null;
        viewFileAll = null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        release();
    }

    @Override
    public void onClick(View v) {
        int type;
        int id = v.getId();
        // 2: main point, 3: no point, 1: all
        if (id == R.id.viewFileMainPoint) {
            type = GWBaseContracts.FilePointType.FILE_POINT_TYPE_MAIN;
        } else if (id == R.id.viewFileNoPoint) {
            type = GWBaseContracts.FilePointType.FILE_POINT_TYPE_NO_MAIN;
        } else {
            type = GWBaseContracts.FilePointType.FILE_POINT_TYPE_ALL;
        }
        // filePointType is not changed here; only setSelectTypeBy stores it.
        checkSelect(type,viewFileMainPoint,viewFileNoPoint,viewFileAll);
        if (null != onSelectCallback) {
            // The chosen type goes out with a null second argument, and the sheet stays open.
            onSelectCallback.onCommonCallback(type, null);
        }

    }

    public void setOnSelectCallback(OnCommonCallback<Integer> onSelectCallback) {
        this.onSelectCallback = onSelectCallback;
    }


    /**
     * Stores the type and, when the views already exist, updates them at once.
     */
    public void setSelectTypeBy(int ftype) {
        filePointType = ftype;
        if (null != viewFileMainPoint) {
            checkSelect(ftype,viewFileMainPoint,viewFileNoPoint,viewFileAll);
        }

    }

    /**
     * The parameters shadow the fields of the same names; a null first view means the views are
     * not built or were released, so nothing happens. Example: NO_MAIN selects only
     * viewFileNoPoint.
     */
    private void checkSelect(int ftype,TextView viewFileMainPoint,TextView viewFileNoPoint,TextView viewFileAll) {
        if (null == viewFileMainPoint) return;
        switch (ftype) {
            case GWBaseContracts.FilePointType.FILE_POINT_TYPE_MAIN:
                viewFileMainPoint.setSelected(true);
                viewFileNoPoint.setSelected(false);
                viewFileAll.setSelected(false);
                break;
            case GWBaseContracts.FilePointType.FILE_POINT_TYPE_NO_MAIN:
                viewFileMainPoint.setSelected(false);
                viewFileNoPoint.setSelected(true);
                viewFileAll.setSelected(false);
                break;

            default:
                viewFileMainPoint.setSelected(false);
                viewFileNoPoint.setSelected(false);
                viewFileAll.setSelected(true);
                break;
        }
    }
}
