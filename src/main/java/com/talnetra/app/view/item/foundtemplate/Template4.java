/*
 * Turns a FoundLayoutV2Vo into a titled discovery section with an optional banner and up to eight
 * buttons laid out two per row. The constructor inflates u_found_template_4 and init binds the
 * title, the banner container, the four row containers and the "more" container. setData is the
 * only call that fills them. It appends new child views and does not clear the containers first,
 * so each call adds to whatever an earlier call put there.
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

/**
 * 发现Template版v2
 * <p/>
 * 模板4
 */
public class Template4 extends LinearLayout implements IData {

    private TextView found_name;
    /**
     * Banner container: it becomes visible only when setData gets a non-empty banner_list, and it
     * receives exactly one banner view per call.
     */
    private LinearLayout bannerViewPage;
    /**
     * fuc1 to fuc4 are the four button rows. Row n takes config entries 2(n-1) and 2(n-1)+1.
     */
    private LinearLayout fuc1;
    private LinearLayout fuc2;
    private LinearLayout fuc3;
    private LinearLayout fuc4;
    private LinearLayout found_more;

    public Template4(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.u_found_template_4, this);
        init();
    }

    private void init() {
        found_name = (TextView) findViewById(R.id.found_name);
        bannerViewPage = (LinearLayout) findViewById(R.id.bannerViewPage);
        fuc1 = (LinearLayout) findViewById(R.id.fuc1);
        fuc2 = (LinearLayout) findViewById(R.id.fuc2);
        fuc3 = (LinearLayout) findViewById(R.id.fuc3);
        fuc4 = (LinearLayout) findViewById(R.id.fuc4);
        found_more = (LinearLayout) findViewById(R.id.found_more);
        found_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public void setCallHandler(Handler handler) {

    }

    @Override
    public void setData(Object object) {
        // A null argument leaves every view as inflated.
        if (object != null) {
            FoundLayoutV2Vo foundfoundLayoutV2Vo = (FoundLayoutV2Vo) object;
            found_name.setText(foundfoundLayoutV2Vo.name);

            //设置banner
            if (foundfoundLayoutV2Vo.banner_list != null && foundfoundLayoutV2Vo.banner_list.length > 0) {
                bannerViewPage.setVisibility(View.VISIBLE);
                // Two or more banners go to MoreAdvertisingView through deliver. Exactly one
                // banner goes to AdvertisingView through setData.
                if (foundfoundLayoutV2Vo.banner_list.length > 1) {
                    MoreAdvertisingView advertisingView = new MoreAdvertisingView(getContext(), null);
                    advertisingView.deliver(foundfoundLayoutV2Vo.banner_list);
                    bannerViewPage.addView(advertisingView);
                } else {
                    AdvertisingView advertisingView = new AdvertisingView(getContext(), null);
                    advertisingView.setData(foundfoundLayoutV2Vo.banner_list);
                    bannerViewPage.addView(advertisingView);
                }
            }

            //设置按钮，每行两个
            if (foundfoundLayoutV2Vo.config != null && foundfoundLayoutV2Vo.config.length > 0) {
                for (int i = 0; i < foundfoundLayoutV2Vo.config.length; i++) {
                    ItemButton item = new ItemButton(getContext(), null);
                    item.setData(foundfoundLayoutV2Vo.config[i]);
                    // Weight 1 on every button, so the two buttons in a row split its width
                    // equally.
                    item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                    item.setGravity(Gravity.CENTER);


                    // A 1dp divider is built on every pass but added only for even i. Because it
                    // is added straight after that row's first button, it sits between the two
                    // buttons: for i=2, fuc2 gets the button and then the line, and i=3 then adds
                    // the second button after the line.
                    View line = new View(getContext());
                    line.setLayoutParams(new ViewGroup.LayoutParams(UUtil.dip2px(getContext(), 1), ViewGroup.LayoutParams.MATCH_PARENT));

                    // The row is chosen by position in config. Entries at i of 8 or more match no
                    // branch and are not shown, so with ten entries the last two are dropped.
                    if (i < 2) {//fuc1
                        fuc1.addView(item);
                        if (i == 0) {
                            fuc1.addView(line);
                        }
                    } else if (i < 4) {//fuc2
                        fuc2.addView(item);
                        if (i == 2) {
                            fuc2.addView(line);
                        }
                    } else if (i < 6) {//fuc3
                        fuc3.addView(item);
                        if (i == 4) {
                            fuc3.addView(line);
                        }
                    } else if (i < 8) {//fuc4
                        fuc4.addView(item);
                        if (i == 6) {
                            fuc4.addView(line);
                        }
                    }
                }
            }
        }
    }
}
