/*
 * Builds title-bar buttons from a tab's JSON button configuration and keeps the badge of the
 * message button up to date. bindTabData parses the JSON into left and right arrays of numeric
 * code strings. Each code gets an icon value from iconResForCode and an ActionClickListener with
 * the same code. While adding the right-hand buttons, the helper records the positions of codes
 * "2" and "7". Calls to updateMessageBadge only have an effect after bindTabData has set the
 * message position.
 */
package com.talnetra.app.util;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.ButtonConfigVo;
import com.talnetra.app.vo.TabDataVo;

public class TopBarButtonHelper{

    /**
     * Package-private so ActionClickListener can read it through its owner.
     */
    Context context;
    private TopTitleBarView titleBar;
    private int cartButtonIndex = -1;
    /**
     * Stays -1 until a right-hand code "7" is bound. At -1, updateButton matches no case and does
     * nothing.
     */
    private int messageButtonIndex = -1;

    public TopBarButtonHelper(Context context, TopTitleBarView titleBar2) {
        this.context = context;
        titleBar = titleBar2;
    }
    
    /**
     * A fixed code-7 listener, reused when updateButton swaps the first action icon.
     */
    View.OnClickListener clickListener = new ActionClickListener(this, 7);

    /**
     * btnIndex is the position in the right-hand array. Position 0 swaps between two icons
     * depending on whether msgNum is above zero. Positions 1 and 3 set the count shown on the
     * first action button. Any other position is ignored.
     */
    private void updateButton(final int btnIndex, int msgNum){
        switch (btnIndex){
            case 0:
                if( msgNum > 0  ) {
                    titleBar.setActionBtn0Icon(2130838297, clickListener);
                }else{
                    titleBar.setActionBtn0Icon(2130838296, clickListener);
                }
                break;
            case 1:
                titleBar.setActionBtn0Num(msgNum);
                break;
            case 3:
                titleBar.setActionBtn0Num(msgNum);
                break;
        }
    }


    private void setupLeftButtons(ButtonConfigVo btnConfig){
        if( btnConfig.left.length > 0 ){
            for (int i = 0; i < btnConfig.left.length; i++) {
                // Left-hand codes are also handed to setRightIconBtn, in array order.
                titleBar.setRightIconBtn(iconResForCode(btnConfig.left[i]),createClickListener( btnConfig.left[i]));
            }
        }
    }

    private Integer iconResForCode(String btnId){
        Integer iconId = 0;
        // A non-numeric code throws NumberFormatException. Codes outside 1 to 7 leave the icon
        // value at 0.
        switch (Integer.parseInt(btnId)){
            case 1:
                iconId = 2130838290;
                break;
            case 2:
                iconId = 2130838298;
                break;
            case 3:
                iconId = 2130837954;
                break;
            case 4:
                iconId = 2130838326;
                break;
            case 5:
                iconId = 2130837684;
                break;
            case 6:
                iconId = 2130838301;
                break;
            case 7:
                iconId = 2130838296;
                break;
        }
        return iconId;
    }

    private void setupRightButtons(ButtonConfigVo btnConfig){
        if( btnConfig.right.length > 0 ){
            for (int i = 0; i < btnConfig.right.length; i++) {
                // For example, right ["2","7"] records the cart at 0 and the message at 1, so
                // updateMessageBadge(5) then calls setActionBtn0Num(5).
                if( btnConfig.right[i].equals("2") ){
                    cartButtonIndex = i;
                } else if( btnConfig.right[i].equals("7") ){
                    messageButtonIndex = i;
                }
                titleBar.setActionBtn0Icon( iconResForCode(btnConfig.right[i]), createClickListener( btnConfig.right[i]));
            }
        }
    }

    public  View.OnClickListener createClickListener(String btnId){
        final int id = Integer.parseInt(btnId);
        return new ActionClickListener(this, id);
    }

    /**
     * Routes through the recorded message position, so this does nothing before bindTabData runs
     * or when no code "7" was configured.
     */
    public void updateMessageBadge(int newCount){
        updateButton(messageButtonIndex, newCount);
    }
    public void bindTabData(TabDataVo tab){
        if( tab != null ){
            String buttonConfig = tab.button_config;
            Gson gson = new GsonBuilder().create();
            // Parsed anew on each call. A null tab or a null parse result leaves the buttons
            // unchanged.
            ButtonConfigVo btnConfig = gson.fromJson(buttonConfig, ButtonConfigVo.class);
            if( btnConfig != null ){
                setupLeftButtons(btnConfig);
                setupRightButtons(btnConfig);
            }
        }
    }
}
