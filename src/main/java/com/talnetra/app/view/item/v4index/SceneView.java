/*
 * Scene block of the index page: five fixed image slots and one "more" slot from scene_layout,
 * filled from IndexVo.sceneModul and scenemoreModul. deliver loads each image at a height scaled
 * by screenScale and stores its list item as the view tag. The view itself is the click listener
 * for all six slots, and it reads that tag to choose either a web-page jump or a type/tid jump
 * through BannerJumper.
 */
package com.talnetra.app.view.item.v4index;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.BannerJumper;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.index.IndexPublicFieldsListVo;
import com.talnetra.app.vo.index.IndexPublicJumpFildsVo;
import com.talnetra.app.vo.index.IndexVo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SceneView extends LinearLayout implements View.OnClickListener,ResponseSink{

    private ImageView[] sceneImages = new ImageView[5];
    private ImageView moreImage;
    private Context context;

    
    public SceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.scene_layout, this);
        findViews();
        this.context = context;
    }

    private void findViews(){
        sceneImages[0] = (ImageView) findViewById(R.id.scene_img1);
        sceneImages[1] = (ImageView) findViewById(R.id.scene_img2);
        sceneImages[2] = (ImageView) findViewById(R.id.scene_img3);
        sceneImages[3] = (ImageView) findViewById(R.id.scene_img4);
        sceneImages[4] = (ImageView) findViewById(R.id.scene_img5);
        moreImage = (ImageView) findViewById(R.id.scene_more);
        
        sceneImages[0].setOnClickListener(this);
        sceneImages[1].setOnClickListener(this);
        sceneImages[2].setOnClickListener(this);
        sceneImages[3].setOnClickListener(this);
        sceneImages[4].setOnClickListener(this);
        moreImage.setOnClickListener(this);
    }
    
    private void loadImage(IndexPublicFieldsListVo listVo, ImageView imageView, String img, int defaultHeight){
        // The base height times screenScale sets the slot's layout height, and the thumbnail URL
        // asks for screen width by that height; e.g. base 326 at scale 2.0 gives 652 px.
        int height = (int) (defaultHeight * AppConfig.screenScale);
        String staImg = UUtil.getThumbUrl(AppConfig.screenWidth, height, img);
        // Setting the tag is what makes this slot act in onClick.
        imageView.setTag(listVo);
        ImageLoader.getInstance().displayImage(staImg, imageView, AppConfig.defaultImageOptions);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ViewGroup.LayoutParams layoutParams =  imageView.getLayoutParams();
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);
    }
    
    @Override
    public void bindHandler(Handler handler) {
        
    }

    @Override
    public void deliver(Object data) {
        // data must be a non-null IndexVo whose sceneModul and its list are non-null.
        IndexVo indexVo = (IndexVo) data;
        // Scene items beyond the five slots are not shown. Slots with no item keep a null
        // tag, so clicks on them do nothing.
        if(indexVo.sceneModul.list.size()>0){
            for (int i = 0; i < Math.min(indexVo.sceneModul.list.size(), sceneImages.length); i++) {
                String img = indexVo.sceneModul.list.get(i).img;
                // Slots 0, 2 and 4 use base height 326, and slots 1 and 3 use 658.
                int h = ((i % 2 == 0) ? 326 : 658);
                loadImage(indexVo.sceneModul.list.get(i), sceneImages[i],img , h);
            }
            
            // The more slot is filled from the first scenemoreModul item at base 326, and only
            // when the scene list itself is non-empty.
            if(indexVo.scenemoreModul != null && indexVo.scenemoreModul.list.size()>0){
                loadImage(indexVo.scenemoreModul.list.get(0), moreImage,indexVo.scenemoreModul.list.get(0).img , 326);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tagged slots carry an IndexPublicFieldsListVo; an item without a jump is ignored.
        if(v.getTag() != null){
            IndexPublicFieldsListVo listVo = (IndexPublicFieldsListVo) v.getTag();
            IndexPublicJumpFildsVo jumpFild = listVo.jump;
            if(jumpFild != null){
                // is_h5 equal to "1" opens the url as a web page. Any other value goes through
                // type/tid dispatch, as does a missing is_h5.
                if ("1".equals(jumpFild.is_h5)) { //网页跳转
                    // The web jump passes url, name and the item's img; the data jump passes only
                    // type and tid.
                    BannerJumper.jumpByTypeAndId(getContext(), jumpFild.url, jumpFild.name, listVo.img);
                }else { //数据跳转
                    BannerJumper.dispatchJump(getContext(), jumpFild.type, jumpFild.tid);
                }
            }
        }
    }
}
