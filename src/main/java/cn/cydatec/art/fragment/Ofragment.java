package cn.cydatec.art.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The page under each trading-category tab of Home2Fragment's header. Tapping a tab jumps to the
 * transaction tab, so the page itself is empty.
 */
public class Ofragment extends Fragment {

    public Ofragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(getContext());
    }
}
