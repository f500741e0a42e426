/*
 * Renders one found-page section with a name, a title line and a row of tappable banner images
 * built from the data object's banner_list. The constructor inflates the layout, and init binds
 * the views and hides the separator line; setData then fills the texts and rebuilds the banner
 * row. Each image loads its picture through ImageLoader and, when tapped, hands all the fields of
 * its banner entry to BannerJump.bannerJump. setCallHandler has an empty body, so this section
 * sends nothing back to its host.
 */
package com.talnetra.app.view.item.foundtemplate;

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
import com.talnetra.app.utils.BannerJump;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class Template17 extends LinearLayout implements IData {
    private FoundLayoutV2Vo foundLayoutV2Vo;
    private TextView found_name;
    private TextView infoTxt;
    private View show_line;
    private LinearLayout bannerViewPage;
    public Template17(Context context, AttributeSet attr) {
        super(context, attr);
        LayoutInflater.from(getContext()).inflate(R.layout.u_found_template_17, this);
        init();
    }

    private void init() {
        found_name = (TextView) findViewById(R.id.found_name);
        infoTxt = (TextView) findViewById(R.id.infoTxt);
        show_line = findViewById(R.id.show_line);
        // The separator stays hidden for the life of this view, because setData never shows it
        // again.
        show_line.setVisibility(LinearLayout.GONE);
        bannerViewPage = (LinearLayout) findViewById(R.id.bannerViewPage);
    }

    @Override
    public void setCallHandler(Handler callHandle) {
    }


    /**
     * Each call clears bannerViewPage before appending new views, so calling setData twice on the
     * same view shows only the latest banners.
     */
    @Override
    public void setData(Object data) {
        if (data != null) {
            foundLayoutV2Vo = (FoundLayoutV2Vo) data;
            found_name.setText(foundLayoutV2Vo.name);
            infoTxt.setText(foundLayoutV2Vo.title);
            bannerViewPage.removeAllViews();
            // With a null or empty banner_list the row has just been emptied, but its visibility
            // is left as it was.
            if (foundLayoutV2Vo.banner_list != null && foundLayoutV2Vo.banner_list.length > 0) {
                bannerViewPage.setVisibility(LinearLayout.VISIBLE);
                final int len = foundLayoutV2Vo.banner_list.length;
                for (int i = 0; i < len; i++) {
                    // A final copy of i is needed because the anonymous listener below cannot
                    // capture the changing loop variable.
                    final int index = i;
                    ImageView imageView = new ImageView(getContext());

                            imageView.setAdjustViewBounds(true);
                            // two banners share the screen width; otherwise use a fixed height
                            if(len != 2){

                                // The height comes from UUtil.dip2px(getContext(), 80) and the
                                // width wraps the image; the 10-pixel side margins are raw pixels,
                                // since setMargins takes pixels.
                                LinearLayout.LayoutParams ly = new LayoutParams(LayoutParams.WRAP_CONTENT,
                                        UUtil.dip2px(getContext(),80));
                                ly.setMargins(10, 0, 10, 0);
                                imageView.setLayoutParams(ly);
                            }else{
                                // Example: with AppConfig.screenWidth at 1080, each image is 520
                                // px wide, and the 10 px margins on both sides bring it to 540, so
                                // the two images together span exactly 1080.
                                LinearLayout.LayoutParams ly = new LayoutParams(AppConfig.screenWidth/2-20,LayoutParams.WRAP_CONTENT);
                                ly.setMargins(10, 0, 10, 0);
                                imageView.setLayoutParams(ly);
                            }

                    bannerViewPage.addView(imageView);
                    // The image is added to the row before loading starts, and
                    // AppConfig.sampleImageOptions supplies the shared display options.
                    ImageLoader.getInstance().displayImage(foundLayoutV2Vo.banner_list[i].img, imageView, AppConfig.sampleImageOptions);
                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The entry is looked up through the foundLayoutV2Vo field and the
                            // captured index at click time, so a tap uses the object from the most
                            // recent setData.
                            BannerJump.bannerJump(getContext(), foundLayoutV2Vo.banner_list[index].jump_type,
                                    foundLayoutV2Vo.banner_list[index].tid, foundLayoutV2Vo.banner_list[index].id,
                                    foundLayoutV2Vo.banner_list[index].is_h5, foundLayoutV2Vo.banner_list[index].url,
                                    foundLayoutV2Vo.banner_list[index].name, true,foundLayoutV2Vo.banner_list[index].img);
                        }
                    });
                }
            }
        }
    }
}
