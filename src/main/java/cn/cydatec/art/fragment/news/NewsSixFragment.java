package cn.cydatec.art.fragment.news;

/**
 * NewsActivity's tab 5 (陶瓷): the same list as NewsOneFragment, on the sixth stored category id.
 */
public class NewsSixFragment extends NewsOneFragment {

    @Override
    protected int tabIndex() {
        return 5;
    }
}
