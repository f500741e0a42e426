/*
 * Scene card for a list that implements IData. It inflates its layout into itself and binds a
 * SceneVo. A brand entry shows a fixed picture with cleared texts and a hidden text panel. Any
 * other entry shows its texts and loads its image through ImageLoader.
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
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.SceneVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ActSceneItemView extends RelativeLayout implements IData {
	
	private ImageView imageView;
	private TextView contentText;
	private TextView titleText;
	private TextView detailText;
	private LinearLayout background_layout;

	public ActSceneItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating into this view before init() is needed, because init() looks the child views
		// up inside it.
		LayoutInflater.from(context).inflate(R.layout.u_scene_layout_item, this);
        this.init();
	}

	public void init() {
		imageView = (ImageView) findViewById(R.id.scene_img);
		contentText = (TextView) findViewById(R.id.scene_content);
		titleText = (TextView) findViewById(R.id.scene_title);
		detailText = (TextView) findViewById(R.id.scene_detail);
		background_layout = (LinearLayout) findViewById(R.id.background_layout);
		// Fake bold is applied through the paint, so it stays for every later setText.
		titleText.getPaint().setFakeBoldText(true);
	}

	@Override
	public void setCallHandler(Handler handler) {}

	@Override
	public void setData(Object vo) {
		// A null vo returns early and leaves whatever the view showed before.
		if(vo != null){
			SceneVo sceneVo = (SceneVo)vo;
			if(sceneVo.isBrand){
				if(getContext()!=null){
					imageView.setImageResource(R.drawable.pic_start);	
					contentText.setText("");
					titleText.setText("");
					detailText.setText("");
					// Because the panel is hidden here, the other branch must make it visible
					// again when a recycled view is rebound.
					background_layout.setVisibility(View.GONE);
				}
			}else{
				background_layout.setVisibility(View.VISIBLE);
				// String concatenation turns a null field into the literal text "null" rather than
				// throwing.
				contentText.setText(""+sceneVo.ename);
				titleText.setText(""+sceneVo.title);
				detailText.setText(UUtil.setWordSpace(""+sceneVo.desc));
				ImageLoader.getInstance().displayImage(sceneVo.img,imageView,AppConfig.sampleImageOptions);
			}
		}
	}
}
