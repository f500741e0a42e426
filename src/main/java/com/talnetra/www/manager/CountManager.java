package com.talnetra.www.manager;

import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.mb2c.model.UserStaticsBean;

import java.util.List;

/**
 * Singleton that hands a user's fans, follows and shares counts (the user statistics that
 * AttentionManager loads: concerned, concern and collocation counts); nothing is reported when the
 * statistics can't be had.
 */
public class CountManager {

    private static CountManager countManager = new CountManager();

    private CountManager() {
    }

    public static CountManager getInstance() {
        return countManager;
    }

    public void count(String userId, final QueryRefresh queryRefresh) {
        AttentionManager.getInstance().loadUserInfo(userId, new AttentionManager.QueryUserInfoRefresh() {
            @Override
            public void queryUserInfoCallBack(List<UserStaticsBean> userStaticsBeans, int total) {
                // For a null or empty list, queryRefresh is never called.
                if (userStaticsBeans == null || userStaticsBeans.isEmpty()) {
                    return;
                }
                // Only the first entry counts; any others are ignored.
                UserStaticsBean user = userStaticsBeans.get(0);
                // Order is concerned to fans, concern to follows, collocation to shares. For
                // example, concernedCount "12" gives fans 12.
                queryRefresh.queryCallBack(Utils.tryParse(user.getConcernedCount(), 0),
                        Utils.tryParse(user.getConcernCount(), 0), Utils.tryParse(user.getCollocationCount(), 0));
            }
        });
    }

    public interface QueryRefresh {
        void queryCallBack(int fans, int follows, int shares);
    }
}
