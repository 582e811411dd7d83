/*
 * Binds one new-artwork record to a list row that may be reused from another item. It sets the
 * text fields first, then the pattern badge, then the picture, which Glide loads asynchronously
 * with the context given at construction. BaseQuickAdapter calls convert for each row it shows.
 */
package cn.cydatec.art.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.cydatec.art.R;
import cn.cydatec.art.model.NewGoodsBean;
import cn.cydatec.art.utils.UiUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * New-artwork cells of the home list (item_rv_home): picture with the pattern badge, title,
 * artist, size / category and price.
 */
public class GoodsListAdapter extends BaseQuickAdapter<NewGoodsBean.DataBean, BaseViewHolder> {

    /**
     * Pattern "0" has no badge, "1" is fixed price, any other value is auction.
     */
    private static final String TYPE_NO = "0";
    private static final String TYPE_BUY = "1";

    private final Context context;

    public GoodsListAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewGoodsBean.DataBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // An item without an artist gets an empty name, so a reused row does not keep the previous
        // item's artist.
        helper.setText(R.id.tv_name, item.getArtist() != null ? item.getArtist().getName() : "");
        helper.setText(R.id.tv_type, item.getSize() + " / " + item.getClassify().getName());
        helper.setText(R.id.tv_current_price, "¥ " + UiUtils.df(item.getCurrent_price()));

        ImageView ivPattern = (ImageView) helper.getView(R.id.iv_pattern);
        String pattern = item.getPattern();
        // Visibility is set in both branches because rows are reused. A null pattern is not "0",
        // so it shows the badge, and since it is not "1" it gets the auction drawable.
        if (TYPE_NO.equals(pattern)) {
            ivPattern.setVisibility(View.GONE);
        } else {
            ivPattern.setVisibility(View.VISIBLE);
            ivPattern.setBackgroundResource(TYPE_BUY.equals(pattern) ? R.drawable.price : R.drawable.auction);
        }

        ImageView ivPicture = (ImageView) helper.getView(R.id.iv_picture);
        Glide.with(context).load(item.getPicture()).animate(UiUtils.animator()).into(ivPicture);
    }
}
