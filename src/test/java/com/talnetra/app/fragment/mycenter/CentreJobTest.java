/*
 * Covers the my-centre tab and the screens it leads to, running each flow against a ShopServer
 * shared by the class whose store the tests seed or read through shop.store(). A typical test
 * signs in and starts a screen through a tab switch, IntentNavigator, ChangeActivityProxy or a
 * plain intent. It takes the started intent from StartApp.nextScreen, opens it with StartApp.open,
 * and polls the shown texts or views with runUntil. Results pass between screens by hand: a
 * finished screen's result code and intent are given to the screen that started it with
 * ShadowActivity.receiveResult. Small helpers find the my-centre tab, open the user's own page,
 * create users, drain started intents and read collocation rows.
 */
package com.talnetra.app.fragment.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.talnetra.StartApp;
import com.talnetra.app.AppConfig;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.activity.ActSignatureModify;
import com.talnetra.app.activity.MySelfRedPackageActivity;
import com.talnetra.app.activity.MyTopicActivity;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.vo.UserVo;

import com.google.gson.JsonObject;

import stubs.server.ShopServer;

/** The my-centre tab shows the signed-in user; the head leads to the profile, where the nickname changes; a failed signature save. */
@RunWith(RobolectricTestRunner.class)
public class CentreJobTest {

    /**
     * Shared by all tests of the class: it is started once before the first test and stopped once
     * after the last.
     */
    private static ShopServer shop;

    @BeforeClass
    public static void startServer() throws Exception {
        shop = StartApp.startShopServer();
    }

    @AfterClass
    public static void stopServer() {
        shop.stop();
    }

    @Test
    public void myCentreShowsTheUserAndChangesTheNickname() throws Exception {
        // The nickname is taken from the signed-in user, so the check below follows whatever the
        // server holds for the account.
        String nick = StartApp.signIn("13800000001", "pass1234").getNickname();
        Activity home = StartApp.launch(60_000);
        int mine = 0;
        // Finds the first tab of type 5. If no tab has that type, the index runs past the array
        // and throws ArrayIndexOutOfBoundsException.
        while (AppConfig.tabs[mine].type != 5) {
            mine++;
        }
        IntentNavigator.openMainTab(home, AppConfig.tabs[mine].id);
        // openMainTab starts a main screen on that tab, which is taken here from the queue and
        // opened.
        Activity main = StartApp.open(StartApp.nextScreen());
        // Polls because nick_name exists only once the tab has built its view, and its text only
        // once the user is loaded.
        assertTrue(StartApp.runUntil(() -> main.findViewById(R.id.nick_name) != null
                && nick.contentEquals(((TextView) main.findViewById(R.id.nick_name)).getText()), 20_000));

        // The head opens the profile, and the profile's nickname row opens the edit screen; each
        // click starts the next screen taken from the queue.
        main.findViewById(R.id.img_user_head).performClick();
        Activity profile = StartApp.open(StartApp.nextScreen());
        profile.findViewById(R.id.nicknameRow).performClick();
        Activity modify = StartApp.open(StartApp.nextScreen());
        ((EditText) modify.findViewById(R.id.nickname_edit)).setText("新昵称");
        // After tv_action, the edit screen is expected to finish, and the server's record for the
        // account is expected to hold the new nickname.
        modify.findViewById(R.id.tv_action).performClick();
        assertTrue(StartApp.runUntil(modify::isFinishing, 20_000));
        assertEquals("新昵称", shop.store().userByAccount("13800000001").get("nick_name").getAsString());
    }

