package com.talnetra.www.designer.sharedinfo;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.talnetra.StartApp;
import com.talnetra.www.R;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.WeStaffDao;
import com.talnetra.www.designer.activity.ActAttentUserList;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.model.sns.StaffFull;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.ShopServer;

/** Job 24: the user follows a designer from the designer's shared page; the designer joins the user's follows. */
@RunWith(RobolectricTestRunner.class)
public class FollowDesignerJobTest {

    private static ShopServer shop;

    @BeforeClass
    public static void startServer() throws Exception {
        shop = StartApp.startShopServer();
    }

    @AfterClass
    public static void stopServer() {
        shop.stop();
    }

    /** What the IM login leaves: the user id, the jid, and the cards of the user and of a group's member. */
    @Before
    public void imUser() throws Exception {
        ReflectionHelpers.setStaticField(SettingsManager.class, "sSettingsManager", null);
        ReflectionHelpers.setStaticField(StaffFullManager.class, "sStaffFullManager", null);
        SettingsManager settings = SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication());
        settings.setString("ldap_uid", "1001");
        settings.setString("key_bare", "1001@talnetra");
        SQLiteManager db = SQLiteManager.getInstance(RuntimeEnvironment.getApplication());
        db.save(WeStaffDao.class, card("1001", "13800000001", "小凡"));
        db.save(WeStaffDao.class, card("1002", "13800000002", "设计师林"));
        StaffFullManager staff = StaffFullManager.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(StartApp.runUntil(() -> staff.getCurrentStaffFull() != null, 10_000));
    }

    private static StaffFull card(String id, String account, String nickName) {
        StaffFull card = new StaffFull();
        card.setFafaJid(id + "@talnetra");
        card.setLoginAccount(account);
        card.setLdapUid(id);
        card.setNickName(nickName);
        return card;
    }

    /** The next test class's app starts the IM settings afresh, without this user. */
    @After
    public void forgetImUser() {
        ReflectionHelpers.setStaticField(SettingsManager.class, "sSettingsManager", null);
        ReflectionHelpers.setStaticField(StaffFullManager.class, "sStaffFullManager", null);
    }

    @Test
    public void followedDesignerIsAmongTheFollows() throws Exception {
        // as a group's member cell opens another member's page (FragmentDiscussGroupDetail)
        Intent page = new Intent(RuntimeEnvironment.getApplication(), SharedinfoActivity.class).putExtra("userId", "1002");
        SharedinfoActivity designer = StartApp.open(SharedinfoActivity.class, page);
        View follow = designer.findViewById(R.id.tv_sharedinfo_focus_done);
        assertTrue(StartApp.runUntil(() -> follow.getVisibility() == View.VISIBLE && follow.isEnabled(), 20_000));
        follow.performClick();
        assertTrue(StartApp.runUntil(() -> !follow.isEnabled(), 20_000));

        // the IM home's create menu opens the follows
        ActAttentUserList follows = StartApp.open(ActAttentUserList.class,
                new Intent(RuntimeEnvironment.getApplication(), ActAttentUserList.class));
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(follows).contains("设计师林"), 20_000));
    }
}
