/*
 * Shows a QR-code card for either a group chat or a user. onFillData picks the case from the
 * arguments: a "key_group_item" encodes its group id. Otherwise a "code_object" staff member is
 * shown from its own fields, and without one the current user's profile is loaded through
 * SettingsManager. For users the encoded text is "fun_" followed by an id, and province and city
 * come from the "UserClaimFilter" endpoint. genCode draws the bitmap on a pooled thread and sets
 * it on the view through handler.
 */
package com.talnetra.www.extension.mb2c.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.talnetra.app.order.QrCodeUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.UserStaticsBean;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.model.UserClaim;
import com.talnetra.www.model.sns.StaffFull;
import com.talnetra.www.xmpp.packet.GroupChatItems;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码名片页
 */
public class FragmentCode extends BaseFragment {



    @Override
    protected int genRootViewResource() {
        return R.layout.fragment_code;
    }
    private TextView lblTitle,tvGroupName,tvGroupDesc,tvGroupArea;
    private ImageView imgHead;
    private ImageView ivGroupCode;

    @Override
    protected void initialView() {
        lblTitle = (TextView)findViewById(R.id.lblTitle);
        tvGroupName = (TextView)findViewById(R.id.tvGroupName);
        tvGroupArea = (TextView)findViewById(R.id.tvGroupArea);
        imgHead = (ImageView)findViewById(R.id.imgHead);
        ivGroupCode = (ImageView)findViewById(R.id.ivGroupCode);
        tvGroupDesc = (TextView)findViewById(R.id.tvGroupDesc);
        setOnClick(R.id.btnBack);
    }

    private GroupChatItems.Item item;
    /**
     * Text encoded for a user card, "fun_" plus a user id; it stays empty for a group card, which
     * encodes the group id directly.
     */
    private String code="";
    @SuppressLint("NewApi")
    @Override
    protected void onFillData() {
        // A group item wins: when it is present, the staff and current-user branches are not
        // reached.
        item = getArguments().getParcelable("key_group_item");
        if(item!=null){
            lblTitle.setText("群二维码名片");
            tvGroupDesc.setText("扫一扫, 加入该群聊");
            imgHead.setBackgroundResource(R.drawable.public_head_group);
            tvGroupName.setText(item.getGroupName());
            // Group cards encode the bare group id with no prefix and skip the area lookup, so
            // tvGroupArea is left unset.
            genCode(item.getGroupId());
        }else{
            StaffFull staff = getArguments().getParcelable("code_object");
            if(staff==null){
                lblTitle.setText("我的二维码");
                // Only the id is known here; image, name, code and area are filled in later from
                // the profile callback.
                final String uids = SettingsManager.getSettingsManager(FaFa.getApp()).getUserId();
                getUserInfo(uids);
            }else{
                lblTitle.setText(staff.getNickName()+"的二维码");
                UILHelper.loadImageUrl(staff.getPhotoPath(),imgHead,0);
                tvGroupName.setText(staff.getNickName());
                // The staff case encodes the LDAP uid but looks up the area for the separate
                // "userId" argument.
                code = "fun_"+staff.getLdapUid();
                genCode(code);
                String userId = getArguments().getString("userId");
                getAreaInfo(userId);
            }
        }
    }

    private void getUserInfo(String userId){
        SettingsManager.getSettingsManager(getActivity()).loadUserInfo(userId, new SettingsManager.GetUserInfoResponse() {
            @Override
            public void getUserInfo(boolean b, UserStaticsBean userStaticsBean) {
                // A null profile leaves the card without image, name, code or area.
                if(userStaticsBean!=null){
                    UILHelper.loadImageUrl(userStaticsBean.getHeadPortrait(), imgHead, 0);
                    tvGroupName.setText(userStaticsBean.getNickName());
                    code = "fun_" + userStaticsBean.getUserId();
                    genCode(code);
                    getAreaInfo(userStaticsBean.getUserId());
                }
            }
        });
    }

    private void genCode(final String content){
        ThreadPoolHelper.execInCached(new Runnable() {

            @Override
            public void run() {
                // Runs on a pooled thread at a 300 dp square size converted to pixels; only the
                // finished bitmap is handed to the UI thread.
                final Bitmap bitmap = QrCodeUtil.createQrBitmap(content, (int) Utils.dipToPx(getActivity(), 300), (int) Utils.dipToPx(getActivity(), 300));
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // A null bitmap leaves the QR image view as it was.
                        if(bitmap!=null){
                            ivGroupCode.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                getActivity().finish();
                break;

            default:
                break;
        }
    }

    /**
     * 获取区域信息
     */
    private void getAreaInfo(String userId){
        Map<String,Object> params = new HashMap<>();
        params.put("userId",userId);
        Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("UserClaimFilter", params, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    if (response.optBoolean("isSuccess")){
                        // getJSONArray throws JSONException when "results" is missing or not an
                        // array, which skips both the area text and closeProgress and lands in the
                        // catch below.
                        JSONArray jsonArray=response.getJSONArray("results");
                        if (jsonArray!=null){
                            Gson gson = new Gson();
                            List<UserClaim> newMessageArraylist = gson.fromJson(jsonArray.toString(),
                                    new TypeToken<List<UserClaim>>(){}.getType());
                            // Both start empty, so a user with only a city claim shows the city
                            // after a leading space.
                            String province = "",city="";
                            for (UserClaim userClaim : newMessageArraylist) {
                                // Claim types must match exactly; a later claim of the same type
                                // overwrites an earlier one, and other types are ignored.
                                if(userClaim.getClaimType()!=null&&userClaim.getClaimType().equals("MB.MasterOfDesigner.City")){
                                    city = userClaim.getClaimValue();
                                }else if(userClaim.getClaimType()!=null&&userClaim.getClaimType().equals("MB.MasterOfDesigner.Province")){
                                    province = userClaim.getClaimValue();
                                }
                            }
                            tvGroupArea.setText(province+" "+city);
                        }
                    }
                    // Reached for any parsed response, whether "isSuccess" was true or not.
                    closeProgress();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // A failure with a String body also closes the progress.
                closeProgress();
            }
        });
    }
}
