/*
 * Shows one SceneVo delivered through ResponseSink. A brand entry gets a fixed icon, empty texts
 * and a hidden info block. Any other scene gets its name, title, spaced-out description, and an
 * image loaded through ImageLoader.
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
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.SceneVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SceneItemView extends RelativeLayout implements ResponseSink {

	private ImageView sceneImage;
	private TextView nameText;
	private TextView titleText;
	private TextView descText;
	private LinearLayout infoContainer;

	public SceneItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.merge_sence_loading_list_item, this);
		initViews();
	}

	public void initViews() {
		sceneImage = (ImageView) findViewById(R.id.scene_image);
		nameText = (TextView) findViewById(R.id.scene_name);
		titleText = (TextView) findViewById(R.id.scene_title);
		descText = (TextView) findViewById(R.id.scene_describe);
        infoContainer = (LinearLayout) findViewById(R.id.scene_info_container);

		// Fake bold thickens the glyphs through the paint, so the title looks bold in any
		// typeface.
		titleText.getPaint().setFakeBoldText(true);
	}

	@Override
	public void bindHandler(Handler handler) {
	}

	@Override
	public void deliver(Object dataObj) {
		if (dataObj == null) {
			return;
		}
        // Data must be a SceneVo, or this throws ClassCastException. Null data has already
        // returned early, keeping the previous content.
        SceneVo scene = (SceneVo) dataObj;
        if(scene.isBrand){
        	// Brand entries show a fixed icon and clear the texts. infoContainer is hidden here
        	// and shown again in the other branch.
        	if(getContext() != null){
            	sceneImage.setImageResource(R.drawable.share_sup_icon);
            	nameText.setText("");
            	titleText.setText("");
            	descText.setText("");
            	infoContainer.setVisibility(View.GONE);
        	}
        }else{
        	infoContainer.setVisibility(View.VISIBLE);
        	// Concatenating with "" turns a null field into the text "null" instead of throwing.
        	nameText.setText("" + scene.ename);
        	titleText.setText("" + scene.title);
        	descText.setText(UUtil.spaceOutChars("" + scene.desc));
        	ImageLoader.getInstance().displayImage(scene.img,sceneImage, AppConfig.sampleImageOptions);
        }
	}
	
}
