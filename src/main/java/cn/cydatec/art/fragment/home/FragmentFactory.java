/*
 * Caches MainActivity's tab fragments in a static SparseArray keyed by tab position and creates
 * each one on its first request. Because the cache is static, the same instances come back for the
 * life of the process.
 */
package cn.cydatec.art.fragment.home;

import android.util.SparseArray;

/**
 * The four tab fragments of MainActivity, one instance per position, made on first request:
 * 0 首页, 1 交易, 2 委托, 3 我的.
 */
public class FragmentFactory {

    private static final SparseArray<BaseFragment> fragments = new SparseArray<>();

    public static BaseFragment getFragment(int position) {
        BaseFragment fragment = fragments.get(position);
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new Home2Fragment();
                    break;
                case 1:
                    fragment = new TransactionFragment();
                    break;
                case 2:
                    fragment = new EntrustFragment();
                    break;
                case 3:
                    fragment = new MineFragment();
                    break;
            }
            // For a position outside 0–3 the switch leaves fragment null, which is stored and
            // returned, and later calls for that position miss again.
            fragments.put(position, fragment);
        }
        return fragment;
    }
}
