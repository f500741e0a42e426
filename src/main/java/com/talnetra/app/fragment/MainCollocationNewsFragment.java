/*
 * Shows a three-tab header above a ViewPager, with a shopping-bag icon carrying a cart-count badge
 * and a left arrow. Tab taps and page swipes both go through onTabSwitch, which keeps the
 * highlighted indicator and text in step with the pager page and records the matching child
 * fragment from the adapter's map. While the fragment is resumed it listens on EventBus for
 * cart-count events and shows the count on the bag icon. Tapping the bag opens the cart. Tapping
 * the arrow sends a message to a handler supplied from outside.
 */
package com.talnetra.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.event.ShopCartCountEvent;
import com.talnetra.app.interfaces.IInt;
import com.talnetra.app.interfaces.ILeftArrow;
import com.talnetra.app.proxy.ChangeOldMbVoidProxy;
import com.talnetra.app.view.uview.BadgeView;
import com.talnetra.www.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 主页面
 */
public class MainCollocationNewsFragment extends Fragment implements  IInt,View.OnClickListener,ILeftArrow {

    /**
     * The three arrays are indexed by tab position 0..2, which matches the pager positions;
     * setTopBtnClick and onTabSwitch index all three with the same value.
     */
    private LinearLayout[] btnLinearLayouts = new LinearLayout[3];
    private ImageView[] btnImageViews = new ImageView[3];
    private TextView[] btnTxts=new TextView[3];
    private ViewPager viewPager;
    /**
     * -1 means no tab is highlighted yet, so the first onTabSwitch has no previous tab to clear.
     */
    private int currentTabIndex = -1;

    public static Context context;



    private ImageView leftArrow,gouwudai;
    /**
     * Set from outside through setLeftArrowHandler; while it is null, taps on the left arrow do
     * nothing.
     */
    private Handler leftArrowHandler;

