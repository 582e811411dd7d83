package cn.cydatec.art.fragment.news;

/**
 * NewsActivity's first tab: the same list as NewsTwoFragment, on the first stored category id.
 */
public class NewsOneFragment extends NewsTwoFragment {

    @Override
    protected int tabIndex() {
        return 0;
    }
}
