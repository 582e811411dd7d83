package cn.cydatec.art.fragment.home;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Base of the order-list page fragments: a tab title, the list kind set by the host before the
 * fragment attaches, and opening another screen.
 */
public abstract class BaseitemFragment extends Fragment {

    public abstract String getTitle();

    public abstract void setType(int type);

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
