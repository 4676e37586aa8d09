package com.microsoft.maps;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * Represents content to be presented relative to a map icon.
 */
public class MapFlyout {

    /**
     * Initial value of the colour fields. Color.WHITE is also -1, so whether the colours apply is
     * tracked separately by mDefaultViewStyled.
     */
    private static final int COLOR_NOT_SET = -1;

    /**
     * Interface definition for a callback to be invoked when the flyout view needs to be created.
     */
    public interface CustomViewAdapter {

        /**
         * The view for the specified icon that will be displayed in the flyout.
         */
        View getFlyoutView(MapElement mapElement);

    }

    private CustomViewAdapter mCustomViewAdapter = null;
    private View mView = null;
    private MapIcon mParentIcon = null;
    private MapView mMapView = null;
    private String mTitle = null;
    private String mDescription = null;
    /**
     * Stored by reference. The getters return the same instances, so mutating them changes the
     * flyout without a redraw.
     */
    private PointF mNormalizedAnchorPoint = new PointF(0.5f, 1.0f);
    private PointF mNormalizedRelativePosition = new PointF(0.5f, 0.0f);
    private boolean mUseDefaultView = true;
    private boolean mLightDismissEnabled = true;
    /**
     * Kept in insertion order. Duplicates are allowed, and getTappedListeners returns this live
     * list.
     */
    private List<OnMapFlyoutTappedListener> mTappedListeners = new LinkedList<OnMapFlyoutTappedListener>();
    private int mDefaultViewColorBackground = COLOR_NOT_SET;
    private int mDefaultViewColorText = COLOR_NOT_SET;
    private boolean mDefaultViewStyled = false;

    /**
     * Gets the icon's title
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * Sets the icon's title
     *
     * @param title - New title or null to delete the title
     */
    public void setTitle(@Nullable String title) {
        // The reference check covers null == null. An equal title returns early, so the view is
        // not rebuilt.
        if (title == mTitle || (title != null && title.equals(mTitle))) {
            return;
        }

        // An empty string is stored as null, so "" and null both mean "no title" and DefaultView
        // adds no title TextView.
        if (title != null && title.isEmpty()) {
            mTitle = null;
        } else {
            mTitle = title;
        }

        // A custom view does not show the title, so it is left alone.
        if (mUseDefaultView) {
            resetView();
        }
    }

    /**
     * Gets the icon's description
     */
    public String getDescription() {
        return mDescription;
    }

    /**
     * Set the icon's description
     *
     * @param description - New description or null to delete the description
     */
    public void setDescription(@Nullable String description) {
        if (description == mDescription || (description != null && description.equals(mDescription))) {
            return;
        }

        if (description != null && description.isEmpty()) {
            mDescription = null;
        } else {
            mDescription = description;
        }

        if (mUseDefaultView) {
            resetView();
        }
    }

    /**
     * Used to apply background and text coloring to the default view associated with this flyout.
     *
     * @param backgroundColor Set the background color of the default view.
     * @param textColor       Text color of the default view.
     */
    public void styleDefaultView(@ColorInt int backgroundColor, @ColorInt int textColor) {
        // Returns early only when both colours are unchanged.
        if (mDefaultViewStyled && backgroundColor == mDefaultViewColorBackground && textColor == mDefaultViewColorText) {
            return;
        }
        mDefaultViewStyled = true;
        mDefaultViewColorBackground = backgroundColor;
        mDefaultViewColorText = textColor;

        if (mUseDefaultView) {
            resetView();
        }
    }

    /**
     * Returns if this flyout is currently being presented relative to the parent MapIcon
     *
     * @return - True if flyout is being presented
     */
    public boolean isVisible() {
        // False whenever the flyout has no parent icon or the icon is not on a map.
        return getMapView() != null && getMapView().getMapFlyoutManager().isFlyoutVisible(this);
    }

    /**
     * Shows the flyout relative to its parent icon at a pre-defined normalized relative position
     */
    public void show() {
        // Without a parent icon there is no map to show on, so the call does nothing.
        if (mParentIcon == null) {
            return;
        }

        if (getMapView() != null) {
            getMapView().getMapFlyoutManager().showFlyout(this);
        }
    }

    /**
     * Hides the flyout from display
     */
    public void hide() {
        if (mParentIcon == null) {
            return;
        }

        if (getMapView() != null) {
            getMapView().getMapFlyoutManager().hideFlyout(this);
        }
    }

    /**
     * Gets the normalized anchor point of the flyout
     * An anchor point of (0,0) means the flyout will be positioned with its top left corner at the location of the parent icon
     * An anchor point of (0.5,0.5) means the flyout will be positioned with its center at the location of the parent icon
     * An anchor point of (1.0, 1.0) means the flyout will be positioned with its bottom right corner at the location of the parent icon
     *
     * @return Normalized anchor point of flyout
     */
    @NonNull
    public PointF getNormalizedAnchorPoint() {
        return mNormalizedAnchorPoint;
    }

