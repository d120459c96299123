/*
 * Lets the user type up to two digits on a NumberPadView, shown in a header that has a backspace
 * button. Digit presses append to inputBuffer, which is kept equal to the displayed text with
 * leading zeros removed; backspace removes one digit and a long press clears them all.
 * startBumberPadPickerView seeds the buffer and shows the view. The key with id gpv_text_9 hides
 * the view and calls the OnSelectTimeListener, after which getIime returns the buffered text.
 */
package com.lornelia.gamestream.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;

/**
 * 自定义自由选择时间
 */

public class NumberPadPickerView extends LinearLayout implements View.OnClickListener {

    private View rootView;
    private View header;
    TextView inputText;
    ImageButton backspaceButton;
    private NumberPadView numberPadView;
    OnSelectTimeListener selectTimeListener;
    /**
     * Holds the current entry; the header TextView is refreshed from it after every change.
     */
    StringBuilder inputBuffer = new StringBuilder();

    public NumberPadPickerView(Context context) {
        this(context, null);
    }

    public NumberPadPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPadPickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackground(new ColorDrawable(Color.WHITE));
        rootView = LayoutInflater.from(context).inflate(R.layout.dl_layout_number_pad_picker_view, this);
        bindViews(rootView);
        setupListeners();
    }

    private void bindViews(View rootView) {
        header = rootView.findViewById(R.id.grid_picker_header);
        inputText = (TextView) header.findViewById(R.id.tv_grid_picker_header_input);
        backspaceButton = (ImageButton) header.findViewById(R.id.ibtn_grid_picker_header_backspace);
        numberPadView = (NumberPadView) rootView.findViewById(R.id.npv_timer_picker_view);
    }

    private void setupListeners() {
        // Starts disabled because the buffer is empty. Each handler below enables or disables it
        // as the buffer gains its first digit or loses its last.
        backspaceButton.setEnabled(false);
        numberPadView.setOnNumberKeyClickListener(this);
        numberPadView.setOnAltKeyClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this one alt key does anything; any other alt key is ignored.
                if (v.getId() == R.id.gpv_text_9) {
                    setVisibility(GONE);
                    if (selectTimeListener != null)
                        selectTimeListener.onSelcetTime();
                }
            }
        });
        backspaceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputBuffer.length() > 0) {
                    inputBuffer.delete(inputBuffer.length() - 1, inputBuffer.length());
                    if (inputBuffer.length() == 0) {
                        backspaceButton.setEnabled(false);
                    }
                }
                inputText.setText(inputBuffer);
            }
        });
        backspaceButton.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                inputBuffer.delete(0, inputBuffer.length());
                inputText.setText(inputBuffer);
                backspaceButton.setEnabled(false);
                return true;
            }
        });
    }

    public void startBumberPadPickerView(String defaultTime) {
        inputBuffer.delete(0, inputBuffer.length());
        // A default is placed as given, without the two-digit limit or the zero stripping applied
        // to typed input.
        if (!TextUtils.isEmpty(defaultTime)) {
            inputBuffer.append(defaultTime);
            backspaceButton.setEnabled(true);
        } else {
            backspaceButton.setEnabled(false);
        }
        inputText.setText(inputBuffer);
        setVisibility(VISIBLE);
    }

    public String getIime() {
        return inputBuffer.toString();
    }

    public void setOnSelcetTimeListener(OnSelectTimeListener selectTimeListener) {
        this.selectTimeListener = selectTimeListener;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof Button) {
            Button button = (Button) v;
            // Once two digits are held, further presses are ignored.
            if (inputBuffer.length() > 1)
                return;
            inputBuffer.append(button.getText());
            String input = inputBuffer.toString();
            // Leading zeros are stripped and the buffer is rebuilt from the result. Pressing "0"
            // on an empty buffer gives "0", which becomes "", so zero can never be the first digit
            // and backspace stays disabled; "5" then "0" keeps "50".
            inputText.setText(input.replaceAll("^(0+)", ""));
            inputBuffer.delete(0, inputBuffer.length());
            inputBuffer.append(inputText.getText());
            if (inputBuffer.length() > 0) {
                backspaceButton.setEnabled(true);
            }
        }
    }

    public interface OnSelectTimeListener {
        void onSelcetTime();
    }
}
