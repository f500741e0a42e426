/*
 * Builds the user-center screen: the profile header, the follow, fan and collocation counts, four
 * order-status badges, a menu grid and an optional share panel for an outfit passed in the
 * fragment arguments. initialView looks up the views, fills the local data and registers the click
 * ids. onFillData requests the grade list and shows the outfit image. onResume requests the
 * profile statistics and the per-status order totals again each time the screen returns. The
 * profile and order handlers write straight into the view fields set in initControl, so those
 * lookups must come before any request. onClick sends each tap to another activity, passing the
 * stored user id, nickname and avatar URL as extras.
 */
package com.talnetra.www.extension.mb2c.fragment.usercenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import de.hdodenhof.circleimageview.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.activity.ActPersonInfo;
import com.talnetra.www.activity.ActSetting;
import com.talnetra.www.activity.sns.ActCheckImage;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.designer.util.Tools;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.activity.ActCode;
import com.talnetra.www.extension.mb2c.activity.ActFansOrAtten;
import com.talnetra.www.extension.mb2c.activity.ActMyOrder;
import com.talnetra.www.extension.mb2c.activity.ChooseRefundGoodsActivity;
import com.talnetra.www.extension.mb2c.activity.Mb2cActMyReceiverAddres;
import com.talnetra.www.extension.mb2c.activity.usercenter.Mb2cActChatCall;
import com.talnetra.www.extension.mb2c.activity.usercenter.Mb2cActMyShop;
import com.talnetra.www.extension.mb2c.adapter.MenuAdapterNew;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.manager.WXManager;
import com.talnetra.www.extension.mb2c.model.UserGrade;
import com.talnetra.www.extension.mb2c.model.UserStaticsBean;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.model.ImShareInfo;
import com.talnetra.www.model.ImageInfo;
import com.talnetra.www.model.Share;
import com.talnetra.www.model.sns.StaffFull;
import com.talnetra.www.view.FaFaGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentUserCenter extends BaseFragment {
    private TextView fansNumber;//粉丝数量
    private TextView attentionNumber;//关注数量
    private TextView matchNumber;//match数量

    /**
     * Containers for the four order badges; each is hidden by setVisible and shown only when its
     * status has a nonzero total.
     */
    private FrameLayout fl_badgeview_waitpay_number;
    private FrameLayout fl_badgeview_waitsend_number;
    private FrameLayout fl_badgeview_waitreceiver_number;
    private FrameLayout fl_badgeview_waitappraise_number;

    //待支付数量    
    private TextView badgeview_waitpay_number;
    //待支付数量背景  
    private ImageView iv_badgeview_waitpay_number;

    //待发货形数量    
    private TextView badgeview_waitsend_number;
    //待发货数量背景  
    private ImageView iv_badgeview_waitsend_number;

    //待收货数量
    private TextView badgeview_waitreceiver_number;
    //待收货数量背景  
    private ImageView iv_badgeview_waitreceiver_number;

    //待评价数量
    private TextView badgeview_waitappraise_number;
    //待评价数量背景  
    private ImageView iv_badgeview_waitappraise_number;
    private FaFaGridView faFaGridView;// grid

    private StaffFullManager staffFullManager;

    private CircleImageView titleImage;// 头像
    private TextView name;//昵称
    private TextView signature;//个性签名

    /**
     * Grade records keyed by String.valueOf of each level type. Because this is a TreeMap, the
     * keys sort as strings, so "10" comes before "2", and a repeated level type keeps the last
     * record received.
     */
    private Map<String, UserGrade> map;
    private MenuAdapterNew adater;
    /**
     * Share panel for an outfit; it is made visible only when the arguments carry a non-empty IDS
     * value, and the iv_close click hides it again.
     */
    View vshare;
    private ImageView img_product;
    private String collocationID;
    private String collocationUrl;
    private ImShareInfo imShareInfo;
    private Share share;
    /**
     * Avatar URL from the latest profile response; it stays empty until loadUserInfo succeeds, and
     * the avatar viewer and the code screen both receive it.
     */
    private String imageUril = "";
    /**
     * Nickname from the profile response, with an empty value or the literal "null" turned into an
     * empty string; passed to ActCode.
     */
    private String nickName;

    @Override
    protected int genRootViewResource() {
        return R.layout.usercenter;
    }

    @Override
    protected void initialView() {
        super.initialView();
        WXManager.getInstance(getActivity()).registerApp();
        // initControl must run first: initDatas sets the adapter on faFaGridView, writes to name
        // and shows vshare, and all of these are null until the lookups run.
        initControl();
        initDatas();
        bindListener();
    }


    /**
     * Description:初始化控件
     */
    private void initControl() {
        this.titleImage = (CircleImageView) findViewById(R.id.usercenter_titleimage);
        this.name = (TextView) this.findViewById(R.id.usercenter_titlename);
        this.signature = (TextView) this.findViewById(R.id.usercenter_signature);
        this.fansNumber = (TextView) findViewById(R.id.usercenter_fan_number);
        this.attentionNumber = (TextView) this.findViewById(R.id.usercenter_attention_number);
        this.matchNumber = (TextView) this.findViewById(R.id.usercenter_match_number);
        // Counts start at "0" so the header shows numbers before loadUserInfo replaces them.
        attentionNumber.setText("0");
        fansNumber.setText("0");
        matchNumber.setText("0");
        fl_badgeview_waitpay_number = (FrameLayout) findViewById(R.id.fl_badgeview_waitpay_number);
        fl_badgeview_waitsend_number = (FrameLayout) findViewById(R.id.fl_badgeview_waitsend_number);
        fl_badgeview_waitreceiver_number = (FrameLayout) findViewById(R.id.fl_badgeview_waitreceiver_number);
        fl_badgeview_waitappraise_number = (FrameLayout) findViewById(R.id.fl_badgeview_waitappraise_number);
        badgeview_waitpay_number = (TextView) this.findViewById(R.id.badgeview_waitpay_number);
        badgeview_waitsend_number = (TextView) this.findViewById(R.id.badgeview_waitsend_number);
        badgeview_waitreceiver_number = (TextView) this.findViewById(R.id.badgeview_waitreceiver_number);
        badgeview_waitappraise_number = (TextView) this.findViewById(R.id.badgeview_waitappraise_number);
        iv_badgeview_waitpay_number = (ImageView) findViewById(R.id.iv_badgeview_waitpay_number);
        iv_badgeview_waitsend_number = (ImageView) findViewById(R.id.iv_badgeview_waitsend_number);
        iv_badgeview_waitreceiver_number = (ImageView) findViewById(R.id.iv_badgeview_waitreceiver_number);
        iv_badgeview_waitappraise_number = (ImageView) findViewById(R.id.iv_badgeview_waitappraise_number);
        this.faFaGridView = (FaFaGridView) findViewById(R.id.grid_view);


        this.vshare = findViewById(R.id.collocation_share);
        this.img_product = (ImageView) findViewById(R.id.img_product);


        this.faFaGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adater.getItem(position);

            }
        });


        // Badges start hidden; loadOrderStatesTotal reveals them once the totals arrive.
        setVisible();
    }

    /**
     * Description:初始化数据
     */
    private void initDatas() {
        map = new TreeMap<String, UserGrade>();
        adater = new MenuAdapterNew(this.getActivity());
        faFaGridView.setAdapter(adater);


        // When a current staff record exists it fills the name at once; loadUserInfo later
        // overwrites it with the server nickname.
        staffFullManager = StaffFullManager.getInstance(FaFa.getApp());

        if (staffFullManager.getCurrentStaffFull() != null) {
            StaffFull staffFull = staffFullManager.getCurrentStaffFull();
            name.setText(staffFull.getNickName());
        }
        // IDS and key_collocation_ImgUrl come from the fragment arguments; without arguments both
        // stay null, and the check below skips the share setup.
        if (getArguments() != null) {
            this.collocationID = getArguments().getString("IDS");
            this.collocationUrl = getArguments().getString("key_collocation_ImgUrl");
        }

        if (!TextUtils.isEmpty(this.collocationID)) {
            this.vshare.setVisibility(View.VISIBLE);
            setShareInfoData();
        }
    }

    /**
     * Hides all four badge containers; it runs at startup and before each order-total refresh, so
     * a status whose count fell to zero loses its badge.
     */
    private void setVisible() {
        fl_badgeview_waitpay_number.setVisibility(View.GONE);
        fl_badgeview_waitsend_number.setVisibility(View.GONE);
        fl_badgeview_waitreceiver_number.setVisibility(View.GONE);
        fl_badgeview_waitappraise_number.setVisibility(View.GONE);
    }

    /**
     * Description:绑定控件监听
     */
    private void bindListener() {
        // Every id registered here has a matching case in the switch in onClick.
        setOnClick(R.id.btnBack);
        setOnClick(R.id.usercenter_titleimage);
        setOnClick(R.id.usercenter_fan_number_layout);
        setOnClick(R.id.usercenter_attention_number_layout);
        setOnClick(R.id.usercenter_match_number_layout);
        setOnClick(R.id.usercenter_myorder_layout);
        setOnClick(R.id.usercenter_waitpayment_layout);
        setOnClick(R.id.usercenter_waitdeliver_layout);
        setOnClick(R.id.usercenter_waitTakeDelivery_layout);
        setOnClick(R.id.usercenter_waitevaluate_layout);
        setOnClick(R.id.usercenter_mydelivery_address_layout);
        setOnClick(R.id.my_code_layout);
        setOnClick(R.id.usercenter_changedata);
        setOnClick(R.id.usercenter_contact_support_layout);
        setOnClick(R.id.iv_close);
        setOnClick(R.id.llayout_refund);
        setOnClick(R.id.setting_layout);
    }

    @Override
    protected void onFillData() {
        super.onFillData();

        // Grades are fetched here, while the profile and order counts are fetched in onResume.
        loadMyGradeType();

        // The outfit image loads only when a URL came in the arguments, with default100 passed to
        // UILHelper as the default drawable.
        if (!TextUtils.isEmpty(this.collocationUrl)) {
            UILHelper.loadImageUrl(this.collocationUrl, this.img_product, R.drawable.default100);
        }
    }

    /**
     * Description: 加载用户信息
     */
    private void loadUserInfo() {
        // Posts the stored user id as UserIds to UserStatisticsFilter and, on success, fills the
        // header from the first result only.
        String uids = SettingsManager.getSettingsManager(FaFa.getApp()).getUserId();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("UserIds", uids);
        Mb2cHttpClientManager.getInstance().asyncPostRelativeUrl("UserStatisticsFilter", params, new JsonHttpResponseHandler() {
            public void onFinish() {
            }

            ;

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Gson g = new Gson();
                // Nothing changes unless isSuccess is true and total is above zero; both failure
                // callbacks are empty, so a failed request leaves the previous values on screen.
                if (response.optBoolean("isSuccess")) {
                    //处理结果集        
                    if (response.optInt("total") > 0) {
                        Integer total = response.optInt("total");
                        String message = response.optString("message");

                        java.lang.reflect.Type type = new TypeToken<List<UserStaticsBean>>() {
                        }.getType();
                        // Gson maps the results array to UserStaticsBean objects through the
                        // TypeToken, which keeps the List element type at runtime.
                        List<UserStaticsBean> userInfos = g.fromJson(response.optJSONArray("results").toString(), type);
                        if (userInfos != null && userInfos.size() > 0) {
                            // ConcernCount fills attentionNumber, ConcernedCount fills fansNumber
                            // and CollocationCount fills matchNumber.
                            attentionNumber.setText(userInfos.get(0).getConcernCount() + "");
                            fansNumber.setText(userInfos.get(0).getConcernedCount() + "");
                            matchNumber.setText(userInfos.get(0).getCollocationCount() + "");
                            nickName = userInfos.get(0).getNickName();
                            // Server values can arrive as the text "null"; that value and an empty
                            // one both become "", so the label never shows the word.
                            if (TextUtils.isEmpty(nickName) || nickName.equals("null")) {
                                nickName = "";
                            }
                            FragmentUserCenter.this.name.setText(nickName);
                            String signature = userInfos.get(0).getUserSignature();
                            if (TextUtils.isEmpty(signature) || signature.equals("null")) {
                                signature = "";
                            }
                            // Signatures longer than 16 characters are cut: a 20-character text
                            // becomes its first 16 characters plus "...", 19 characters in all.
                            // The result fills the user_center_signature format string.
                            if (signature.length() > 16) {
                                signature = signature.substring(0, 16) + "...";
                            }
                            FragmentUserCenter.this.signature.setText(FaFa.getApp().getResources().getString(R.string.user_center_signature, signature));
                            // The avatar URL is kept for startBigAvatarActivity and ActCode, then
                            // loaded into titleImage with public_head_person as the default
                            // drawable.
                            imageUril = userInfos.get(0).getHeadPortrait();
                            UILHelper.loadImageUrl(userInfos.get(0).getHeadPortrait(), titleImage, R.drawable.public_head_person);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            }
        });
    }


    private void loadMyGradeType() {
        // Needs a stored user id: an empty one opens login and sends no request; otherwise
        // SysUserGrowthFilter is queried by GET with userId.
        String uid = SettingsManager.getSettingsManager(FaFa.getApp()).getUserId();
        if (TextUtils.isEmpty(uid)) {
            Utils.toLogin(this.getActivity());
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("userId", uid);
            Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("SysUserGrowthFilter", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    Gson g = new Gson();
                    // Results go into map only when isSuccess is true and total is above zero.
                    // Entries are added and never cleared, so a repeat call keeps older keys and
                    // overwrites matching ones.
                    if (response.optBoolean("isSuccess")) {
                        //处理结果集
                        if (response.optInt("total") > 0) {
                            Integer total = response.optInt("total");
                            String message = response.optString("message");

                            java.lang.reflect.Type type = new TypeToken<List<UserGrade>>() {
                            }.getType();
                            List<UserGrade> userGrades = g.fromJson(response.optJSONArray("results").toString(), type);
                            if (userGrades != null && userGrades.size() > 0) {
                                for (int i = 0; i < userGrades.size(); i++) {
                                    map.put(String.valueOf(userGrades.get(i).getLevelType()), userGrades.get(i));
                                }
                            }
                        }
                    }
                }

                ;

                public void onFinish() {
                }

                ;

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                }
            });
        }
    }

    /**
     * 加载订单状态总数
     */
    private void loadOrderStatesTotal() {
        // Badges are hidden before the request, so a status that is missing from the new response,
        // or is now zero, no longer shows its old count.
        setVisible();
        Map<String, Object> map = new HashMap<String, Object>();
        // Sends the stored user id to OrderStatusTotalFilter; the local map here shadows the grade
        // map field.
        map.put("userId", SettingsManager.getSettingsManager(FaFa.getApp()).getUserId());
        Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("OrderStatusTotalFilter", map, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                if (response.optBoolean("isSuccess")) {
                    try {
                        // getJSONArray throws JSONException when results is absent; the catch
                        // below logs it, and all badges stay hidden.
                        JSONArray jsonArray = response.getJSONArray("results");
                        JSONObject object = null;
                        String stateName;
                        int total;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            object = (JSONObject) jsonArray.get(i);
                            stateName = object.optString("commonStatus");
                            total = object.optInt("total");
                            // A zero total keeps the badge hidden. Any other total shows the badge
                            // whose commonStatus matches one of the four names, and unknown names
                            // are ignored.
                            if (total != 0) {

                                // These status names are the same strings that startOrderActivity
                                // passes as key_order_state_index.
                                if (stateName.equals("WaitingPay")) {
                                    fl_badgeview_waitpay_number.setVisibility(View.VISIBLE);
                                    // setNumberBackgroud picks the badge shape and may cap the
                                    // number before it is shown.
                                    total = setNumberBackgroud(iv_badgeview_waitpay_number, total);
                                    badgeview_waitpay_number.setText(String.valueOf(total));
                                } else if (stateName.equals("WaitingSend")) {
                                    fl_badgeview_waitsend_number.setVisibility(View.VISIBLE);
                                    total = setNumberBackgroud(iv_badgeview_waitsend_number, total);
                                    badgeview_waitsend_number.setText(String.valueOf(total));
                                } else if (stateName.equals("WaitingConfirm")) {
                                    fl_badgeview_waitreceiver_number.setVisibility(View.VISIBLE);
                                    total = setNumberBackgroud(iv_badgeview_waitreceiver_number, total);
                                    badgeview_waitreceiver_number.setText(String.valueOf(total));
                                } else if (stateName.equals("WaitingJudge")) {
                                    fl_badgeview_waitappraise_number.setVisibility(View.VISIBLE);
                                    total = setNumberBackgroud(iv_badgeview_waitappraise_number, total);
                                    badgeview_waitappraise_number.setText(String.valueOf(total));
                                }
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            ;

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

        });
    }

    /**
     * Chooses the badge image by size and returns the count to display: 7 gives order_num_round
     * and 7, 42 gives order_num_oval and 42, and 150 gives order_num_oval and 99. Any count of 100
     * or more therefore shows as 99.
     */
    private int setNumberBackgroud(ImageView badgeView, int total) {
        if (total < 10) {
            badgeView.setImageResource(com.talnetra.www.R.drawable.order_num_round);
        } else {
            badgeView.setImageResource(com.talnetra.www.R.drawable.order_num_oval);
            if (total >= 100) {
                total = 99;
            }
        }

        return total;
    }

    /**
     * Profile statistics and order totals reload each time the fragment resumes, so changes made
     * in pages opened from here show on return.
     */
    public void onResume() {
        super.onResume();
        loadUserInfo();
        loadOrderStatesTotal();
    }


    /**
     * Builds both share payloads from the arguments: each carries the collocation id, the
     * collocation URL, type 2, the stored user id and app_name as title. Share also gets an empty
     * description and the URL as a one-item image list.
     */
    private void setShareInfoData() {
        this.share = new Share();
        this.share.setType(2);
        this.share.setResouceId(this.collocationID);
        this.share.setTitleName(FragmentUserCenter.this.getResources().getString(R.string.app_name));
        share.setUserId(SettingsManager.getSettingsManager(FaFa.getApp()).getUserId());
        this.share.setDescription("");
        ArrayList<String> al = new ArrayList<String>();
        al.add(this.collocationUrl);
        this.share.setImageList(al);

        this.imShareInfo = new ImShareInfo();
        this.imShareInfo.setShareUserId(SettingsManager.getSettingsManager(FaFa.getApp()).getUserId());
        this.imShareInfo.setId(this.collocationID);
        this.imShareInfo.setType(2);
        this.imShareInfo.setUrl(this.collocationUrl);
        this.imShareInfo.setTitle(FragmentUserCenter.this.getResources().getString(R.string.app_name));
    }

    @Override
    public void onClick(View v) {
        // With no stored user id, login is opened; the switch below still handles the click
        // afterwards.
        String uid = SettingsManager.getSettingsManager(FaFa.getApp()).getUserId();
        if (TextUtils.isEmpty(uid)) {
            Utils.toLogin(this.getActivity());
        }
        switch (v.getId()) {
            case R.id.btnBack:// 返回
                getActivity().finish();
                break;
            case R.id.setting_layout:
                Tools.jump(getActivity(), ActSetting.class);
                break;
            case R.id.iv_close:

                // Only hides the share panel; the share objects built in setShareInfoData stay as
                // they are.
                this.vshare.setVisibility(View.GONE);

                break;
            case R.id.usercenter_titleimage://头像
                startBigAvatarActivity(v);
                break;
            case R.id.usercenter_changedata://修改资料
                // Profile editing checks isLogin rather than the user id before opening
                // ActPersonInfo.
                if (!SettingsManager.getSettingsManager(FaFa.getApp()).isLogin()) {
                    Utils.toLogin(this.getActivity());
                } else {
                    startSelfInfo(v);
                }
                break;
            case R.id.usercenter_fan_number_layout://粉丝
                startFansActivity(v);
                break;
            case R.id.usercenter_attention_number_layout://关注
                startAttentionActivity(v);
                break;
            case R.id.usercenter_match_number_layout://搭配
                startMyMatch(v);
                break;

            // All five order entries share one handler, which turns the clicked id into a state
            // filter.
            case R.id.usercenter_myorder_layout:
            case R.id.usercenter_waitpayment_layout://待付款
            case R.id.usercenter_waitdeliver_layout://待发货
            case R.id.usercenter_waitTakeDelivery_layout://待收货
            case R.id.usercenter_waitevaluate_layout://待评价
                startOrderActivity(v);
                break;

            case R.id.llayout_refund: //退货
                // Refund opens ChooseRefundGoodsActivity with no extras.
                Intent intent = new Intent(getActivity(), ChooseRefundGoodsActivity.class);
                startActivity(intent);

                break;

            case R.id.usercenter_mydelivery_address_layout://收货地址
                startMyReceiverAddress(v);
                break;

            case R.id.usercenter_contact_support_layout://联系客服

                Tools.jump(getActivity(), Mb2cActChatCall.class);
                break;
            case R.id.my_code_layout://二维码
                Intent intentCode = new Intent(getActivity(), ActCode.class);
                // The code page gets nickName and imageUril from the last profile load; before one
                // succeeds they are null and "".
                intentCode.putExtra("userName", nickName);
                intentCode.putExtra("headPortrait", imageUril);
                startActivity(intentCode);
                break;
        }

    }

    /**
     * 跳转到大头像
     *
     * @param v
     */
    private void startBigAvatarActivity(View v) {
        // clearup runs before the current staff record is read. The viewer opens only when a
        // record exists, and it shows imageUril as a single image with both id and URI set to that
        // URL.
        staffFullManager.clearup();
        final StaffFull staffFull = staffFullManager.getCurrentStaffFull();
        if (staffFull != null) {
            ArrayList<ImageInfo> infos = new ArrayList<ImageInfo>();
            ImageInfo info = new ImageInfo();
            info.setId(imageUril);
            info.setUri(imageUril);
            infos.add(info);
            Intent intent = new Intent(getActivity(), ActCheckImage.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putParcelableArrayListExtra("image_check", infos);
            intent.putExtra("image_page", 1);
            intent.putExtra("key_show_image_flag", 0);
            getActivity().startActivity(intent);
        }
    }

    /**
     * 跳转到我的搭配
     *
     * @param v
     */
    private void startMyMatch(View v) {
        // Opens Mb2cActMyShop for the stored user id; reached from the collocation count.
        Intent intent = new Intent();
        intent.setClass(getActivity(), Mb2cActMyShop.class);
        intent.putExtra("userId", SettingsManager.getSettingsManager(FaFa.getApp()).getUserId());
        getActivity().startActivity(intent);
    }

    /**
     * 我的资料
     *
     * @param v
     */
    private void startSelfInfo(View v) {
        Intent intents = new Intent(getActivity(), ActPersonInfo.class);
        // ActPersonInfo receives the openId, not the user id that the other pages receive.
        intents.putExtra("openId", SettingsManager.getSettingsManager(FaFa.getApp()).getOpenId());

        startActivity(intents);
    }

    /**
     * 跳转粉丝页面
     *
     * @param v
     */
    private void startFansActivity(View v) {
        // Fans and follows share ActFansOrAtten; key_title_fans_and_atten is 0 here and 1 in
        // startAttentionActivity, the only difference between the two calls.
        Intent intent = new Intent(getActivity(), ActFansOrAtten.class);
        intent.putExtra("userId", SettingsManager.getSettingsManager(FaFa.getApp()).getUserId());
        intent.putExtra("key_title_fans_and_atten", 0);
        startActivity(intent);
    }

    /**
     * 跳转关注页面
     *
     * @param v
     */
    private void startAttentionActivity(View v) {
        Intent intentd = new Intent(getActivity(), ActFansOrAtten.class);
        intentd.putExtra("userId", SettingsManager.getSettingsManager(FaFa.getApp()).getUserId());
        intentd.putExtra("key_title_fans_and_atten", 1);
        startActivity(intentd);
    }

    /**
     * 跳转收货地址页面
     *
     * @param v
     */
    private void startMyReceiverAddress(View v) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), Mb2cActMyReceiverAddres.class);
        // The same key_function_show_title true extra is also sent by startOrderActivity.
        intent.putExtra("key_function_show_title", true);
        getActivity().startActivity(intent);
    }

    /**
     * 跳转订单页面
     *
     * @param v
     */
    private void startOrderActivity(View v) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ActMyOrder.class);
        intent.putExtra("key_function_show_title", true);
        intent.putExtra("key_title", "我的订单");
        // Maps the clicked id to a state: my order gives ALL, and the four status entries give
        // WaitingPay, WaitingSend, WaitingConfirm and WaitingJudge. Any other id adds no state
        // extra.
        if (v.getId() == R.id.usercenter_waitpayment_layout) {

            intent.putExtra("key_order_state_index", "WaitingPay");

        } else if (v.getId() == R.id.usercenter_myorder_layout) {

            intent.putExtra("key_order_state_index", "ALL");

        } else if (v.getId() == R.id.usercenter_waitdeliver_layout) {

            intent.putExtra("key_order_state_index", "WaitingSend");
        } else if (v.getId() == R.id.usercenter_waitTakeDelivery_layout) {

            intent.putExtra("key_order_state_index", "WaitingConfirm");
        } else if (v.getId() == R.id.usercenter_waitevaluate_layout) {
            intent.putExtra("key_order_state_index", "WaitingJudge");

        }
        getActivity().startActivity(intent);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registration here and unregistration in onDestroy must stay paired, since unregistering
        // a receiver that was never registered throws IllegalArgumentException.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talnetra.www.action.STAFFFULL_REFRESH");
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * Created with the fragment instance, so it already exists when onAttach registers it; for the
     * STAFFFULL_REFRESH action it reads the status extra, defaulting to 0.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.talnetra.www.action.STAFFFULL_REFRESH".equals(action)) {
                intent.getIntExtra("status", 0);
            }
        }
    };

}
