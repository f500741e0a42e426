package com.talnetra.www.common;

import com.talnetra.www.R;
import com.talnetra.www.model.MenuInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The "more" panels under the chat input: the chat screens act on a tapped entry by its picture
 * (MenuInfo.imgsrc), so each entry's picture names its action.
 */
public class MenuUtils {

    /** A chat with one person: pictures, camera, video, voice call, scan, favourites. */
    public static List<MenuInfo> getIMChatMenus() {
        List<MenuInfo> menus = new ArrayList<MenuInfo>();
        menus.add(new MenuInfo(1, "图片", R.drawable.selector_btn_photo));
        menus.add(new MenuInfo(2, "拍照", R.drawable.selector_btn_carmera));
        menus.add(new MenuInfo(3, "视频", R.drawable.selector_btn_video));
        menus.add(new MenuInfo(4, "语音通话", R.drawable.selector_btn_ip_phone));
        menus.add(new MenuInfo(5, "扫一扫", R.drawable.selector_btn_sanner));
        menus.add(new MenuInfo(6, "收藏", R.drawable.selector_btn_collect));
        return menus;
    }

    /** A group chat: as a chat with one person, without the voice call. */
    public static List<MenuInfo> getIMGroupMenus() {
        List<MenuInfo> menus = getIMChatMenus();
        menus.remove(3);
        return menus;
    }

    /** A circle's group chat: pictures, camera and favourites. */
    public static List<MenuInfo> getIMCircleMenus() {
        List<MenuInfo> menus = new ArrayList<MenuInfo>();
        menus.add(new MenuInfo(1, "图片", R.drawable.selector_btn_photo));
        menus.add(new MenuInfo(2, "拍照", R.drawable.selector_btn_carmera));
        menus.add(new MenuInfo(6, "收藏", R.drawable.selector_btn_collect));
        return menus;
    }

    /**
     * The option menu of an SNS screen (5: the circles, which offer to create one), in its
     * order; with showHidden false the hidden entries are left out.
     */
    public static List<MenuInfo> getMenuList(boolean showHidden, int screen) {
        List<MenuInfo> menus = new ArrayList<MenuInfo>();
        if (screen == 5) {
            menus.add(new MenuInfo(19, "创建圈子", R.drawable.public_icon_social_circle, false, 1));
        }
        if (!showHidden) {
            for (int i = menus.size() - 1; i >= 0; i--) {
                if (menus.get(i).ishide) {
                    menus.remove(i);
                }
            }
        }
        Collections.sort(menus, new MenuInfo.SortMenuInfo());
        return menus;
    }
}
