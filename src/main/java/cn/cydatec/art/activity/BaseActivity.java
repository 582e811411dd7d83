package cn.cydatec.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import cn.cydatec.art.R;
import cn.cydatec.art.utils.SP;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * Base of the app's screens: the title bar (title_bar.xml: back arrow, title, right-hand action)
 * found in the screen's layout, swipe-back to close, and the login token.
 */
public class BaseActivity extends AppCompatActivity {

    protected TextView tvTitle;
    protected TextView tvRight;
    /**
     * The stored login token ("" when logged out). Read in onCreate before the subclass code, and
     * again in every onResume, so a screen that sent the user to log in sees the new token when
     * the user comes back.
     */
    protected String token;
    protected SwipeBackLayout mSwipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        token = (String) SP.get(this, "islogin", "");
        mSwipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        token = (String) SP.get(this, "islogin", "");
    }

    /**
     * Sets the layout, wraps it for swipe-back, and binds the title bar: the back arrow finishes
     * the screen.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mSwipeBackLayout.attachToActivity(this);
        tvTitle = findViewById(R.id.tvTitle);
        tvRight = findViewById(R.id.tvRight);
        View ivBack = findViewById(R.id.ivBack);
        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Opens cls; finish also closes this screen.
     */
    public void startActivity(Class<?> cls, boolean finish) {
        startActivity(new Intent(this, cls));
        if (finish) {
            finish();
        }
    }
}
