package cn.cydatec.art.fragment.goods;

/**
 * GoodsActivity's tab 成交价格: the server's deal-price chart page of one artwork (trading/price_charts_web).
 */
public class PriceFragment extends ChartFragment {

    public PriceFragment() {
    }

    public PriceFragment(int artwork_id) {
        super(artwork_id);
    }

    @Override
    protected String page() {
        return "price_charts_web";
    }
}
