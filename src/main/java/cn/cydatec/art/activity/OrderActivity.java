/*
 * Shows order lists as ViewPager tabs. Their titles and count depend on the type extra: 1 and 2
 * give two tabs, and 3 gives three. initData builds all three fragments first, and onCreate then
 * passes type to the fragments that will be shown. A FragmentPagerAdapter feeds the fragments to
 * the pager, a TabPageIndicator labels the tabs, and the number extra picks the starting tab.
 */
package cn.cydatec.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import cn.cydatec.art.R;
import cn.cydatec.art.fragment.order.OrderOneFragment;
import cn.cydatec.art.fragment.order.OrderThreeFragment;
import cn.cydatec.art.fragment.order.OrderTwoFragment;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class OrderActivity extends BaseActivity {

    private OrderOneFragment orderOneFragment;
    private OrderTwoFragment orderTwoFragment;
    private OrderThreeFragment orderThreeFragment;

    /**
     * TITLE is static and is set in onCreate. Its length is the tab count, so it has to be set
     * before the adapter is attached.
     */
    private static String[] TITLE;
    public int type;
    public int number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.inject(this);

        initData();

        Intent intent = getIntent();
        // Both extras default to -1 when missing. number is later passed to setCurrentItem as the
        // starting tab.
        type = intent.getIntExtra("type", -1);
        number = intent.getIntExtra("number", -1);

        if (type == 1) {
            tvTitle.setText("购买订单");
            TITLE = new String[]{"竞拍商品", "一口价商品"};
            orderOneFragment.setType(type);
            orderTwoFragment.setType(type);
        } else if (type == 2) {
            tvTitle.setText("挂售订单");
            TITLE = new String[]{"竞拍商品", "一口价商品"};
            orderOneFragment.setType(type);
            orderTwoFragment.setType(type);
        }else if (type == 3){
            tvTitle.setText("保证金额");
            TITLE = new String[]{"竞拍", "挂售", "邀约"};
            orderOneFragment.setType(type);
            orderTwoFragment.setType(type);
            orderThreeFragment.setType(type);
        }


        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new HomePagerAdapter(getSupportFragmentManager()));
        TabPageIndicator indicator = findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        pager.setCurrentItem(number);

    }

    private void initData() {
        mPagers = new ArrayList<>();
        mPagers.add(new OrderOneFragment());
        mPagers.add(new OrderTwoFragment());
        mPagers.add(new OrderThreeFragment());

        // The typed fields point at the same instances held in mPagers, so setType reaches the
        // fragments the pager shows.
        orderOneFragment = (OrderOneFragment) mPagers.get(0);
        orderTwoFragment = (OrderTwoFragment) mPagers.get(1);
        orderThreeFragment = (OrderThreeFragment) mPagers.get(2);
    }

    private ArrayList<Fragment> mPagers;

    public class HomePagerAdapter extends FragmentPagerAdapter {
        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count comes from TITLE. With two titles, only positions 0 and 1 are shown, even
            // though mPagers holds three fragments.
            return TITLE.length;
        }

        @Override
        public Fragment getItem(int position) {
            return mPagers.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLE[position];
        }
    }
}
