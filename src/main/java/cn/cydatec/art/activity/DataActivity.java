package cn.cydatec.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.cydatec.art.R;
import cn.cydatec.art.utils.UiUtils;

import com.bumptech.glide.Glide;

/**
 * 我的资料: shows the profile values MineFragment passes in (name, sex, identity, picture,
 * group_id). Read-only.
 */
public class DataActivity extends BaseActivity {

    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_sex)
    TextView tvSex;
    @InjectView(R.id.tv_identity)
    TextView tvIdentity;
    @InjectView(R.id.tv_group)
    TextView tvGroup;
    @InjectView(R.id.iv_picture)
    ImageView ivPicture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data);
        ButterKnife.inject(this);
        tvTitle.setText("我的资料");
        initData();
    }

    /**
     * The extras are null (0 for group_id) when MineFragment had no user-info reply yet; a null
     * text shows as empty.
     */
    private void initData() {
        Intent intent = getIntent();
        tvName.setText(intent.getStringExtra("name"));
        tvSex.setText(intent.getStringExtra("sex"));
        tvIdentity.setText(intent.getStringExtra("identity"));
        tvGroup.setText(intent.getIntExtra("group_id", 0) + "");
        Glide.with(this).load(intent.getStringExtra("picture")).animate(UiUtils.animator()).into(ivPicture);
    }
}
