/*
 * Looks up a staff member through the server's staff search and reports the first match to a
 * caller-supplied listener. Requests go through SnsLoadDataManager, and the outcome arrives
 * asynchronously in OrganNodeManagerLitener. A server result counts as success only when
 * returncode is 0.
 */
package com.talnetra.www.manager;

import android.content.Context;

import com.talnetra.www.listener.sns.LoadDataCallback;
import com.talnetra.www.model.FriendInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class FriendManager {
    private static FriendManager friendManager;
    
    private FriendManager(){
        
    }
    
    /**
     * The context is not used, and creation is not synchronized.
     */
    public static FriendManager getInstance(Context context) {
        if (friendManager == null) {
            friendManager = new FriendManager();
        }
        return friendManager;
    }
    
    /**
     * The request always sends pagesize 20 and page 0; the pagesize and page arguments are not
     * read.
     */
    public void queryFriendByMobile(String username,int pagesize,int page,final OrganNodeManagerLitener managerLitener){
        List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(3);
        nameValuePair.add(new BasicNameValuePair("search", username));
        nameValuePair.add(new BasicNameValuePair("pagesize", "20"));
        nameValuePair.add(new BasicNameValuePair("page", "0"));
        SnsLoadDataManager.getInstance().postRelativeUrl("/interface/baseinfo/searchstaffs", nameValuePair, new LoadDataCallback() {
            @Override
            public void onSuccess(JSONObject jo) {
                // A missing returncode reads as -1, so it is reported through onFailed with the
                // whole response.
                if(jo.optInt("returncode", -1) == 0){
                    JSONArray friendInfos = jo.optJSONArray("staffs");
                    // Only the first entry of staffs is converted and passed on; any further
                    // matches are dropped.
                    FriendInfo friendInfo = FriendInfo.jsonToFriendInfo(friendInfos.optJSONObject(0));
                    managerLitener.onSuccess(friendInfo);
                }else{
                    managerLitener.onFailed(jo);
                }
            }
            @Override
            public void onFailed(JSONObject jo) {
                managerLitener.onFailed(jo);
            }
        });
    }
    
    /**
     * Receives either one parsed FriendInfo or the raw failure JSON.
     */
    public interface OrganNodeManagerLitener {
        public void onSuccess(FriendInfo friendInfo);
        public void onFailed(JSONObject jo);
    }
}
