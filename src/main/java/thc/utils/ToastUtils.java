/*
 * Builds and shows a custom toast: a centered TextView inside a LinearLayout, styled through
 * chained setters on an instance from build(). makeText must run before show(), because it creates
 * mToast and stores the requested milliseconds in mDuration. show() posts showRunnable, which
 * re-shows the toast in one-second steps until mDuration runs out, then hides it.
 */
package thc.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import thc.utils.threadlib.ThreadUtils;

public class ToastUtils {
	/** 默認的顔色 */
	private static final int COLOR_DEFAULT = 0xFEFFFFFF;
	/** 顯示時間轉爲1秒 */
	private static final int LENGTH_SHORT_TIME = 1000;

	/**
	 * The -1 values and COLOR_DEFAULT mark a setting as unset, and setMakeText applies a field
	 * only when it differs from its marker, so setting a color exactly equal to COLOR_DEFAULT has
	 * no effect.
	 */
	private int sGravity = -1;
	private int sXOffset = -1;
	private int sYOffset = -1;
	private int sBgColor = COLOR_DEFAULT;
	private int sBgResource = -1;
	private int sMsgColor = COLOR_DEFAULT;
	private int sMsgTextSize = -1;

	Toast mToast;
	long mDuration = 0;

	private ToastUtils() {
	}

	/**
	 * @param gravity
	 *            setGravity
	 * @param xOffset
	 *            setGravity
	 * @param yOffset
	 *            setGravity
	 * @return 返回本身
	 */
	public ToastUtils setGravity(int gravity, int xOffset, int yOffset) {
		sGravity = gravity;
		sXOffset = xOffset;
		sYOffset = yOffset;
		return this;
	}

	/**
	 * 設置背景色(優先級低)
	 * 
	 * @param bgColor
	 * @return 返回本身
	 */
	public ToastUtils setBgColor(int bgColor) {
		sBgColor = bgColor;
		return this;
	}

	/**
	 * 設置背景图(優先級高)
	 * 
	 * @param bgResid
	 * @return 返回本身
	 */
	public ToastUtils setBgResource(int bgResid) {
		sBgResource = bgResid;
		return this;
	}

	/**
	 * @param msgColor
	 *            顔色
	 * @return 返回本身
	 */
	public ToastUtils setMsgColor(int msgColor) {
		sMsgColor = msgColor;
		return this;
	}

	/**
	 * @param textSize
	 *            文字大小
	 * @return 返回本身
	 */
	public ToastUtils setMsgTextSize(int textSize) {
		sMsgTextSize = textSize;
		return this;
	}

	public static ToastUtils build() {
		return new ToastUtils();
	}

	private void setMakeText(Context context, CharSequence text, int duration, int height) {
		mDuration = duration;

		LinearLayout ll = new LinearLayout(context);
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.WHITE);
		if (sMsgColor != COLOR_DEFAULT) {
			tv.setTextColor(sMsgColor);
		}
		if (sMsgTextSize != -1) {
			tv.setTextSize(sMsgTextSize);
		}
		// A background resource takes priority; the color is used only when no resource was set.
		if (sBgResource != -1) {
			ll.setBackgroundResource(sBgResource);
		} else if (sBgColor != COLOR_DEFAULT) {
			ll.setBackgroundColor(sBgColor);
		}
		// For example, with height <= 0 on a screen 1080 pixels wide, the height becomes 108; the
		// text view's width is always half the screen width, 540 here.
		int vheight = height;
		if (vheight <= 0) {
			vheight = (context.getResources().getDisplayMetrics().widthPixels / 10);
		}
		ll.addView(tv, (context.getResources().getDisplayMetrics().widthPixels / 2), vheight);
		mToast = new Toast(context);
		mToast.setView(ll);
		// If any one of the three values was set, all three are passed, so the unset ones go
		// through as -1.
		if (sGravity != -1 || sXOffset != -1 || sYOffset != -1) {
			mToast.setGravity(sGravity, sXOffset, sYOffset);
		}
	}

	public ToastUtils makeText(Context context, CharSequence text, int duration, int height) {
		setMakeText(context, text, duration, height);
		return this;
	}

	public ToastUtils makeText(Context context, CharSequence text, int duration) {
		setMakeText(context, text, duration, -1);
		return this;
	}

	public void show() {
		/* 开始顯示 */
		ThreadUtils.autoPost(showRunnable);
	}

	/**
	 * 取消顯示
	 */
	public void hide() {
		mDuration = 0;
		if (mToast != null) {
			mToast.cancel();
		}
	}

	private Runnable showRunnable = new Runnable() {
		@Override
		public void run() {
			// For example, a duration of 2500 shows the toast at 0, 1000 and 2000 ms, leaving
			// 1500, then 500, then 0, and the run after that hides it. A duration of 0, or a
			// hide() call, stops the chain at the next run.
			if (mDuration != 0) {
				/* 剩餘時間>0 顯示 */
				mToast.show();
				if (mDuration > LENGTH_SHORT_TIME) {
					/* 剩餘時間>短顯示的時間 等待顯示 */
					ThreadUtils.postDelayed(showRunnable, LENGTH_SHORT_TIME);
					mDuration = mDuration - LENGTH_SHORT_TIME;
				} else {
					/* 剩餘時間<=短顯示的時間 等待顯示 */
					ThreadUtils.postDelayed(showRunnable, mDuration);
					mDuration = 0;
				}
			} else {
				hide(); // 剩餘時間==0取消顯示
			}
		}
	};
}
