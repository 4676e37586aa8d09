/*
 * Dial pad view: typing into an EditText happens only through a 3-column RecyclerView of keys and
 * a backspace button, never through the soft keyboard. initView inflates the layout, wires
 * NumberAdapter's key callback to addInputStr, and sends backspace and the two call buttons to
 * onClick. Each key edits the text at the current cursor position. The host calls onShow, which
 * focuses the field and hides the keyboard, and onHide, which clears the entered number.
 */
package com.nordadex.ptt.ui_custom.yida.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;

import java.util.Arrays;
import java.util.List;

public class YiDaCallNumberView extends RelativeLayout implements View.OnClickListener {
    EditText viewInput;
    ImageView viewBackInput;
    RecyclerView viewRecyclerView;

    ImageButton viewCallLeft;
    ImageButton viewCallRight;
    /**
     * Twelve keys in a 3-column grid give four rows in order: 1 2 3 / 4 5 6 / 7 8 9 / * 0 #.
     */
    final String[] numArr = new String[]{
            "1", "2", "3", "4",
            "5", "6", "7", "8",
            "9", "*", "0", "#",
    };


    private static void log(String s) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, s);
    }

    public YiDaCallNumberView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public YiDaCallNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public YiDaCallNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attaches the layout to this view, so the findViewById calls below search this view's own
        // children and must come after the inflate.
        LayoutInflater.from(context).inflate(R.layout.yida_call_number_layout, this, true);
        viewInput = findViewById(R.id.viewInput);
        viewBackInput = findViewById(R.id.viewBackInput);
        viewRecyclerView = findViewById(R.id.viewRecyclerView);
        viewCallLeft = findViewById(R.id.viewCallLeft);
        viewCallRight = findViewById(R.id.viewCallRight);

        viewRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        NumberAdapter numberAdapter = new NumberAdapter(context);
        viewRecyclerView.setAdapter(numberAdapter);
        numberAdapter.setmData(Arrays.asList(numArr));
        // Each key tap hands the key's string to addInputStr, so digits land at the cursor and are
        // not always appended.
        numberAdapter.setOnNumberClick(number -> {
            addInputStr(number);
        });


        viewBackInput.setOnClickListener(this);
        viewCallLeft.setOnClickListener(this);
        viewCallRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only backspace changes the text; the two call buttons just write a log line here.
        if (view.getId() == R.id.viewBackInput) {
            backInputStr();
        } else if (view.getId() == R.id.viewCallLeft) {
            log("==viewCallLeft=");
        } else if (view.getId() == R.id.viewCallRight) {
            log("==viewCallRight=");
        }
    }

    /**
     * Focus is requested so the cursor shows and the key inserts have a position, while the
     * keyboard is hidden because the on-screen keypad is the input.
     */
    public void onShow() {
        if(viewInput!=null){
            viewInput.setFocusable(true);
            viewInput.setFocusableInTouchMode(true);
            viewInput.requestFocus();
            InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(viewInput.getWindowToken(),0);
        }
    }
    public void onHide() {
        if(viewInput!=null){
            viewInput.setText("");
        }
    }

    /**
     * Inserts at the cursor: with "123" and the cursor after "1", pressing 9 gives "1923".
     */
    private void addInputStr(String str) {
        int index = viewInput.getSelectionStart();
        Editable editable = viewInput.getText();
        editable.insert(index, str);//执行插入
    }

    /**
     * Deletes the character before the cursor: with "123" and the cursor at 3, it removes the
     * range 2 to 3 and leaves "12". At position 0, or with no cursor, it returns and deletes
     * nothing.
     */
    private void backInputStr() {
        int index = viewInput.getSelectionStart();
        if (index <= 0) {
            return;
        }
        Editable editable = viewInput.getText();
        editable.delete(index - 1, index);
    }


    /**
     * Adapter that shows one plain TextView per string and reports taps through OnNumberClick.
     * mData is set only by setmData, so that must run before the RecyclerView asks for
     * getItemCount.
     */
    public static class NumberAdapter extends RecyclerView.Adapter<NumberAdapter.NumberAdapterHodler> {
        Context context;
        LayoutInflater layoutInflater;
        List<String> mData;

        public NumberAdapter(Context context) {
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
        }

        public void setmData(List<String> mData) {
            this.mData = mData;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        public void setOnNumberClick(OnNumberClick onNumberClick) {
            this.onNumberClick = onNumberClick;
        }

        OnNumberClick onNumberClick;

        public interface OnNumberClick {
            void onNumberClick(String bean);
        }

        @NonNull
        @Override
        public NumberAdapterHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Cells are built in code without a layout file; the padding is in raw pixels and the
            // text size in sp.
            TextView view = new TextView(parent.getContext());
            view.setPadding(0, 15, 0, 15);
            view.setTextColor(context.getResources().getColor(R.color.color_black));
            view.setTextSize(20);
            view.setGravity(Gravity.CENTER);
            return new NumberAdapterHodler(view);
        }

        @Override
        public void onBindViewHolder(@NonNull NumberAdapterHodler hodler, int position) {
            // The value is kept on the holder so a tap reports the string bound most recently,
            // even after the holder has been reused for another position.
            String bean = hodler.bean = mData.get(position);
            hodler.textView.setText(bean);
        }

        /**
         * Inner, not static, so the click handler can read the adapter's current onNumberClick; a
         * null listener makes taps do nothing.
         */
        public class NumberAdapterHodler extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView textView;
            String bean;

            public NumberAdapterHodler(@NonNull View itemView) {
                super(itemView);
                textView = (TextView) itemView;
                textView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                if (onNumberClick != null) {
                    onNumberClick.onNumberClick(bean);
                }
            }
        }

    }

}
