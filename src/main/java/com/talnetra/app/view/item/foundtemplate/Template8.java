/*
 * Builds a designer section: a title, an optional banner and a list of user head views taken from
 * a FoundLayoutV2Vo. The constructor inflates u_found_template_8, and init binds the views and
 * sets the "more" container to open DesignerActivity. setData fills the title, adds one banner
 * view when banner_list is non-empty and adds one CircleUserNameHeadView per config entry. It
 * appends to the containers and does not clear them, so repeated calls stack up views.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.activity.DesignerActivity;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.view.item.CircleUserNameHeadView;
import com.talnetra.app.view.item.v4index.MoreAdvertisingView;
import com.talnetra.app.view.ui.AdvertisingView;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;
import com.talnetra.www.R;

/**
 * 发现Template版v2
 * <p/>
 * 模板8
 */
public class Template8 extends LinearLayout implements IData {

    private TextView found_name;
    private LinearLayout found_more;
    /**
     * Bound to the collocationList id in the layout. It receives the head views.
     */
    private LinearLayout userList;
    private LinearLayout bannerViewPage;

    public Template8(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.u_found_template_8, this);
        init();
    }

    private void init() {
        found_name = (TextView) findViewById(R.id.found_name);
        bannerViewPage = (LinearLayout) findViewById(R.id.bannerViewPage);
        userList = (LinearLayout) findViewById(R.id.collocationList);
        found_more = (LinearLayout) findViewById(R.id.found_more);
        found_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), DesignerActivity.class);
                getContext().startActivity(intent);
            }
        });
    }

    @Override
    public void setCallHandler(Handler handler) {

    }

    @Override
    public void setData(Object object) {
        // A null argument leaves the section as inflated.
        if(object != null){
            FoundLayoutV2Vo foundLayoutV2Vo = (FoundLayoutV2Vo) object;
            found_name.setText(foundLayoutV2Vo.name);

            //设置banner
            if(foundLayoutV2Vo.banner_list != null && foundLayoutV2Vo.banner_list.length>0) {
                bannerViewPage.setVisibility(View.VISIBLE);
                // Same rule as the banner elsewhere: more than one entry goes to
                // MoreAdvertisingView.deliver, and a single entry goes to AdvertisingView.setData.
                if (foundLayoutV2Vo.banner_list.length > 1) {
                    MoreAdvertisingView advertisingView = new MoreAdvertisingView(getContext(), null);
                    advertisingView.deliver(foundLayoutV2Vo.banner_list);
                    bannerViewPage.addView(advertisingView);
                } else {
                    AdvertisingView advertisingView = new AdvertisingView(getContext(), null);
                    advertisingView.setData(foundLayoutV2Vo.banner_list);
                    bannerViewPage.addView(advertisingView);
                }
            }

            //添加用户头像
            if(foundLayoutV2Vo.config != null && foundLayoutV2Vo.config.length > 0) {
                // Every config entry gets a head view, in array order, with no cap on the count.
                // Each element is passed to the head view unchanged.
                for (int i = 0; i < foundLayoutV2Vo.config.length; i++) {
                    CircleUserNameHeadView headView = new CircleUserNameHeadView(getContext(), null);
                    headView.setData(foundLayoutV2Vo.config[i]);
                    userList.addView(headView);
                }
            }
        }
    }
}
