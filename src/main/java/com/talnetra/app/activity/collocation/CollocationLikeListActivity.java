/*
 * Hosts an AssociateUserFragment that receives every intent extra as its arguments, and picks a
 * title from whichever id extra is present, with an explicit "title" extra taking precedence.
 */
package com.talnetra.app.activity.collocation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.talnetra.app.R;
import com.talnetra.app.activity.UBaseFragmentActivity;
import com.talnetra.app.fragment.AssociateUserFragment;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.TopTitleBarView;

public class CollocationLikeListActivity extends UBaseFragmentActivity {
    private TopTitleBarView titleBar;

    /**
     * Precedence: "bid" wins over "cid", and "cid" over "tid". With bid and tid both set the title
     * is "品牌喜欢", and with none of them set no title is set here. A non-empty "title" extra then
     * overrides every case.
     */
    public void initTitleBar() {
        titleBar = (TopTitleBarView) findViewById(R.id.title_bar);
        titleBar.setActionBtn0Visibility(View.GONE);

        String brandId = getIntent().getStringExtra("bid");
        String collocationId = getIntent().getStringExtra("cid");
        String trendsId = getIntent().getStringExtra("tid");
        String title = getIntent().getStringExtra("title");
        // 分3种情况，搭配、品牌、话题
        if (brandId == null || TextUtils.isEmpty(brandId)) {
            if (collocationId == null || TextUtils.isEmpty(collocationId)) {
                if (trendsId != null && !TextUtils.isEmpty(trendsId)) {
                    titleBar.setTitle("话题喜欢");
                }
            } else {
                titleBar.setTitle("喜欢");
            }
        } else {
            titleBar.setTitle("品牌喜欢");
        }
        // 传入了标题时使用传入的标题
        if (!UUtil.isNullOrEmpty(title)) {
            titleBar.setTitle(title);
        }
    }

    /**
     * 将联想用户fragment添加到界面
     */
    public void addAssociateFragment() {
        Fragment fragment = new AssociateUserFragment();
        // The whole extras bundle is passed on so the fragment sees the same ids the title logic
        // reads.
        fragment.setArguments(getIntent().getExtras());

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.collocation_like);

        addAssociateFragment();

        initTitleBar();
    }
}
