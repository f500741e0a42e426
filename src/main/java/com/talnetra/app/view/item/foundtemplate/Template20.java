/*
 * Renders a strip of up to five inline type items plus a popup grid listing all of them, and
 * reports the chosen item's id to the host through a Handler. It inflates its layout in a
 * one-argument constructor, but it binds its views and builds the popup only inside setData, and
 * only when config is non-empty. Call setCallHandler before any item is tapped, because both the
 * inline items and the grid send a Message whose obj is the picked config id through handler. The
 * arrow image switches between the inline strip and the popup, and a title is shown while the
 * popup is open.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.item.TypeItemView;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;
import com.talnetra.www.R;

import java.util.List;

public class Template20 extends LinearLayout implements IData, View.OnClickListener {

    private LinearLayout typelayout;
    private FoundLayoutV2Vo foundLayoutV2Vo;
    private ImageView show_image;
    private TextView typename;
    private Handler handler = null;
    private GridView grid_view;
    private PopupWindow popupWindow;
    private TypeItemAdapter mAdapter;

    public Template20(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.u_found_template_20, this);
    }

    private void initPopWindow() {
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.u_popup_window_found_type, null);
        // The popup spans the full width and wraps its height; ColorDrawable(0) gives it a fully
        // transparent background.
        popupWindow = new PopupWindow(popView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        grid_view = (GridView) popView.findViewById(R.id.grid_view);
        mAdapter = new TypeItemAdapter(getContext());
        grid_view.setAdapter(mAdapter);

        // The grid lists every config entry, not just the five shown inline.
        List list = UUtil.objectListToArray(foundLayoutV2Vo.config);
        mAdapter.setData(list);

        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing after sending also fires the dismiss listener set in showPop, which
                // brings back the inline strip.
                MBFunTempBannerVo productCls = (MBFunTempBannerVo) parent.getAdapter().getItem(position);
                Message sMsg = handler.obtainMessage();
                sMsg.obj = productCls.id;
                handler.sendMessage(sMsg);
                popupWindow.dismiss();
            }
        });
    }

    public void showPop(View v) {
        // Focusable and outside-touchable are set after the popup is shown, and update() applies
        // them to the window that is already showing. A new dismiss listener replaces the previous
        // one on every show.
        popupWindow.showAsDropDown(v);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                typename.setVisibility(GONE);
                typelayout.setVisibility(VISIBLE);
                show_image.setImageResource(R.drawable.arrow_bottom);
            }
        });
    }

    @Override
    public void setCallHandler(Handler callHandle) {
        this.handler = callHandle;
    }

    @Override
    public void setData(Object data) {
        if (data != null) {
            foundLayoutV2Vo = (FoundLayoutV2Vo) data;
            if (foundLayoutV2Vo.config != null && foundLayoutV2Vo.config.length > 0) {
                // Views are looked up here rather than in the constructor, so onClick and showPop
                // depend on setData having run with a non-empty config. Each repeated call builds
                // a new popup and appends more items to typelayout.
                typelayout = (LinearLayout) findViewById(R.id.typelayout);
                show_image = (ImageView) findViewById(R.id.show_image);
                show_image.setOnClickListener(this);
                typename = (TextView) findViewById(R.id.typename);

                initPopWindow();

                // Example: with eight config entries, five TypeItemViews are added here, while the
                // popup grid shows all eight.
                int len = foundLayoutV2Vo.config.length;
                if (len > 5) {
                    len = 5;
                }

                for (int i = 0; i < len; i++) {
                    final int index = i;
                    TypeItemView typeItemView = new TypeItemView(getContext(), null);
                    typeItemView.setData(foundLayoutV2Vo.config[i]);
                    // Weight 1 gives each inline item an equal share of the strip's width.
                    typeItemView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
                    typeItemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Message sMsg = handler.obtainMessage();
                            // The id is read from the field at click time, using the captured
                            // index.
                            sMsg.obj = foundLayoutV2Vo.config[index].id;
                            handler.sendMessage(sMsg);
                        }
                    });
                    typelayout.addView(typeItemView);
                }
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // If the popup is open, the header is restored and the popup closed. Otherwise the title
        // replaces the strip, the arrow flips up and the popup opens anchored to typelayout.
        switch (v.getId()) {
            case R.id.show_image:
                if (popupWindow.isShowing()) {
                    typename.setVisibility(GONE);
                    typelayout.setVisibility(VISIBLE);
                    show_image.setImageResource(R.drawable.arrow_bottom);
                    popupWindow.dismiss();
                } else {
                    typename.setVisibility(VISIBLE);
                    typelayout.setVisibility(GONE);
                    show_image.setImageResource(R.drawable.arrow_top);
                    showPop(typelayout);
                }
                break;
            default:
                break;
        }
    }

    protected class TypeItemAdapter extends UBaseListAdapter {
        public TypeItemAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new TypeItemView is built for every row, and convertView is never reused.
            MBFunTempBannerVo productCls = (MBFunTempBannerVo) getItem(position);
            TypeItemView typeItemView = new TypeItemView(Template20.this.getContext(), null);
            typeItemView.setData(productCls);
            return typeItemView;
        }
    }
}
