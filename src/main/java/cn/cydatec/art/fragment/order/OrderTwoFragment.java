/*
 * Shows one of three paged lists in a fragment, chosen by type: orders the user pays for and
 * confirms receipt of (type 1), orders the user confirms shipment of (type 2), or deposit records
 * (type 3). onCreateView inflates and injects the views, onViewCreated wires pull-to-refresh and
 * load-more, and onActivityCreated creates the lists. Each onResume empties the lists and fetches
 * page 1 through getDataFromService. Gson parses each response, which is appended to order or
 * deposit_sell, and MyAdapter binds those rows with per-status labels and buttons. Row buttons
 * post actions, and a success usually clears both lists and reloads page 1.
 */
package cn.cydatec.art.fragment.order;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.cydatec.art.R;
import cn.cydatec.art.activity.GoodsActivity;
import cn.cydatec.art.activity.LoginActivity;
import cn.cydatec.art.activity.SubmitActivity;
import cn.cydatec.art.fragment.home.BaseitemFragment;
import cn.cydatec.art.model.AddressBean;
import cn.cydatec.art.model.Deposit_sellBean;
import cn.cydatec.art.model.OrderBean;
import cn.cydatec.art.utils.SP;
import cn.cydatec.art.utils.UiUtils;

import com.google.gson.Gson;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

@SuppressLint("ValidFragment")
public class OrderTwoFragment extends BaseitemFragment {

    /**
     * Filled by ButterKnife.inject in onCreateView and nulled by reset in onDestroyView, so it
     * exists only while the view does; the delayed refresh callbacks check it for null for that
     * reason.
     */
    @InjectView(R.id.id_swipe_list)
    SpringView springView;
    /**
     * Page number sent to the server, starting at 1. Every reload (resume, refresh, after an
     * action) resets it to 1 and load-more increments it.
     */
    private int page=1;
    /**
     * Created in initData and used to parse every response, both the list pages and the action
     * replies.
     */
    private Gson gson;
    private OrderBean orderBean;
    @InjectView(R.id.fl_none)
    FrameLayout flNone;
    /**
     * Set through setType. It picks the endpoint and parser in getDataFromService, the list
     * MyAdapter counts, and the way each row is bound.
     */
    private int type;

    /**
     * Runs after onCreateView has injected springView, so initSpringview can configure it here.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initSpringview();

    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * Must be set before onResume's first fetch, because getDataFromService sends nothing unless
     * type is 1, 2 or 3.
     */
    @Override
    public void setType(int type){
        this.type=type;
    }


    /**
     * initData runs here, after the view exists and before onResume, which needs both lists to be
     * non-null.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * Builds fresh lists each time the activity is created; the lists start empty until onResume
     * fetches.
     */
    private void initData(){
        gson=new Gson();
        order=new ArrayList<>();
        deposit_sell=new ArrayList<>();
    }

    /**
     * Both lists are emptied and reloaded from page 1, so returning to the screen does not append
     * the same rows a second time.
     */
    @Override
    public void onResume() {
        super.onResume();
        order.clear();
        deposit_sell.clear();
        // The adapter is notified right after the lists are emptied. This relies on myAdapter from
        // onCreateView and on the lists from onActivityCreated, both of which exist before
        // onResume.
        myAdapter.notifyDataSetChanged();
        page=1;
        getDataFromService();
    }

