// Stand-in for WebRTC's RendererCommon: renderer events, scaling types and the view size a frame asks for.
package org.webrtc;

import android.graphics.Point;
import android.view.View;

public class RendererCommon {
    public interface RendererEvents {
        void onFirstFrameRendered();

        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);
    }

    public interface GlDrawer {
    }

    public enum ScalingType { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED }

    public static class VideoLayoutMeasure {
        private ScalingType scalingType = ScalingType.SCALE_ASPECT_BALANCED;

        public void setScalingType(ScalingType scalingType) {
            this.scalingType = scalingType;
        }

        /**
         * FIT shrinks one side so the whole frame shows; FILL and BALANCED take all the room given.
         * An exact spec always keeps its size.
         */
        public Point measure(int widthSpec, int heightSpec, int frameWidth, int frameHeight) {
            int maxWidth = View.getDefaultSize(Integer.MAX_VALUE, widthSpec);
            int maxHeight = View.getDefaultSize(Integer.MAX_VALUE, heightSpec);
            Point size = new Point(maxWidth, maxHeight);
            if (frameWidth == 0 || frameHeight == 0 || maxWidth == 0 || maxHeight == 0
                    || scalingType != ScalingType.SCALE_ASPECT_FIT) {
                return size;
            }
            if ((long) frameWidth * maxHeight > (long) frameHeight * maxWidth) {
                size.y = (int) ((long) maxWidth * frameHeight / frameWidth);
            } else {
                size.x = (int) ((long) maxHeight * frameWidth / frameHeight);
            }
            if (View.MeasureSpec.getMode(widthSpec) == View.MeasureSpec.EXACTLY) {
                size.x = maxWidth;
            }
            if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY) {
                size.y = maxHeight;
            }
            return size;
        }
    }
}