    @Test
    public void aSignatureThatFailsToSaveTakesItsSpinnerDown() throws Exception {
        // signed out, as after the session ends: the stand-in refuses the save
        PreferenceStore.getInstance().removeStoredObject(UserVo.class);
        // as UserActivity opens it
        Activity modify = StartApp.open(new Intent().setClass(RuntimeEnvironment.getApplication(), ActSignatureModify.class));
        ((EditText) modify.findViewById(R.id.signature_edit)).setText("新签名");
        modify.findViewById(R.id.save_button).performClick();
        // The latest dialog is the spinner the save showed. It has to be dismissed even though the
        // server refuses the save.
        assertTrue(StartApp.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10_000));
        // A failed save leaves the screen open.
        assertTrue(!modify.isFinishing());
    }

    @Test
    public void myCentreOpensAgainAfterTheHomeTab() throws Exception {
        // A new account with its own nickname, so the name found on the tab can only come from
        // this user.
        shop.store().newUser("13900002801", "pass2801").addProperty("nick_name", "回访的小满");
        StartApp.signIn("13900002801", "pass2801");
        Activity main = StartApp.launch(60_000);
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // The test goes to the my-centre tab, to tab 0 and back again, with a second's run after
        // each switch. On the second visit the nickname has to show again.
        int mine = mineTab();
        tabs.setCurrentTab(mine);
        StartApp.runUntil(() -> false, 1_000);
        tabs.setCurrentTab(0);
        StartApp.runUntil(() -> false, 1_000);
        tabs.setCurrentTab(mine);
        assertTrue(StartApp.runUntil(() -> main.findViewById(R.id.nick_name) != null
                && "回访的小满".contentEquals(((TextView) main.findViewById(R.id.nick_name)).getText()), 20_000));
    }

    /** My own page, as ChangeActivityProxy opens it, closed: its fragment no longer takes the app's events. */
    @Test
    public void myClosedPersonalPageTakesNoMoreEvents() throws Exception {
        String nick = StartApp.signIn("13800000001", "pass1234").getNickname();
        while (StartApp.nextScreen() != null) {
            // screens the sign-in opened
        }
        // The user id passed is null. The test expects the signed-in user's own page, whose text
        // shows the nickname read above.
        com.talnetra.app.proxy.ChangeActivityProxy.gotoPersonalHomePageActivity(
                org.robolectric.Robolectric.buildActivity(Activity.class).setup().get(), null);
        // Built through an ActivityController, so the test can later step the page through pause,
        // stop and destroy.
        org.robolectric.android.controller.ActivityController<com.talnetra.app.activity.PersonalHomePageActivity> page =
                org.robolectric.Robolectric.buildActivity(com.talnetra.app.activity.PersonalHomePageActivity.class, StartApp.nextScreen()).setup();
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(page.get()).contains(nick), 20_000));
        // The fragment is kept before the page is closed, so its EventBus registration can be
        // checked afterwards.
        Object mine = page.get().getSupportFragmentManager().findFragmentById(R.id.fragmentLayout);
        // Pause, stop and destroy are called in the order the system uses when a screen closes.
        // After destroy, the fragment must no longer be registered on the default EventBus.
        page.pause().stop().destroy();
        assertTrue(!de.greenrobot.event.EventBus.getDefault().isRegistered(mine));
    }

    /** The configuration's rows (the store's sidebar) on the sidebar and the my-centre tab, each opening its screen. */
    @Test
    public void sidebarAndMyCentreRowsOpenTheirScreens() throws Exception {
        // Renames the store's red-packet row, so text found on screen can only come from the
        // server's sidebar data.
        shop.store().find("sidebar", "name", "我的红包").addProperty("name", "红包与礼券");
        // Adds a row to group 3 with jump type 31. The test expects it on the my-centre list and
        // expects it to open MyTopicActivity.
        JsonObject row = new JsonObject();
        row.addProperty("group", "3");
        row.addProperty("name", "我发起的话题");
        row.addProperty("icon", "话");
        row.addProperty("jump_type", "31");
        shop.store().add("sidebar", row);
        StartApp.signIn("13800000001", "pass1234");
        Activity main = StartApp.launch(60_000);
        while (StartApp.nextScreen() != null) {
            // screens the start opened
        }

        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        // Opened without animation, so the sidebar is laid out at once.
        drawer.openDrawer(main.findViewById(R.id.sidebarContainer), false);
        View sidebar = main.findViewById(R.id.sidebar_recycler);
        assertTrue(StartApp.runUntil(() -> StartApp.withText(sidebar, "红包与礼券") != null, 5_000));
        // A width above 0 shows the sidebar was measured, so the tap below lands on a laid-out
        // row.
        assertTrue(main.findViewById(R.id.sidebarContainer).getWidth() > 0);
        // The tap goes to the title's parent, which is the row's view inside the recycler.
        StartApp.tap(sidebar, (View) StartApp.withText(sidebar, "红包与礼券").getParent());
        // opened drains started intents until one for MySelfRedPackageActivity appears.
        assertTrue(StartApp.runUntil(() -> opened(MySelfRedPackageActivity.class), 5_000));

        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(mineTab());
        assertTrue(StartApp.runUntil(() -> main.findViewById(R.id.list_mine_side_bar) != null
                && StartApp.withText(main.findViewById(R.id.list_mine_side_bar), "我发起的话题") != null, 10_000));
        View rows = main.findViewById(R.id.list_mine_side_bar);
        // These rows from the store's sidebar, including the renamed one, must all be on the
        // my-centre list.
        for (String name : new String[]{"我的订单", "我的收藏", "红包与礼券", "联系客服", "扫一扫", "设置"}) {
            assertTrue(name, StartApp.withText(rows, name) != null);
        }
        ((View) StartApp.withText(rows, "我发起的话题").getParent().getParent()).performClick(); // the row's layout
        assertTrue(StartApp.runUntil(() -> opened(MyTopicActivity.class), 5_000));
    }

    /** A my-centre row with a picture shows it as its icon (the stand-in's 8-pixel square). */
    @Test
    public void aMyCentreRowShowsItsPicture() throws Exception {
        // Adds a group 4 row whose pic_img is one of the store's images, with jump type 24.
        JsonObject row = new JsonObject();
        row.addProperty("group", "4");
        row.addProperty("name", "我的足迹");
        row.addProperty("pic_img", shop.store().img("sidebar_footprint"));
        row.addProperty("jump_type", "24");
        shop.store().add("sidebar", row);
        StartApp.signIn("13800000001", "pass1234");
        Activity main = StartApp.launch(60_000);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(mineTab());
        assertTrue(StartApp.runUntil(() -> main.findViewById(R.id.list_mine_side_bar) != null
                && StartApp.withText(main.findViewById(R.id.list_mine_side_bar), "我的足迹") != null, 10_000));
        // The icon is looked up in the title's parent row, so it belongs to the same entry.
        ImageView icon = ((View) StartApp.withText(main.findViewById(R.id.list_mine_side_bar), "我的足迹").getParent())
                .findViewById(R.id.sidebar_item_icon);
        // Polled because the picture arrives after the row is shown.
        assertTrue(StartApp.runUntil(() -> icon.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 8, 20_000));
    }

    @Test
    public void myTopicsCollocationsTabShowsMyCollocationCard() throws Exception {
        // 我的话题 as IntentNavigator.openMyTopic opens it, on its collocations tab: my collocation 3 (亚麻长裙) is in topic 2
        StartApp.signIn("13800000001", "pass1234");
        // A bare activity that only serves as the context for starting the screen.
        IntentNavigator.openMyTopic(org.robolectric.Robolectric.buildActivity(Activity.class).setup().get());
        Activity topics = StartApp.open(StartApp.nextScreen());

        topics.findViewById(R.id.the_selected_btn_2).performClick();
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(topics).contains("亚麻长裙"), 20_000));
    }

    /**
     * Index of the first tab of type 5. It throws ArrayIndexOutOfBoundsException when no tab has
     * that type.
     */
    private static int mineTab() {
        int mine = 0;
        while (AppConfig.tabs[mine].type != 5) {
            mine++;
        }
        return mine;
    }

    /** My page, as the launcher's my-centre tab opens it (its message button). */
    private static Activity myPage(String nick) throws Exception {
        Activity main = StartApp.launch(60_000);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(mineTab());
        // Waits until the tab has built its message button.
        assertTrue(StartApp.runUntil(() -> main.findViewById(R.id.btn_message) != null, 20_000));
        // Drains the start-up intents, so the intent from the click below is the next one.
        while (StartApp.nextScreen() != null) {
            // screens the start opened
        }
        main.findViewById(R.id.btn_message).performClick();
        Activity page = StartApp.open(StartApp.nextScreen());
        // The page is returned only once it shows the given nickname, so callers can use its views
        // at once.
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(page).contains(nick), 20_000));
        return page;
    }

    /**
     * Creates a store user with the password "pass" and the given nickname, and returns the
     * store's id for it. Tests sign in with that same password and use the id as a key in the
     * follows map.
     */
    private static String newUser(String account, String nick) {
        JsonObject user = shop.store().newUser(account, "pass");
        user.addProperty("nick_name", nick);
        return user.get("id").getAsString();
    }

    /** Whether the app has started the screen (taken off the list of started screens). */
    private static boolean opened(Class<? extends Activity> screen) {
        android.content.Intent next;
        while ((next = StartApp.nextScreen()) != null) {
            if (screen.getName().equals(next.getComponent().getClassName())) return true;
        }
        return false;
    }

    @Test
    public void footprintsShowAViewedProductOnSale() throws Exception {
        StartApp.signIn("13800000001", "pass1234");
        Activity from = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        // Opening the P104 detail is the viewing that the footprint list is expected to show.
        IntentNavigator.openProductDetail(from, "P104");
        Activity detail = StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(detail).contains("北岸 牛津衬衫"), 20_000));

        IntentNavigator.openFootprint(detail);
        Activity footprints = StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(footprints).contains("北岸 牛津衬衫"), 20_000));
        // The product has to be listed without the 已下架 label.
        assertTrue(!StartApp.shownTexts(footprints).contains("已下架"));
    }
    @Test
    public void aProductFavouredOnItsDetailIsListedInMyFavourites() throws Exception {
        StartApp.signIn("13800000001", "pass1234");
        Activity from = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        IntentNavigator.openProductDetail(from, "P103");
        Activity detail = StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(detail).contains("木棉 亚麻长裙"), 20_000));
        // This is the detail view the test expects to add the product to the favourites. The
        // three-second run that follows gives the request time before the list is opened.
        detail.findViewById(R.id.ll_product_detail_v2_add_cart).performClick();
        StartApp.runUntil(() -> false, 3_000);

        IntentNavigator.openMyCollection(detail, 0);
        Activity favourites = StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(favourites).contains("木棉 亚麻长裙"), 20_000));
    }

    @Test
    public void aSoldOutProductWishedOnItsDetailIsListedInMyWishes() throws Exception {
        StartApp.signIn("13800000001", "pass1234");
        Activity from = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        IntentNavigator.openProductDetail(from, "P106");
        Activity detail = StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(detail).contains("木棉 棉麻衬衫"), 20_000));
        // For the sold-out P106, the wish button opens a dialog, and its 推送通知 option is the one
        // chosen.
        detail.findViewById(R.id.ll_product_detail_v2_wish_button).performClick();
        // The result is not asserted: if the dialog never shows, the next line fails instead.
        StartApp.runUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && StartApp.withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "推送通知") != null, 5_000);
        android.view.View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        StartApp.withText(dialog, "推送通知").performClick();
        // The button's text changing shows the wish was accepted before the wish list is opened.
        assertTrue(StartApp.runUntil(() -> "已加入心愿单".contentEquals(((TextView) detail.findViewById(R.id.tv_product_detail_v2_wish_text)).getText()), 10_000));

        IntentNavigator.openProductWish(detail);
        Activity wishes = StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(wishes).contains("木棉 棉麻衬衫"), 20_000));
    }

    /** The user centre's background: the default list's first row becomes the user's background. */
    @Test
    public void theFirstDefaultBackgroundBecomesTheUsersBackground() throws Exception {
        StartApp.signIn("13800000001", "pass1234");
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.talnetra.app.activity.mycenter.UploadTheBackgroundActivity.class);
        intent.putExtra("key_url", "");
        Activity upload = StartApp.open(intent);
        // firstDefaultPicked has already handed the choice back to the upload screen; its list is
        // read to learn what was picked.
        android.widget.ListView list = firstDefaultPicked(upload).findViewById(R.id.list_view);
        // The item just after the headers is the row that was tapped.
        String chosen = ((com.talnetra.app.vo.DefautPictureVo) list.getAdapter().getItem(list.getHeaderViewsCount())).img;
        // The store's back value is read as JSON text with its quotes stripped. String.valueOf
        // also copes with a missing field, which gives "null" and keeps the poll going.
        assertTrue(StartApp.runUntil(() -> chosen.equals(String.valueOf(shop.store().userByAccount("13800000001").get("back")).replace("\"", "")), 10_000));
    }

    /** From the launcher, my page's background: a picked default one is uploaded (上传成功) and handed back to my page. */
    @Test
    public void aPickedBackgroundIsUploadedAndHandedBackToMyPage() throws Exception {
        newUser("13900004001", "换背景的小禾");
        StartApp.signIn("13900004001", "pass");
        Activity page = myPage("换背景的小禾");
        page.findViewById(R.id.user_background).performClick();
        // The intent is kept so the upload's result can be handed back to my page with
        // receiveResult at the end.
        android.content.Intent toUpload = StartApp.nextScreen();
        Activity upload = StartApp.open(toUpload);
        // The chooser's shadow is kept so the URL it handed back can be read later.
        org.robolectric.shadows.ShadowActivity picked = org.robolectric.Shadows.shadowOf(firstDefaultPicked(upload));
        // The upload screen is expected to finish on its own once the upload is done.
        assertTrue(StartApp.runUntil(upload::isFinishing, 10_000));
        assertEquals("上传成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        org.robolectric.shadows.ShadowActivity done = org.robolectric.Shadows.shadowOf(upload);
        assertEquals(Activity.RESULT_OK, done.getResultCode());
        // The same URL has to go from the chooser's result, to the upload's result as photoUrl,
        // and into the user's back field in the store.
        String url = picked.getResultIntent().getStringExtra("key_url");
        assertEquals(url, done.getResultIntent().getStringExtra("photoUrl"));
        assertEquals(url, shop.store().userByAccount("13900004001").get("back").getAsString());
        // Delivers the upload's result to my page as the system does on return, checking that my
        // page takes it without error.
        org.robolectric.Shadows.shadowOf(page).receiveResult(toUpload, done.getResultCode(), done.getResultIntent());
    }

    /** The upload screen's default list opened, its first row tapped and what it picked handed back; the list's screen. */
    private static Activity firstDefaultPicked(Activity upload) throws Exception {
        upload.findViewById(R.id.activity_upload_background_default).performClick();
        android.content.Intent chooser = StartApp.nextScreen();
        Activity defaults = StartApp.open(chooser);
        android.widget.ListView list = defaults.findViewById(R.id.list_view);
        // Waits for at least one data row beyond the headers and footers. For example, with one
        // header and one footer, it needs a child count of 3.
        assertTrue(StartApp.runUntil(() -> list.getChildCount() > list.getHeaderViewsCount() + list.getFooterViewsCount(), 20_000));
        // Taps the first data row, which is the child just after the headers.
        StartApp.tap(list, list.getChildAt(list.getHeaderViewsCount()));
        assertTrue(StartApp.runUntil(defaults::isFinishing, 5_000));
        org.robolectric.shadows.ShadowActivity picked = org.robolectric.Shadows.shadowOf(defaults);
        // Passes the chooser's result code and intent to the upload screen, as the system does
        // when the chooser closes.
        org.robolectric.Shadows.shadowOf(upload).receiveResult(chooser, picked.getResultCode(), picked.getResultIntent());
        return defaults;
    }

    /** Follows and fans: a user followed on his page is listed in my follows, and I in his fans. */
    @Test
    public void aFollowedUserIsInMyFollowsAndIInHisFans() throws Exception {
        shop.store().newUser("13900003001", "pass3001").addProperty("nick_name", "关注者小秋");
        StartApp.signIn("13900003001", "pass3001");
        Activity from = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        // Opens user 1002's page, which the follow below acts on.
        IntentNavigator.openUserCenter(from, "1002");
        Activity his = StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(his).contains("设计师林"), 20_000));
        his.findViewById(R.id.user_center_follow_button).findViewById(R.id.follow_button_x).performClick();
        // Two seconds for the follow request before the fans list is opened.
        StartApp.runUntil(() -> false, 2_000);
        his.findViewById(R.id.follower_layout).performClick();
        Activity fans = StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(fans).contains("关注者小秋"), 20_000));

        // Opens the signed-in user's own page by id, where exactly one follow is expected.
        IntentNavigator.openUserCenter(from, StartApp.signedIn().getUserId());
        Activity mine = StartApp.open(StartApp.nextScreen());
        // The count is polled because it shows 1 only after the page loads this user's data.
        assertTrue(StartApp.runUntil(() -> "1".contentEquals(((TextView) mine.findViewById(R.id.following_count_text)).getText()), 20_000));
        mine.findViewById(R.id.following_layout).performClick();
        Activity follows = StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(follows).contains("设计师林"), 20_000));
    }

    /** Another user's page shows its content; open while I sign in, it keeps showing his collocations, not mine. */
    @Test
    public void hisPageKeepsHisCollocationsWhenISignIn() throws Exception {
        StartApp.signIn("13800000001", "pass1234");
        IntentNavigator.openUserCenter(org.robolectric.Robolectric.buildActivity(Activity.class).setup().get(), "1002");
        Activity his = StartApp.open(StartApp.nextScreen());
        android.widget.ListView rows = his.findViewById(R.id.rlv);
        assertTrue(StartApp.runUntil(() -> collocations(rows).contains("周末约会"), 20_000));
        assertTrue(StartApp.runUntil(() -> his.findViewById(R.id.layout_content).isShown(), 20_000));
        // Signing in again while the page is open; user 1002's page has to keep his rows.
        StartApp.signIn("13800000001", "pass1234");
        StartApp.runUntil(() -> false, 2_000);
        // The exact list and order are checked, so any of the signed-in user's collocations mixed
        // in would fail the test.
        assertEquals(java.util.Arrays.asList("周末约会", "通勤衬衫"), collocations(rows));
    }

    /** The collocations of the people one follows, as his page's 全部搭配 opens them: a page that failed to load is asked for again. */
    @Test
    public void theFollowedCollocationsAskForAPageThatFailedAgain() throws Exception {
        // 设计师林 follows 小凡, who has two pages of collocations (the stand-in comes back with its seed store, so they are put in again)
        Runnable followed = () -> {
            // follows is the store's private map from a user id to the ids that user follows, read
            // by reflection. Here user 1002 is made to follow 1001.
            java.util.Map<String, java.util.Set<String>> follows = org.robolectric.util.ReflectionHelpers.getField(shop.store(), "follows");
            follows.computeIfAbsent("1002", k -> new java.util.LinkedHashSet<>()).add("1001");
            // Adds twelve copies of collocation 3, with ids 60 to 71 and new names. Together with
            // collocation 3 itself, that makes the 13 expected at the end.
            for (int i = 0; i < 12; i++) {
                JsonObject collocation = shop.store().find("collocations", "id", "3").deepCopy();
                collocation.addProperty("id", String.valueOf(60 + i));
                collocation.addProperty("name", "小凡的搭配" + i);
                shop.store().add("collocations", collocation);
            }
        };
        // Run once now, and again through whileShopIsDown after the server comes back.
        followed.run();
        IntentNavigator.openAttentionCollocations(org.robolectric.Robolectric.buildActivity(Activity.class).setup().get(), "1002");
        android.support.v4.app.FragmentActivity list = (android.support.v4.app.FragmentActivity) StartApp.open(StartApp.nextScreen());
        com.talnetra.app.fragment.NewAttentionFragment fragment = (com.talnetra.app.fragment.NewAttentionFragment)
                list.getSupportFragmentManager().findFragmentById(R.id.attention_container);
        android.widget.ListView rows = list.findViewById(R.id.list_view);
        // The first page holds 10 collocations.
        assertTrue(StartApp.runUntil(() -> collocations(rows).size() == 10, 20_000));
        // another user's page asks for its first page once more, 300 ms after it opens
        StartApp.runUntil(() -> false, 1_000);

        // the network drops while the next page is asked for, and is back for the next pull
        StartApp.whileShopIsDown(shop, () -> fragment.onLoadMore(), followed);
        // With the server back and the data added again, this load fetches the failed second page;
        // its 3 rows give 13.
        fragment.onLoadMore();
        assertTrue(StartApp.runUntil(() -> collocations(rows).size() == 13, 20_000));
    }

    /**
     * Collects the names of the MBFunTempBannerVo items in adapter order and skips any other
     * items.
     */
    private static java.util.List<String> collocations(android.widget.ListView rows) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (rows.getAdapter().getItem(i) instanceof com.talnetra.app.vo.MBFunTempBannerVo) {
                names.add(((com.talnetra.app.vo.MBFunTempBannerVo) rows.getAdapter().getItem(i)).name);
            }
        }
        return names;
    }

    /** From the launcher, my page's 关注的人: a followed user's row shows followed, mutual where he follows me too. */
    @Test
    public void myFollowsShowFollowedAndMutualUsers() throws Exception {
        // The store ids returned by newUser are the keys and values of the follows map below.
        String me = newUser("13900004002", "互粉的小夏"), mutual = newUser("13900004003", "互粉的小冬"), followed = newUser("13900004004", "被关注的小秋");
        java.util.Map<String, java.util.Set<String>> follows = org.robolectric.util.ReflectionHelpers.getField(shop.store(), "follows");
        // The new user follows both others, and only the mutual user follows back.
        follows.computeIfAbsent(me, k -> new java.util.LinkedHashSet<>()).addAll(java.util.Arrays.asList(mutual, followed));
        follows.computeIfAbsent(mutual, k -> new java.util.LinkedHashSet<>()).add(me);
        StartApp.signIn("13900004002", "pass");
        myPage("互粉的小夏").findViewById(R.id.following_layout).performClick();
        Activity list = StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.runUntil(() -> StartApp.shownTexts(list).containsAll(java.util.Arrays.asList("互粉的小冬", "被关注的小秋")), 20_000));
        // Both rows show the followed label, and no row shows the follow button's text.
        assertEquals(2, java.util.Collections.frequency(StartApp.shownTexts(list), "已关注"));
        assertTrue(!StartApp.shownTexts(list).contains("+ 关注"));
        android.widget.ListView rows = list.findViewById(R.id.rlv);
        int first = rows.getHeaderViewsCount(); // 互粉的小冬, then 被关注的小秋, as the store holds them
        // isConcerned is expected to be 3 for the mutual follow and 2 for the one-way follow.
        assertEquals(3, ((com.talnetra.app.vo.UserConcernVo) rows.getItemAtPosition(first)).isConcerned);
        assertEquals(2, ((com.talnetra.app.vo.UserConcernVo) rows.getItemAtPosition(first + 1)).isConcerned);
    }
}
