/*
 * Stand-in for the mypwdinputlibrary (com.melmezo.mypwdinputlibrary, not served): the trade-password
 * panel shown by MyInputPwdUtil — a title with a close button, a 6-digit password field and a
 * "忘记密码" link. Six digits typed call finishPwd; the link calls forgetPwd; close calls hide.
 */
package com.melmezo.mypwdinputlibrary;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InputPwdView extends LinearLayout {

    public interface InputPwdListener {
        void hide();

        void forgetPwd();

        void finishPwd(String pwd);
    }

    private static final int LENGTH = 6;

    private final EditText password;
    private InputPwdListener listener;

    public InputPwdView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = dp(16);
        setPadding(pad, pad / 2, pad, pad);

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(context);
        title.setText("请输入交易密码");
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setGravity(Gravity.CENTER);
        top.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        close.setPadding(pad, 0, 0, 0);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.hide();
            }
        });
        top.addView(close);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        password = new EditText(context);
        password.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        password.setGravity(Gravity.CENTER);
        password.setHint("6位数字密码");
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == LENGTH && listener != null) {
                    listener.finishPwd(s.toString());
                }
            }
        });
        LayoutParams fieldParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        fieldParams.topMargin = pad;
        addView(password, fieldParams);

        TextView forget = new TextView(context);
        forget.setText("忘记密码");
        forget.setTextColor(Color.parseColor("#1E88E5"));
        forget.setPadding(0, pad / 2, 0, 0);
        forget.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.forgetPwd();
            }
        });
        LayoutParams forgetParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        forgetParams.gravity = Gravity.END;
        addView(forget, forgetParams);
    }

    public void setListener(InputPwdListener listener) {
        this.listener = listener;
    }

    InputPwdListener getListener() {
        return listener;
    }

    /** Empties the field and puts the cursor in it. */
    void reset() {
        password.setText("");
        password.requestFocus();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
