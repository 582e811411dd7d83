/*
 * Shows the top-up screen and holds a regex check for money amounts.
 */
package cn.cydatec.art.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import cn.cydatec.art.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topup);
        ButterKnife.inject(this);
        tvTitle.setText("充值");
    }


    /**
     * 判断是否符合金额
     */
    private boolean isValidMoney(String money) {

        // Accepts 0, or a whole part of one to four digits with no leading zero, optionally
        // followed by a dot and at least one digit. For example, "9999.5" and "0.25" pass, while
        // "10000", "01" and "5." fail.
        Pattern pattern = Pattern
                .compile("^(?:[1-9]\\d{0,3}|0)(?:\\.\\d+)?$");
        Matcher match = pattern.matcher(money);
        return match.matches();

    }
}
