package cn.cydatec.art.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.cydatec.art.R;
import cn.cydatec.art.activity.MainActivity;

/**
 * Base of MainActivity's tab fragments. Finds the title-bar views (title_bar_home.xml) in the
 * fragment's own view, then calls getTitle(), which sets them up. A layout without that bar
 * leaves them null.
 */
public abstract class BaseFragment extends Fragment {

    protected MainActivity activity;
    protected View ivBack;
    protected View seek;
    protected View flMessage;
    protected TextView tvLeft;
    protected TextView tvTitle;
    protected TextView tvBub;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MainActivity) context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivBack = view.findViewById(R.id.ivBack);
        seek = view.findViewById(R.id.seek);
        flMessage = view.findViewById(R.id.flMessage);
        tvLeft = view.findViewById(R.id.tvLeft);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvBub = view.findViewById(R.id.tvBub);
        getTitle();
    }

    /**
     * The tab's title; implementations also set up the title-bar views.
     */
    public abstract String getTitle();

    /**
     * Opens cls; finish also closes the host activity.
     */
    public void startActivity(Class<?> cls, boolean finish) {
        startActivity(new Intent(getActivity(), cls));
        if (finish) {
            getActivity().finish();
        }
    }
}
