/*
 * Hosts the app's four bottom tabs, each a fragment from FragmentFactory, and forwards launch
 * intents to the mail or auction-order screens. All four fragments are added once to the same
 * container. Switching tabs hides them all and shows the chosen one, so each fragment keeps its
 * state. The radio group maps a checked button id to a tab index through tabIds, and onNewIntent
 * can switch tabs from outside, sync the buttons and post the category id over EventBus. A second
 * back press within two seconds ends the process.
 */
package cn.cydatec.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.cydatec.art.R;
import cn.cydatec.art.event.TranFragmentEvent;
import cn.cydatec.art.fragment.home.BaseFragment;
import cn.cydatec.art.fragment.home.FragmentFactory;
import cn.cydatec.art.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends AppCompatActivity {
    //底部按钮
    public RadioButton rb_home;
    public RadioButton rb_tran;
    public RadioButton rb_entrust;
    public RadioButton rb_mine;

    //底部按钮的ID
    private int[] tabIds = new int[]{
            R.id.btn_activity, R.id.btn_message,
            R.id.btn_found, R.id.btn_my
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RadioGroup radioGroup = findViewById(R.id.radio_group);
        rb_home = findViewById(R.id.btn_activity);
        rb_tran = findViewById(R.id.btn_message);
        rb_entrust = findViewById(R.id.btn_found);
        rb_mine = findViewById(R.id.btn_my);

        // The fragments must be added before switchFragment hides and shows them, and tab 0 is
        // shown first.
        initFragment();
        switchFragment(0);
        //设置按钮的监听
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A linear search turns the checked id into an index. An id that is not in the
                // array switches nothing.
                for (int i = 0; i < tabIds.length; i++) {
                    if (tabIds[i] == checkedId) {
                        switchFragment(i);
                        break;
                    }
                }
            }
        });
        // The type extra picks a screen to open on top: 1 opens the mail list and 2 opens the
        // auction orders. -1 (the extra is absent) or any other value opens nothing.
        int type = getIntent().getIntExtra("type", -1);
        if (type != -1) {
            if (type == 1) {
                //跳转到邮件页面
                Intent intent = new Intent(this, MailActivity.class);
                startActivity(intent);
            } else if (type == 2) {
                //跳转到竞拍订单
                Intent intent = new Intent(this, OrderActivity.class);
                intent.putExtra("number", 1);//代表竞拍订单只显示竞拍的艺术品的tab标签
                intent.putExtra("type", 1);//竞拍订单
                startActivity(intent);
            }
        }
    }

    //更新底部按钮的选中状态
    public void updateBottomIcon(int position) {
        // Checking a button fires the radio group listener, which calls switchFragment again for
        // the same index.
        rb_home.setChecked(position == 0);
        rb_tran.setChecked(position == 1);
        rb_entrust.setChecked(position == 2);
        rb_mine.setChecked(position == 3);
    }

    //添加所有Fragment
    private void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.flContent, FragmentFactory.getFragment(0));//首页
        transaction.add(R.id.flContent, FragmentFactory.getFragment(1));//交易
        transaction.add(R.id.flContent, FragmentFactory.getFragment(2));//委托
        transaction.add(R.id.flContent, FragmentFactory.getFragment(3));//我的
        transaction.commit();
    }

    public int classify_id;

    /**
     * Hides all four fragments and shows the one at position in a single transaction. Only
     * positions 0 to 3 match the fragments added in initFragment.
     */
    public void switchFragment(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        BaseFragment fragment = FragmentFactory.getFragment(position);
        transaction.hide(FragmentFactory.getFragment(0));
        transaction.hide(FragmentFactory.getFragment(1));
        transaction.hide(FragmentFactory.getFragment(2));
        transaction.hide(FragmentFactory.getFragment(3));
        transaction.show(fragment);
        transaction.commit();
    }

    private long mExitTime;

    //退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press is handled here, so holding the key does not count
        // as a second press. Other keys go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {// 判断是否按下返回键
            exit();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    public void exit() {
        // Example: a press at 10000 ms with mExitTime 0 shows the hint and records 10000. A press
        // at 11500 ms is within 2000 ms and exits, while a press at 12500 ms would show the hint
        // again.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            UiUtils.toast("再点一次退出人民艺投");
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    //切换到指定页面并处理跳转
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Missing extras default to tab 0 and category 0. The category is stored in classify_id
        // and also posted to EventBus subscribers.
        int pageNo = intent.getIntExtra("pageNo", 0);
        classify_id = intent.getIntExtra("classify_id", 0);
        switchFragment(pageNo);
        updateBottomIcon(pageNo);
        EventBus.getDefault().post(new TranFragmentEvent(classify_id));
        int type = intent.getIntExtra("type", -1);
        if (type != -1) {
            if (type == 1) {
                //跳转到邮件页面
                Intent mailIntent = new Intent(this, MailActivity.class);
                startActivity(mailIntent);
            } else if (type == 2) {
                //跳转到竞拍订单
                Intent orderIntent = new Intent(this, OrderActivity.class);
                orderIntent.putExtra("number", 1);//代表竞拍订单只显示竞拍的艺术品的tab标签
                orderIntent.putExtra("type", 1);//竞拍订单
                startActivity(orderIntent);
            }
        }
    }
}
