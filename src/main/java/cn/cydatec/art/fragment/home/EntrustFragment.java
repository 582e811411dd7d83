/*
 * Shows the consignment chooser. Each of the two rows calls openBuy with its mode. openBuy checks
 * the stored login token and either asks for a login or starts BuyActivity carrying that mode.
 */
package cn.cydatec.art.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cydatec.art.R;
import cn.cydatec.art.activity.BuyActivity;
import cn.cydatec.art.utils.SP;
import cn.cydatec.art.utils.UiUtils;

/**
 * 委托: choose how to consign an artwork, 一口价模式 (BuyActivity "type" 1) or 底价竞拍模式
 * ("type" 2). Both need a login.
 */
public class EntrustFragment extends BaseFragment {

    @Override
    public String getTitle() {
        // Called from BaseFragment.onViewCreated after the title-bar views are looked up, so
        // fragment_entrust must contain that bar or tvLeft is null here.
        tvLeft.setVisibility(View.GONE);
        tvTitle.setText("委托");
        return "委托";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_entrust, container, false);
        view.findViewById(R.id.ll_fixed_price).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBuy(1);
            }
        });
        view.findViewById(R.id.ll_base_price).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBuy(2);
            }
        });
        return view;
    }

    private void openBuy(int type) {
        // A missing "islogin" entry yields the "" default, which TextUtils.isEmpty treats as no
        // token, so the login prompt opens and BuyActivity does not start.
        String token = (String) SP.get(activity, "islogin", "");
        if (TextUtils.isEmpty(token)) {
            UiUtils.showLogin(activity, false);
            return;
        }
        Intent intent = new Intent(activity, BuyActivity.class);
        intent.putExtra("type", type);
        // This is Fragment's own startActivity, not the (Class, boolean) overload, so the host
        // activity stays open.
        startActivity(intent);
    }
}
