/*
 * Shows a grid of new-release items for one issue. onCreate binds the views and sets the title,
 * then initData posts the token and issue_id from the intent and hands the JSON reply to
 * parseGson. On status 200 the parsed bean is kept, and its item count is stored for MyAdapter,
 * which builds each cell from them. Status 401 opens the login screen, and any other status toasts
 * the server's message. Cells of type 1 open GoodsActivity, and other cells show a reason and
 * toast it when tapped.
 */
package cn.cydatec.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.cydatec.art.R;
import cn.cydatec.art.model.NewInDetailsBean;
import cn.cydatec.art.utils.UiUtils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class NewInDetailsActivity extends BaseActivity {

	@InjectView(R.id.gv_newin)
	GridView gvNewin;
	@InjectView(R.id.fl_none)
	FrameLayout flNone;
	private NewInDetailsBean newInDetailsBean;
	/**
	 * Item count that getCount returns; it stays 0 until a 200 reply is parsed, so the grid shows
	 * no cells before then.
	 */
	private int size;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_in_details);
		ButterKnife.inject(this);

		tvTitle.setText("新品发售");
		initData();
	}

	private void initData() {
		// A missing extra is sent as the string "-1".
		int issue_id = getIntent().getIntExtra("issue_id", -1);
		OkHttpUtils
				.post()
				.url("https://app.artmarket.example/api/issue/product_detail")
				.addParams("token", token)
				.addParams("issue_id", issue_id + "")
				.build()
				.execute(
						new StringCallback() {

							@Override
							public void onError(Call call, Exception e, int id) {
							}

							@Override
							public void onResponse(String response, int id) {

								parseGson(response);
							}
						});
	}

	private void parseGson(String response) {

		Gson gson = new Gson();
		newInDetailsBean = gson.fromJson(response, NewInDetailsBean.class);
		if (newInDetailsBean.getStatus().equals("200")) {

			gvNewin.setAdapter(new MyAdapter());
			size = newInDetailsBean.getData().size();

			// An empty data list shows flNone, and a non-empty one hides it.
			if (size == 0) {
				flNone.setVisibility(View.VISIBLE);
			} else {
				flNone.setVisibility(View.GONE);
			}
		} else if (newInDetailsBean.getStatus().equals("401")) {
			UiUtils.showLogin(this, true);
		} else {
			UiUtils.toast(newInDetailsBean.getMessage());
		}
	}

	public class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return size;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Recycled cells reuse the holder stored as the tag, so views are looked up only when
			// a cell is first inflated.
			if (convertView == null) {
				convertView = View.inflate(NewInDetailsActivity.this,
						R.layout.item_new_in, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			NewInDetailsBean.DataBean dataBean = newInDetailsBean.getData().get(
					position);
			final int artwork_id = dataBean.getArtwork_id();
			String title = dataBean.getTitle();
			String picture = dataBean.getPicture();
			int type = dataBean.getType();
			double current_price = dataBean.getCurrent_price();
			final String reason = dataBean.getReason();
			// This local size shadows the activity's item count and holds the artwork's size text,
			// which goes into tvName.
			String size = dataBean.getSize();

			viewHolder.tvTitle.setText(title);
			viewHolder.tvName.setText(size);
			viewHolder.ivPattern.setBackgroundResource(R.drawable.price);
			Glide.with(NewInDetailsActivity.this).load(picture)
					.animate(UiUtils.animator()).crossFade()
					.into(viewHolder.ivPicture);

			// Type 1 shows a price, and a tap opens GoodsActivity with type 1. Any other type
			// shows the reason, and a tap only toasts it.
			if (type == 1) {
				// The double is concatenated as is, so a price of 1200.0 shows as "¥ 1200.0".
				viewHolder.tvCurrentPrice.setText("¥ " + current_price);
				// The listener is replaced on every bind, so a recycled cell never keeps the
				// previous item's click action.
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 跳转到作品详情页面
						Intent intent = new Intent();
						intent.putExtra("artwork_id", artwork_id);
						intent.putExtra("type", 1);
						intent.setClass(NewInDetailsActivity.this,
								GoodsActivity.class);
						startActivity(intent);

					}
				});

			} else {
				viewHolder.tvCurrentPrice.setText(reason);
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						UiUtils.toast(reason);

					}
				});
			}
			return convertView;
		}
	}

	static class ViewHolder {
		@InjectView(R.id.iv_picture)
		ImageView ivPicture;
		@InjectView(R.id.tv_title)
		TextView tvTitle;
		@InjectView(R.id.tv_name)
		TextView tvName;
		@InjectView(R.id.tv_current_price)
		TextView tvCurrentPrice;
		@InjectView(R.id.iv_pattern)
		ImageView ivPattern;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
