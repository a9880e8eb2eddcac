package com.welvato.patient.util;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A row of one-digit boxes for typing an OTP. Typing a digit moves to the next box, deleting in an
 * empty box moves back; getValue gives the digits typed so far.
 */
public class Pinview extends LinearLayout {

    private static final int PIN_LENGTH = 4;

    private final EditText[] mBoxes = new EditText[PIN_LENGTH];

    public Pinview(Context context) {
        this(context, null);
    }

    public Pinview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < PIN_LENGTH; i++) {
            mBoxes[i] = createBox(i);
            addView(mBoxes[i], new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private EditText createBox(final int index) {
        final EditText box = new EditText(getContext());
        box.setInputType(InputType.TYPE_CLASS_NUMBER);
        box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        box.setGravity(Gravity.CENTER);
        box.setEms(2);
        box.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 1 && index < PIN_LENGTH - 1 && box.hasFocus()) {
                    mBoxes[index + 1].requestFocus();
                }
            }
        });
        box.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && box.getText().length() == 0 && index > 0) {
                    mBoxes[index - 1].setText("");
                    mBoxes[index - 1].requestFocus();
                    return true;
                }
                return false;
            }
        });
        return box;
    }

    /** The digits in the boxes, in order. */
    public String getValue() {
        StringBuilder value = new StringBuilder();
        for (EditText box : mBoxes) {
            value.append(box.getText().toString());
        }
        return value.toString();
    }

    /** Puts one character of the value in each box; "" empties them all. */
    public void setValue(String value) {
        for (int i = 0; i < PIN_LENGTH; i++) {
            mBoxes[i].setText(i < value.length() ? String.valueOf(value.charAt(i)) : "");
        }
        mBoxes[Math.min(value.length(), PIN_LENGTH - 1)].requestFocus();
    }
}
