/*
 * Shows another user's profile page. onCreate looks the user record up in local SQLite, by ldap
 * uid or, when no userId extra is given, by open id. On a miss, a background thread fetches the
 * record with Utils.getStaffFull, saves it and posts message 102 to the activity handler, which
 * calls init once a record exists. init binds the views and asks AttentionManager for statistics,
 * area and follow state, whose callbacks fill the labels, then wires all clicks to onClick. A
 * broadcast receiver, registered in onCreate and unregistered in onDestroy, hides the add-friend
 * button when a friend request succeeds.
 */
package com.talnetra.www.designer.sharedinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import de.hdodenhof.circleimageview.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupActivity;
import com.talnetra.www.activity.chat.ActChatSingle;
import com.talnetra.www.activity.sns.ActCheckImage;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.WeStaffDao;
import com.talnetra.www.extension.mb2c.activity.ActCode;
import com.talnetra.www.extension.mb2c.activity.ActFansOrAtten;
import com.talnetra.www.extension.mb2c.activity.ActShare;
import com.talnetra.www.extension.mb2c.activity.Mb2cActMyFavorites;
import com.talnetra.www.extension.mb2c.activity.Mb2cActOtherCollocation;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.UserStaticsBean;
import com.talnetra.www.manager.AttentionManager;
import com.talnetra.www.manager.CountManager;
import com.talnetra.www.model.ImageInfo;
import com.talnetra.www.model.UserClaim;
import com.talnetra.www.model.sns.StaffFull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharedinfoActivity extends BasePopupActivity implements View.OnClickListener {
    private final static int SUCCESS = 88;
    /**
     * Message codes for onHandlerMessage; the two apply codes only show a success or error toast
     * there.
     */
    private final static int FLAG_APPLY_ENG = 100;
    private final static int FLAG_APPLY_ERROR = 101;
    /**
     * Same value as the literal 102 that onCreate posts and onHandlerMessage matches.
     */
    private final static int QUERY_SUCCESS = 102;
    private TextView tv_title_content; // 标题
    private TextView tv_sharedinfo_position; // 昵称
    private TextView tv_sharedinfo_hisshop_standard; // 他的店铺
    private TextView tv_sharedinfo_hiscollect_standard; // 他的搭配
    private ImageView tv_sharedinfo_focus_done; // 关注
    private TextView tv_sharedinfo_focus_number; // 关注个数
    private TextView tv_sharedinfo_fans_number; // 粉丝个数
    private TextView tv_sharedinfo_youlike_standard;// 他喜欢的
    private TextView tv_sendmessage; //发送消息
    private TextView tv_AddFriend; //添加好友显示
    private TextView tv_sharedinfo_signal; // 个性签名
    private TextView tv_sharedinfo_locinfo; // 所在地区
    private RelativeLayout rl_sharedinfo_hisshop; // 他的商店
    private RelativeLayout rl_sharedinfo_hiscollect; // 他的搭配
    private RelativeLayout rl_sharedinfo_youlike; // 他喜欢的
    /**
     * Local store used both to read the cached staff record and to save a freshly fetched one.
     */
    private SQLiteManager sqm;

    private CircleImageView iv_sharedinfo_head; // 头像
    private RelativeLayout rl_goto_2dbarcode;

    /**
     * Written either on the main thread or on the fetch thread, then read on the main thread once
     * message 102 is handled.
     */
    private StaffFull staffFull;
    /**
     * Starts as the intent extra and may be null when the page is opened by open id; init replaces
     * it with the record's ldap uid, so every later request uses that uid.
     */
    private String userId;
    /**
     * Empty placeholder until the first statistics result from loadUserInfo replaces it.
     */
    private UserStaticsBean mUserStaticsBean;

    /**
     * "1" selects the male labels in setGender and any other value the female ones; it stays "1"
     * until the statistics arrive.
     */
    private String genderString = "1";//1是男生
    /**
     * Set by setGender and passed as the "ismale" extra to the favorites and collocation pages.
     */
    private boolean isMale;//true 是男生 false 是女 生


    //收到添加好友成功广播后隐藏添加好友按钮
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.talnetra.www.action.ACTION_ADD_FRIEND_SUC".equals(action)) {
                tv_AddFriend.setVisibility(View.GONE);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered before the layout is set and stays registered until onDestroy
        // unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.talnetra.www.action.ACTION_ADD_FRIEND_SUC");
        registerReceiver(mReceiver, intentFilter);//注册广播接收者
        setContentView(R.layout.activity_hisorher_sharedinfo);
        // The layout id spells "funs", and onClick matches that same id for the fans tap.
        tv_sharedinfo_fans_number = (TextView) this
                .findViewById(R.id.tv_sharedinfo_funs_number);
        tv_sharedinfo_focus_number = (TextView) this
                .findViewById(R.id.tv_sharedinfo_focus_number);
        // Both counters show a count of 0 as a format argument while the real numbers load.
        tv_sharedinfo_focus_number.setText(getResources().getString(R.string.user_center_attention, 0));
        tv_sharedinfo_fans_number.setText(getResources().getString(R.string.user_center_fans, 0));

        mUserStaticsBean = new UserStaticsBean();
        // userId takes priority; openId is used only when the userId extra is absent.
        userId = getIntent().getStringExtra("userId");
        final String openId = getIntent().getStringExtra("openId");
        sqm = SQLiteManager.getInstance(this);

        if (userId != null) {
            // 根据id获取用户信息
            staffFull = (StaffFull) sqm.querySingle(WeStaffDao.class, "ladp_uid=?", new String[]{userId});

        } else {
            // 根据openid获取用户信息
            staffFull = (StaffFull) sqm.querySingle(WeStaffDao.class, "open_id=?", new String[]{openId});

        }
        // A cache hit posts 102 at once, so both the cached and the fetched record reach init
        // through the same handler path.
        if (staffFull != null) {
            handler.sendEmptyMessage(102);
        } else {
            // 从服务器接口获取数据，并存储在数据库
            showProgress(getResources().getString(R.string.txt_getting_data));

            // The network fetch runs off the main thread; the UI work waits for the handler
            // message.
            new Thread() {
                @Override
                public void run() {
                    if (userId != null) {
                        staffFull = Utils.getStaffFull(userId);

                    } else {
                        // 根据openid获取用户信息
                        staffFull = Utils.getStaffFull(openId);

                    }
                    // The fetched record is stored so the next visit to this user can hit the
                    // cache.
                    sqm.save(WeStaffDao.class, staffFull);
                    handler.sendEmptyMessage(102);
                }
            }.start();
        }

    }


    @Override
    protected void onHandlerMessage(Message msg) {
        switch (msg.what) {
            case FLAG_APPLY_ENG://申请发送成功
                Utils.showMsg(SharedinfoActivity.this, "已经成功发送申请！", true);
                break;
            case FLAG_APPLY_ERROR://申请异常
                Utils.showMsg(SharedinfoActivity.this, "申请异常!", true);

                break;
            // Posted by onCreate after lookup or fetch. A null record means both failed, so a
            // toast is shown and the page finishes; closeProgress is also called on a cache hit,
            // where no progress was shown.
            case 102:
                if (staffFull == null) {
                    Toast.makeText(this, "获取信息失败", Toast.LENGTH_SHORT).show();
                    closeProgress();
                    finish();
                    break;
                }
                closeProgress();
                init();
                break;
            default:
                break;
        }
    }

    public void init() {
        // Normalises userId to the ldap uid, so a page opened by open id still queries by uid
        // below.
        userId = staffFull.getLdapUid();
        tv_title_content = (TextView) this.findViewById(R.id.lblTitle);
        iv_sharedinfo_head = (CircleImageView) findViewById(R.id.iv_sharedinfo_head);


        // Resets both counters to 0 again until the statistics callback sets the real counts.
        tv_sharedinfo_focus_number.setText(getResources().getString(R.string.user_center_attention, 0));
        tv_sharedinfo_fans_number.setText(getResources().getString(R.string.user_center_fans, 0));

        // The follow button stays hidden until isAtten reports the follow state, so it cannot be
        // tapped in an unknown state.
        tv_sharedinfo_focus_done = (ImageView) findViewById(R.id.tv_sharedinfo_focus_done);
        tv_sharedinfo_focus_done.setVisibility(View.GONE);

        tv_sharedinfo_youlike_standard = (TextView) findViewById(R.id.tv_sharedinfo_youlike_standard);
        rl_sharedinfo_youlike = (RelativeLayout) findViewById(R.id.rl_sharedinfo_youlike);
        rl_sharedinfo_hisshop = (RelativeLayout) findViewById(R.id.rl_sharedinfo_hisshop);
        rl_sharedinfo_hiscollect = (RelativeLayout) findViewById(R.id.rl_sharedinfo_hiscollect);

        tv_sendmessage = (TextView) findViewById(R.id.tv_sendmessage);
        tv_AddFriend = (TextView) findViewById(R.id.tv_AddFriend);

        tv_sharedinfo_position = (TextView) findViewById(R.id.tv_sharedinfo_position);
        tv_sharedinfo_hisshop_standard = (TextView) findViewById(R.id.tv_sharedinfo_hisshop_standard);
        tv_sharedinfo_hiscollect_standard = (TextView) findViewById(R.id.tv_sharedinfo_hiscollect_standard);
        tv_sharedinfo_signal = (TextView) findViewById(R.id.tv_sharedinfo_signal);
        tv_sharedinfo_locinfo = (TextView) findViewById(R.id.tv_sharedinfo_locinfo);
        rl_goto_2dbarcode = (RelativeLayout) findViewById(R.id.rl_goto_2dbarcode);
//        设置用户信息
        AttentionManager.getInstance().loadUserInfo(userId, new AttentionManager.QueryUserInfoRefresh() {
            @Override
            public void queryUserInfoCallBack(List<UserStaticsBean> userInfos, int total) {
                // Only the first entry is used, and only when total is positive and the list is
                // non-empty; otherwise the labels keep their defaults.
                if (total > 0) {
                    if (userInfos != null && userInfos.size() > 0) {

                        mUserStaticsBean = userInfos.get(0);
                        if (mUserStaticsBean != null) {
                            if (!TextUtils.isEmpty(mUserStaticsBean.getUserSignature())) {
                                // Signatures over 16 characters are cut: a 20-character signature
                                // shows its first 16 characters plus "...", while one of exactly
                                // 16 is shown whole.
                                if (mUserStaticsBean.getUserSignature().length() > 16) {
                                    tv_sharedinfo_signal.setText(mUserStaticsBean.getUserSignature().substring(0, 16) + "...");
                                } else {
                                    tv_sharedinfo_signal.setText(mUserStaticsBean.getUserSignature());
                                }
                            } else {
                                tv_sharedinfo_signal.setText("");
                            }

                            if (!TextUtils.isEmpty(mUserStaticsBean.getNickName())) {
                                tv_sharedinfo_position.setText(mUserStaticsBean.getNickName());
                                // The nickname fills both the body label and the title bar; a
                                // missing one clears both.
                                tv_title_content.setText(mUserStaticsBean.getNickName());

                            } else {
                                tv_sharedinfo_position.setText("");
                                tv_title_content.setText("");
                            }

                            UILHelper.loadImageUrl(mUserStaticsBean.getHeadPortrait(), iv_sharedinfo_head, R.drawable.public_head_person);

                            // The gender from the statistics decides the his/her labels and the
                            // isMale flag.
                            genderString = mUserStaticsBean.getGender();
                            setGender();
                            // The count is appended to the label text fetched without a format
                            // argument, unlike the zero placeholder set in onCreate.
                            tv_sharedinfo_focus_number.setText(getResources().getString(R.string.user_center_attention).toString() + mUserStaticsBean.getConcernCount());
                            tv_sharedinfo_fans_number.setText(getResources().getString(R.string.user_center_fans).toString() + mUserStaticsBean.getConcernedCount());
                        }
                    }

                }

            }
        });
//获取用户区域信息
        AttentionManager.getInstance().getAreaInfo(userId, new AttentionManager.QueryUserAreaRefresh() {
            @Override
            public void queryUserAreaCallBack(String area) {
                // An empty or null area clears the location label instead of leaving old text.
                if (!TextUtils.isEmpty(area)) {
                    tv_sharedinfo_locinfo.setText(area);
                } else {
                    tv_sharedinfo_locinfo.setText("");
                }


            }
        });

        // Listeners are attached only here, so no tap is handled before a staff record exists.
        setListener();
//        判断是否已关注
        AttentionManager.getInstance().isAtten(userId, new AttentionManager.IsAttenRefresh() {
            @Override
            public void isAttenCallBack(boolean isAtten) {
                // A followed user gets the cancel icon with the button disabled; an unfollowed one
                // gets the add icon with it enabled; both cases make it visible.
                if (isAtten) {
                    tv_sharedinfo_focus_done.setVisibility(View.VISIBLE);
                    tv_sharedinfo_focus_done.setEnabled(false);
                    tv_sharedinfo_focus_done.setImageResource(R.drawable.cancel_assistance);
                } else {
                    tv_sharedinfo_focus_done.setVisibility(View.VISIBLE);
                    tv_sharedinfo_focus_done.setEnabled(true);
                    tv_sharedinfo_focus_done.setImageResource(R.drawable.add_assistant);
                }

            }
        });
    }

    /**
     * Re-queries the counts after a follow so the new follow shows up; the share count from the
     * callback is ignored.
     */
    private void setFunsNumber() {
        //刷新关注和粉丝数量
        CountManager.getInstance().count(userId, new CountManager.QueryRefresh() {
            @Override
            public void queryCallBack(int fans, int attent, int share) {
                tv_sharedinfo_focus_number.setText(getResources().getString(R.string.user_center_attention).toString() + attent);
                tv_sharedinfo_fans_number.setText(getResources().getString(R.string.user_center_fans).toString() + fans);
            }
        });
    }

    /**
     * Sets the flag and both his/her labels together so they cannot disagree.
     */
    private void setGender() {
        if (genderString.equals("1")) {
            isMale = true;
            this.tv_sharedinfo_youlike_standard.setText(getResources().getString(R.string.hislike));
            this.tv_sharedinfo_hisshop_standard.setText(getResources().getString(R.string.hisshop));

        } else {//如果是女生
            isMale = false;
            this.tv_sharedinfo_youlike_standard.setText(getResources().getString(R.string.herlike));
            this.tv_sharedinfo_hisshop_standard.setText(getResources().getString(R.string.hershop));
        }
    }


    /**
     * Every view routes to this activity's onClick, which dispatches on the view id.
     */
    public void setListener() {
        this.tv_sharedinfo_fans_number.setOnClickListener(this);
        this.tv_sharedinfo_focus_number.setOnClickListener(this);

        this.tv_sendmessage.setOnClickListener(this);

        this.tv_sharedinfo_focus_done.setOnClickListener(this); // 关注
        this.rl_sharedinfo_youlike.setOnClickListener(this); // 他喜欢的
        this.rl_sharedinfo_hisshop.setOnClickListener(this); // 他的商店
        this.rl_sharedinfo_hiscollect.setOnClickListener(this); // 他的搭配

        this.tv_AddFriend.setOnClickListener(this);//添加好友

        this.iv_sharedinfo_head.setOnClickListener(this);
        rl_goto_2dbarcode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens chat only when the jid and nickname are both non-empty and not the literal
            // text "null"; otherwise the tap does nothing.
            case R.id.tv_AddFriend:
                // 加好友
                if (staffFull != null && staffFull.getFafaJid() != null
                        && !"".equalsIgnoreCase(staffFull.getFafaJid())
                        && !"null".equalsIgnoreCase(staffFull.getFafaJid())
                        && staffFull.getNickName() != null
                        && !"".equalsIgnoreCase(staffFull.getNickName())
                        && !"null".equalsIgnoreCase(staffFull.getNickName())
                ) {
                    gotoChat(staffFull.getFafaJid(), staffFull.getNickName());
                }
                break;
            // Checks only that a record exists; otherwise an alert says the user's information is
            // incomplete.
            case R.id.tv_sendmessage:

                if (staffFull != null) {
                    gotoChat(staffFull.getFafaJid(), staffFull.getNickName());
                } else {
                    alertMessage("该用户信息不完整");
                }

                break;
            case R.id.iv_sharedinfo_head:
                btnShowHead();
                break;
            // The fans list opens with title key 0 and the following list below with key 1, both
            // only for a usable ldap uid.
            case R.id.tv_sharedinfo_funs_number:
                // MB2C 粉丝
                if (staffFull != null && staffFull.getLdapUid() != null
                        && !"".equalsIgnoreCase(staffFull.getLdapUid())
                        && !"null".equalsIgnoreCase(staffFull.getLdapUid())) {
                    Intent intent = new Intent(SharedinfoActivity.this,
                            ActFansOrAtten.class);
                    intent.putExtra("userId",
                            staffFull.getLdapUid());
                    intent.putExtra("key_title_fans_and_atten",
                            0);
                    startActivity(intent);
                }
                break;
            case R.id.tv_sharedinfo_focus_number:
                // MB2C 关注
                if (staffFull != null && staffFull.getLdapUid() != null
                        && !"".equalsIgnoreCase(staffFull.getLdapUid())
                        && !"null".equalsIgnoreCase(staffFull.getLdapUid())) {
                    Intent i = new Intent(SharedinfoActivity.this,
                            ActFansOrAtten.class);
                    i.putExtra("userId",
                            staffFull.getLdapUid());
                    i.putExtra("key_title_fans_and_atten",
                            1);
                    startActivity(i);
                }
                break;
            case R.id.tv_sharedinfo_focus_done: // 关注
                addAttend(v);
                break;
            // Passes the whole staff record along with userId to the QR code page.
            case R.id.rl_goto_2dbarcode:
                // MB2C 二维码
                Intent gotoBarcode = new Intent(getApplicationContext(), ActCode.class);
                gotoBarcode.putExtra("code_object", staffFull);
                gotoBarcode.putExtra("userId", userId);
                startActivity(gotoBarcode);
                break;
            // Gated only on userId; "ismy" false tells the favorites page it shows someone else's
            // items.
            case R.id.rl_sharedinfo_youlike:
                if (!TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent();
                    intent.setClass(this, Mb2cActMyFavorites.class);
                    intent.putExtra("userId", userId);
                    intent.putExtra("ismale", isMale);
                    intent.putExtra("ismy", false);
                    this.startActivity(intent);
                }

                break;
            // Opens the user's shop through Utils.toOtherShop with an empty third argument, only
            // when the ldap uid is usable.
            case R.id.rl_sharedinfo_hisshop: { // MB2C 他的商店
                if (staffFull != null && staffFull.getLdapUid() != null
                        && !"".equalsIgnoreCase(staffFull.getLdapUid())
                        && !"null".equalsIgnoreCase(staffFull.getLdapUid())) {

                    Utils.toOtherShop(this, userId, "");
                }
            }
            break;
            // Opens the collocations page with the uid and the gender flag set by setGender.
            case R.id.rl_sharedinfo_hiscollect: // 他的搭配
            {
                if (staffFull != null && staffFull.getLdapUid() != null
                        && !"".equalsIgnoreCase(staffFull.getLdapUid())
                        && !"null".equalsIgnoreCase(staffFull.getLdapUid())) {
                    Intent intenta = new Intent(this, Mb2cActOtherCollocation.class);
                    intenta.putExtra("userId", staffFull.getLdapUid());
                    intenta.putExtra("ismale", isMale);
                        startActivity(intenta);
                }
            }
            break;
            // Opens the share page marked as sharing another user, keyed by userId.
            case R.id.share_layout: // 分享
                Intent shareIntent = new Intent(this, ActShare.class);
                shareIntent.putExtra("other", true);
                shareIntent.putExtra("userId", userId);
                startActivity(shareIntent);


                break;
            default:
                break;
        }

    }


    /**
     * Builds a one-image list for the viewer, with the big photo path as the id and the normal
     * path as the uri; nothing opens when there is no big photo path.
     */
    private void btnShowHead() {
        if (staffFull != null) {
            ArrayList<ImageInfo> infos = new ArrayList<ImageInfo>();
            ImageInfo info = new ImageInfo();
            if (staffFull.getPhotoPathBig() != null) {
                // 将大图地址设置为id
                info.setId(staffFull.getPhotoPathBig());
                info.setUri(staffFull.getPhotoPath());
                infos.add(info);
                Intent intent = new Intent(this, ActCheckImage.class);
                // The viewer is started as a new task with page 1 and show flag 0.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putParcelableArrayListExtra("image_check", infos);
                intent.putExtra("image_page", 1);
                intent.putExtra("key_show_image_flag", 0);
                startActivity(intent);
            }
        }
    }

    /**
     * Follows the shown user. On success the button is disabled with the cancel icon, a follow
     * broadcast goes out for other screens, and the counts are reloaded; on failure an alert is
     * shown and the add icon restored.
     */
    private void addAttend(View v) {

        AttentionManager.getInstance().addAttention(staffFull.getLdapUid(), new AttentionManager.AttenRefresh() {
            @Override
            public void attenCallBack(boolean isSuccess) {
                if (isSuccess) {
                    alertMessage("关注成功");
                    tv_sharedinfo_focus_done.setEnabled(false);
                    tv_sharedinfo_focus_done.setImageResource(R.drawable.cancel_assistance);
                    sendBroadcast(new Intent("com.talnetra.www.action.ACTION_ATTENT"));
                    setFunsNumber();
                } else {
                    alertMessage("关注失败");
                    tv_sharedinfo_focus_done.setImageResource(R.drawable.add_assistant);
                    tv_sharedinfo_focus_done.setEnabled(false);
                }
            }
        });

    }

    /**
     * parseBareAddress drops the resource part of the XMPP address, so "a@host/res" becomes
     * "a@host" before the chat page opens.
     */
    private void gotoChat(String chatId, String name) {
        Intent intent = new Intent(this, ActChatSingle.class);
        intent.putExtra("chat_id", StringUtils.parseBareAddress(chatId));
        intent.putExtra("chat_name", name);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate so the receiver does not
        // outlive the activity.
        unregisterReceiver(mReceiver);
    }

    public void btnBackClick(View view) {
        this.finish();
    }


    /**
     * Loads the user's claims from "UserClaimFilter" and builds a location label from the province
     * and city claims. The last matching claim of each type wins: province "Zhejiang" and city
     * "Hangzhou" give "Zhejiang Hangzhou", and with neither found the label becomes a single
     * space.
     */
    private void getAreaInfo() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", staffFull.getLdapUid());
        Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("UserClaimFilter", map, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                JSONArray jsonArray;
                try {
                    // The results are read only when the response says isSuccess; otherwise the
                    // label is left as is.
                    if (response.optBoolean("isSuccess")) {
                        jsonArray = response.getJSONArray("results");
                        if (jsonArray != null) {
                            Gson gson = new Gson();
                            List<UserClaim> list = gson.fromJson(jsonArray.toString(), new TypeToken<List<UserClaim>>() {
                            }.getType());
                            String province = "";
                            String city = "";
                            for (UserClaim userClaim : list) {
                                if (userClaim.getClaimType() != null && userClaim.getClaimType().equals("MB.MasterOfDesigner.City")) {
                                    city = userClaim.getClaimValue();
                                } else if (userClaim.getClaimType() != null && userClaim.getClaimType().equals("MB.MasterOfDesigner.Province")) {
                                    province = userClaim.getClaimValue();
                                }
                            }
                            tv_sharedinfo_locinfo.setText(province + " " + city);
                        }
                    }

                    // Reached after a normal parse; if getJSONArray throws, the exception is
                    // printed and this call is skipped.
                    closeProgress();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // The failure path also closes the progress dialog.
                closeProgress();
            }
        });
    }


}
