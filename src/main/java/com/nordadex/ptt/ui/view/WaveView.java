/*
 * Draws a row of vertical bars, one per stored value, centred across the view's width. The bars
 * stand on the bottom edge or are centred on a horizontal line, depending on the wave type.
 * putValue appends a value, keeps only the latest 25 and triggers a redraw. Bar height is scaled
 * against the largest value ever seen, so the tallest value fills the view's height. reset refills
 * the list with 25 ones but leaves that maximum unchanged.
 */
package com.nordadex.ptt.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.nordadex.ptt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 声音波形
 */
public class WaveView extends View {
    private int centerLineColor = Color.BLACK;
    private int centerLineWidth = 1;

    private int lineColor = Color.BLUE;
    private int lineWidth = 10;
    private int lineSpace = 30;  //间隔大小

    /**
     * Only used as a ratio: mScale multiplies by it and onDrawNorm divides by it again, so it
     * cancels out of the bar height.
     */
    private int fullValue=100;
    /**
     * Only ever grows, both here and in putValue; reset does not lower it.
     */
    private int maxValue=1;
    private float mScale=0f;

    Paint paintCenterLine;
    Paint paintLine;

    public final static int WVTYPE_CENTER_LINE = 0;
    public final static int WVTYPE_SINGLE = 1;
    /** 控件内容显示的类型 */
    private Integer waveType;

    private List<Integer> values;

    public WaveView(Context context) {
        super(context);
        init(context, null);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        {
            // These assignments override the field initializers, so the defaults that take effect
            // are set here.
            waveType=WVTYPE_SINGLE;
            centerLineColor = Color.WHITE;
            centerLineWidth = 2;

            lineColor = Color.BLUE;
            lineWidth =(int) context.getResources().getDimension(R.dimen.dimen6dp);
            lineSpace =(int) context.getResources().getDimension(R.dimen.dimen6dp);
        }

        paintCenterLine = new Paint();
        paintCenterLine.setStrokeWidth(centerLineWidth);
        paintCenterLine.setColor(centerLineColor);

        paintLine = new Paint();
        paintLine.setStrokeWidth(lineWidth);
        paintLine.setAntiAlias(true);
        paintLine.setColor(lineColor);

        if (values == null)
            values = new ArrayList<>();

        // Seeds maxValue to 25, which gives mScale = 100 / 25 = 4. reset then replaces the seeded
        // values with 25 ones.
        for (int ii = 1; ii < 26; ii++) {
            values.add(ii);
            if (ii > maxValue) {
                maxValue = ii;
                mScale= (float) fullValue / (float) maxValue;
            }
        }
        reset();
    }

    public void putValue(int value) {
        // maxValue is raised before the value is stored. No bar can therefore be taller than the
        // view's height.
        if (value > maxValue) {
            maxValue = value;
            mScale = (float) fullValue / (float) maxValue;
        }

        if (values == null)
            values = new ArrayList<>();

        values.add(value);
        // 只保留最近的25个值
        if (values.size() > 25) {
            values.remove(0);
        }

        invalidate();
    }

    public void reset() {
        values.clear();
        for (int ii = 0; ii < 25; ii++)
            values.add(1);
        invalidate();
    }

    /**
     * Does not call invalidate, so the new type shows on the next redraw.
     */
    public void setWaveType(Integer waveType) {
        this.waveType = waveType;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        onDrawNorm(canvas);
    }

    protected void onDrawNorm(Canvas canvas) {
        int centerH = this.getHeight() / 2;
        // When the list is empty, only the centre-line mode draws anything: the bare line across
        // the full width.
        if (values == null || values.size() == 0) {
            if (waveType == WVTYPE_CENTER_LINE) {
                canvas.drawLine(0, centerH, getWidth(), centerH, paintCenterLine);
            }
            return;
        }

        // 绘制总长度
        int width = (lineSpace + lineWidth) * values.size();
        // 绘制原点x坐标
        int start = (getMeasuredWidth() - width) / 2;
        // 左侧扩展部分
        int extW = 0;
        if (waveType == WVTYPE_CENTER_LINE) {
            // The centre line reaches one bar slot (space plus width) past each end of the row.
            canvas.drawLine(start - (lineSpace + lineWidth), centerH, start + width + (lineSpace + lineWidth), centerH, paintCenterLine);
        }

        for (int ii = 0; ii < values.size(); ii++) {
            // Works out to value / maxValue * height. For example, with maxValue 25, value 5 and
            // height 200: 5 * 4 / 100 * 200 = 40 px.
            int sh = (int) (((values.get(ii) * mScale) / (float) fullValue) * (float) (this.getHeight()));
            int sx = 0;
            int ex = 0;
            int sy = 0;
            int ey = 0;
            switch (waveType) {
                case WVTYPE_SINGLE: {
                    // sx and ex are equal, so each bar is a vertical stroke. It sits half a stroke
                    // width into its slot, and extW is 0 here.
                    sx = start + (ii + extW) * (lineSpace + lineWidth) + (lineWidth / 2) - extW;
                    ex = start + (ii + extW) * (lineSpace + lineWidth) + (lineWidth / 2) - extW;
                    sy = this.getHeight() - sh;
                    ey = this.getHeight();
                    break;
                }
                case WVTYPE_CENTER_LINE: {
                    sx = start + (ii + extW) * (lineSpace + lineWidth) + (lineWidth / 2) - extW;
                    ex = start + (ii + extW) * (lineSpace + lineWidth) + (lineWidth / 2) - extW;
                    sy = (this.getHeight() - sh) / 2;
                    ey = sy + sh;
                    break;
                }
            }

            canvas.drawLine(sx, sy, ex, ey, paintLine);
        }
    }

}
