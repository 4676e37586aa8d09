/*
 * Swaps two video surface renderers inside one RelativeLayout, so that one fills the layout and
 * the other sits as a small window in the bottom-left corner. The constructor sizes that small
 * window from the screen metrics, and setVideoView must supply the layout and both renderers
 * before any swap can happen. changeSmallAuto flips curSmallId, redoes both layouts through
 * changeVideoView and then reports the new small and big ids to the callback. dispatchTouchEvent
 * turns a short tap that lands on the small window into that same swap, and release drops every
 * reference so that later calls return early.
 */
package com.nordadex.ptt.ui.common_view.chat_video;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.nordadex.ptt.R;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.ui.common_view.chat_video.view.MySurfaceVideoRender;

public class VideoViewChangeHelp {
    /**
     * Holds VIEW_ID_None until the first swap, which always makes the local view small; after that
     * it alternates between VIEW_ID_Local and VIEW_ID_Remote.
     */
    private int curSmallId = VIEW_ID_None;
    private RelativeLayout viewSurfaceGroup;
    private MySurfaceVideoRender localView;
    private MySurfaceVideoRender remoteView;
    public static final int VIEW_ID_None = -1, VIEW_ID_Remote = 1, VIEW_ID_Local = 2;
    /**
     * May be null; each swap checks it before calling onChange.
     */
    OnVideoViewChangeCallback onVideoViewChangeCallback;

