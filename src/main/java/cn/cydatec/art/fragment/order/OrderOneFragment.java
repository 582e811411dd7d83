/*
 * Shows one of three paged lists, picked by the int passed to setType: 1 and 2 load order rows
 * into order, and 3 loads deposit rows into deposit_auction. Setup follows the fragment lifecycle:
 * onCreateView builds the adapter, reads the token and binds views; onViewCreated sets up
 * pull-to-refresh; onActivityCreated creates Gson and both lists; onResume clears them and loads
 * page 1. getDataFromService posts the page request, and the parse methods append the reply and
 * rebind the list. Row buttons lead to send, collect, dialog then Affirm, auctionDelete or
 * auctionRefund, and on success all but auctionDelete clear the lists and reload from page 1.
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
import cn.cydatec.art.model.Deposit_auctionBean;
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
public class OrderOneFragment extends BaseitemFragment {
    /**
     * These three are bound in onCreateView by ButterKnife.inject and set to null again in
     * onDestroyView, so they are null whenever the view is gone; code that can run later checks
     * getView() or springView before touching them.
     */
    @InjectView(R.id.lv_activity)
    ListView lvList;
    @InjectView(R.id.id_swipe_list)
    SpringView springView;
    @InjectView(R.id.fl_none)
    FrameLayout flNone;
    /**
     * Chooses the endpoint, the parser and the row branch in the adapter. With the default 0,
     * getDataFromService sends nothing and getCount counts order, which then stays empty.
     */
    private int type;
    /**
     * Created in onCreateView and kept for every page; each successful parse sets it on lvList
     * again.
     */
    private MyAdapter myAdapter;
    /**
     * This is a 1-based page number sent with each list request. Every reload (resume, pull-down
     * refresh, after an action) sets it back to 1, pull-up adds 1, and parseGson uses it to scroll.
     */
    private int page = 1;
    /**
     * Created in initData and shared by both parse methods and every action callback.
     */
    private Gson gson;
    /**
     * Order rows of all pages loaded so far, in request order. parseGson only appends, so every
     * reload clears it first; it is filled for types 1 and 2.
     */
    private ArrayList<OrderBean.DataBean> order;
    /**
     * Last parsed order reply; only its status, message and data are read.
     */
    private OrderBean orderBean;
    /**
     * Read from SP under the key "islogin" each time the view is created and sent as the token
     * parameter of every request in this class.
     */
    private String token;
    /**
     * Last parsed deposit reply; only its status, message and data are read.
     */
    private Deposit_auctionBean deposit_auctionBean;
    /**
     * Deposit rows of all loaded pages, filled only when type is 3, by parseGsonDeposit.
     */
    private ArrayList<Deposit_auctionBean.DataBean> deposit_auction;


    /**
     * Runs after onCreateView has bound springView, so initSpringview can configure it here.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initSpringview();
    }

    /**
     * 设置页签的标题
     */
    @Override
    public String getTitle() {
        // This fragment supplies no tab title; callers get null.
        return null;
    }

    /**
     * Needs to be set before onResume, because both the first load and the adapter's choice of row
     * branch read type.
     */
    @Override
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Runs after onViewCreated and before onResume, so Gson and both lists exist before onResume's
     * first clear and load.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();

    }

    /**
     * Creates new empty lists each time the activity is created, so no rows carry over from an
     * earlier instance of the view.
     */
    private void initData() {
        gson = new Gson();
        order = new ArrayList<>();
        deposit_auction = new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both lists are cleared and reloaded from page 1 because the parse methods append to them.
        order.clear();
        deposit_auction.clear();
        // ListView expects a notifyDataSetChanged whenever the count its adapter reports changes,
        // so the empty state is announced before the request goes out.
        myAdapter.notifyDataSetChanged();
        page = 1;
        getDataFromService();
    }

    /**
     * Installs the default header and footer, then ties pull-down to a reload from page 1 and
     * pull-up to the next page.
     */
    private void initSpringview() {
        springView.setHeader(new DefaultHeader(getContext()));
        springView.setFooter(new DefaultFooter(getContext()));

        springView.setType(SpringView.Type.FOLLOW);

        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The reload is posted 500 ms later through a Handler on the calling thread.
                // onFinishFreshAndLoad is called as soon as the request is queued, not when its
                // reply arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //网络请求
                        page = 1;
                        // The same reset as in onResume, needed because parseGson and
                        // parseGsonDeposit append to whatever the lists already hold.
                        order.clear();
                        deposit_auction.clear();
                        myAdapter.notifyDataSetChanged();
                        getDataFromService();

                        // springView is null once onDestroyView has reset the bindings, which can
                        // happen during the 500 ms delay.
                        if (springView != null) {
                            springView.onFinishFreshAndLoad();
                        }
                    }
                }, 500);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // page is raised before the request, and onError lowers it again on
                        // failure. Example: page 2 becomes 3, the request fails, page goes back to
                        // 2, and the next pull-up asks for 3 again.
                        page = page + 1;
                        getDataFromService();

                        if (springView != null) {
                            springView.onFinishFreshAndLoad();
                        }
                    }
                }, 500);
            }
        });

    }

    /**
     * Requests the current page for the current type. Any type other than 1, 2 or 3 sends nothing.
     * Both order lists send pattern 2, while the deposit list sends no pattern. On a network error
     * a load-more gives its page back and the user is told to check the network.
     */
    private void getDataFromService() {
        // Types 1 and 2 share parseGson and the order list; only type 3 goes to parseGsonDeposit
        // and deposit_auction.
        if (type == 1) {
            OkHttpUtils.post()
                    .url("https://app.artshop.example/api/user/buy_order")
                    .addParams("token", token)
                    .addParams("pattern", 2 + "")
                    .addParams("page", page + "")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Only a failed load-more rolls back; page never drops below 1, so
                            // after a failed refresh the next pull-up asks for page 2.
                            if (page > 1) {
                                page--;
                            }
                            UiUtils.toast("请检查网络");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            parseGson(response);
                        }
                    });
        } else if (type == 2) {
            OkHttpUtils.post()
                    .url("https://app.artshop.example/api/user/sell_order")
                    .addParams("token", token)
                    .addParams("pattern", 2 + "")
                    .addParams("page", page + "")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (page > 1) {
                                page--;
                            }
                            UiUtils.toast("请检查网络");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            parseGson(response);
                        }
                    });
        } else if (type == 3) {
            OkHttpUtils.post()
                    .url("https://app.artshop.example/api/user/deposit_auction")
                    .addParams("token", token)
                    .addParams("page", page + "")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (page > 1) {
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

    private void parseGsonDeposit(String response) {
        // The reply can arrive after onDestroyView has nulled lvList and flNone; returning here
        // keeps the parse from touching them.
        if (getView() == null) {
            return;
        }
        // status is compared as a string: "200" appends the rows, "401" sends the user to login
        // through UiUtils.showLogin, and anything else shows the server's message.
        deposit_auctionBean = gson.fromJson(response, Deposit_auctionBean.class);
        String status = deposit_auctionBean.getStatus();
        if (status.equals("200")) {
            // Pages are appended and the adapter is set again; unlike parseGson, no selection is
            // restored afterwards, so the list starts again from its first row.
            deposit_auction.addAll(deposit_auctionBean.getData());
            lvList.setAdapter(myAdapter);

            // flNone reflects the whole accumulated list, not the last page: an empty first page
            // shows it, while an empty later page leaves it hidden.
            if (deposit_auction.size() == 0) {
                flNone.setVisibility(View.VISIBLE);
            } else {
                flNone.setVisibility(View.GONE);
            }
        } else if (status.equals("401")) {
            UiUtils.showLogin(getActivity(), true);

        } else {
            UiUtils.toast(deposit_auctionBean.getMessage());
        }
    }

    private void parseGson(String response) {
        // Same guard as in parseGsonDeposit: the views may already be unbound when the reply
        // arrives.
        if (getView() == null) {
            return;
        }
        orderBean = gson.fromJson(response, OrderBean.class);
        if (orderBean.getStatus().equals("200")) {
            // New rows go to the end; the adapter reads order directly, so rebinding it picks them
            // up.
            order.addAll(orderBean.getData());
            lvList.setAdapter(myAdapter);
            // Setting the adapter again sends the list back to its top, so this jumps to the first
            // row of the newest page when pages hold 10 rows: page 3 gives position 20, page 1
            // gives 0.
            lvList.setSelection((page - 1) * 10);

            if (order.size() == 0) {
                flNone.setVisibility(View.VISIBLE);
            } else {
                flNone.setVisibility(View.GONE);
            }
        } else if (orderBean.getStatus().equals("401")) {
            // A "401" reply opens the login flow instead of showing the server's message.
            UiUtils.showLogin(getActivity(), true);
        } else {
            UiUtils.toast(orderBean.getMessage());
        }
    }

    /**
     * 创建View
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflate, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root parameters are not resolved against
        // container.
        View view = View.inflate(getContext(), R.layout.fragment_order, null);
        // The adapter and token are prepared here because onResume, which runs later, notifies the
        // adapter and starts a request that sends the token.
        myAdapter = new MyAdapter();
        token = (String) SP.get(getContext(), "islogin", "");
        //ButterKnife的初始化操作
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //取消绑定
        ButterKnife.reset(this);
    }

    /**
     * Draws rows from deposit_auction when type is 3 and from order otherwise, reusing recycled
     * row views through a ViewHolder kept in each view's tag. Each type branch chooses the status
     * text, which action buttons show and what they do.
     */
    private class MyAdapter extends BaseAdapter {
        /**
         * Scratch values filled by whichever type branch runs in getView and written to the shared
         * text views at its end.
         */
        private String create_time;
        private double price;
        private String order_number;
        private String title;

        @Override
        public int getCount() {
            //3为保证金列表
            return type == 3 ? deposit_auction.size() : order.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View contentView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when ListView offers no recycled view; its holder binds the
            // views once and is kept in the tag for later reuse.
            if (contentView == null) {
                contentView = View.inflate(getContext(), R.layout.item_order, null);
                holder = new ViewHolder(contentView);
                contentView.setTag(holder);
            } else {
                holder = (ViewHolder) contentView.getTag();
            }
            // Deposit rows: the record's status decides the label and whether btnRight deletes the
            // record or asks for a refund.
            if (type == 3) {
                final Deposit_auctionBean.DataBean dataBean = deposit_auction.get(position);
                create_time = dataBean.getCreate_time();
                price = dataBean.getDeposit_cash();
                final int status = dataBean.getStatus();
                // A deposit record may lack a linked order or artwork; the missing value shows as
                // empty text instead of being read from null.
                if (dataBean.getOrder() != null) {
                    order_number = dataBean.getOrder().getOrder_number();
                } else {
                    order_number = "";
                }
                if (dataBean.getArtwork() != null) {
                    title = dataBean.getArtwork().getTitle();
                } else {
                    title = "";
                }
                final int deposit_id = dataBean.getDeposit_id();

                // Status 1 offers deleting the record, 2 offers a refund, and 3 hides the action
                // bar while the return is pending.
                if (status == 1) {
                    holder.rlAffirm.setVisibility(View.VISIBLE);
                    holder.btnRight.setVisibility(View.VISIBLE);
                    holder.tvState.setText("已退回");
                    holder.btnRight.setText("删除记录");
                } else if (status == 2) {
                    holder.rlAffirm.setVisibility(View.VISIBLE);
                    holder.tvState.setText("可退回");
                    holder.btnRight.setVisibility(View.VISIBLE);
                    holder.btnRight.setText("退回保证金");
                } else if (status == 3) {
                    holder.tvState.setText("待退回");
                    holder.rlAffirm.setVisibility(View.GONE);
                }
                // status, deposit_id and dataBean are captured when the row is bound, so a click
                // acts on the record and status shown at that time.
                holder.btnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (status == 1) {
                            // The record is passed so its row can be removed locally once the
                            // delete succeeds.
                            auctionDelete(deposit_id, dataBean);
                        } else {
                            auctionRefund(deposit_id);
                        }
                    }
                });
                // The deposit rows use this fixed label in tvAdd.
                holder.tvAdd.setText("保证金");
            } else if (type == 2) {
                // Order rows for type 2; among the ten known statuses only 2 shows an action, a
                // confirm-shipment button that calls send.
                final OrderBean.DataBean dataBean = order.get(position);
                create_time = dataBean.getCreate_time();
                if (dataBean.getArtwork() != null) {
                    title = dataBean.getArtwork().getTitle();
                } else {
                    title = "";
                }
                final int status = dataBean.getStatus();
                price = dataBean.getPrice();
                order_number = dataBean.getOrder_number();
                final int order_id = dataBean.getOrder_id();
                final int artwork_id = dataBean.getArtwork_id();
                // If status falls outside 1 to 10, textShow stays null and TextView.setText shows
                // empty text.
                String textShow = null;
                if (status == 1) {
                    textShow = "待确定";
                    holder.rlAffirm.setVisibility(View.GONE);
                    holder.btnRight.setVisibility(View.GONE);
                    holder.btnLeft.setVisibility(View.GONE);
                } else if (status == 2) {
                    textShow = "卖家代发货";
                    holder.rlAffirm.setVisibility(View.VISIBLE);
                    holder.btnRight.setVisibility(View.VISIBLE);
                    holder.btnRight.setText("确认发货");
                    holder.btnLeft.setVisibility(View.GONE);
                } else if (status == 3) {
                    holder.rlAffirm.setVisibility(View.GONE);
                    holder.btnRight.setVisibility(View.GONE);
                    holder.btnLeft.setVisibility(View.GONE);
                    textShow = "后台待发货";
                } else if (status == 4) {
                    textShow = "后台待收货";
                    holder.rlAffirm.setVisibility(View.GONE);
                    holder.btnRight.setVisibility(View.GONE);
                    holder.btnLeft.setVisibility(View.GONE);
                } else if (status == 5) {
                    textShow = "买家待收货";
                    holder.rlAffirm.setVisibility(View.GONE);
                    holder.btnRight.setVisibility(View.GONE);
                    holder.btnLeft.setVisibility(View.GONE);
                } else if (status == 6) {
                    holder.btnRight.setVisibility(View.GONE);
                    holder.btnLeft.setVisibility(View.GONE);
                    holder.rlAffirm.setVisibility(View.GONE);
                    textShow = "已完成";
                } else if (status == 7) {
                    holder.btnRight.setVisibility(View.GONE);
                    holder.btnLeft.setVisibility(View.GONE);
                    holder.rlAffirm.setVisibility(View.GONE);
                    textShow = "后台确认完成";
                } else if (status == 8) {
                    holder.btnRight.setVisibility(View.GONE);
                    holder.btnLeft.setVisibility(View.GONE);
                    holder.rlAffirm.setVisibility(View.GONE);
                    textShow = "未支付";
                } else if (status == 9) {
                    holder.btnRight.setVisibility(View.GONE);
                    holder.btnLeft.setVisibility(View.GONE);
                    holder.rlAffirm.setVisibility(View.GONE);
                    textShow = "已取消";
                } else if (status == 10) {
                    holder.btnRight.setVisibility(View.GONE);
                    holder.btnLeft.setVisibility(View.GONE);
                    holder.rlAffirm.setVisibility(View.GONE);
                    textShow = "已取消";
                }
                holder.tvState.setText(textShow);
                // The listener is attached on every row, but among statuses 1 to 10 btnRight is
                // visible only for status 2.
                holder.btnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        send(order_id);
                    }
                });
                // Tapping anywhere else on the row opens GoodsActivity for the row's artwork_id.
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("artwork_id", artwork_id);
                        intent.setClass(getContext(), GoodsActivity.class);
                        startActivity(intent);
                    }
                });
            } else if (type == 1) {
                // Order rows for type 1: status 1 offers two choices, 5 confirms receipt through
                // collect, 8 opens payment, and the other known statuses hide all actions.
                final OrderBean.DataBean dataBean = order.get(position);
                create_time = dataBean.getCreate_time();
                if (dataBean.getArtwork() != null) {
                    title = dataBean.getArtwork().getTitle();
                } else {
                    title = "";
                }
                int status = dataBean.getStatus();
                price = dataBean.getPrice();
                order_number = dataBean.getOrder_number();
                final int artwork_id = dataBean.getArtwork_id();
                final int order_id = dataBean.getOrder_id();
                // entrust is not used for display; it is passed unchanged through dialog to
                // Affirm.
                final int entrust = dataBean.getEntrust();
                String textShow = null;
                if (status == 1) {
                    textShow = "待确定";
                    holder.btnRight.setVisibility(View.VISIBLE);
                    holder.btnLeft.setVisibility(View.VISIBLE);
                    holder.rlAffirm.setVisibility(View.VISIBLE);
                    holder.btnLeft.setText("实物交割");
                    holder.btnRight.setText("委托");
                    // btnLeft sends choice 1 and btnRight choice 2; both ask for confirmation in a
                    // dialog first.
                    holder.btnLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog(artwork_id, order_id, entrust, 1, "是否选择实物交割");
                        }
                    });
                    holder.btnRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog(artwork_id, order_id, entrust, 2, "是否选择委托");
                        }
                    });
                } else if (status == 2) {
                    textShow = "卖家代发货";
                    holder.btnRight.setVisibility(View.GONE);
                    holder.btnLeft.setVisibility(View.GONE);
                    holder.rlAffirm.setVisibility(View.GONE);
                } else if (status == 3) {
                    textShow = "后台待发货";
                    holder.btnRight.setVisibility(View.GONE);
                    holder.btnLeft.setVisibility(View.GONE);
                    holder.rlAffirm.setVisibility(View.GONE);
                } else if (status == 4) {
                    textShow = "后台待收货";
                    holder.btnRight.setVisibility(View.GONE);
                    holder.rlAffirm.setVisibility(View.GONE);
                    holder.btnLeft.setVisibility(View.GONE);
                } else if (status == 5) {
                    textShow = "买家待收货";
                    holder.btnRight.setText("确认收货");
                    holder.btnRight.setVisibility(View.VISIBLE);
                    holder.rlAffirm.setVisibility(View.VISIBLE);
                    holder.btnLeft.setVisibility(View.GONE);
                    // Confirms receipt of this order; on success collect reloads the list from
                    // page 1.
                    holder.btnRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            collect(order_id);
                        }
                    });
                } else if (status == 6) {
                    holder.rlAffirm.setVisibility(View.GONE);
                    holder.btnRight.setVisibility(View.GONE);
                    holder.btnLeft.setVisibility(View.GONE);
                    textShow = "已完成";
                } else if (status == 7) {
                    holder.btnRight.setVisibility(View.GONE);
                    holder.rlAffirm.setVisibility(View.GONE);
                    holder.btnLeft.setVisibility(View.GONE);
                    textShow = "后台确认完成";
                } else if (status == 8) {
                    holder.btnRight.setVisibility(View.VISIBLE);
                    holder.btnRight.setText("支付");
                    holder.btnLeft.setVisibility(View.GONE);
                    textShow = "未支付";
                    holder.rlAffirm.setVisibility(View.VISIBLE);
                    // Pays this order in SubmitActivity (mode 0, against order_id).
                    holder.btnRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.putExtra("order_id", order_id);
                            // picture and title are added only when the artwork is present;
                            // otherwise the intent carries neither extra.
                            if (dataBean.getArtwork() != null) {
                                intent.putExtra("picture", dataBean.getArtwork().getPicture());
                                intent.putExtra("title", dataBean.getArtwork().getTitle());
                            }
                            intent.putExtra("artwork_id", artwork_id);
                            intent.putExtra("mode", 0);
                            // The price goes over as current_price, together with mode 0 and the
                            // order and artwork ids.
                            intent.putExtra("current_price", dataBean.getPrice());
                            intent.setClass(getContext(), SubmitActivity.class);
                            startActivity(intent);
                        }
                    });
                } else if (status == 9) {
                    holder.rlAffirm.setVisibility(View.GONE);
                    holder.btnRight.setVisibility(View.GONE);
                    holder.btnLeft.setVisibility(View.GONE);
                    textShow = "已取消";
                } else if (status == 10) {
                    holder.rlAffirm.setVisibility(View.GONE);
                    holder.btnRight.setVisibility(View.GONE);
                    holder.btnLeft.setVisibility(View.GONE);
                    textShow = "已取消";
                }
                // Like type 2, a status outside 1 to 10 leaves textShow null and the state label
                // empty.
                holder.tvState.setText(textShow);
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("artwork_id", artwork_id);
                        intent.setClass(getContext(), GoodsActivity.class);
                        startActivity(intent);
                    }
                });
            }

            // price is a double, so concatenation prints it with a decimal part: 1500 becomes " ¥
            // 1500.0".
            holder.tvPrice.setText(" ¥ " + price);
            // Deposit rows with no linked order show the prefix followed by an empty number.
            holder.tvName.setText("订单编号: " + order_number);
            holder.tvTime.setText(create_time);
            holder.tvTitle.setText(title);
            return contentView;
        }
    }

    /**
     * Confirms shipment of order_id. On "200" both lists are cleared and the current type is
     * fetched again from page 1. AddressBean is used here only for its status and
     * message.
     */
    private void send(int order_id) {
        OkHttpUtils.post()
                .url("https://app.artshop.example/api/user/affirm_send")
                .addParams("token", token)
                .addParams("order_id", order_id + "")
                .build()
                .execute(new StringCallback() {
                    // A network failure is silent: no toast and no reload.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        AddressBean addressBean = gson.fromJson(response, AddressBean.class);
                        if (addressBean.getStatus().equals("200")) {
                            UiUtils.toast("确认成功");
                            // The same reset as onResume, so the row whose status just changed
                            // comes back with its new state.
                            order.clear();
                            deposit_auction.clear();
                            myAdapter.notifyDataSetChanged();
                            page = 1;
                            //刷新界面
                            getDataFromService();
                        } else if (addressBean.getStatus().equals("401")) {
                            // The inherited two-argument startActivity opens LoginActivity when
                            // the server answers "401".
                            startActivity(LoginActivity.class, true);
                        } else {
                            UiUtils.toast(addressBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Confirms receipt of order_id, from a type 1 row at status 5. The reply is handled as in
     * send: "200" toasts and reloads from page 1, "401" opens LoginActivity, and anything else
     * shows the server's message.
     */
    private void collect(int order_id) {
        OkHttpUtils.post()
                .url("https://app.artshop.example/api/user/affirm_collect")
                .addParams("token", token)
                .addParams("order_id", order_id + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        AddressBean addressBean = gson.fromJson(response, AddressBean.class);
                        if (addressBean.getStatus().equals("200")) {
                            UiUtils.toast("确认成功");
                            order.clear();
                            deposit_auction.clear();
                            myAdapter.notifyDataSetChanged();
                            page = 1;
                            //刷新界面
                            getDataFromService();
                        } else if (addressBean.getStatus().equals("401")) {
                            startActivity(LoginActivity.class, true);
                        } else {
                            UiUtils.toast(addressBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Affirm runs only when the positive button is pressed. The negative button has no listener
     * and just closes the dialog. status is the choice code, 1 or 2.
     */
    private void dialog(final int artwork_id, final int order_id, final int entrust, final int status, String message) {
        // The dialog only forwards its arguments; nothing is sent until the positive button is
        // pressed.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("温馨提示");
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Affirm(artwork_id, order_id, entrust, status);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * Sends the buyer's choice for order_id together with artwork_id and the row's entrust value.
     * The reply is handled as in send, with a different success toast, so a "200" reloads the list
     * from page 1.
     */
    private void Affirm(final int artwork_id, int order_id, int entrust, final int status) {
        OkHttpUtils.post()
                .url("https://app.artshop.example/api/user/entrust_affirm")
                .addParams("token", token)
                .addParams("artwork_id", artwork_id + "")
                .addParams("order_id", order_id + "")
                .addParams("entrust", entrust + "")
                .addParams("status", status + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // AddressBean is read here only for its status and message.
                        AddressBean addressBean = gson.fromJson(response, AddressBean.class);
                        if (addressBean.getStatus().equals("200")) {
                            UiUtils.toast("请求成功");
                            order.clear();
                            deposit_auction.clear();
                            myAdapter.notifyDataSetChanged();
                            page = 1;
                            //刷新界面
                            getDataFromService();

                        } else if (addressBean.getStatus().equals("401")) {
                            startActivity(LoginActivity.class, true);
                        } else {
                            UiUtils.toast(addressBean.getMessage());
                        }
                    }
                });
    }

    /**
     * On success this removes the record bound to the tapped row and redraws, with no new request.
     */
    private void auctionDelete(int deposit_id, final Deposit_auctionBean.DataBean record) {
        // Deletes one deposit record on the server by deposit_id; network failures are silent,
        // like the other actions.
        OkHttpUtils.post()
                .url("https://app.artshop.example/api/user/auction_delete")
                .addParams("token", token)
                .addParams("deposit_id", deposit_id + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        AddressBean addressBean = gson.fromJson(response, AddressBean.class);
                        if (addressBean.getStatus().equals("200")) {
                            // ArrayList.remove(Object) drops the first element equal to the
                            // captured record, so the removal does not depend on the row's
                            // position. page is left as it is and nothing is fetched again.
                            UiUtils.toast("删除成功");
                            //刷新界面
                            deposit_auction.remove(record);
                            myAdapter.notifyDataSetChanged();

                        } else if (addressBean.getStatus().equals("401")) {
                            startActivity(LoginActivity.class, true);
                        } else {
                            UiUtils.toast(addressBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Asks for a deposit refund. On success both lists are cleared and reloaded from page 1 so the
     * new deposit status shows.
     */
    private void auctionRefund(int deposit_id) {
        OkHttpUtils.post()
                .url("https://app.artshop.example/api/user/auction_refund")
                .addParams("token", token)
                .addParams("deposit_id", deposit_id + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The same status handling as send: "200" reloads from page 1, "401" opens
                        // LoginActivity, and anything else shows the message.
                        AddressBean addressBean = gson.fromJson(response, AddressBean.class);
                        if (addressBean.getStatus().equals("200")) {
                            UiUtils.toast("退回成功");
                            order.clear();
                            deposit_auction.clear();
                            myAdapter.notifyDataSetChanged();
                            page = 1;
                            //刷新界面
                            getDataFromService();
                        } else if (addressBean.getStatus().equals("401")) {
                            startActivity(LoginActivity.class, true);
                        } else {
                            UiUtils.toast(addressBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Holds one row's views so getView finds them once per inflated row. The constructor binds
     * them through ButterKnife, which fails if the row layout lacks any of these ids.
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
        @InjectView(R.id.btn_left)
        Button btnLeft;
        @InjectView(R.id.btn_right)
        Button btnRight;
        @InjectView(R.id.rl_affirm)
        RelativeLayout rlAffirm;
        @InjectView(R.id.tv_ing)
        TextView tvIng;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
