package cn.cydatec.art.fragment.goods;

/**
 * GoodsActivity's tab 艺术品指数: the server's index chart page of one artwork (trading/index_charts_web).
 */
public class IndexFragment extends ChartFragment {

    public IndexFragment() {
    }

    public IndexFragment(int artwork_id) {
        super(artwork_id);
    }

    @Override
    protected String page() {
        return "index_charts_web";
    }
}
