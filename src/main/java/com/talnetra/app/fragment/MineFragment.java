/*
 * Shows the signed-in user's own profile page: a header with avatar, nickname, signature and
 * background image, four count/tab buttons, and a frame hosting one child list fragment per tab.
 * onViewCreated binds the views, builds a progress dialog, then runs initPop, intTopBar and init;
 * init reads the stored UserVo and, when it has a user id, setCollCount requests the counts, whose
 * success fills the header and calls setData, which wires the tabs and opens tab 0. userVo (stored
 * copy) and userVoInfo (server copy) are shared by these steps, and userVoInfo being non-null
 * gates both setData and onTabSwitch. The fragment is registered on EventBus from onViewCreated to
 * onDestroyView for drag, cart-count and logout events.
 */
package com.talnetra.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talnetra.app.ApiClient;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.activity.UploadTheBackgroundActivity;
import com.talnetra.app.event.LoginOutEvent;
import com.talnetra.app.event.MainTabChangeEvent;
import com.talnetra.app.event.ShopCartCountEvent;
import com.talnetra.app.event.TopDragEvent;
import com.talnetra.app.interfaces.IInt;
import com.talnetra.app.interfaces.ILeftArrow;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.proxy.ChangeOldMbVoidProxy;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.www.widget.DragTopLayout;
import com.talnetra.app.view.item.CircleUserHeadView;
import com.talnetra.app.view.item.FollowButton;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.CollectionCountVo;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import de.greenrobot.event.EventBus;

/**
 * 个人米铺
 */
public class MineFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, IInt, ILeftArrow {


    protected TopTitleBarView titleBar;
    protected DragTopLayout dragLayout;
    protected CircleUserHeadView home_circle_user_head;
    protected ImageView btn_IM;//IM
    protected ImageView btn_IM2;//IM_backgroup
    protected ImageView btn_order;//订单入口
    protected TextView tv_nickname;//用户昵称
    protected TextView tv_sign;//用户签名
    protected LinearLayout home_page_img;//背景图

    protected FollowButton followBtn;//关注按钮

    /**
     * userVo is the user read from PreferenceStore; userVoInfo is the user returned by the counts
     * request and stays null until that request succeeds.
     */
    protected UserVo userVo,userVoInfo;

    /**
     * Child fragments are created lazily on first visit to a tab and cached in framents by tab
     * index 0 to 3; currentFrament is the one shown, and currentTabIndex is -1 until a tab has
     * been selected.
     */
    protected Fragment currentFrament = null;
    protected int currentTabIndex = -1;
    protected Fragment[] framents = new Fragment[4];

    /**
     * These four arrays are parallel and share the tab index: by their view ids, 0 is published, 1
     * is following, 2 is fans and 3 is collection.
     */
    protected TextView[] numTxts = new TextView[4];//数量
    protected TextView[] tabTxts = new TextView[4];//标签
    protected ImageView[] tabImg = new ImageView[4];//小方块
    protected View[] tabLayouts = new View[4];


    /**
     * A single Bundle, created in init, is passed as arguments to every child fragment, each time
     * with "uid" set to the loaded user's id.
     */
    protected Bundle bundle;

    /**
     * Set true when the counts request succeeds or a LoginOutEvent arrives, and false when the
     * request fails.
     */
    public static boolean IS_ERROR=true;

    /**
     * pointDialog and pointLayout are both bound to R.id.point_dialog: initPop inflates the menu
     * items into the first, and the second is hidden when the menu closes.
     */
    private ViewGroup pointDialog;
    private LinearLayout pointLayout;
    private SweetAlertDialog pDialog;

    private boolean isPointShow = false;
    private Boolean isFirst = true;

