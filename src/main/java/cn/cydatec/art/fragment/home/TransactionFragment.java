/*
 * Shows the exchange screen. Two plate rows choose plate 4 or 5, a radio group picks status 1 to
 * 3, and a tab strip over a pager shows one page per art class after a leading page. Plate
 * pictures and the class list are read from a URL-keyed cache, or fetched by two POST requests
 * when either is missing, then parsed into the image views, the static TITLE list and
 * classifyList. Each change of plate or status, and each page the adapter creates, posts a
 * TranEvent with the current plate_id and status. Incoming TranFragmentEvents select a tab by
 * class id and set the message bubble, using the token read in onResume.
 */
package cn.cydatec.art.fragment.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.cydatec.art.R;
import cn.cydatec.art.activity.MailActivity;
import cn.cydatec.art.activity.SeekActivity;
import cn.cydatec.art.event.TranEvent;
import cn.cydatec.art.event.TranFragmentEvent;
import cn.cydatec.art.fragment.transaction.AllFragment;
import cn.cydatec.art.fragment.transaction.EightFragment;
import cn.cydatec.art.fragment.transaction.FiveFragment;
import cn.cydatec.art.fragment.transaction.FourFragment;
import cn.cydatec.art.fragment.transaction.OneFragment;
import cn.cydatec.art.fragment.transaction.SevenFragment;
import cn.cydatec.art.fragment.transaction.SixFragment;
import cn.cydatec.art.fragment.transaction.ThreeFragment;
import cn.cydatec.art.fragment.transaction.TwoFragment;
import cn.cydatec.art.model.ArtsClassifyBean;
import cn.cydatec.art.model.PlateBean;
import cn.cydatec.art.utils.CacheUtils;
import cn.cydatec.art.utils.SP;
import cn.cydatec.art.utils.UiUtils;
import cn.cydatec.art.widget.TopNewsViewPager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.viewpagerindicator.TabPageIndicator;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

public class TransactionFragment extends BaseFragment {


    /**
     * Overwritten for each class during parsing, so after a parse it holds the last class's id.
     */
    public int classify_id;
    @InjectView(R.id.rl_inland)
    RelativeLayout rlInland;

    @InjectView(R.id.iv_foreign)
    ImageView ivForeign;
    @InjectView(R.id.iv_inland)
    ImageView ivInland;
    @InjectView(R.id.radio_group)
    RadioGroup radioGroup;
    @InjectView(R.id.textView9)
    TextView textView9;
    @InjectView(R.id.textView8)
    TextView textView8;
    private TabPageIndicator indicator_transaction;
    public TopNewsViewPager viewPager;
    private View view;
    private ArrayList<Fragment> mPagers;
    /**
     * These start values match those set by a click on the inland row and by btn_recent, so events
     * posted before any user choice carry plate 4 and status 1.
     */
    public int plate_id = 4;
    public int status = 1;
    /**
     * Static, so every instance of this fragment shares the tab titles. Parsing clears the list
     * before refilling it, so repeated parses do not duplicate entries.
     */
    private static final ArrayList<String> TITLE = new ArrayList<>();
    private Gson gson;
    private String token;
    /**
     * Class ids in tab order without the leading tab: index i belongs to tab i + 1.
     */
    private ArrayList<Integer> classifyList = new ArrayList<>();
    private int message;


