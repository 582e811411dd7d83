package cn.cydatec.art.fragment.news;

/**
 * NewsActivity's tab 5 (陶瓷): the same list as NewsTwoFragment, on the sixth stored category id.
 */
public class NewsSixFragment extends NewsTwoFragment {

    @Override
    protected int tabIndex() {
        return 5;
    }
}
