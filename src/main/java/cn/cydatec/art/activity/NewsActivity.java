/*
 * Hosts nine news fragments in a ViewPager with a tab indicator, one fragment per fixed title.
 * onCreate attaches the adapter and the indicator. initData then fills mPagers and reads number
 * from the intent, and the pager jumps to page number - 1. getDataFromService posts to the
 * classify endpoint, and parseNewsJson collects the classify ids from a 200 reply and saves them
 * under the key "new_classify".
 */
package cn.cydatec.art.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import cn.cydatec.art.R;
import cn.cydatec.art.fragment.news.NewsEightFragment;
import cn.cydatec.art.fragment.news.NewsFiveFragment;
import cn.cydatec.art.fragment.news.NewsFourFragment;
import cn.cydatec.art.fragment.news.NewsNineFragment;
import cn.cydatec.art.fragment.news.NewsOneFragment;
import cn.cydatec.art.fragment.news.NewsServerFragment;
import cn.cydatec.art.fragment.news.NewsSixFragment;
import cn.cydatec.art.fragment.news.NewsThreeFragment;
import cn.cydatec.art.fragment.news.NewsTwoFragment;
import cn.cydatec.art.model.NewsBean;
import cn.cydatec.art.utils.SP;

import com.google.gson.Gson;
import com.viewpagerindicator.TabPageIndicator;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class NewsActivity extends BaseActivity {

	/**
	 * Position i pairs TITLE[i] with the i-th fragment added in initData, so both lists must keep
	 * the same order and length; getCount uses TITLE.length while getItem indexes mPagers.
	 */
	private static final String[] TITLE = new String[] { "艺术品上新", "茶具", "字画",
			"要闻", "水墨画", "陶瓷", "青铜器", "珍贵藏品", "最新资讯" };
	private ArrayList<Fragment> mPagers;
	private int number;
	private ArrayList<Integer> classifyList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topups);
		tvTitle.setText("最新资讯");

		ViewPager pager = findViewById(R.id.pager);
		TabPageIndicator indicator = findViewById(R.id.indicator);
		pager.setAdapter(new HomePagerAdapter(getSupportFragmentManager()));
		indicator.setViewPager(pager);

		initData();
		// number is 1-based, so number 3 selects the third tab at index 2; a missing extra gives
		// -1 and so requests item -2.
		pager.setCurrentItem(number - 1);

	}

	private void initData() {
		mPagers = new ArrayList<Fragment>();
		mPagers.add(new NewsOneFragment());
		mPagers.add(new NewsTwoFragment());
		mPagers.add(new NewsThreeFragment());
		mPagers.add(new NewsFourFragment());
		mPagers.add(new NewsFiveFragment());
		mPagers.add(new NewsSixFragment());
		mPagers.add(new NewsServerFragment());
		mPagers.add(new NewsEightFragment());
		mPagers.add(new NewsNineFragment());

		number = getIntent().getIntExtra("number", -1);
	}

	public class HomePagerAdapter extends FragmentPagerAdapter {

		public HomePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return TITLE.length;
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the prebuilt instance for this position rather than creating a new fragment.
			return mPagers.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLE[position];
		}
	}

	private void getDataFromService() {

		OkHttpUtils.post().url("https://app.artmarket.example/api/home/consult_classify").build()
				.execute(new StringCallback() {

					@Override
					public void onError(Call call, Exception e, int id) {

					}

					@Override
					public void onResponse(String response, int id) {
						parseNewsJson(response);
					}
				});
	}

	private void parseNewsJson(String json) {

		Gson gson = new Gson();
		NewsBean newsBean = gson.fromJson(json, NewsBean.class);
		final List<NewsBean.DataBean> data = newsBean.getData();
		// The constant-first equals lets a null status fall through; only status 200 appends each
		// item's classify id and saves the whole list.
		if ("200".equals(newsBean.getStatus())) {
			// classifyList is a field that is not cleared here, so a second reply appends its ids
			// after the first and the saved array holds both.
			for (int i = 0; i < data.size(); i++) {
				classifyList.add(data.get(i).getClassify_id());
			}
			SP.saveArray(this, "new_classify", classifyList);
		}
	}
}
