/*
 * Shows a four-page guide screen that is inflated from a layout: four dots, a main image, a text
 * label, and left and right images. The caller first fills the image and text resource arrays with
 * initImageResource and initTextResource. Then setCurrentIndex marks the matching dot and shows
 * that page's image and text. Both arrays start filled with zeros, so they must be set before the
 * first setCurrentIndex call to hold real resource ids.
 */
package com.nordadex.ptt.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nordadex.ptt.R;

public class GuideView extends RelativeLayout {

    /**
     * Fixes the size of both resource arrays and the number of pages that setCurrentIndex accepts.
     */
    int itemCount = 4;

    ImageView viewDotImage1;
    ImageView viewDotImage2;
    ImageView viewDotImage3;
    ImageView viewDotImage4;

    ImageView viewGuideLeft;
    ImageView viewGuideMain;

    MarqueeTextView textView;

    ImageView viewGuideRight;

    /**
     * The entries are image resource ids, indexed by page.
     */
    int[] imageResId = new int[itemCount];
    /**
     * The entries are string resource ids, passed to setText(int).
     */
    int[] textResId = new int[itemCount];


    public GuideView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public GuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The inflate call attaches the layout to this view, so the findViewById calls that follow
        // search its children.
        LayoutInflater.from(context).inflate(R.layout.guide_view_layout, this, true);
        viewDotImage1 = (ImageView) findViewById(R.id.one_dot);
        viewDotImage2 = (ImageView) findViewById(R.id.two_dot);
        viewDotImage3 = (ImageView) findViewById(R.id.three_dot);
        viewDotImage4 = (ImageView) findViewById(R.id.four_dot);

        viewGuideLeft = findViewById(R.id.viewLeft);
        viewGuideMain = findViewById(R.id.viewMain);
        textView = findViewById(R.id.viewMenuName);
        viewGuideRight = findViewById(R.id.viewRight);
    }

    /**
     * Copies only the first four entries. A shorter array throws ArrayIndexOutOfBoundsException,
     * and extra entries are ignored.
     */
    public void initImageResource(int[] unselPicArrays) {
        for (int i = 0; i < itemCount; i++) {
            imageResId[i] = unselPicArrays[i];
        }
    }

    /**
     * Follows the same rule as initImageResource: the array needs at least four entries.
     */
    public void initTextResource(int[] pageTextArrays) {
        for (int i = 0; i < itemCount; i++) {
            textResId[i] = pageTextArrays[i];
        }
    }

    /**
     * Any index outside 0..3 returns early. That leaves the view unchanged and keeps the array
     * lookups below in range. Every valid case makes the left and right images visible, so none of
     * them is hidden here.
     */
    public void setCurrentIndex(int index) {
        switch (index) {
            case 0:
                viewDotImage1.setImageResource(R.mipmap.dot_select);
                viewDotImage2.setImageResource(R.mipmap.dot_notselect);
                viewDotImage3.setImageResource(R.mipmap.dot_notselect);
                viewDotImage4.setImageResource(R.mipmap.dot_notselect);

                viewGuideLeft.setVisibility(View.VISIBLE);
                viewGuideRight.setVisibility(View.VISIBLE);

                break;
            case 1:
                viewDotImage1.setImageResource(R.mipmap.dot_notselect);
                viewDotImage2.setImageResource(R.mipmap.dot_select);
                viewDotImage3.setImageResource(R.mipmap.dot_notselect);
                viewDotImage4.setImageResource(R.mipmap.dot_notselect);

                viewGuideLeft.setVisibility(View.VISIBLE);
                viewGuideRight.setVisibility(View.VISIBLE);
                break;
            case 2:
                viewDotImage1.setImageResource(R.mipmap.dot_notselect);
                viewDotImage2.setImageResource(R.mipmap.dot_notselect);
                viewDotImage3.setImageResource(R.mipmap.dot_select);
                viewDotImage4.setImageResource(R.mipmap.dot_notselect);

                viewGuideLeft.setVisibility(View.VISIBLE);
                viewGuideRight.setVisibility(View.VISIBLE);
                break;
            case 3:
                viewDotImage1.setImageResource(R.mipmap.dot_notselect);
                viewDotImage2.setImageResource(R.mipmap.dot_notselect);
                viewDotImage3.setImageResource(R.mipmap.dot_notselect);
                viewDotImage4.setImageResource(R.mipmap.dot_select);

                viewGuideLeft.setVisibility(View.VISIBLE);
                viewGuideRight.setVisibility(View.VISIBLE);
                break;
            default:
                return;
        }
        // Runs only after a valid case has matched. For example, index 2 shows imageResId[2] and
        // textResId[2].
        viewGuideMain.setImageResource(imageResId[index]);
        textView.setText(textResId[index]);
    }
}
