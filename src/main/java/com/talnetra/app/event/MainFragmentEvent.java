/*
 * Event selecting a position across three navigation levels of the main screen.
 */
package com.talnetra.app.event;

public class MainFragmentEvent extends BaseEvent {

    public int firstLeveSelectedItem;
    public int secondLeveSelectedItem;
    public int thirdLeveSelectedItem;

    //首页，  分类， 灵感，  购物车，   我的
    public static int HOME_ONCLICK = 0;
    public static int CATEGORY_ONCLICK = 1;
    public static int INSPIRATION_ONCLICK = 2;
    public static int CARTSHOPPING_ONCLICK = 3;
    public static int MINE_ONCLICK = 4;


    /**
     * Each level is stored as given; firstLeveSelectedItem is the one matched against the
     * constants above.
     */
    public MainFragmentEvent(int firstLeveSelectedItem, int secondLeveSelectedItem, int thirdLeveSelectedItem) {
        this.firstLeveSelectedItem = firstLeveSelectedItem;
        this.secondLeveSelectedItem = secondLeveSelectedItem;
        this.thirdLeveSelectedItem = thirdLeveSelectedItem;
    }

}
