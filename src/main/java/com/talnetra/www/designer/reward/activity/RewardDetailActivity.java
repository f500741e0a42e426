/*
 * Shows a reward detail screen with a grid of description images and a list of recommended
 * designer entries, and lets the user open a share popup. onCreate binds the views, wires the
 * share button and attaches both adapters to lists that start empty, so nothing appears until
 * items are added to mPics or mRewardDesignBeans and the adapter is notified. The activity is also
 * the popup's icon callback: SharePopUpView gets this activity as its listener, and icon taps come
 * back through onClick, which shows a toast for each target.
 */
package com.talnetra.www.designer.reward.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupActivity;
import com.talnetra.www.designer.reward.adapter.RewardDetailDescribleImageAdapter;
import com.talnetra.www.designer.reward.adapter.RewardDetailDesignAdapter;
import com.talnetra.www.designer.reward.bean.RewardDesignBean;
import com.talnetra.www.designer.view.SharePopUpView;

import java.util.ArrayList;
import java.util.List;

public class RewardDetailActivity extends BasePopupActivity implements SharePopUpView.onShareIconClick{
    /**
     * 悬赏详情页面
     */
    private Context mContext;
    /**
     * Anchor view for showPopupWindow; the share popup is placed relative to this layout.
     */
    private RelativeLayout mRelativeLayout;
    private Button share_reward;
    //图片描述
    private GridView mGridView;
    /**
     * Drawable resource ids behind the image grid; the adapter keeps this same list object, so ids
     * added here show up after notifyDataSetChanged.
     */
    private List<Integer> mPics;
    private RewardDetailDescribleImageAdapter mRewardDetailDescribleImageAdapter;
    //推荐的列表
    private ListView mListView;
    private List<RewardDesignBean> mRewardDesignBeans;
    private RewardDetailDesignAdapter mRewardDetailDesignAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_detail);
        mContext = this;
        mRelativeLayout=(RelativeLayout) findViewById(R.id.relativelayout_reward_detail);
        share_reward=(Button) findViewById(R.id.share_reward);
        share_reward.setOnClickListener(new View.OnClickListener(){
            @SuppressLint("NewApi")
            public void onClick(View v) {
                // A new popup is built on each tap; the activity is passed twice, once as the
                // context and once as the onShareIconClick callback.
                SharePopUpView sharePopUpView = new SharePopUpView(RewardDetailActivity.this,RewardDetailActivity.this);
                sharePopUpView.showPopupWindow(mRelativeLayout);
                // A colour value of 0 is fully transparent, so the popup's own layout is drawn
                // with no backing colour.
                ColorDrawable cd = new ColorDrawable(0);  
                //设置弹出窗体的背景  
                sharePopUpView.setBackgroundDrawable(cd);  
                // Dims the whole activity window to 40% opacity while the popup is open; the
                // following update() applies the new background to the popup that is already
                // showing.
                WindowManager.LayoutParams lp = getWindow().getAttributes();   
                lp.alpha = 0.4f;  
                getWindow().setAttributes(lp);   
                sharePopUpView.update(); 
                // Nothing else resets the window alpha, so without this listener the screen would
                // stay dimmed at 0.4 after the popup closes.
                sharePopUpView.setOnDismissListener(new PopupWindow.OnDismissListener() {  
                    
                    // 在dismiss中恢复透明度  
                    public void onDismiss() {  
                        WindowManager.LayoutParams lp = getWindow().getAttributes();   
                        lp.alpha = 1f;  
                        getWindow().setAttributes(lp);   
                    }  
                });
            }
        });
        mPics = new ArrayList<Integer>();
        mGridView=(GridView) findViewById(R.id.gridview_pic);
        mRewardDetailDescribleImageAdapter = new RewardDetailDescribleImageAdapter(this,mPics);
        mGridView.setAdapter(mRewardDetailDescribleImageAdapter);
        
        mListView=(ListView) findViewById(R.id.listivew_recommend_stylist);
        mRewardDesignBeans = new ArrayList<RewardDesignBean>();
        mRewardDetailDesignAdapter = new RewardDetailDesignAdapter(this,mRewardDesignBeans);
        mListView.setAdapter(mRewardDetailDesignAdapter);
        
		
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

	/**
	 * Receives icon taps from SharePopUpView; each known id shows a short toast, and any other id
	 * falls to default and does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_weixin:
			Toast.makeText(mContext, "分享到微信", Toast.LENGTH_SHORT).show();
			break;
		case R.id.share_wechat:
			Toast.makeText(mContext, "分享到朋友圈", Toast.LENGTH_SHORT).show();
			break;
		case R.id.share_weibo:
			Toast.makeText(mContext, "分享到新浪微博", Toast.LENGTH_SHORT).show();
			break;
		case R.id.share_qq:
			Toast.makeText(mContext, "分享到QQ", Toast.LENGTH_SHORT).show();
			break;
		case R.id.copy_link:
			Toast.makeText(mContext, "复制链接", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		
	}
}
