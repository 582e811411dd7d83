/*
 * Shows the user's deposit records as a paged list with pull-to-refresh and load-more, and lets a
 * row delete a returned record or request a refund. The lifecycle runs in order: onCreateView
 * inflates the layout, creates the adapter, reads the token and binds views; onViewCreated wires
 * the SpringView; onActivityCreated creates the list and Gson; each onResume clears the list and
 * fetches page 1. getDataFromService posts the token and page, and parseGson appends the reply's
 * rows to the shared invite list that MyAdapter reads. Delete and refund change that same list,
 * and a 401 reply is handed to UiUtils.showLogin or opens LoginActivity.
 */
package cn.cydatec.art.fragment.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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
import cn.cydatec.art.activity.LoginActivity;
import cn.cydatec.art.fragment.home.BaseitemFragment;
import cn.cydatec.art.model.AddressBean;
import cn.cydatec.art.model.Deposit_inviteBean;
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
public class OrderThreeFragment extends BaseitemFragment {
    /**
     * These bound views exist only between ButterKnife.inject in onCreateView and
     * ButterKnife.reset in onDestroyView, and are null outside that window.
     */
    @InjectView(R.id.lv_activity)
    ListView lvList;
    @InjectView(R.id.id_swipe_list)
    SpringView springView;
    @InjectView(R.id.fl_none)
    FrameLayout flNone;
    private Deposit_inviteBean deposit_inviteBean;
    private MyAdapter myAdapter;
    /**
     * Read once per view creation from the preference key islogin, empty if absent, and sent with
     * every request.
     */
    private String token;
    /**
     * Shared row store: parseGson appends to it, resume, refresh and refund clear it, delete
     * removes one record, and MyAdapter reads it. It is null until onActivityCreated runs.
     */
    private ArrayList<Deposit_inviteBean.DataBean> invite;
    private Gson gson;
    /**
     * Pages are 1-based. Every reload (resume, refresh, refund) resets this to 1, load-more adds 1,
     * and every request sends the current value.
     */
    private int page = 1;
    private int type;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initSpringview();
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * Runs from onActivityCreated, which comes before onResume, so invite and gson exist before
     * the first fetch and before any reply is parsed.
     */
    private void initData() {
        invite = new ArrayList<>();
        gson = new Gson();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is cleared and fetched from page 1 because parseGson appends, so rows from an
        // earlier visit would otherwise appear twice.
        invite.clear();
        // Notifying right after clearing stops a ListView that already uses the adapter from
        // asking for rows that no longer exist.
        myAdapter.notifyDataSetChanged();
        page = 1;
        getDataFromService();
    }