    private void log(String msg) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "=VideoViewChangeHelp==" + msg);
    }

    public int getCurSmallId() {
        return curSmallId;
    }


    public interface OnVideoViewChangeCallback {
        void onChange(int smallID, int bigId);
    }

    /**
     * After this, viewSurfaceGroup is null, so changeSmallAuto and dispatchTouchEvent return at
     * once until setVideoView is called again.
     */
    public void release() {
        viewSurfaceGroup = null;
        localView = null;
        remoteView = null;
        curSmallId = VIEW_ID_None;
        onVideoViewChangeCallback = null;
    }

    public VideoViewChangeHelp(Context context) {
        calculationSmallSize(context);
    }

    /**
     * Uses the short screen side as the width and the long side as the height, so orientation does
     * not matter. For 1080x1920, or 1920x1080, the small window is 1080/4 = 270 wide and 270+50 =
     * 320 high.
     */
    public void calculationSmallSize(Context context) {
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        param.srceenW = (dm.widthPixels > dm.heightPixels) ? dm.heightPixels : dm.widthPixels;
        param.srceenH = (dm.widthPixels > dm.heightPixels) ? dm.widthPixels : dm.heightPixels;
        param.smallViewWidth = param.srceenW / 4;
        param.smallViewHeight = param.smallViewWidth + 50;
        // Together with the extra 30 px added in changeVideoView, this lifts the small window
        // above the bottom edge by the item_height dimension.
        param.offsetBottom = (int) context.getResources().getDimension(R.dimen.item_height);
    }

    /**
     * Either renderer may be null; changeVideoView skips a null view, but isTouchSmalVideo then
     * never reports a hit.
     */
    public void setVideoView(RelativeLayout group, MySurfaceVideoRender remoteView, MySurfaceVideoRender localView) {
        viewSurfaceGroup = group;
        this.remoteView = remoteView;
        this.localView = localView;
    }

    public void setOnVideoViewChangeCallback(OnVideoViewChangeCallback l) {
        onVideoViewChangeCallback = l;
    }

    /**
     * From None or Remote this swaps so that local becomes small; if local is already small,
     * nothing happens.
     */
    public void changeLocalSmall() {
        if (curSmallId != VIEW_ID_Local) {
            changeSmallAuto();
        }
    }

    public void changeRemoteSmall() {
        changeSmallAuto();
    }

    /**
     * Without a group nothing changes, not even curSmallId, so the state cannot drift away from
     * the actual layout.
     */
    public void changeSmallAuto() {
        if (viewSurfaceGroup == null) return;
        // None and Remote both lead here, so the first call always puts the local view in the
        // small window.
        if (curSmallId != VIEW_ID_Local) {
            curSmallId = VIEW_ID_Local;
            changeVideoView(viewSurfaceGroup, localView, remoteView);
            if (onVideoViewChangeCallback != null) {
                onVideoViewChangeCallback.onChange(VIEW_ID_Local, VIEW_ID_Remote);
            }
        } else {
            // This branch is only reached when local is small, so it hands the small window to the
            // remote view.
            if (curSmallId != VIEW_ID_Remote) {
                curSmallId = VIEW_ID_Remote;
                changeVideoView(viewSurfaceGroup, remoteView, localView);
                if (onVideoViewChangeCallback != null) {
                    onVideoViewChangeCallback.onChange(VIEW_ID_Remote, VIEW_ID_Local);
                }
            }
        }
    }

    /**
     * 切换
     *
     * @param group         视频的父布局
     * @param smallFramView 小窗口显示的视图
     * @param largeFramView 全屏显示的视图
     */
    private void changeVideoView(RelativeLayout group, MySurfaceVideoRender smallFramView,
                                 MySurfaceVideoRender largeFramView) {
        // Both views are detached first, so their new layout params and z-order flags are applied
        // while they are off the layout, and then they are re-added.
        if (smallFramView != null) {
            group.removeView(smallFramView);
        }
        if (largeFramView != null) {
            group.removeView(largeFramView);
        }
        if (largeFramView != null) {
            // The cast assumes the view already carries RelativeLayout.LayoutParams, as it does
            // once it has been added to a RelativeLayout.
            final RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) largeFramView.getLayoutParams();
            linearParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            linearParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            linearParams.leftMargin = 0;
            linearParams.topMargin = 0;
            linearParams.bottomMargin = 0;
            // A full-screen surface must not draw over the small one, so both z-order flags are
            // cleared here and set on the small view below.
            largeFramView.setZOrderOnTop(false);
            largeFramView.setZOrderMediaOverlay(false);
            largeFramView.setLayoutParams(linearParams);
        }

        if (smallFramView != null) {
            smallFramView.setVisibility(View.VISIBLE);
            final RelativeLayout.LayoutParams linearParams2 = (RelativeLayout.LayoutParams) smallFramView.getLayoutParams();
            linearParams2.width = param.smallViewWidth;
            linearParams2.height = param.smallViewHeight;
            linearParams2.leftMargin = 10;
            // The bottom margin is offsetBottom plus 30, so with ALIGN_PARENT_BOTTOM the window
            // floats 30 px above that offset and 10 px in from the left.
            linearParams2.bottomMargin = param.offsetBottom + 30;
            linearParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            linearParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            smallFramView.setZOrderOnTop(true);
            smallFramView.setZOrderMediaOverlay(true);
            smallFramView.setLayoutParams(linearParams2);
            log("linearParams.leftMargin=:" + linearParams2.leftMargin);
        }
        // The small view is added before the large one, so it is the z-order flags and not the
        // child order that keep it visible on top.
        if (smallFramView != null) {
            group.addView(smallFramView);
        }
        if (largeFramView != null) {
            group.addView(largeFramView);
        }
    }


    /**
     * A scratch buffer that getLocationOnScreen fills on each hit test, reused instead of
     * allocating a new array for every event.
     */
    int[] locationScreen = new int[2];

    public void addClickListener() {

    }

    /**
     * Set on ACTION_DOWN and read on the matching up or cancel, to tell a tap from a drag.
     */
    int oldX, oldY;
    long oldTime;
    boolean isDownTouchSmall = false;

    /***
     * 因为这个控件已经处于最顶层了。所以点击切换后需要在手抬起的时候 把消息分发出去
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returns true only to consume the up or cancel of a tap on the small window. ACTION_DOWN
        // and every other event return false, so they still reach the views below.
        if (viewSurfaceGroup == null) return false;
        //分发事件 如果是小视频在抬起时直接拦截 否则 继续分发
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            oldX = (int) ev.getX();
            oldY = (int) ev.getY();
            oldTime = System.currentTimeMillis();
            // The hit test is done at press time because the swap on release moves the views.
            isDownTouchSmall = isTouchSmalVideo(ev);
        } else if ((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)) {
            long newTime = System.currentTimeMillis();
            boolean isSmallVideoTouch = isDownTouchSmall;
            // Cleared on every up or cancel, so a stale hit cannot carry over into the next
            // gesture.
            isDownTouchSmall = false;
            //这里做个区分 如果是滑动手势 就不去拦截
            if (Math.abs(ev.getX() - oldX) < 10 && Math.abs(ev.getY() - oldY) < 10 && (newTime - oldTime) < 500) {
                //再次判断按下动作发生在小视频区域
                if (isSmallVideoTouch) {
                    // As an example, a press at (100,200) on the small window released at
                    // (105,206) 300 ms later counts as a tap and swaps the views, while a 10 px
                    // move or a 500 ms hold does not.
                    changeSmallAuto();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tests the touch against whichever view curSmallId marks as small, using its on-screen
     * position and the computed small size, not its measured size.
     */
    private boolean isTouchSmalVideo(MotionEvent ev) {
        //直接用坐标判断是否落在小视频范围内
        if (localView == null || remoteView == null) return false;
        if (curSmallId == VIEW_ID_Local) {
            localView.getLocationOnScreen(locationScreen);
        } else if (curSmallId == VIEW_ID_Remote) {
            remoteView.getLocationOnScreen(locationScreen);
        } else {
            return false;
        }
        // Raw coordinates are used because getLocationOnScreen also reports screen coordinates.
        int rowX = (int) ev.getRawX();
        int rowY = (int) ev.getRawY();
        int xMin = locationScreen[0];
        int yMin = locationScreen[1];
        // The left and top edges are exclusive and the right and bottom edges inclusive: for a
        // view at x=10 with width 270, rawX 10 misses and rawX 280 hits.
        boolean b1 = rowX > xMin;
        boolean b2 = rowX <= xMin + param.smallViewWidth;
        boolean b3 = rowY > yMin;
        boolean b4 = rowY <= yMin + param.smallViewHeight;
        return b1 && b2 && b3 && b4;
    }

    private boolean touchMoveSmallView(MotionEvent event) {
        if (viewSurfaceGroup == null) return false;
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            int finalX, finalY;
            finalX = x - param.smallViewWidth / 2;
            finalY = y - param.smallViewHeight / 2;
            if (finalY < param.offsetTop) {
                finalY = param.offsetTop;
            } else if (finalY > (param.srceenH - param.smallViewHeight) - param.offsetBottom) {
                finalY = (param.srceenH - param.smallViewHeight) - param.offsetBottom;
            }

            if (finalX < param.offsetLeft) {
                finalX = param.offsetLeft;
            } else if (finalX > (param.srceenW - param.smallViewWidth) - param.offsetRight) {
                finalX = (param.srceenW - param.smallViewWidth) - param.offsetRight;
            }
            log("finalX:" + finalX + ",finalY:" + finalY);
            if (curSmallId == VIEW_ID_Local) {
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) localView.getLayoutParams();
                linearParams.leftMargin = finalX;
                linearParams.topMargin = finalY;
                localView.setLayoutParams(linearParams);
            } else if (curSmallId == VIEW_ID_Remote) {
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) remoteView.getLayoutParams();
                linearParams.leftMargin = finalX;
                linearParams.topMargin = finalY;
                remoteView.setLayoutParams(linearParams);
            }
        }
        return true;
    }

    private VideoViewParam param = new VideoViewParam();

    /**
     * srceenW and srceenH hold the short and long screen sides in pixels, and the small window
     * size is derived from srceenW.
     */
    private static class VideoViewParam {
        int smallViewWidth, smallViewHeight, srceenW, srceenH,
                offsetTop = 0, offsetLeft = 0, offsetRight = 0, offsetBottom = 0;


    }


}