    /*
    监听fragment的onbackpress按钮
     */
    private Handler leftArrowHandler;
    /**
     * Passed to the tab-3 child through setLeftArrowHandler; a what==1 message from it lowers the
     * shown collection count by one.
     */
    private Handler callbackHandler = new MyHandler();
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    //收藏数减一
                    if (numTxts != null
                            && numTxts[3] != null
                            && numTxts[3].getText() != null) {
                        // The text must parse as an int, or parseInt throws; the result is clamped
                        // at zero, so "3" becomes "2" while "1" or "0" becomes "0".
                        String favNum = numTxts[3].getText().toString();
                        int num = Integer.parseInt(favNum);
                        int i = num - 1 <= 0 ? 0 : num - 1;
                        numTxts[3].setText("" + i);
                    }
                    break;
                default:
                    break;
            }
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.u_fragment_mine, container ,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here is paired with unregister in onDestroyView; the onEventMainThread
        // methods below receive events on the main thread.
        EventBus.getDefault().register(this);//注册事件
        titleBar = (TopTitleBarView) view.findViewById(R.id.ll_title_bar);
        dragLayout = (DragTopLayout) view.findViewById(R.id.dragLayout);
        // setData calls toggleTopView() again once profile data has arrived.
        dragLayout.toggleTopView(false);

        home_circle_user_head = (CircleUserHeadView) view.findViewById(R.id.home_circle_user_head);
        home_circle_user_head.setOnClickListener(this);

        btn_order = (ImageView) view.findViewById(R.id.iv_order_btn);
        btn_IM = (ImageView) view.findViewById(R.id.iv_IM_btn);
        btn_IM2 = (ImageView) view.findViewById(R.id.iv_IM_btn2);
        followBtn = (FollowButton) view.findViewById(R.id.followBtn);
        tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
        tv_sign = (TextView) view.findViewById(R.id.tv_sign);
        home_page_img = (LinearLayout) view.findViewById(R.id.home_page_img);

        pointLayout = (LinearLayout) view.findViewById(R.id.point_dialog);
        pointLayout.setOnClickListener(this);

        numTxts[0] = (TextView) view.findViewById(R.id.tv_publish_count);
        numTxts[1] = (TextView) view.findViewById(R.id.tv_attenstaff);
        numTxts[2] = (TextView) view.findViewById(R.id.tv_fans);
        numTxts[3] = (TextView) view.findViewById(R.id.tv_collection_count);

        tabTxts[0] = (TextView) view.findViewById(R.id.tv_publish);
        tabTxts[1] = (TextView) view.findViewById(R.id.tv_attenstaff_textview);
        tabTxts[2] = (TextView) view.findViewById(R.id.tv_fans_tv);
        tabTxts[3] = (TextView) view.findViewById(R.id.tv_collection_tv);

        tabImg[0] = (ImageView) view.findViewById(R.id.the_selected_1);
        tabImg[1] = (ImageView) view.findViewById(R.id.the_selected_2);
        tabImg[2] = (ImageView) view.findViewById(R.id.the_selected_3);
        tabImg[3] = (ImageView) view.findViewById(R.id.the_selected_4);

        tabLayouts[0] = view.findViewById(R.id.the_selected_btn_1);
        tabLayouts[1] = view.findViewById(R.id.the_selected_btn_2);
        tabLayouts[2] = view.findViewById(R.id.the_selected_btn_3);
        tabLayouts[3] = view.findViewById(R.id.the_selected_btn_4);

        pointDialog = (ViewGroup) view.findViewById(R.id.point_dialog);
        // Shown by init and dismissed only in setData; onFailure does not dismiss it, so it is
        // cancelable to let the user close it.
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(getString(R.string.app_data_loading));
        pDialog.setCancelable(true);

        // This order matters: intTopBar needs titleBar bound above, and init shows pDialog, which
        // must already exist.
        initPop();
        intTopBar();
        init();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // onViewCreated runs before onResume, so userVo is non-null here whenever a user is
        // stored; each later resume re-reads it.
        if (userVo != null) {
            refreshUserId();
        }
    }

    protected void refreshUserId() {
        // Re-reading from the store picks up changes saved while the user was away, such as the
        // signature written by setCollCount.
        userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);

        if (userVo != null) {
            home_circle_user_head.setHeadImg(userVo.getUserId(), userVo.getHeadUrl(), userVo.getNickname(), userVo.head_v_type);
            home_circle_user_head.disableClick();
            tv_nickname.setText(userVo.nickName);
            if (userVo.userSignature != null) tv_sign.setText(userVo.userSignature);
            // AppConfig.cartCount supplies the cart badge; ShopCartCountEvent updates it while the
            // fragment is registered.
            titleBar.setActionBtn0Num(AppConfig.cartCount);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void intTopBar() {
        titleBar.setLogoImg(R.drawable.logo, null);
        titleBar.setActionBtn0(R.drawable.icon_gouwudai, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ChangeOldMbVoidProxy().go2ShoppingCart(getActivity());
            }
        });

        // A true "isback" argument gives a back arrow that finishes the activity; otherwise the
        // arrow posts what=1 to the handler given through setLeftArrowHandler, and does nothing if
        // none was set.
        Boolean isback = false;
        if (getArguments()!=null){
            isback = getArguments().getBoolean("isback");
        }

        if (isback){
            setBackBtn();
        }else{
            titleBar.setActionBtn0Num(AppConfig.cartCount);

            titleBar.setLeftIcon(R.drawable.icon_arrow, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (leftArrowHandler != null){
                        Message msg  = leftArrowHandler.obtainMessage();
                        msg.what = 1;
                        leftArrowHandler.sendMessage(msg);
                    }
                }
            });
        }
    }

    public void setBackBtn() {
        titleBar.setLeftIcon(R.drawable.common_navi_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void init() {
        // The progress dialog stays up until setData dismisses it.
        pDialog.show();
        // activityUtils is needed by the scan item of the menu built in initPop.
        activityUtils = new ChangeOldMbVoidProxy();


        bundle = new Bundle();
        setUserId();
    }

    /**
     * Fetches counts for uid with the current token; success expects a non-null array with at
     * least one element and reads only vo[0], filling the four counts in tab order.
     */
    public void setCollCount(String uid) {
        RestHttpClient.getColectionCountList(UserProxy.getToken(), uid,
                new OnJsonResultListener<CollectionCountVo[]>() {
                    @Override
                    public void onSuccess(CollectionCountVo[] vo) {
                        if (vo != null) {
                            IS_ERROR=true;
                            numTxts[0].setText(vo[0].colCount);
                            numTxts[1].setText(vo[0].concernCount);
                            numTxts[2].setText(vo[0].concernedCount);
                            numTxts[3].setText(vo[0].favoriteCount);

                            userVoInfo = vo[0].userInfo;
                            // Only the signature is copied from the server user into the stored
                            // one, which is then saved so refreshUserId shows it on later resumes.
                            userVo.userSignature = userVoInfo.userSignature;
                            PreferenceStore.getInstance().saveObject(UserVo.class, userVo);

                            setData(vo[0].back_img);
                            // This runs after setData set the head from userVoInfo, so the stored
                            // userVo's head URL, nickname and type are what stay shown.
                            home_circle_user_head.setHeadImg(userVo.getUserId(),
                                    userVo.getHeadUrl(), userVo.getNickname(), userVo.head_v_type);
                            if (vo[0] != null)
                                followBtn.setUserFollowed(userVoInfo.userId, vo[0].isConcerned);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // On failure the dialog is left showing and setData is never reached, so
                        // tabs and header buttons stay unwired.
                        IS_ERROR=false;
                    }
                });
    }

    // 绑定
    protected void setUserId() {
        // A stored user with an empty id hides the IM and order buttons and shows placeholder
        // texts; with no stored user nothing is changed and the dialog opened by init remains.
        userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);

        if (userVo != null) {
            if (!TextUtils.isEmpty(userVo.getUserId())) {
                setCollCount(userVo.getUserId());
            } else {
                btn_IM.setVisibility(View.INVISIBLE);
                btn_order.setVisibility(View.INVISIBLE);
                tv_nickname.setText("未知");
                tv_sign.setText(getResources().getString(R.string.u_user_default_sign));
            }
        }
    }

    /*
       * 设置资料
       */
    protected void setData(String back_img) {
        // The dialog is dismissed before the null check, so it closes even when userVoInfo is null
        // and nothing else runs.
        pDialog.dismiss();
        if (userVoInfo != null) {
            dragLayout.toggleTopView();
            home_circle_user_head.setHeadImg(userVoInfo.userId, userVoInfo.getHeadUrl(), userVoInfo.getNickname(), userVoInfo.head_v_type);
            home_circle_user_head.disableClick();
            tv_nickname.setText(userVoInfo.getNickname());
            if (userVoInfo.userSignature != null)
                tv_sign.setText(userVoInfo.userSignature);

            // The background image is loaded asynchronously and applied only in onLoadingComplete;
            // a null back_img leaves the current background.
            if (back_img != null)
                ImageLoader.getInstance().loadImage(back_img,
                        new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                Drawable drawable = new BitmapDrawable(loadedImage);
                                home_page_img.setBackgroundDrawable(drawable);
                            }
                        });

            // These listeners are attached only here, so the order, IM and background views ignore
            // taps until profile data has loaded.
            btn_order.setOnClickListener(this);
            btn_IM.setOnClickListener(this);
            home_page_img.setOnClickListener(this);

            setTopBtnClick();
            // Opening tab 0 here is what creates and shows the first child fragment.
            onTabSwitch(0);
        }
    }

    /**
     * 取消关注刷新关注数
     */
    public void refreshConcerCount() {
        // Lowers the following count by one, e.g. "5" becomes "4"; there is no clamp at zero, and
        // the text must parse as an int.
        String count = numTxts[1].getText().toString();
        numTxts[1].setText("" + (Integer.parseInt(count) - 1));
    }

    private ChangeOldMbVoidProxy activityUtils;

    protected void initPop() {
        // Passing pointDialog as root attaches the inflated menu directly into that layout, so the
        // items found below live inside it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_infalate_point_dialog, pointDialog);
        TextView swap = (TextView) view.findViewById(R.id.tv_swap_item);
        TextView interviewers = (TextView) view.findViewById(R.id.tv_interviewers_item);
        TextView myInvitationCode = (TextView) view.findViewById(R.id.tv_my_invitation_code);
        TextView my_earn = (TextView) view.findViewById(R.id.tv_my_earn_item);
        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The scan and earnings items close the menu after launching; the invitation item
                // opens a web page titled 我的邀请码 with the user id appended to ApiClient.h5Url.
                switch (view.getId()) {
                    case R.id.tv_swap_item:
                        activityUtils.scan(getActivity());
                        pointLayout.setVisibility(View.GONE);
                        isPointShow = false;
                        break;
                    case R.id.tv_my_earn_item:
                        new ChangeOldMbVoidProxy().go2MyEarningsAct(getActivity());
                        pointLayout.setVisibility(View.GONE);
                        isPointShow = false;
                        break;
                    case R.id.tv_my_invitation_code:
                        // userVo is read when tapped, so a user must have been loaded by then.
                        String url = ApiClient.h5Url + userVo.getUserId();
                        String name = "我的邀请码";
                        ChangeActivityProxy.gotoWebDetailsActivity(getActivity(), url, name,null);
                        break;
                }
            }
        };
        myInvitationCode.setOnClickListener(clickListener);
        swap.setOnClickListener(clickListener);
        interviewers.setOnClickListener(clickListener);
        my_earn.setOnClickListener(clickListener);
    }

    private void setTopBtnClick() {
        // Each tab button carries its index as a tag, which its listener passes to onTabSwitch;
        // all four tabs are also reset to the unselected color with the marker hidden.
        for (int i = 0; i < tabLayouts.length; i++) {
            tabLayouts[i].setTag(i);
            tabLayouts[i].setClickable(true);
            tabLayouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onTabSwitch((Integer) view.getTag());
                }
            });
            tabImg[i].setVisibility(View.INVISIBLE);
            numTxts[i].setTextColor(getResources().getColor(R.color.color_1));
            tabTxts[i].setTextColor(getResources().getColor(R.color.color_1));
        }

    }

    /**
     * Does nothing until userVoInfo is set; index must be 0 to 3 since every array has four slots.
     */
    private void onTabSwitch(int index) {
        if (userVoInfo != null) {
            // The previous tab's marker and colors are reset before the new tab is highlighted, so
            // only one tab looks selected.
            if (currentTabIndex >= 0) {
                tabImg[currentTabIndex].setVisibility(View.INVISIBLE);
                numTxts[currentTabIndex].setTextColor(getResources().getColor(R.color.color_1));
                tabTxts[currentTabIndex].setTextColor(getResources().getColor(R.color.color_1));
            }

            tabImg[index].setVisibility(View.VISIBLE);
            numTxts[index].setTextColor(getResources().getColor(R.color.color_3));
            tabTxts[index].setTextColor(getResources().getColor(R.color.color_3));

            currentTabIndex = index;
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

            // The shown child is paused and hidden, not removed, so cached fragments keep their
            // state between visits.
            if (currentFrament != null) {
                currentFrament.onPause();
                transaction.hide(currentFrament);
            }

            switch (index) {
                case 0:
                    if (framents[index] == null) {
                        currentFrament = new OtherCollocationsFragment();
                        framents[index] = currentFrament;
                        bundle.putString("uid", userVoInfo.userId);
                        currentFrament.setArguments(bundle);
                        transaction.add(R.id.home_framelayout, currentFrament);
                    }
                    break;
                case 1:
                    if (framents[index] == null) {
                        currentFrament = new FollowingListFragment();
                        framents[index] = currentFrament;
                        bundle.putString("uid", userVoInfo.userId);
                        currentFrament.setArguments(bundle);
                        transaction.add(R.id.home_framelayout, currentFrament);
                    }
                    break;
                case 2:
                    if (framents[index] == null) {
                        currentFrament = new FansListFragment();
                        framents[index] = currentFrament;
                        bundle.putString("uid", userVoInfo.userId);
                        currentFrament.setArguments(bundle);
                        transaction.add(R.id.home_framelayout, currentFrament);
                    }
                    break;
                case 3:
                    if (framents[index] == null) {
                        currentFrament = new OtherLikedCollocationsFragment();
                        framents[index] = currentFrament;
                        bundle.putString("uid", userVoInfo.userId);
                        currentFrament.setArguments(bundle);
                        ((ILeftArrow)currentFrament).setLeftArrowHandler(callbackHandler);
                        transaction.add(R.id.home_framelayout, currentFrament);
                    }
                    break;
            }
            // Taken from the cache so a revisited tab is shown again without being recreated; e.g.
            // switching 0, 3, 0 builds two fragments and re-shows the first. Choosing the current
            // tab hides then shows the same fragment.
            currentFrament = framents[index];
            transaction.show(currentFrament);
            transaction.commit();
        }
    }



    public void onEventMainThread(TopDragEvent event) {
        // Lets a child enable or disable dragging of the top layout through TopDragEvent.isdrag.
        dragLayout.setTouchMode(event.isdrag);
    }

    public void onEventMainThread(ShopCartCountEvent shopCartCountEvent) {
        titleBar.setActionBtn0Num(shopCartCountEvent.count);
    }

    public void onEventMainThread(LoginOutEvent loginOutEvent) {
        IS_ERROR=true;
    }

    @Override
    public void onRefresh() {

    }

    private void openOrder() {
        // "ALL" is passed as the order filter when opening the orders screen.
        new ChangeOldMbVoidProxy().openOrder(getActivity(), "ALL");
    }

    protected void openIM() {
        new ChangeOldMbVoidProxy().openIM(getActivity());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the avatar opens the user settings screen; refreshUserId on resume then
            // shows any saved changes.
            case R.id.home_circle_user_head: {
                UserVo userVo = this.userVo;
                new ChangeOldMbVoidProxy().openUserSettingActivity(getActivity());
                break;
            }
            case R.id.home_page_img:
                // The background opens the upload screen only when the stored user id equals the
                // value from UUtil.isUserMe(); request code 1 is handled in onActivityResult.
                if (userVo != null &&userVo.getUserId() != null && UUtil.isUserMe() != null) {
                    if (userVo.getUserId().equals(UUtil.isUserMe())) {
                        Intent intent = new Intent(getActivity(), UploadTheBackgroundActivity.class);
                        startActivityForResult(intent, 1);
                    }
                }
                break;
            case R.id.iv_order_btn:
                openOrder();
                break;
            case R.id.iv_IM_btn:
                // The IM button does not open chat here; it posts a MainTabChangeEvent with data 3
                // for the host to change its main tab.
                MainTabChangeEvent event = new MainTabChangeEvent();
                event.setData(3);
                EventBus.getDefault().post(event);
                break;
            case R.id.point_dialog:
                // Tapping the menu's own container closes it.
                pointLayout.setVisibility(View.GONE);
                isPointShow = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                // Only request code 1 with RESULT_OK is handled; data must carry extras with a
                // "photoUrl" string, which is loaded and set as the header background.
                if (resultCode == Activity.RESULT_OK) {
                    final Bundle extras = data.getExtras();
                    String filePath = extras.getString("photoUrl");
                    ImageLoader.getInstance().loadImage(filePath,
                            new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    Drawable drawable = new BitmapDrawable(loadedImage);
                                    home_page_img.setBackgroundDrawable(drawable);
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setLeftArrowHandler(Handler handler) {
        // Stored for the left arrow set up in intTopBar when "isback" is false.
        leftArrowHandler = handler;
    }

}