    /**
     * Sets the normalized anchor point of the flyout
     * An anchor point of (0,0) means the flyout will be positioned with its top left corner at the location of the parent icon
     * An anchor point of (0.5,0.5) means the flyout will be positioned with its center at the location of the parent icon
     * An anchor point of (1.0, 1.0) means the flyout will be positioned with its bottom right corner at the location of the parent icon
     *
     * @param normalizedAnchorPoint Normalized anchor point. X and Y both need to be in range [0,1]
     */
    public void setNormalizedAnchorPoint(@NonNull PointF normalizedAnchorPoint) {
        // The point is validated before the equality check, so an out-of-range point is rejected
        // even when it equals the current one.
        MapLimits.validateNormalizedPoint(normalizedAnchorPoint);
        if (normalizedAnchorPoint.equals(mNormalizedAnchorPoint)) {
            return;
        }

        mNormalizedAnchorPoint = normalizedAnchorPoint;

        redraw();
    }

    /**
     * Gets the normalized relative position of the flyout relative to the parent icon
     * A relative position of (0,0) will override the parent icon's normalized anchor point
     * and position the icon relative to the top left corner of the map view instead
     * A relative position of (0.5,0.5) will override the parent icon's normalized anchor point
     * and position the icon relative to the center of the map view instead
     * A relative position of (1.0, 1.0) will override the parent icon's normalized anchor point
     * and position the icon relative to the bottom right corner of the map view instead
     *
     * @return Normalized relative position of flyout
     */
    @NonNull
    public PointF getNormalizedRelativePosition() {
        return mNormalizedRelativePosition;
    }

    /**
     * Sets the normalized relative position of the flyout relative to the parent icon
     * A relative position of (0,0) will override the parent icon's normalized anchor point
     * and position the icon relative to the top left corner of the map view instead
     * A relative position of (0.5,0.5) will override the parent icon's normalized anchor point
     * and position the icon relative to the center of the map view instead
     * A relative position of (1.0, 1.0) will override the parent icon's normalized anchor point
     * and position the icon relative to the bottom right corner of the map view instead
     *
     * @param normalizedRelativePosition Normalized relative position. X and Y both need to be in range [0,1]
     */
    public void setNormalizedRelativePosition(@NonNull PointF normalizedRelativePosition) {
        MapLimits.validateNormalizedPoint(normalizedRelativePosition);
        if (normalizedRelativePosition.equals(mNormalizedRelativePosition)) {
            return;
        }

        mNormalizedRelativePosition = normalizedRelativePosition;

        redraw();
    }

    /**
     * Gets if the flyout will automatically dismiss when the user taps somewhere outside of it
     *
     * @return True if flyout will dismiss on light tap, False otherwise
     */
    public boolean isLightDismissEnabled() {
        return mLightDismissEnabled;
    }

    /**
     * Sets if the flyout will automatically dismiss when the user taps somewhere outside of it
     *
     * @param lightDismissEnabled True if you want light dismiss to be enabled, False otherwise
     */
    public void setLightDismissEnabled(boolean lightDismissEnabled) {
        mLightDismissEnabled = lightDismissEnabled;
    }

    /**
     * Sets the custom view adapter that will be used to create the android View for this flyout
     * whenever it needs to be shown
     *
     * @param adapter - The new view adapter or null to remove it
     */
    public void setCustomViewAdapter(@Nullable CustomViewAdapter adapter) {
        if (adapter == mCustomViewAdapter) {
            return;
        }

        mCustomViewAdapter = adapter;
        // A null adapter means the default view. A non-null adapter means the adapter supplies the
        // view.
        mUseDefaultView = (adapter == null);
        // The view is rebuilt even when switching to a custom adapter, so the next ensureView asks
        // the new adapter.
        resetView();
    }

    /**
     * Gets the view currently created for the flyout, or null if it has not been created yet
     *
     * @return Current view of the flyout
     */
    @Nullable
    View getView() {
        return mView;
    }

    /**
     * Gets all of the listeners that will be notified if this flyout is tapped
     *
     * @return List of all tap listeners
     */
    List<OnMapFlyoutTappedListener> getTappedListeners() {
        return mTappedListeners;
    }

