/*
 * Renders a found-page section with a name, a banner area and two rows of brand buttons, one
 * button per config entry. The constructor inflates the layout and init binds the views. setData
 * picks the banner widget by the number of banners and then lays out each config entry as a
 * BrandButton. setCallHandler has an empty body.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.interfaces.IData;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.item.v4index.MoreAdvertisingView;
import com.talnetra.app.view.ui.AdvertisingView;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;
import com.talnetra.www.R;

public class Template2 extends LinearLayout implements IData {

    private TextView found_name;
    private LinearLayout bannerViewPage;
    private LinearLayout found_more;
    private LinearLayout fuc1;
    private LinearLayout fuc2;

    public Template2(Context context, AttributeSet attr) {
        super(context, attr);
        LayoutInflater.from(getContext()).inflate(R.layout.u_found_template_2, this);
        init();
    }

    private void init() {
        found_name = (TextView) findViewById(R.id.found_name);
        bannerViewPage = (LinearLayout) findViewById(R.id.bannerViewPage);
        found_more = (LinearLayout) findViewById(R.id.found_more);
        fuc1 = (LinearLayout) findViewById(R.id.fuc1);
        fuc2 = (LinearLayout) findViewById(R.id.fuc2);
        found_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void setCallHandler(Handler callHandle) {

    }

    @Override
    public void setData(Object data) {
        if (data != null) {
            FoundLayoutV2Vo foundLayoutV2Vo = (FoundLayoutV2Vo) data;
            found_name.setText(foundLayoutV2Vo.name);
            // More than one banner goes to MoreAdvertisingView.deliver and a single banner to
            // AdvertisingView.setData; a null or empty list leaves bannerViewPage's visibility
            // untouched.
            if (foundLayoutV2Vo.banner_list != null && foundLayoutV2Vo.banner_list.length > 0) {
                bannerViewPage.setVisibility(LinearLayout.VISIBLE);
                if (foundLayoutV2Vo.banner_list.length > 1) {
                    MoreAdvertisingView moreAdvertisingView = new MoreAdvertisingView(getContext(), null);
                    moreAdvertisingView.deliver(foundLayoutV2Vo.banner_list);
                    bannerViewPage.addView(moreAdvertisingView);
                } else {
                    AdvertisingView advertisingView = new AdvertisingView(getContext(), null);
                    advertisingView.setData(foundLayoutV2Vo.banner_list);
                    bannerViewPage.addView(advertisingView);
                }
            }
            if (foundLayoutV2Vo.config != null && foundLayoutV2Vo.config.length > 0) {
                // The loop has no upper limit and nothing is cleared beforehand, so a repeated
                // setData appends a second set of buttons. Example with nine entries: buttons 0 to
                // 3 go to fuc1 with dividers after 0, 1 and 2; buttons 4 to 8 go to fuc2 with
                // dividers after 4, 5 and 6 only, so 7 and 8 sit side by side.
                for (int i = 0; i < foundLayoutV2Vo.config.length; i++) {
                    BrandButton brandButton = new BrandButton(getContext(), null);
                    brandButton.setData(foundLayoutV2Vo.config[i]);
                    brandButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    brandButton.setGravity(Gravity.CENTER);
                    // The divider's width comes from UUtil.dip2px(getContext(), 1) and its height
                    // matches its row, in R.color.c9; it is built on every pass even when it is
                    // not added.
                    View view = new View(getContext());
                    view.setLayoutParams(new ViewGroup.LayoutParams(UUtil.dip2px(getContext(), 1), ViewGroup.LayoutParams.MATCH_PARENT));
                    view.setBackgroundColor(getResources().getColor(R.color.c9));
                    if (i < 4) {
                        fuc1.addView(brandButton);
                        if(i==0 || i==1 || i==2){
                            fuc1.addView(view);
                        }
                    } else {
                        fuc2.addView(brandButton);
                        if(i == 4 || i == 5 || i == 6){
                            fuc2.addView(view);
                        }
                    }
                }
            }
        }
    }
}
