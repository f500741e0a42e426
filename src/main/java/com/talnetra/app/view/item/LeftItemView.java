/*
 * A side-bar row that shows a name, an icon and an optional right-hand icon, each with its own
 * jump target. setData stores the SideBarVo and fills the views. The shared click listener later
 * reads that stored object and passes the matching jump's fields to BannerJump.bannerJump:
 * iconJump for the row body and jump for the right icon. A tap before setData, or on a part with
 * no jump set, does nothing.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.utils.BannerJump;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.SideBarVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LeftItemView extends LinearLayout implements IData {
    private RelativeLayout layout;	
    private ImageView icon;//侧边栏图标
    private TextView text;	//侧边栏文字
    private ImageView rightImg;//右边可點擊的图标
    private View line;//分隔線
    private SideBarVo sideBarVo;
    public LeftItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.u_left_tem,this);
        initView();
    }

    private void initView(){
        layout = (RelativeLayout) findViewById(R.id.layout);
        icon = (ImageView) findViewById(R.id.icon);
        text = (TextView) findViewById(R.id.text);
        rightImg = (ImageView) findViewById(R.id.rightImg);
        line = findViewById(R.id.line);
		// myOnClickListener is a field initialised before the constructor body runs, so it is
		// already set here even though it is declared further down.
		layout.setOnClickListener(myOnClickListener);
		rightImg.setOnClickListener(myOnClickListener);
    }

    @Override
    public void setCallHandler(Handler handler) {
    }
    

    @Override
    public void setData(Object vo) {
        if(vo!=null){
            sideBarVo = (SideBarVo)vo;
            text.setText(sideBarVo.name);
            ImageLoader.getInstance().displayImage(sideBarVo.pic_img, icon, AppConfig.rgbImageOptions);
            //右边可點擊的图标
            if(UUtil.isNull(sideBarVo.icon)){
            	rightImg.setVisibility(View.GONE);
            }
            else{
				rightImg.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(sideBarVo.icon, rightImg, AppConfig.rgbImageOptions);
			}
           //分隔線
            if(sideBarVo.isLastTYpe)
            	line.setVisibility(View.VISIBLE);
            else
            	line.setVisibility(View.GONE);
        }
    }
    private OnClickListener myOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.layout:
                    if(sideBarVo!=null&&sideBarVo.iconJump!=null){
                        BannerJump.bannerJump(getContext(),sideBarVo.iconJump.jump_type,sideBarVo.iconJump.tid,sideBarVo.iconJump.id,sideBarVo.iconJump.is_h5,sideBarVo.iconJump.url,"",false,null);
                    }
                    break;
                case R.id.rightImg:
                    if(sideBarVo!=null&&sideBarVo.jump!=null){
                        BannerJump.bannerJump(getContext(), sideBarVo.jump.jump_type, sideBarVo.jump.tid,sideBarVo.jump.id, sideBarVo.jump.is_h5,sideBarVo.jump.url,"",false,null);
                    }
                    break;
            }
        }
    };
}