    /**
     * Created on the first setRightGouWuDai call and reused afterwards, so later counts update one
     * badge instead of making new ones.
     */
    private BadgeView cartBadge;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.u_fragment_main, container, false);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        intTopBar();
        // init looks views up through getView(), so it can only run once onCreateView has returned
        // the layout.
        init();
    }

    @Override
    public void intTopBar() {

    }

    //初始操作
    public void init(){
        btnLinearLayouts[0] = (LinearLayout) getView().findViewById(R.id.the_selected_btn_1);
        btnLinearLayouts[1] = (LinearLayout) getView().findViewById(R.id.the_selected_btn_2);
        btnLinearLayouts[2] = (LinearLayout) getView().findViewById(R.id.the_selected_btn_3);
        btnImageViews[0]=(ImageView) getView().findViewById(R.id.the_selected_1);
        btnImageViews[1]=(ImageView) getView().findViewById(R.id.the_selected_2);
        btnImageViews[2]=(ImageView) getView().findViewById(R.id.the_selected_3);
        btnTxts[0]=(TextView) getView().findViewById(R.id.txt1);
        btnTxts[1]=(TextView) getView().findViewById(R.id.txt2);
        btnTxts[2]=(TextView) getView().findViewById(R.id.txt3);
        leftArrow=(ImageView)getView().findViewById(R.id.iv_arrow);
        leftArrow.setOnClickListener(this);
        gouwudai=(ImageView)getView().findViewById(R.id.gouwudai);
        gouwudai.setOnClickListener(this);

        viewPager = (ViewPager) getView().findViewById(R.id.viewpager);
        // The child fragment manager nests the page fragments inside this fragment's lifecycle.
        viewPager.setAdapter(new MainFragmentPagerAdapter(getChildFragmentManager()));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                // Swipes take the same path as taps, so the highlighted tab follows the page.
                onTabSwitch(position);
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
        // setTopBtnClick first resets every tab to unselected, and onTabSwitch(0) then highlights
        // the first tab, so the start state is tab 0 selected with page 0 shown.
        setTopBtnClick();
        onTabSwitch(0);
    }

    /**
     * getItem builds a new child fragment for position 0, 1 or 2 each time the pager asks for one.
     * It stores the fragment in fragmentMap under that position and replaces any earlier entry.
     * getFragment returns null for a position that getItem has not built yet.
     */
    class MainFragmentPagerAdapter extends FragmentStatePagerAdapter {
        private Map<Integer, Fragment> fragmentMap = new HashMap<>();

        public MainFragmentPagerAdapter( FragmentManager fm) {
            super(fm);
        }
        /**
         * 取出指定位置已创建的Fragment
         * @param position  索引位置
         */
        public Fragment getFragment(int position) {
            return fragmentMap.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                //首页
                case 0:
                    fragment = new MainTopicFragment();
                    fragmentMap.put(0, fragment);
                    // Sets currentFrament only while it is still null, which covers the case where
                    // onTabSwitch looked up page 0 before the adapter had built it.
                    if (currentFrament == null) {
                        currentFrament = fragment;
                    }
                    break;
                //焦点
                case 1:
                    fragment = new MainFocusFragment();
                    fragmentMap.put(1, fragment);
                    break;
                //关注
                case 2:
                    fragment = new MainAttentionFragment();
                    fragmentMap.put(2, fragment);
                    break;
                default:
                    break;
            }

            return fragment;
        }


        @Override
        public int getCount() {
            return 3;
        }

    }

    @Override
    public void onPause() {
        // Registering in onResume and unregistering here means cart events arrive only while the
        // fragment is resumed.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // Counts posted while the fragment was paused are missed, so the stored
        // AppConfig.cartCount is shown again on every resume.
        setRightGouWuDai(AppConfig.cartCount);
    }
    /**
     * EventBus calls this on the main thread for each ShopCartCountEvent, which lets it touch the
     * badge view directly.
     */
    public void onEventMainThread(ShopCartCountEvent event){
        setRightGouWuDai(event.count);
    }

    public  void  setRightGouWuDai(int num){
        if(cartBadge==null) cartBadge=new BadgeView(getActivity());
        cartBadge.setTargetView(gouwudai);
        cartBadge.setBadgeCount(num);
    }

    //设置选中事件
    private void setTopBtnClick(){
        for(int i =0;i<btnLinearLayouts.length;i++){
            // The tag holds the tab index, so each click listener maps the clicked layout back to
            // its position.
            btnLinearLayouts[i].setTag(i);
            btnLinearLayouts[i].setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onTabSwitch((Integer) v.getTag());
                }
            });
            btnImageViews[i].setVisibility(View.INVISIBLE);
            btnTxts[i].setTextColor(getResources().getColor(R.color.color_1 ));
        }
    }

    private Fragment currentFrament=null;
    //切换
    private void onTabSwitch(int clickIndex){
        if(currentTabIndex >= 0){
            btnImageViews[currentTabIndex].setVisibility(View.INVISIBLE);
            btnTxts[currentTabIndex].setTextColor(getResources().getColor(R.color.color_1));
        }
        btnImageViews[clickIndex].setVisibility(View.VISIBLE);
        btnTxts[clickIndex].setTextColor(getResources().getColor(R.color.color_white));
        currentTabIndex = clickIndex;
        viewPager.setCurrentItem(clickIndex);
        currentFrament=((MainFragmentPagerAdapter)viewPager.getAdapter()).getFragment(clickIndex);
    }

    /**
     * 处理Fragment点击事件
     */
    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.iv_arrow:
                if(leftArrowHandler != null)
                {
                    // what = 1 is the only message code this fragment sends to the handler.
                    Message msg = leftArrowHandler.obtainMessage();
                    msg.what = 1;
                    leftArrowHandler.sendMessage(msg);
                }
                break;
            case R.id.gouwudai:
                new ChangeOldMbVoidProxy().go2ShoppingCart(getActivity());
                break;
        }
    }

    @Override
    public void setLeftArrowHandler(Handler handler) {
        leftArrowHandler = handler;
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
