/*
 * Builds a numeric key pad of five rows by three columns out of TextViews inside a vertical
 * LinearLayout, and reports each tapped key's text to an OnNumberClick listener. The digits, "*",
 * "#", the clear key "C" and the delete key "X" all report their text, while the blank key in the
 * last row is given no click listener. A light grey is both the view's background and the paint
 * colour, so the 1dp margins between rows and keys show grey, and onDraw strokes grey divider
 * lines over the same grid. Row height comes from getNumItemHeight, which both row building and
 * line drawing call.
 */
package com.nordadex.ptt.ui.view.password;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordadex.ptt.ui.UiHelp;

public class NumberKeyboardView extends LinearLayout implements View.OnClickListener {
    /**
     * Keys per row; drawLine divides the view width by it and draws one fewer vertical divider
     * than this count.
     */
    private final int lineNumCout = 3;
    private final int txSize = 18;
    /**
     * Row height in dp, converted by dip2px; getNumItemHeight uses it unless the device check
     * returns true.
     */
    private final int itemHeight = 60;
    private int lineColor;
    private int txColor = Color.BLACK;
    private Paint paintLine = null;
    /**
     * Public so a listener can compare the string it receives against the delete and clear keys.
     */
    public static final String TX_DELETE = "X";
    public static final String TX_CLEAN = "C";
    private final String TX_STAR = "*";
    private final String TX_WELL = "#";
    /**
     * Blank placeholder key; getNumberView gives it a plain white background and no click
     * listener, so it is never reported.
     */
    private final String TX_NONE = " ";

    private void log(String text) {
        Log.d("POC_SDK_LOG", "=NumberKeyboardView==" + text);
    }

    public NumberKeyboardView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public NumberKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public NumberKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs, defStyleAttr);

    }


    /**
     * May stay null, in which case onClick drops taps silently.
     */
    OnNumberClick onNumberClick;

    public void setOnNumberClick(OnNumberClick onNumberClick) {
        this.onNumberClick = onNumberClick;
    }

    /**
     * Rows are added top to bottom, and one LayoutParams object is shared by all five rows.
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        //线性
        setOrientation(LinearLayout.VERTICAL);
        lineColor = Color.parseColor("#DDDDDD");
        setBackgroundColor(lineColor);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 1dp gap under each row lets the grey background show as a horizontal separator.
        linearParams.bottomMargin = dip2px(1);
        LinearLayout linearLayout0 = getLineLayout(context, new String[]{"1", "2", "3"});
        // Only the first row gets top padding, which adds the 1dp gap above it.
        linearLayout0.setPadding(0, dip2px(1), 0, 0);
        addView(linearLayout0, linearParams);
        linearParams.topMargin = 0;
        addView(getLineLayout(context, new String[]{"4", "5", "6"}), linearParams);
        addView(getLineLayout(context, new String[]{"7", "8", "9"}), linearParams);
        addView(getLineLayout(context, new String[]{TX_STAR, "0", TX_WELL}), linearParams);
        addView(getLineLayout(context, new String[]{TX_CLEAN, TX_NONE, TX_DELETE}), linearParams);
        //画笔
        paintLine = new Paint();

        // Uses the same grey as the background and a 1dp stroke, so drawn lines match the margin
        // gaps.
        paintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintLine.setStrokeWidth(dip2px(1));
        paintLine.setStyle(Paint.Style.FILL);
        paintLine.setColor(lineColor);
        paintLine.setAntiAlias(true);
    }


    @Override
    public void onClick(View v) {
        if (v instanceof TextView) {
            // The reported string is the key label as shown, e.g. "5", "#", "C" or "X".
            String keyStr = ((TextView) v).getText().toString().trim();
            if (null != this.onNumberClick) {
                this.onNumberClick.onNumberClick(keyStr);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        log("=onDraw==");
        drawLine(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        log("=onFinishInflate==");

    }

    /**
     * For example, at density 2.0 with a width of 900px and 5 rows, each row is 120px tall:
     * horizontal lines fall at y = 0, 120, 240, 360, 480 and 600, and vertical lines at x = 300
     * and 600.
     */
    private void drawLine(Canvas canvas) {
        int count = getChildCount();

        int wValue = getWidth();
        int hValue = getHeight();

        int hItemValue = getNumItemHeight();
        int wItemValue = wValue / lineNumCout;

        log("drawLine==count;" + count + ",wh[" + wValue + "," + hValue + "],itemWH[" + wItemValue + "," + hItemValue + "]");


        //上分隔线
        float line_h;
        float line_w = wValue + 0f;

        canvas.drawLine(0, 0, line_w, 0, paintLine);

        for (int i = 0; i < count; i++) {
            // Draws the line along the bottom edge of row i.
            line_h = hItemValue * i + hItemValue + 0f;
            canvas.drawLine(0, line_h, line_w, line_h, paintLine);

        }

        for (int j = 0; j < (lineNumCout - 1); j++) {
            line_w = wItemValue * j + wItemValue + 0f;
            canvas.drawLine(line_w, 0, line_w, hValue, paintLine);
        }
    }


    /**
     * When the device check returns true, rows are 30dp tall instead of 60dp.
     */
    private int getNumItemHeight() {
        if (UiHelp.hasDevicesProjectLawT8()) {
            return dip2px(30);
        } else {
            return dip2px(itemHeight);
        }
    }

    private LinearLayout getLineLayout(Context context, String[] strNums) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // With weight 1, the three keys split the row width equally. The fixed height replaces the
        // MATCH_PARENT given here.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayoutParams.weight = 1;
        linearLayoutParams.height = getNumItemHeight();
        // The 1dp right margin after each key leaves a grey vertical gap, including after the last
        // key in the row.
        linearLayoutParams.rightMargin = dip2px(1);
        for (String str : strNums) {
            linearLayout.addView(getNumberView(context, str), linearLayoutParams);
        }
        return linearLayout;
    }

    private TextView getNumberView(Context context, String txNum) {
        TextView textView = new TextView(context);
        textView.setText(txNum);
        textView.setTextColor(txColor);
        // The size is converted to pixels first and then passed as pixels, so the text follows
        // screen density like the other dimensions.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dip2px(txSize));
        textView.setGravity(Gravity.CENTER);
        if (TX_NONE.equals(txNum)) {
            textView.setBackgroundColor(Color.WHITE);
        } else {
            textView.setBackground(createItemBg(Color.WHITE, lineColor));
            // The blank key is skipped by this branch, so a tap on it never reaches onClick.
            textView.setOnClickListener(this::onClick);
        }
        return textView;
    }


    /**
     * Shows bgClickedColor while pressed and bgColor otherwise.
     */
    private StateListDrawable createItemBg(int bgColor, int bgClickedColor) {
        GradientDrawable drawable2 = new GradientDrawable();
        drawable2.setColor(bgClickedColor);
        drawable2.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable2.setShape(GradientDrawable.RECTANGLE);

        GradientDrawable drawable1 = new GradientDrawable();
        drawable1.setColor(bgColor);
        drawable1.setShape(GradientDrawable.RECTANGLE);
        drawable1.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        StateListDrawable bg = new StateListDrawable();

// 添加点击状态
        bg.addState(new int[]{android.R.attr.state_pressed}, drawable2);
// 添加默认状态
        bg.addState(new int[]{}, drawable1);
        return bg;
    }

    /**
     * At density 2.0, dip2px(60) gives 120; the cast drops any fraction.
     */
    private int dip2px(int dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    /**
     * Receives the label of each tapped key.
     */
    public interface OnNumberClick {
        public void onNumberClick(String numStr);
    }
}