    /**
     * 初始化下拉刷新或上拉加载
     */
    private void initSpringview() {
        //这个属性是用来设置下拉刷新头的,这里使用的是默认刷新头,阅读时只需了解俩个属性即可
        springView.setHeader(new DefaultHeader(getContext()));
        //这个属性是用来设置上拉加载头的,这里使用的是默认加载头,阅读时只需了解俩个属性即可
        springView.setFooter(new DefaultFooter(getContext()));
        springView.setType(SpringView.Type.FOLLOW);

        // Both callbacks post their work 500 ms later on a Handler made on the calling thread's
        // looper; the list changes and the notify happen in that posted Runnable.
        springView.setListener(new SpringView.OnFreshListener() {
            @Override//刷新时回调
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is reset and both lists are emptied before fetching, because
                        // responses are appended. Without the clear, page 1 would be added after
                        // the rows already shown.
                        page=1;
                        order.clear();
                        deposit_sell.clear();
                        myAdapter.notifyDataSetChanged();
                        getDataFromService();

                        //数据处理完成之后必须调用该方法告诉SpringView一声,否则将一直转
                        if (springView != null) {
                            // Called as soon as the request is queued, not when it returns, so the
                            // header closes before the new rows arrive.
                            springView.onFinishFreshAndLoad();
                        }
                    }
                }, 500);
            }

            @Override//加载更多时回调
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page advances before the fetch. For example, with 20 rows held, page
                        // goes from 2 to 3 and the reply is appended after those 20.
                        page++;
                        getDataFromService();
                        //数据处理完成之后必须调用该方法告诉SpringView一声,否则将一直转
                        if (springView != null) {
                            springView.onFinishFreshAndLoad();
                        }
                    }
                }, 500);
            }
        });
    }
    /**
     * Posts the request for the current type and page. The response arrives asynchronously and is
     * appended by parseGson or parseGsonDeposit. On a failure a load-more gives its page back and
     * the user is told to check the network. Any type other than 1, 2 or 3 sends nothing.
     */
    private void getDataFromService(){

        // Types 1 and 2 send pattern 1 and share parseGson; type 3 sends no pattern and uses
        // parseGsonDeposit. page+"" is read when the request is built, so a later change to page
        // does not alter a request already sent.
        if(type==1){
            OkHttpUtils.post().url("https://app.artshop.example/api/user/buy_order")
                    .addParams("token",token)
                    .addParams("pattern","1")
                    .addParams("page", page+"")
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Only pages above 1 are stepped back. A failed first page leaves page at 1,
                    // and a failed page 3 returns page to 2 so the next load-more asks for 3
                    // again.
                    if(page>1){
                        page--;
                    }
                    UiUtils.toast("请检查网络");
                }

                @Override
                public void onResponse(String response, int id) {
                    parseGson(response);

                }
            });
        }else if(type==2){
            // Same parameters and error handling as type 1, against the second order endpoint; the
            // reply has the same OrderBean shape.
            OkHttpUtils.post().url("https://app.artshop.example/api/user/sell_order")
                    .addParams("token",token)
                    .addParams("pattern","1")
                    .addParams("page", page+"")
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    if(page>1){
                        page--;
                    }
                    UiUtils.toast("请检查网络");
                }

                @Override
                public void onResponse(String response, int id) {
                    parseGson(response);
                }
            });
        }else if(type==3){
            // Deposit records have their own reply shape, so this branch has a separate parser and
            // no pattern parameter.
            OkHttpUtils.post().url("https://app.artshop.example/api/user/deposit_sell")
                    .addParams("token",token)
                    .addParams("page", page+"")
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    if(page>1){
                        page--;
                    }
                    UiUtils.toast("请检查网络");
                }

                @Override
                public void onResponse(String response, int id) {
                    parseGsonDeposit(response);
                }
            });
        }
    }
    /**
     * Holds the last parsed deposit reply; it is only read inside parseGsonDeposit.
     */
    private Deposit_sellBean deposit_sellBean;
    /**
     * Handles a type 3 page. On status "200" it appends to deposit_sell and redraws, on "401" it
     * opens login through UiUtils.showLogin, and on any other status it toasts the server message.
     */
    private void parseGsonDeposit(String response) {
        // getView() returns null once onDestroyView has run, and ButterKnife.reset has then nulled
        // lvList and flNone; a reply that arrives late is dropped instead of touching them.
        if(getView()==null){
            return;
        }
        deposit_sellBean = gson.fromJson(response, Deposit_sellBean.class);
        String status = deposit_sellBean.getStatus();
        if(status.equals("200")){
            // Pages accumulate here; each reload path empties the list before fetching page 1, so
            // rows are not duplicated.
            deposit_sell.addAll(deposit_sellBean.getData());
            // Setting the adapter again makes the ListView rebind its rows from the top, which is
            // why the next line moves to a position.
            lvList.setAdapter(myAdapter);
            // (page-1)*10 is the first row of the page just loaded when earlier pages held 10 rows
            // each: page 1 gives 0, and page 3 gives 20.
            lvList.setSelection((page-1)*10);
            // Checked after appending, so the empty-state frame shows only when the whole
            // accumulated list is empty. An empty later page leaves it hidden as long as earlier
            // rows exist.
            if(deposit_sell.size()==0){
                flNone.setVisibility(View.VISIBLE);
            }else{
                flNone.setVisibility(View.GONE);
            }
        }else if(status.equals("401")){
            UiUtils.showLogin(getActivity(),true);
        }else{
            UiUtils.toast(deposit_sellBean.getMessage());
        }
    }
    /**
     * Same steps as parseGsonDeposit for types 1 and 2: it appends into order, sets the adapter,
     * jumps to the new page's first row and toggles flNone, and it also drops replies that arrive
     * after the view is gone.
     */
    private void parseGson(String response) {
        if(getView()==null){
            return;
        }

        // The parsed reply is kept in orderBean, and the status checks below read getStatus from
        // it.
        orderBean = gson.fromJson(response, OrderBean.class);

        if(orderBean.getStatus().equals("200")){
            order.addAll(orderBean.getData());
            lvList.setAdapter(myAdapter);
            lvList.setSelection((page-1)*10);
            if(order.size()==0){
                flNone.setVisibility(View.VISIBLE);
            }else{
                flNone.setVisibility(View.GONE);
            }
        }else if(orderBean.getStatus().equals("401")){
            UiUtils.showLogin(getActivity(),true);
        }else{
            UiUtils.toast(orderBean.getMessage());
        }
    }
    /**
     * ListView的数据源
     */
    private ArrayList<OrderBean.DataBean> order;
    /**
     * Holds the rows for type 3, while order holds those for types 1 and 2. Both are created in
     * initData, and every clear-and-reload empties both whatever the type.
     */
    private ArrayList<Deposit_sellBean.DataBean> deposit_sell;
    /**
     * Created in onCreateView, before onResume calls notifyDataSetChanged on it; lvList only
     * receives it once a page succeeds.
     */
    private MyAdapter myAdapter;
    /**
     * Sent as the token parameter with every request in this fragment.
     */
    private String token;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The layout is inflated without a parent view; ButterKnife.inject then fills lvList,
        // springView and flNone from it.
        View view = View.inflate(getContext(),R.layout.fragment_order, null);
        myAdapter=new MyAdapter();

        // Read once per view creation from SP under "islogin", so a stored value that changes
        // later is picked up only when the view is created again.
        token=(String)SP.get(getContext(),"islogin","");
        ButterKnife.inject(this, view);
        return view;
    }
    /**
     * After reset the injected views are null, which is why the asynchronous callbacks check
     * getView() or springView before using them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @InjectView(R.id.lv_activity)
    ListView lvList;

    /**
     * Binds rows from order or deposit_sell depending on type. Its five fields are scratch values
     * that each getView call overwrites before the shared text views are set at the end. Each type
     * branch must therefore assign title, price, order_number and create_time, or the previous
     * row's values would show.
     */
    private class MyAdapter extends BaseAdapter{

        /**
         * Must match the list that getView indexes: type 3 reads deposit_sell and all other types
         * read order.
         */
        @Override
        public int getCount() {
            return type==3?deposit_sell.size():order.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        private int artwork_id;
        private double price;
        private String title="";
        private String order_number="";
        private String create_time="";
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A new row view is inflated and its ViewHolder is stored as the tag; a recycled view
            // reuses the holder. Text, visibility and listeners set below therefore replace what
            // the previous row left.
            if(convertView==null){
                convertView= View.inflate(getContext(), R.layout.item_order,null);
                holder=new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder= (ViewHolder) convertView.getTag();
            }

            if(type==3){
                final Deposit_sellBean.DataBean dataBean=deposit_sell.get(position);
                create_time=dataBean.getCreate_time();
                price=dataBean.getDeposit_cash();
                final int status=dataBean.getStatus();
                // A deposit record may lack its order or artwork; the field is then blanked so the
                // previous row's value is not shown.
                if(dataBean.getOrder()!=null){
                    order_number=dataBean.getOrder().getOrder_number();
                }else{
                    order_number="";
                }
                if(dataBean.getArtwork()!=null){
                    title=dataBean.getArtwork().getTitle();
                }else{
                    title="";
                }
                final int sell_id = dataBean.getSell_id();
                // Status 1 shows a returned label with a delete-record button, status 2 shows a
                // refundable label with a return-deposit button, and status 3 shows a pending
                // label and hides rlAffirm.
                if(status==1){
                    holder.rlAffirm.setVisibility(View.VISIBLE);
                    holder.btnRight.setVisibility(View.VISIBLE);
                    holder.tvState.setText("已退回");
                    holder.btnRight.setText("删除记录");
                }else if(status==2){
                    holder.rlAffirm.setVisibility(View.VISIBLE);
                    holder.tvState.setText("可退回");
                    holder.btnRight.setVisibility(View.VISIBLE);
                    holder.btnRight.setText("退回保证金");
                }else if(status==3){
                    holder.tvState.setText("待退回");
                    holder.rlAffirm.setVisibility(View.GONE);
                }
                // tvAdd's text is set only in the deposit branch.
                holder.tvAdd.setText("保证金");

                // status, sell_id and the record are captured at bind time. The listener therefore
                // acts on the row this view was last bound to.
                holder.btnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(status==1){
                            sellDelete(sell_id,dataBean);
                        }else if(status==2){
                            sellRefund(sell_id);
                        }
                    }
                });


            }else if(type==2){
                // In the type 2 rows only status 2 offers an action, the shipment confirmation
                // that calls send; every other status from 1 to 10 hides rlAffirm and both
                // buttons.
                final OrderBean.DataBean dataBean=order.get(position);
                create_time=dataBean.getCreate_time();
                OrderBean.DataBean.ArtworkBean artwork = dataBean.getArtwork();
                if(artwork!=null){
                    title=artwork.getTitle();
                }else{
                    title="";
                }
                final int status=dataBean.getStatus();
                price=dataBean.getPrice();
                order_number=dataBean.getOrder_number();

                final int order_id=dataBean.getOrder_id();
                // For a status outside 1 to 10 this stays null, and TextView shows null text as
                // empty.
                String textShow = null;
                if(status==1){
                    textShow="待确定";
                    holder.rlAffirm.setVisibility(View.GONE);
                    holder.btnRight.setVisibility(View.GONE);
                    holder.btnLeft.setVisibility(View.GONE);

                }else if(status==2){
                    textShow="卖家代发货";
                    holder.rlAffirm.setVisibility(View.VISIBLE);
                    holder.btnRight.setVisibility(View.VISIBLE);
                    holder.btnRight.setText("确认发货");
                    holder.btnLeft.setVisibility(View.GONE);
                    // order_id is captured at bind time, so the button acts on the row this view
                    // was last bound to.
                    holder.btnRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            send(order_id);
                        }
                    });
                }else if(status==3){
                    holder.rlAffirm.setVisibility(View.GONE);
                    holder.btnRight.setVisibility(View.GONE);
                    holder.btnLeft.setVisibility(View.GONE);
                    textShow="后台待发货";
                }else if(status==4){
                    textShow="后台待收货";
                    holder.rlAffirm.setVisibility(View.GONE);
                    holder.btnRight.setVisibility(View.GONE);
                    holder.btnLeft.setVisibility(View.GONE);
                }else if(status==5){
                    textShow="买家待收货";
                    holder.rlAffirm.setVisibility(View.GONE);
                    holder.btnRight.setVisibility(View.GONE);
                    holder.btnLeft.setVisibility(View.GONE);
                }else if(status==6){
                    holder.rlAffirm.setVisibility(View.GONE);
                    holder.btnRight.setVisibility(View.GONE);
                    holder.btnLeft.setVisibility(View.GONE);
                    textShow="已完成";
                }else if(status==7){
                    holder.rlAffirm.setVisibility(View.GONE);
                    holder.btnRight.setVisibility(View.GONE);
                    holder.btnLeft.setVisibility(View.GONE);
                    textShow="后台确认完成";
                }else if(status==8){
                    holder.rlAffirm.setVisibility(View.GONE);
                    holder.btnRight.setVisibility(View.GONE);
                    holder.btnLeft.setVisibility(View.GONE);
                    textShow="未支付";
                }else if(status==9){
                    holder.rlAffirm.setVisibility(View.GONE);
                    holder.btnRight.setVisibility(View.GONE);
                    holder.btnLeft.setVisibility(View.GONE);
                    textShow="已取消";
                }else if(status==10){
                    holder.rlAffirm.setVisibility(View.GONE);
                    holder.btnRight.setVisibility(View.GONE);
                    holder.btnLeft.setVisibility(View.GONE);
                    textShow="已取消";
                }

                holder.tvState.setText(textShow);

                // Tapping anywhere on the row opens GoodsActivity. artwork_id is read from this
                // row's dataBean when tapped, not taken from the shared adapter field.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent();
                        artwork_id=dataBean.getArtwork_id();
                        intent.putExtra("artwork_id",artwork_id);
                        intent.setClass(getContext(),GoodsActivity.class);
                        startActivity(intent);


                    }
                });


            }else if(type==1){
                // In the type 1 rows, status 1 offers two choices through a confirmation dialog,
                // status 5 confirms receipt through collect, status 8 opens SubmitActivity to pay,
                // and the other statuses hide rlAffirm and both buttons.
                final OrderBean.DataBean dataBean=order.get(position);
                create_time=dataBean.getCreate_time();
                final OrderBean.DataBean.ArtworkBean artwork = dataBean.getArtwork();
                if(artwork!=null){
                    title=artwork.getTitle();
                }else{
                    title="";
                }
                final int status=dataBean.getStatus();
                price=dataBean.getPrice();
               order_number=dataBean.getOrder_number();
                 artwork_id=dataBean.getArtwork_id();
                final int order_id=dataBean.getOrder_id();
                // Passed unchanged to Affirm together with the choice the user makes.
                final int entrust=dataBean.getEntrust();
                String textShow = null;
                if(status==1){
                    textShow="待确定";
                    holder.rlAffirm.setVisibility(View.VISIBLE);
                    holder.btnRight.setVisibility(View.VISIBLE);
                    holder.btnLeft.setVisibility(View.VISIBLE);

                    holder.btnLeft.setText("实物交割");
                    holder.btnRight.setText("委托");

                    holder.btnLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The fourth argument is the choice sent to Affirm as status: 1 for
                            // the left button here and 2 for the right one.
                            dialog(dataBean.getArtwork_id(),order_id,entrust,1,"是否选择实物交割");
                        }
                    });

                    //委托
                    holder.btnRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog(dataBean.getArtwork_id(),order_id,entrust,2,"是否选择委托");
                        }
                    });
                }else if(status==2){
                    textShow="卖家代发货";
                    holder.rlAffirm.setVisibility(View.GONE);
                    holder.btnRight.setVisibility(View.GONE);
                    holder.btnLeft.setVisibility(View.GONE);
                }else if(status==3){
                    holder.rlAffirm.setVisibility(View.GONE);
                    holder.btnRight.setVisibility(View.GONE);
                    holder.btnLeft.setVisibility(View.GONE);
                    textShow="后台待发货";
                }else if(status==4){
                    textShow="后台待收货";
                    holder.rlAffirm.setVisibility(View.GONE);
                    holder.btnRight.setVisibility(View.GONE);
                    holder.btnLeft.setVisibility(View.GONE);
                }else if(status==5){
                    textShow="买家待收货";
                    holder.rlAffirm.setVisibility(View.VISIBLE);
                    holder.btnRight.setText("确认收货");
                    holder.btnRight.setVisibility(View.VISIBLE);
                    holder.btnLeft.setVisibility(View.GONE);

                    //确定收货
                    holder.btnRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reloads the list on success, so the row's new status comes from the
                            // server.
                            collect(order_id);
                        }
                    });

                }else if(status==6){
                    holder.rlAffirm.setVisibility(View.GONE);
                    holder.btnRight.setVisibility(View.GONE);
                    holder.btnLeft.setVisibility(View.GONE);
                    textShow="已完成";
                }else if(status==7){
                    holder.rlAffirm.setVisibility(View.GONE);
                    holder.btnRight.setVisibility(View.GONE);
                    holder.btnLeft.setVisibility(View.GONE);
                    textShow="后台确认完成";
                }else if(status==8){
                    holder.rlAffirm.setVisibility(View.VISIBLE);
                    holder.btnRight.setVisibility(View.VISIBLE);
                    holder.btnRight.setText("支付");
                    holder.btnLeft.setVisibility(View.GONE);
                    holder.btnRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent();
                            // The picture extra is null when the order has no artwork.
                            String picture = artwork!=null?artwork.getPicture():null;
                            intent.putExtra("order_id",order_id);
                            intent.putExtra("picture",picture);
                            // artwork_id, title and price are read again at click time because the
                            // adapter fields hold whichever row was bound last.
                            artwork_id=dataBean.getArtwork_id();
                            intent.putExtra("artwork_id",artwork_id);
                            if(artwork!=null){
                                title=artwork.getTitle();
                            }
                            intent.putExtra("title",title);
                            intent.putExtra("mode",0);
                            price=dataBean.getPrice();
                            intent.putExtra("current_price",price);
                            intent.setClass(getContext(),SubmitActivity.class);
                            startActivity(intent);
                        }
                    });
                    textShow="未支付";
                }else if(status==9){
                    holder.rlAffirm.setVisibility(View.GONE);
                    holder.btnRight.setVisibility(View.GONE);
                    holder.btnLeft.setVisibility(View.GONE);
                    textShow="已取消";
                }else if(status==10){
                    holder.rlAffirm.setVisibility(View.GONE);
                    holder.btnRight.setVisibility(View.GONE);
                    holder.btnLeft.setVisibility(View.GONE);
                    textShow="已取消";
                }
                holder.tvState.setText(textShow);
                // Same row tap as in type 2: it opens GoodsActivity with this row's artwork_id.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent();
                        artwork_id=dataBean.getArtwork_id();
                        intent.putExtra("artwork_id",artwork_id);
                        intent.setClass(getContext(),GoodsActivity.class);
                        startActivity(intent);


                    }
                });
            }

            // Shared by all types. price is a double, so a price of 1200 shows as " ¥ 1200.0", and
            // order_number follows its label in tvName.
            holder.tvPrice.setText(" ¥ "+price);
            holder.tvName.setText("订单编号: "+order_number);
            holder.tvTime.setText(create_time);
            holder.tvTitle.setText(title);



            return convertView;
        }
    }

    /**
     * Confirms shipment of a sell order. On "200" both lists are emptied and the current type is
     * fetched again from page 1. "401" opens login, and any other status toasts the server
     * message. Network errors are ignored.
     */
    private void send(int order_id) {
        OkHttpUtils.post().url("https://app.artshop.example/api/user/affirm_send")
                .addParams("token",token)
                .addParams("order_id", order_id+"")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // Only the status and message of the reply are read, through AddressBean.
                AddressBean addressBean=gson.fromJson(response,AddressBean.class);
                if(addressBean.getStatus().equals("200")){
                    UiUtils.toast("确认成功");
                    order.clear();
                    deposit_sell.clear();
                    myAdapter.notifyDataSetChanged();
                    page=1;
                    getDataFromService();
                }else if(addressBean.getStatus().equals("401")){
                    startActivity(LoginActivity.class,true);
                }else{
                    UiUtils.toast(addressBean.getMessage());
                }
            }
        });
    }

    /**
     * Confirms receipt of an order, with the same handling as send. On "200" it toasts, empties
     * both lists and reloads page 1 of the current type. "401" opens LoginActivity, any other
     * status toasts the server message, and network errors do nothing.
     */
    private void collect(int order_id) {
        OkHttpUtils.post().url("https://app.artshop.example/api/user/affirm_collect")
                .addParams("token",token)
                .addParams("order_id", order_id+"")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                AddressBean addressBean=gson.fromJson(response,AddressBean.class);
                if(addressBean.getStatus().equals("200")){
                    UiUtils.toast("确认成功");
                    order.clear();
                    deposit_sell.clear();
                    myAdapter.notifyDataSetChanged();
                    page=1;
                    getDataFromService();
                }else if(addressBean.getStatus().equals("401")){
                    startActivity(LoginActivity.class,true);
                }else{
                    UiUtils.toast(addressBean.getMessage());
                }
            }
        });
    }

    /**
     * Asks for confirmation before Affirm, so nothing is sent unless the positive button is
     * pressed. The negative button has no listener and only closes the dialog.
     */
    private void dialog(final int artwork_id, final int order_id, final int entrust, final int status, String message){

        AlertDialog.Builder builder  = new AlertDialog.Builder(getContext());
        builder.setTitle("温馨提示") ;
        builder.setMessage(message) ;
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Affirm(artwork_id,order_id,entrust,status);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * Sends the choice made for a pending order: artwork_id, order_id and entrust come from the
     * row, and status is 1 or 2 depending on the button pressed. The reply is handled as in send,
     * with a different success toast.
     */
    private void Affirm(int artwork_id,int order_id, int entrust, int status) {
        OkHttpUtils.post().url("https://app.artshop.example/api/user/entrust_affirm")
                .addParams("token",token)
                .addParams("artwork_id", artwork_id+"")
                .addParams("order_id", order_id+"")
                .addParams("entrust", entrust+"")
                .addParams("status", status+"")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                AddressBean addressBean=gson.fromJson(response,AddressBean.class);
                if(addressBean.getStatus().equals("200")){
                    UiUtils.toast("请求成功");
                    order.clear();
                    deposit_sell.clear();
                    myAdapter.notifyDataSetChanged();
                    page=1;
                    getDataFromService();
                }else if(addressBean.getStatus().equals("401")){
                    startActivity(LoginActivity.class,true);
                }else{
                    UiUtils.toast(addressBean.getMessage());
                }
            }
        });
    }

    /**
     * On success the tapped row's record is removed locally instead of reloading the list.
     */
    private void sellDelete(int sell_id, final Deposit_sellBean.DataBean record) {
        OkHttpUtils.post().url("https://app.artshop.example/api/user/sell_delete")
                .addParams("token",token)
                .addParams("sell_id",sell_id+"")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                AddressBean addressBean=gson.fromJson(response,AddressBean.class);
                if(addressBean.getStatus().equals("200")){
                    UiUtils.toast("删除成功");
                    // remove(Object) drops the first element equal to record. record is the
                    // instance bound to the row, so it is found while deposit_sell still holds it;
                    // otherwise the list is left unchanged. No page is fetched again, so page and
                    // the other rows stay as they are.
                    deposit_sell.remove(record);
                    myAdapter.notifyDataSetChanged();
                }else if(addressBean.getStatus().equals("401")){
                    startActivity(LoginActivity.class,true);
                }else{
                    UiUtils.toast(addressBean.getMessage());
                }
            }
        });
    }
    /**
     * Requests the deposit refund for sell_id. On "200" it empties both lists and reloads page 1,
     * so the row's new status comes from the server. "401" and other statuses are handled as in
     * send, and network errors do nothing.
     */
    private void sellRefund(int sell_id) {
        OkHttpUtils.post().url("https://app.artshop.example/api/user/sell_refund")
                .addParams("token",token)
                .addParams("sell_id",sell_id+"")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                AddressBean addressBean=gson.fromJson(response,AddressBean.class);
                if(addressBean.getStatus().equals("200")){
                    UiUtils.toast("退回成功");
                    order.clear();
                    deposit_sell.clear();
                    myAdapter.notifyDataSetChanged();
                    page=1;
                    getDataFromService();
                }else if(addressBean.getStatus().equals("401")){
                    startActivity(LoginActivity.class,true);
                }else{
                    UiUtils.toast(addressBean.getMessage());
                }
            }
        });
    }



    /**
     * Holds one row's views. It is created once per inflated row and stored as that view's tag, so
     * recycled rows skip the lookups.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_order)
        TextView tvOrder;
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.tv_state)
        TextView tvState;
        @InjectView(R.id.tv_apply)
        TextView tvApply;
        @InjectView(R.id.tv_title)
        TextView tvTitle;
        @InjectView(R.id.tv_add)
        TextView tvAdd;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.tv_price)
        TextView tvPrice;
        @InjectView(R.id.btn_right)
        Button btnRight;
        @InjectView(R.id.btn_left)
        Button btnLeft;
        @InjectView(R.id.rl_affirm)
        RelativeLayout rlAffirm;
        @InjectView(R.id.tv_ing)
        TextView tvIng;

        /**
         * ButterKnife fills all twelve fields from the row view here, and a missing id makes
         * inject fail.
         */
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
