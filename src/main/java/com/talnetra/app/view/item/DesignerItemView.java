/*
 * Shows one designer row from an MBFunTempBannerVo: an avatar, a nickname, a photo count and a
 * horizontal strip of collocation thumbnails. setData empties the strip first, so a reused row
 * never keeps thumbnails from the previous item. Tapping the user area opens that user's center,
 * and tapping a thumbnail opens the details for that collocation. setCallHandler ignores its
 * argument.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DesignerItemView extends LinearLayout implements IData{

	private MBFunTempBannerVo mbFunCollocationVo;
	private LinearLayout twobanner;
	private CircleUserHeadView userhead;
	private TextView nickname;
	private LinearLayout user_click;
	private TextView photoNum;
	
	public DesignerItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.u_view_designer_item, this);
		init();
	}
	private void init(){
		userhead = (CircleUserHeadView)findViewById(R.id.userhead);
		nickname = (TextView)findViewById(R.id.nickname);
		twobanner  =  (LinearLayout)findViewById(R.id.twobanner);
		user_click = (LinearLayout)findViewById(R.id.user_click);
		photoNum = (TextView)findViewById(R.id.photoNum);
	}
	@Override
	public void setCallHandler(Handler callHandler) {
		
	}

	@Override
	public void setData(Object data) {
		// The strip is cleared even when data is null, which leaves it empty while the other views
		// keep their old content.
		twobanner.removeAllViews();
		if(data != null){
			// The cast is unchecked, so passing any other type throws ClassCastException.
			mbFunCollocationVo = (MBFunTempBannerVo)data;
			photoNum.setText("共 "+mbFunCollocationVo.collocation_count+" 张照片");
			userhead.setHeadBorder(4);
			// Passing a null nickname to the avatar is fine because the name is shown separately
			// in the nickname view.
			userhead.setHeadImg(mbFunCollocationVo.user_id, mbFunCollocationVo.head_img, null,mbFunCollocationVo.head_v_type);
			// The listener reads the field when clicked, so it follows the most recently bound
			// item.
			user_click.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ChangeActivityProxy.gotoUsercenterActivity(getContext(), mbFunCollocationVo.user_id);
				}
			});
			
			nickname.setText(mbFunCollocationVo.nick_name);
			
			if(mbFunCollocationVo.collocation_list != null && mbFunCollocationVo.collocation_list.length > 0){
				if(twobanner != null){
					twobanner.removeAllViews();
				}
				for(int i = 0;i < mbFunCollocationVo.collocation_list.length;i ++){
					ImageView iv = new ImageView(getContext());
					iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
					// Each thumbnail is a square of screenWidth*2/7. For example, 1080 wide gives
					// 2160/7, which truncates to 308, plus a 5dp margin on each side.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AppConfig.screenWidth*2/7,AppConfig.screenWidth*2/7);
					lp.setMargins(UUtil.dip2px(getContext(), 5), 0, UUtil.dip2px(getContext(), 5), 0);
					iv.setLayoutParams(lp);
					// The anonymous listener needs a final copy of the loop index. At click time
					// it looks up collocation_list[k] in the current field.
					final int k = i;
					iv.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							ChangeActivityProxy.gotoCollocationDetailsActivity(getContext(),"","", mbFunCollocationVo.collocation_list[k].id, null, ""
									, null, null);
						}
					});
					twobanner.addView(iv);
					// The thumbnail URL is built from the item's img using the thumbnail width and
					// the screen width.
					String url = UUtil.getQiniuThumUrl(AppConfig.screenWidth*2/7, AppConfig.screenWidth,mbFunCollocationVo.collocation_list[i].img);
					// The image loads asynchronously into the ImageView that was just added.
					ImageLoader.getInstance().displayImage(url, iv, AppConfig.rgbImageOptions);
				}
			}
		}
	}

}