    /**
     * Converts this flyout into a bitmap that will be displayed in the sync renderer
     *
     * @return Bitmap of the flyout
     */
    @Nullable
    Bitmap toBitmap() {
        // Returns null while the flyout is not attached to a map view, since no Context is
        // available to build a view.
        if (!ensureView()) {
            return null;
        }

        // Prepare a view to be drawn onto a bitmap
        mView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Measure the new layout parameters and make sure the view has the correct size
        int measureSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Measures with mode UNSPECIFIED. DefaultView turns this into AT_MOST maxWidthPx, while a
        // custom view measures at its natural size.
        mView.measure(measureSpec, measureSpec);

        // Don't render bitmap if the flyout is empty
        if (mView.getMeasuredWidth() == 0 || mView.getMeasuredHeight() == 0) {
            // Bitmap.createBitmap rejects a zero width or height. A DefaultView with neither title
            // nor description has no children and measures 0x0.
            return null;
        }

        // Convert the view into a bitmap
        Bitmap bitmap = Bitmap.createBitmap(mView.getMeasuredWidth(), mView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // Layout the view at the specified destination with requested measurements
        mView.layout(0, 0, mView.getMeasuredWidth(), mView.getMeasuredHeight());
        // Draw the view on the bitmap
        mView.draw(canvas);

        return bitmap;
    }

    /**
     * Computes a new anchor point for this flyout to keep it at the same location relative to the parent icon
     * as it was before the icon was resized
     *
     * @param oldSize - Old size of the icon
     * @param newSize - New size of the icon
     * @return New anchor point from (0,0) - (1,1)
     */
    PointF recomputeNormalizedAnchorPoint(PointF oldSize, PointF newSize) {
        // Get the anchor point and calculate the % that it is off of the 'reference point' of the icon
        PointF anchorPoint = mParentIcon.getNormalizedAnchorPoint();

        // Find the offset from the flyout's 'reference point' which is the same offset as the pivot point
        // Apply that same offset to the icon after it has been resized, keeping it at the same position as
        // it was before the resize took place
        PointF newAnchorPoint = new PointF(mNormalizedAnchorPoint.x + ((anchorPoint.x - mNormalizedRelativePosition.x) * newSize.x) / (oldSize.x),
                mNormalizedAnchorPoint.y + ((anchorPoint.y - mNormalizedRelativePosition.y) * newSize.y) / (oldSize.y));

        // Example: flyout anchor x 0.5, icon anchor x 0.75, relative x 0.5, old width 20, new
        // width 40 gives 0.5 + 0.25 * 40 / 20 = 1.0. Requires a parent icon, and a zero old size
        // yields an infinite or NaN coordinate.
        return newAnchorPoint;
    }

    /**
     * Gets the icon that this flyout is attached to as a child
     */
    MapIcon getParentIcon() {
        return mParentIcon;
    }

    /**
     * Sets the parent icon for this flyout
     */
    void setParentIcon(MapIcon parentIcon) {
        mParentIcon = parentIcon;
        // The cached map view belonged to the old icon. Clearing it makes getMapView look it up
        // again.
        mMapView = null;
    }

    void addOnTappedListener(OnMapFlyoutTappedListener listener) {
        // A null listener throws IllegalArgumentException. The same listener may be added more
        // than once.
        ErrorHandling.validateArgumentNotNull(listener);

        mTappedListeners.add(listener);
    }

    void removeOnTappedListener(OnMapFlyoutTappedListener listener) {
        // Removes only the first matching entry if the listener was added twice.
        mTappedListeners.remove(listener);
    }

    void redraw() {
        redraw(null);
    }

    void redraw(PointF newFlyoutSizePx) {
        // A flyout that is not shown is not redrawn. Its new content is picked up when it is next
        // shown.
        if (isVisible()) {
            getMapView().getMapFlyoutManager().redrawActiveFlyout(newFlyoutSizePx);
        }
    }

    private void resetView() {
        // Set the reference to null so it gets recreated next time it's queried
        mView = null;

        // With mView dropped, the next ensureView builds a fresh view with the current title,
        // description and colours.
        redraw();
    }

    private boolean ensureView() {
        // A Context comes only from the map view, so no view can be built until the icon is on a
        // map.
        if (getMapView() == null) {
            return false;
        }

        // Use the current instance of the view
        if (mView != null) {
            return true;
        }

        if (mUseDefaultView) {
            // Create a default view as they haven't customized their own
            mView = new DefaultView(getMapView().getContext());
        } else if (mCustomViewAdapter != null) {
            mView = mCustomViewAdapter.getFlyoutView(mParentIcon);

            // Once the adapter returns null, mUseDefaultView stays true. The adapter is not
            // consulted again until setCustomViewAdapter is given a different adapter.
            if (mView == null) {
                // Treat this as they want us to use the default view
                mUseDefaultView = true;
                mView = new DefaultView(getMapView().getContext());
            }
        } else {
            mUseDefaultView = true;
            mView = new DefaultView(getMapView().getContext());
        }

        return true;
    }

    private MapView getMapView() {
        // Return the cached version if available
        if (mMapView != null) {
            return mMapView;
        }

        // Cache the map view of the parent icon
        if (mParentIcon != null) {
            // Once found, the map view is reused until setParentIcon clears it. A null result is
            // looked up again on every call.
            mMapView = mParentIcon.getParentMap();
        }

        return mMapView;
    }

    /**
     * The default view of a map flyout element
     */
    private class DefaultView extends LinearLayout {
        private static final float PADDING_DP = 6.0f;
        private static final float CORNER_RADIUS_DP = 8.0f;
        private static final float MAX_WIDTH_DP = 200.0f;
        private static final float TEXT_SIZE_DESCRIPTION_SP = 14.0f;
        private static final float TEXT_SIZE_TITLE_SP = 16.0f;
        private static final int MAX_LINES_DESCRIPTION = 6;
        private static final int MAX_LINES_TITLE = 2;
        private static final int COLOR_TEXT = Color.WHITE;
        private static final String COLOR_BACKGROUND_HEX = "#555555";

        private int maxWidthPx;
        private ShapeDrawable mBackgroundDrawable;
        private TextView titleView;
        private TextView descriptionView;

        public DefaultView(Context context) {
            super(context);

            final DisplayMetrics metrics = context.getResources().getDisplayMetrics();

            setOrientation(LinearLayout.VERTICAL);

            // Calculate the max width of the view in pixels
            maxWidthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MAX_WIDTH_DP, metrics);

            // Give this view rounded corners
            float cornerPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CORNER_RADIUS_DP, metrics);
            // Eight radii: an x and a y radius for each of the four corners. The nulls mean no
            // inner cutout.
            mBackgroundDrawable = new ShapeDrawable(new RoundRectShape(new float[]{cornerPx, cornerPx, cornerPx, cornerPx, cornerPx, cornerPx, cornerPx, cornerPx}, null, null));
            // Colours are read once at construction. styleDefaultView drops the view so a new one
            // picks up changes.
            int backgroundColor = mDefaultViewStyled ? mDefaultViewColorBackground : Color.parseColor(COLOR_BACKGROUND_HEX);
            mBackgroundDrawable.getPaint().setColor(backgroundColor);
            setBackgroundDrawable(mBackgroundDrawable);

            // Convert padding density independent pixels to actual pixels
            int paddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PADDING_DP, metrics);
            int textColor = mDefaultViewStyled ? mDefaultViewColorText : COLOR_TEXT;