    @Override
    public String getTitle() {
        // Sets up the header widgets on each call: back hidden, search and message icons shown,
        // title view hidden. The returned text names the screen.
        ivBack.setVisibility(View.GONE);
        seek.setVisibility(View.VISIBLE);
        seek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SeekActivity.class, false);
            }
        });
        flMessage.setVisibility(View.VISIBLE);
        flMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token is refreshed in onResume, so a login made elsewhere only counts once
                // this fragment resumes. The bubble is hidden on every click, whether or not the
                // mail screen opens.
                if (!TextUtils.isEmpty(token)) {
                    startActivity(MailActivity.class, false);
                } else {
                    UiUtils.showLogin(activity, false);
                }
                tvBub.setVisibility(View.GONE);
            }
        });
        tvTitle.setVisibility(View.GONE);
        return "交易所";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initFootView reads the pager and indicator from this view, so it must follow inflation.
        // ButterKnife.inject must come before the radio listener is attached, because radioGroup
        // is null until then.
        view = View.inflate(getContext(), R.layout.fragment_transaction, null);
        //初始化底部布局
        initFootView();

        ButterKnife.inject(this, view);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each button maps to a status code that is posted together with the current
                // plate. Any other id changes nothing and posts nothing.
                switch (checkedId) {
                    case R.id.btn_recent:
                        status = 1;
                        //发送事件
                        EventBus.getDefault().post(new TranEvent(plate_id, status));
                        break;
                    case R.id.btn_ancient:
                        status = 2;
                        EventBus.getDefault().post(new TranEvent(plate_id, status));
                        //发送事件
                        break;
                    case R.id.btn_cancel:
                        status = 3;
                        //发送事件
                        EventBus.getDefault().post(new TranEvent(plate_id, status));
                        break;
                }
            }
        });
        return view;
    }

    /**
     * Both cached replies must be present to skip the network. For example, a cached plate list
     * with no cached class list still sends both requests, and both fresh replies are parsed.
     */
    private void initData() {
        gson = new Gson();
        String jsonPlate = CacheUtils.getCache(activity, "https://app.artmarket.example/api/trading/artwork_plate");
        String jsonArts = CacheUtils.getCache(activity, "https://app.artmarket.example/api/trading/artwork_classify");

        if (TextUtils.isEmpty(jsonPlate) || TextUtils.isEmpty(jsonArts)) {
            getDataFromService();
        } else {
            parseGsonPlate(jsonPlate);
            parseGsonArtsClassfy(jsonArts);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible() is true only once the view is attached, which keeps indicator_transaction,
        // set in onCreateView, from being read too early. Data is reloaded only while the tab
        // strip is not showing.
        if (isVisibleToUser && isVisible()) {
            if (indicator_transaction.getVisibility() != View.VISIBLE) {
                initData();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The two requests run independently and their replies can arrive in either order. Each reply
     * updates only its own part, and a failed request leaves that part unchanged.
     */
    private void getDataFromService() {

        OkHttpUtils
                .post()
                .url("https://app.artmarket.example/api/trading/artwork_plate")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Only a body that holds the plate list is cached and shown; an error body
                        // is dropped, so the next start asks again.
                        if (gson.fromJson(response, PlateBean.class).getData() == null) {
                            return;
                        }
                        CacheUtils.saveCache(activity, "https://app.artmarket.example/api/trading/artwork_plate", response);

                        parseGsonPlate(response);


                    }
                });

        OkHttpUtils
                .post()
                .url("https://app.artmarket.example/api/trading/artwork_classify")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Only a "200" body is cached, so an error reply is not reused at the next
                        // start.
                        if ("200".equals(gson.fromJson(response, ArtsClassifyBean.class).getStatus())) {
                            CacheUtils.saveCache(activity, "https://app.artmarket.example/api/trading/artwork_classify", response);
                        }
                        // The reply is parsed even when it is not cached, because
                        // parseGsonArtsClassfy itself ignores any status other than "200".
                        parseGsonArtsClassfy(response);
                    }
                });
    }

    /**
     * On status "200" the tabs are rebuilt: the fixed first title is followed by each class name,
     * and the class ids go to classifyList in the same order. Example: classes A and B with ids 7
     * and 9 give three titles and classifyList [7, 9], so class 9 sits on tab 2.
     */
    private void parseGsonArtsClassfy(String response) {
        ArtsClassifyBean artsClassifyBean = gson.fromJson(response, ArtsClassifyBean.class);

        if (artsClassifyBean.getStatus().equals("200")) {
            TITLE.clear();
            classifyList.clear();
            TITLE.add("全部");
            for (int i = 0; i < artsClassifyBean.getData().size(); i++) {
                String artName = artsClassifyBean.getData().get(i).getName();
                TITLE.add(artName);
                classify_id = artsClassifyBean.getData().get(i).getClassify_id();
                classifyList.add(classify_id);
            }
            // The ids are also persisted in tab order under the key "tran_classify".
            SP.saveArray(activity, "tran_classify", classifyList);
            // The page count comes from TITLE, while the pages come from the nine fragments built
            // in initFootView, so at most eight classes can each have a page.
            viewPager.setAdapter(new HomePagerAdapter(getChildFragmentManager()));
            indicator_transaction.setViewPager(viewPager);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life and paired with unregister in onDestroy.
        // onEvent is delivered on the main thread.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TranFragmentEvent event) {
        // Tab i + 1 matches index i because of the leading tab: with classifyList [7, 9] and
        // classify_id 9, position 2 is selected. With no match the tab stays as it is, and with
        // duplicate ids the last match wins.
        for (int i = 0; i < classifyList.size(); i++) {
            if (classifyList.get(i) == event.classify_id) {
                indicator_transaction.setCurrentItem(i + 1);
            }

        }
        // The bubble shows the count only when the event flags a message, the count is positive
        // and a token is stored. Any other case hides it.
        if (event.mis) {
            message = event.message;
            if (message > 0 && !TextUtils.isEmpty(token)) {
                tvBub.setVisibility(View.VISIBLE);
                tvBub.setText("" + message);
            } else {
                tvBub.setVisibility(View.GONE);
            }
        } else {
            tvBub.setVisibility(View.GONE);
        }

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Data is loaded here as well as on becoming visible, once both the view and the host
        // activity exist.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        //登录成功后设置隐藏登录资源
        token = (String) SP.get(activity, "islogin", "");
        if (!TextUtils.isEmpty(token)) {
            tvLeft.setVisibility(View.GONE);
        } else {
            tvLeft.setVisibility(View.VISIBLE);

        }

    }

    /**
     * 解析板块图片的json数据
     *
     * @param result json数据
     */
    private void parseGsonPlate(String result) {
        // Entry 0 is the inland picture and entry 1 the foreign one, so the plate data must hold
        // at least two entries.
        PlateBean plateBean = gson.fromJson(result, PlateBean.class);

        String inland_picture = plateBean.getData().get(0).getPicture();
        String foreign_picture = plateBean.getData().get(1).getPicture();
        Glide.with(activity)
                .load(inland_picture)
                .animate(UiUtils.animator())
                .crossFade()
                .into(ivInland);

        Glide.with(activity)
                .load(foreign_picture)
                .animate(UiUtils.animator())
                .crossFade()
                .into(ivForeign);
    }

    /**
     * 初始化底部布局
     */

    private void initFootView() {
        // Page order fixes tab order: position 0 is AllFragment, and position i + 1 is the page
        // for the class at classifyList index i.
        viewPager = view.findViewById(R.id.pager);
        indicator_transaction = view.findViewById(R.id.indicator_transaction);
        mPagers = new ArrayList<>();
        mPagers.add(new AllFragment());
        mPagers.add(new OneFragment());
        mPagers.add(new TwoFragment());
        mPagers.add(new ThreeFragment());
        mPagers.add(new FourFragment());
        mPagers.add(new FiveFragment());
        mPagers.add(new SixFragment());
        mPagers.add(new SevenFragment());
        mPagers.add(new EightFragment());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the six bound fields through the injector's reset, so those fields must not be
        // used after this.
        ButterKnife.reset(this);

    }

    @OnClick({R.id.rl_inland, R.id.rl_foreign})
    public void onClick(View view) {
        // The chosen plate's label gets the filled style and white text, and the other label gets
        // the plain style and black text. Status is kept from the radio group, so switching plate
        // re-posts the current status.
        switch (view.getId()) {
            case R.id.rl_inland:
                textView8.setBackgroundResource(R.drawable.textviewstyle);
                textView8.setTextColor(Color.WHITE);
                textView9.setBackgroundResource(R.drawable.textviewstyle2);
                textView9.setTextColor(Color.BLACK);
                //发送事件 传递plate_id=4,status 状态  //plate=4 交易所类型（plate=4为国内业务，plate=5为国际业务），
                plate_id = 4;
                EventBus.getDefault().post(new TranEvent(plate_id, status));
                break;
            case R.id.rl_foreign:
                textView9.setBackgroundResource(R.drawable.textviewstyle);
                textView9.setTextColor(Color.WHITE);
                textView8.setBackgroundResource(R.drawable.textviewstyle2);
                textView8.setTextColor(Color.BLACK);
                plate_id = 5;
                //发送事件 传递plate_id=5,status 状态
                EventBus.getDefault().post(new TranEvent(plate_id, status));
                break;
        }
    }

    /**
     * Serves the fixed page list, with its count and titles taken from the shared TITLE list.
     */
    public class HomePagerAdapter extends FragmentPagerAdapter {

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return TITLE.size();

        }

        @Override
        public Fragment getItem(int position) {
            //发送事件 传递plate_id,status 状态
            EventBus.getDefault().post(new TranEvent(plate_id, status));
            return mPagers.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLE.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

}
