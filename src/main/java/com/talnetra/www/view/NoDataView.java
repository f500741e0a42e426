/*
 * Builds the empty-state panel described by a server NoData packet: a text line and an optional
 * action button, inflated from a layout. init inflates the layout, adds it to the given
 * RelativeLayout when one was passed, and then fillData applies the packet. The button takes its
 * text, colors and font size from the first function bar item. Pressing it broadcasts a no-data
 * action and finishes the hosting Activity, but only when the Function's native no-data item
 * carries a function id.
 */
package com.talnetra.www.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.model.myapp.MyAppBundle;
import com.talnetra.www.xmpp.packet.mapp.Function;
import com.talnetra.www.xmpp.packet.mapp.FunctionBar;
import com.talnetra.www.xmpp.packet.mapp.FunctionBarItem;
import com.talnetra.www.xmpp.packet.mapp.NoData;

/**
 * 用来显示 服务器返回自定义 没有数据
 **/
public class NoDataView extends View {
    private NoData data;
    private Context mContext;
    private TextView textView;
    private Button button;
    /**
     * Set only by the longest constructor; while it is null the button click does nothing.
     */
    private Function mFunction;
    private MyAppBundle myAppBundle;
    private Bundle bundle;
    private RelativeLayout relativeLayout;

    public NoDataView(Context context) {
        super(context);
        mContext=context;
        init();
    }
    public NoDataView(Context context,NoData data) {
        super(context);
        mContext = context;
        this.data = data;
        init();
    }
    /**
     * Only this constructor sets the container; the other two do not add the content to any
     * container.
     */
    public NoDataView(Context context,NoData data,Function function,Bundle bundle,MyAppBundle myAppBundle,RelativeLayout relativeLayout){
        super(context);
        this.mFunction=function;
        this.myAppBundle=myAppBundle;
        this.bundle=bundle;
        mContext=context;
        this.data=data;
        this.relativeLayout=relativeLayout;
        init();
    }
    /**
     * The layout is inflated with no parent, so its root layout params are dropped and
     * MATCH_PARENT params are supplied when it is added. button and textView must be assigned
     * before fillData runs, because fillData writes to both.
     */
    public void init(){
        View preView = LayoutInflater.from(mContext).inflate(R.layout.mb2c_nodata_layout, null);
        button = (Button) preView.findViewById(R.id.nodata_button);
        textView = (TextView) preView.findViewById(R.id.nodate_text);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if(relativeLayout!=null){
            relativeLayout.addView(preView,params);
        }
        fillData();
    }


    public void fillData(){
        // Without data the button is hidden and the text keeps the layout's default.
        if(data==null){
            button.setVisibility(View.GONE);
        }else{
            String text=data.getText();
            if(text!=null){
                textView.setText(data.getText());
            }
            FunctionBar functionbar=data.getFunctionbar();
            if(functionbar!=null){
                // Only the first item of the bar is used, however many the bar holds.
                FunctionBarItem functionBarItem=functionbar.getItems().get(0);
                button.setVisibility(View.VISIBLE);
                button.setText(functionBarItem.getText());
                String color=functionBarItem.getColor();
                String background=functionBarItem.getBgcolor();
                String fontsize=functionBarItem.getFontsize();
                // An empty string keeps the layout's value; anything else goes through
                // Color.parseColor, which accepts forms such as #RRGGBB.
                if(!color.equals("")){
                    button.setTextColor(Color.parseColor(color));
                }
                if(!background.equals("")){
                    button.setBackgroundColor(Color.parseColor(background));
                }
                if(!fontsize.equals("")){
                    // The font size is taken as dp, converted to px, then passed to setTextSize
                    // as a pixel value.
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.dipToPx(mContext,Integer.parseInt(fontsize)));
                }
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The function id checked comes from the first item of mFunction's native
                        // NoData bar, not from data; the cast in the body requires the context to
                        // be an Activity.
                        if(mFunction!=null&&mFunction.getNative()!=null&&!Utils.stringIsNull(mFunction.getNative().getNoData().getFunctionbar().getItems().get(0).getFunctionid())){
                            mContext.sendBroadcast(new Intent("com.talnetra.www.action.ACTION_NO_DATA"));
                            ((Activity)mContext).finish();
                        }
                    }
                });

            }
        }
    }
}
