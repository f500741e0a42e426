package com.talnetra.www.extension.mb2c.imagespritefun.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.talnetra.www.R;
import com.talnetra.www.activity.BaseFragmentActivity;
import com.talnetra.www.extension.mb2c.imagespritefun.fragments.CollocationFragment;
import com.talnetra.www.extension.mb2c.imagespritefun.fragments.DraftFragment;
import com.talnetra.www.extension.mb2c.imagespritefun.fragments.TempleteFragment;

/**
 * 我的：模板、草稿、搭配。选中的模板（action "com.fqjj.templete"，template_id）或草稿（draft_data）
 * 由各页 setResult 带回 MainSprite（请求码 3）。
 */
public class MineActivity extends BaseFragmentActivity {
    private TempleteFragment templeteFragment;
    private DraftFragment draftFragment;
    private CollocationFragment collocationFragment;
    private Fragment current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sprite_mine);
        RequestQueue queue = Volley.newRequestQueue(this);
        templeteFragment = new TempleteFragment(queue);
        draftFragment = new DraftFragment(queue);
        collocationFragment = new CollocationFragment(queue);

        RadioGroup tabs = (RadioGroup) findViewById(R.id.sprite_mine_tabs);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.sprite_mine_tab_template) {
                    showTab(templeteFragment);
                } else if (checkedId == R.id.sprite_mine_tab_draft) {
                    showTab(draftFragment);
                } else {
                    showTab(collocationFragment);
                }
            }
        });
        // 从“更多模板”进入时先看模板，否则先看草稿
        tabs.check(getIntent().getBooleanExtra("isMoreTemplate", false)
                ? R.id.sprite_mine_tab_template : R.id.sprite_mine_tab_draft);
    }

    private void showTab(Fragment fragment) {
        // RadioGroup.check reports the new choice twice: the second report finds it shown
        if (fragment == current) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        if (current != null) {
            ft.hide(current);
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.sprite_mine_container, fragment);
        }
        ft.commitAllowingStateLoss();
        current = fragment;
    }

    /** 草稿与搭配进入或退出删除状态 */
    public void editMode(boolean isEditMode) {
        draftFragment.setEditMode(isEditMode);
        collocationFragment.setEditMode(isEditMode);
    }

    /** 不选任何模板或草稿，回到编辑页 */
    public void backToMainSprite() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