            if (mTitle != null) {
                titleView = new TextView(context);
                titleView.setMaxLines(MAX_LINES_TITLE);
                titleView.setEllipsize(TextUtils.TruncateAt.END);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_TITLE_SP);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setTextColor(textColor);
                titleView.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
                titleView.setGravity(Gravity.CENTER);

                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                titleView.setText(mTitle);
                addView(titleView, layoutParams);
            }

            if (mDescription != null) {
                descriptionView = new TextView(context);
                descriptionView.setMaxLines(MAX_LINES_DESCRIPTION);
                descriptionView.setEllipsize(TextUtils.TruncateAt.END);
                descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_DESCRIPTION_SP);
                descriptionView.setTextColor(textColor);
                // Under a title, the top padding is dropped because the title's bottom padding
                // already separates the two.
                descriptionView.setPadding(paddingPx, (mTitle == null) ? paddingPx : 0, paddingPx, paddingPx);
                descriptionView.setGravity(Gravity.CENTER);

                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                descriptionView.setText(mDescription);
                addView(descriptionView, layoutParams);
            }

            setContentDescription(makeContentDescription(context));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);

            // These are the only three measure modes, so no spec passes through unchanged.
            switch (widthMode) {
                case MeasureSpec.EXACTLY:
                    // Don't let the width be greater than the maximum width allowed
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(widthSize, maxWidthPx), MeasureSpec.EXACTLY);
                    break;
                case MeasureSpec.UNSPECIFIED:
                    // An unspecified width comes from the measure call in toBitmap
                    // Limit the width to the maximum allowed width
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidthPx, MeasureSpec.AT_MOST);
                    break;
                case MeasureSpec.AT_MOST:
                    // Set the size to be the smallest between the maximum allowed width and this calculated width
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(widthSize, maxWidthPx), MeasureSpec.AT_MOST);
                    break;
            }

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        private String makeContentDescription(Context context) {
            String title = (mTitle != null) ? mTitle.trim() : null;
            boolean hasTitle = (title != null && !title.isEmpty());
            Resources resources = context.getResources();
            // Format arguments are title or "", then "." only when the trimmed title is non-empty,
            // then description or "". Example: "Cafe", ".", "Open".
            return resources.getString(R.string.accessibility_description_flyout, (title != null) ? title : "", ((hasTitle) ? "." : ""), (mDescription != null) ? mDescription : "");
        }
    }

}