    //初始化springview
    private void initSpringview() {
        springView.setHeader(new DefaultHeader(getContext()));
        springView.setFooter(new DefaultFooter(getContext()));
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Both actions wait 500 ms on a Handler created in the listener callback, then
                // change page and send the request. The header or footer is closed as soon as the
                // request is sent, not when the reply arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        invite.clear();
                        myAdapter.notifyDataSetChanged();
                        getDataFromService();
                        // springView becomes null once onDestroyView resets the bindings, which
                        // can happen during the 500 ms wait.
                        if (springView != null)
                            springView.onFinishFreshAndLoad();
                    }
                }, 500);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // From page 2, for example, this requests page 3. If that request fails,
                        // onError steps page back to 2; a successful reply appends to the rows
                        // already shown.
                        page = page + 1;
                        getDataFromService();
                        if (springView != null)
                            springView.onFinishFreshAndLoad();
                    }
                }, 500);
            }
        });
    }


    /**
     * page is read while the request is built, so a later change does not alter a request already
     * sent. The reply body goes to parseGson.
     */
    private void getDataFromService() {
        // On a network error a load-more gives its page back and the user is told to check the
        // network.
        OkHttpUtils.post()
                .url("https://app.art-auction.example/api/user/deposit_invite")
                .addParams("token",token)
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // page never drops below 1, so a failed page-1 load leaves it at 1.
                        if (page > 1)
                            page--;
                        UiUtils.toast("请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseGson(response);
                    }
                });
    }

    private void parseGson(String response) {
        // A reply that arrives after onDestroyView finds no view and is dropped, because lvList
        // and flNone would be null.
        if (getView() == null)
            return;
        deposit_inviteBean = gson.fromJson(response, Deposit_inviteBean.class);
        if (deposit_inviteBean.getStatus().equals("200")) {
            invite.addAll(deposit_inviteBean.getData());
            // The adapter is attached on each success, which covers the first load. The selection
            // below then moves to (page − 1) × 10, for example row 20 for page 3.
            lvList.setAdapter(myAdapter);
            // jump to the first item of the page just loaded
            lvList.setSelection((page - 1) * 10);
            // flNone appears only when the whole list is empty, not just this page. An empty page
            // 3 after 20 rows keeps it hidden.
            if (invite.size() == 0)
                flNone.setVisibility(View.VISIBLE);
            else
                flNone.setVisibility(View.GONE);
        } else if (deposit_inviteBean.getStatus().equals("401")) {
            UiUtils.showLogin(getActivity(), true);
        } else {
            UiUtils.toast(deposit_inviteBean.getMessage());
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_order, null);
        // The adapter is created here, before onResume notifies it, but it is attached to lvList
        // only by the first successful parseGson.
        myAdapter = new MyAdapter();
        token = (String) SP.get(getContext(), "islogin", "");
        // Binding has to happen here, because onViewCreated configures springView right after this
        // returns.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, late callbacks depend on the getView() check in parseGson and the springView
        // null checks.
        ButterKnife.reset(this);
    }

    /**
     * Row count is the size of invite, and each row is built from the DataBean at the same
     * position.
     */
    private class MyAdapter extends BaseAdapter {
        /**
         * These values are overwritten on every bind. An empty string is shown when the order or
         * the artwork is missing.
         */
        private String order_number;
        private String title;

        @Override
        public int getCount() {
            return invite.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A row is inflated and its holder stored in the tag only when convertView is null;
            // otherwise the holder already stored is reused.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_order, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final Deposit_inviteBean.DataBean dataBean = invite.get(position);
            String create_time = dataBean.getCreate_time();
            final int status = dataBean.getStatus();
            double price = dataBean.getDeposit_cash();
            if (dataBean.getOrder() != null)
                order_number = dataBean.getOrder().getOrder_number();
            else
                order_number = "";
            if (dataBean.getArtwork() != null)
                title = dataBean.getArtwork().getTitle();
            else
                title = "";
            final int invite_id = dataBean.getInvite_id();
            // Status 1 (returned) offers deleting the record, 2 (refundable) offers the refund,
            // and 3 (awaiting refund) hides the action area. Other values change neither
            // visibility nor state text, so a recycled row keeps what it showed before.
            if (status == 1) {
                viewHolder.rlAffirm.setVisibility(View.VISIBLE);
                viewHolder.btnRight.setVisibility(View.VISIBLE);
                viewHolder.tvState.setText("已退回");
                viewHolder.btnRight.setText("删除记录");
            } else if (status == 2) {
                viewHolder.rlAffirm.setVisibility(View.VISIBLE);
                viewHolder.tvState.setText("可退回");
                viewHolder.btnRight.setVisibility(View.VISIBLE);
                viewHolder.btnRight.setText("退回保证金");
            } else if (status == 3) {
                viewHolder.rlAffirm.setVisibility(View.GONE);
                viewHolder.tvState.setText("待退回");
            }
            viewHolder.tvAdd.setText("保证金");
            // price is a double joined as is, so 500 is shown as " ¥ 500.0".
            viewHolder.tvPrice.setText(" ¥ " + price);
            viewHolder.tvName.setText("订单编号: " + order_number);
            viewHolder.tvTime.setText(create_time);
            viewHolder.tvTitle.setText(title);
            // The listener is replaced on every bind, so a recycled row acts on the status,
            // invite_id and record it now shows.
            viewHolder.btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only statuses 1 and 2 do anything on click.
                    if (status == 1)
                        inviteDelete(invite_id, dataBean);
                    else if (status == 2)
                        inviteRefund(invite_id);
                }
            });
            return convertView;
        }
    }

    /**
     * Being static, it holds no fragment reference. Its fields are filled by the matching injector
     * when it is constructed.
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
        @InjectView(R.id.rl_affirm)
        RelativeLayout rlAffirm;
        @InjectView(R.id.tv_ing)
        TextView tvIng;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    //删除记录
    private void inviteDelete(final int invite_id, final Deposit_inviteBean.DataBean record) {
        OkHttpUtils
                .post()
                .url("https://app.art-auction.example/api/user/invite_delete")
                .addParams("token", token)
                .addParams("invite_id", invite_id + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Both delete and refund replies are read as AddressBean, and only its
                        // status and message are used.
                        AddressBean addressBean = gson.fromJson(response, AddressBean.class);
                        if (addressBean.getStatus().equals("200")) {
                            UiUtils.toast("删除成功");
                            // Removes the same DataBean object the clicked row was bound to.
                            invite.remove(record);
                            myAdapter.notifyDataSetChanged();
                        } else if (addressBean.getStatus().equals("401")) {
                            startActivity(LoginActivity.class, true);
                        } else
                            UiUtils.toast(addressBean.getMessage());
                    }
                });
    }

    //退回保证金
    private void inviteRefund(int invite_id) {
        OkHttpUtils
                .post()
                .url("https://app.art-auction.example/api/user/invite_refund")
                .addParams("token", token)
                .addParams("invite_id", invite_id + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        AddressBean addressBean = gson.fromJson(response, AddressBean.class);
                        if (addressBean.getStatus().equals("200")) {
                            UiUtils.toast("退回成功");
                            invite.clear();
                            myAdapter.notifyDataSetChanged();
                            page = 1;
                            getDataFromService();
                        } else if (addressBean.getStatus().equals("401"))
                            startActivity(LoginActivity.class, true);
                        else
                            UiUtils.toast(addressBean.getMessage());
                    }
                });
    }
}
