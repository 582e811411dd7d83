/*
 * Shows the account settings screen with two rows. One opens UpdatePwActivity; the other asks for
 * confirmation, then logs out by removing "islogin" and "uid" from SP, posting TranEvent(false)
 * and TranFragmentEvent(false, 0), and finishing. While started, the screen is also subscribed on
 * EventBus and closes itself when a SettingEvent arrives.
 */
package cn.cydatec.art.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydatec.art.R;
import cn.cydatec.art.event.SettingEvent;
import cn.cydatec.art.event.TranEvent;
import cn.cydatec.art.event.TranFragmentEvent;
import cn.cydatec.art.utils.SP;
import cn.cydatec.art.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LogoutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout);
        tvTitle.setText("账户设置");
        RelativeLayout rlUpdate = findViewById(R.id.update);
        RelativeLayout rlLogut = findViewById(R.id.logout);
        // Both rows contain the same tv_title id, so each title is looked up inside its own row
        // rather than across the whole activity.
        TextView tvUpTitle = rlUpdate.findViewById(R.id.tv_title);
        ImageView ivLoEnter = rlLogut.findViewById(R.id.iv_enter);
        TextView tvLoTitle = rlLogut.findViewById(R.id.tv_title);
        tvUpTitle.setText("修改密码");
        ivLoEnter.setVisibility(View.GONE);
        tvLoTitle.setText("退出账号");
        tvLoTitle.setTextColor(getResources().getColor(R.color.red));
        rlLogut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
        rlUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(UpdatePwActivity.class,false);
            }
        });

    }

    private void showDialog() {
        final Dialog myDialog = UiUtils.createDialog(this, "确认退出登录 ?", R.layout.dilog);
        myDialog.show();
        UiUtils.ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clicked dialog view must carry a Boolean tag; true confirms the logout, and
                // false only closes the dialog.
                boolean tag = (boolean) view.getTag();
                if (tag) {
                    // Only the token and uid keys are removed here; the two events that follow
                    // tell subscribers the user is logged out.
                    SP.remove(LogoutActivity.this, "islogin");
                    SP.remove(LogoutActivity.this, "uid");
                    EventBus.getDefault().post(new TranEvent(false));
                    EventBus.getDefault().post(new TranFragmentEvent(false, 0));
                    finish();
                    myDialog.dismiss();

                } else {
                    myDialog.dismiss();
                }
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // 注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    // 在主线程跑- 获取event，删除此界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingEvent event) {
        // isFinish is set on the posted event object itself, so any holder of that event sees it
        // as true before this screen closes.
        event.isFinish = true;
        finish();
    }
}
