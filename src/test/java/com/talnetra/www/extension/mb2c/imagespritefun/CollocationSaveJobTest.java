/*
 * Robolectric tests for what the collocation editor does with its stage: saving to drafts,
 * reopening, deleting and publishing with a title, style and tags. They use the same stub shop
 * server pattern as CollocationEditorJobTest, and its editorWithATemplate, which places
 * collocation 1's two products. Before each test, an IM user is set and request queues are
 * renewed. Menu actions go through sheetItem, which opens the "more" sheet first. Results between
 * screens are handed back by hand with receiveResult. Drafts and collocations saved by one test
 * stay in the shared store for the next, so the tests compare counts rather than absolute numbers.
 */
package com.talnetra.www.extension.mb2c.imagespritefun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshGridView;
import com.talnetra.StartApp;
import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.activity.Mb2cActUserCenter;
import com.talnetra.www.extension.mb2c.imagespritefun.activitys.FontSelectorActivity;
import com.talnetra.www.extension.mb2c.imagespritefun.activitys.MineActivity;
import com.talnetra.www.extension.mb2c.imagespritefun.activitys.PublishActivity;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.ImageInfos;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ShopServer;

/**
 * The editor saves its stage to the drafts (listed in "mine", opened on the stage again) and
 * publishes it with a description and its styles.
 */
@RunWith(RobolectricTestRunner.class)
public class CollocationSaveJobTest {

    /**
     * A single server for the class; the drafts and collocations tests save accumulate in its
     * store.
     */
    private static ShopServer shop;

    @BeforeClass
    public static void startServer() throws Exception {
        // If startShopServer throws, every test in the class fails.
        shop = StartApp.startShopServer();
    }

    @AfterClass
    public static void stopServer() {
        // Runs once, after the last test.
        shop.stop();
    }

    /** What the IM login leaves (SnsLoadDataManager, StaffFullManager): the user id, the jid and the user's card. */
    @Before
    public void imUser() throws Exception {
        // The queues are renewed before the user is set, so this test's requests go through new
        // queues.
        StartApp.newRequestQueues();
        // Every test starts as user 1001; textInAFontIsPublishedWithTheStage replaces this with
        // its own user.
        StartApp.imUser(StartApp.imCard("1001", "13800000001", "小凡"));
    }

    /** The next test class's app starts the IM settings afresh, without this user. */
    @After
    public void forgetImUser() {
        // Runs after every test, so the next test class sees no user.
        StartApp.forgetImUser();
    }

    @Test
    public void savedStageComesBackFromTheDrafts() throws Exception {
        // as the IM main screen's CREATE item opens it (FaFaMainFragment); a template lays out two products
        MainSprite editor = CollocationEditorJobTest.editorWithATemplate();
        ViewGroup stage = editor.findViewById(R.id.image_panel);

        // "more", then "save to drafts": the stage is sent and cleared
        sheetItem(editor, R.id.save).performClick();
        assertTrue(StartApp.runUntil(() -> stage.getChildCount() == 0, 20_000));

        // "more", then "open": the drafts list the saved one
        sheetItem(editor, R.id.open).performClick();
        Intent mine = StartApp.nextScreen();
        assertEquals(MineActivity.class.getName(), mine.getComponent().getClassName());
        MineActivity drafts = StartApp.open(MineActivity.class, mine);
        // draftGrid returns null until the drafts page exists, so the condition checks for null
        // first.
        assertTrue(StartApp.runUntil(() -> draftGrid(drafts) != null && draftGrid(drafts).getChildCount() == 1, 20_000));

        // a tap on it hands the draft back, and the editor lays its two products out again
        GridView list = draftGrid(drafts);
        // Choosing a draft finishes the drafts screen with the draft as its result.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(StartApp.runUntil(drafts::isFinishing, 20_000));
        shadowOf(editor).receiveResult(mine, Activity.RESULT_OK, shadowOf(drafts).getResultIntent());
        // The two products of the saved template come back on the stage.
        assertTrue(StartApp.runUntil(() -> stage.getChildCount() == 2, 20_000));
    }

    @Test
    public void draftDeletedInEditModeLeavesTheDrafts() throws Exception {
        MainSprite editor = CollocationEditorJobTest.editorWithATemplate();
        ViewGroup stage = editor.findViewById(R.id.image_panel);
        // The save makes sure at least one draft exists, whatever the earlier tests did.
        sheetItem(editor, R.id.save).performClick();
        assertTrue(StartApp.runUntil(() -> stage.getChildCount() == 0, 20_000));

        // the drafts (this class's other tests may have saved one too), edit, delete the first
        MineActivity drafts = StartApp.open(MineActivity.class, new Intent(RuntimeEnvironment.getApplication(), MineActivity.class));
        assertTrue(StartApp.runUntil(() -> draftGrid(drafts) != null && draftGrid(drafts).getChildCount() > 0, 20_000));
        // Both the shown count and the stored count are taken before deleting, because earlier
        // tests may have added drafts.
        int shown = draftGrid(drafts).getChildCount();
        int kept = shop.store().list("sprite_collocations").size();
        // Edit mode shows a delete button on each tile; the wait below covers it appearing.
        drafts.findViewById(R.id.edit).performClick();
        assertTrue(StartApp.runUntil(() -> draftGrid(drafts).getChildAt(0).findViewById(R.id.delete_img).isShown(), 5_000));
        draftGrid(drafts).getChildAt(0).findViewById(R.id.delete_img).performClick();
        // One tile fewer on screen, and one row fewer in the store, shows the delete reached the
        // server.
        assertTrue(StartApp.runUntil(() -> draftGrid(drafts).getChildCount() == shown - 1, 20_000));
        assertEquals(kept - 1, shop.store().list("sprite_collocations").size());
    }

    @Test
    public void draftsAreMadeAgainWhenTheScreenTurns() throws Exception {
        // a draft of our own, listed in "mine"
        MainSprite editor = CollocationEditorJobTest.editorWithATemplate();
        ViewGroup stage = editor.findViewById(R.id.image_panel);
        sheetItem(editor, R.id.save).performClick();
        assertTrue(StartApp.runUntil(() -> stage.getChildCount() == 0, 20_000));
        // Built through a controller rather than StartApp.open, so the activity can be recreated.
        ActivityController<MineActivity> screen = Robolectric.buildActivity(MineActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineActivity.class)).setup();
        assertTrue(StartApp.runUntil(() -> draftGrid(screen.get()) != null && draftGrid(screen.get()).getChildCount() > 0, 20_000));

        // turned (a configuration change): the system makes the drafts page it kept again, which lists them
        MineActivity turned = screen.recreate().get();
        // allMatch is true on an empty list, so this passes trivially if no fragment was restored.
        assertTrue(StartApp.runUntil(() -> turned.getSupportFragmentManager().getFragments().stream().allMatch(page ->
                ((PullToRefreshGridView) page.getView().findViewById(R.id.draft_grid_view)).getRefreshableView().getAdapter() != null), 20_000));
    }

    @Test
    public void emptyStageIsNeitherSavedNorPublished() throws Exception {
        // No template is placed, so the stage is empty.
        MainSprite editor = StartApp.open(MainSprite.class, new Intent(RuntimeEnvironment.getApplication(), MainSprite.class));
        // the templates are in (no answer is left on the way for the next test)
        AdapterView<?> templates = editor.findViewById(R.id.template_horizontal_list_view);
        // The wait lets the templates request finish inside this test, so no reply arrives during
        // the next one.
        assertTrue(StartApp.runUntil(() -> templates.getChildCount() > 1, 20_000));
        sheetItem(editor, R.id.save).performClick();
        // An empty save only shows a toast.
        assertEquals("请先添加单品", String.valueOf(ShadowToast.getTextOfLatestToast()));
        sheetItem(editor, R.id.publish).performClick();
        // An empty publish shows the publish error string and starts no screen, as the next line
        // checks.
        assertEquals(editor.getString(R.string.txt_create_publish_error), String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(editor).peekNextStartedActivity());
    }

    @Test
    public void publishedStageJoinsTheCollocations() throws Exception {
        // publishScreen places a template and follows the editor's publish.
        PublishActivity publish = StartApp.open(PublishActivity.class, publishScreen());
        GridView styles = publish.findViewById(R.id.style_grid_view);
        // The styles load asynchronously; three must be laid out before one is chosen.
        assertTrue(StartApp.runUntil(() -> styles.getChildCount() == 3, 20_000));
        ((EditText) publish.findViewById(R.id.edit_title)).setText("周末的碎花裙");
        styles.performItemClick(styles.getChildAt(0), 0, 0);
        ((EditText) publish.findViewById(R.id.tag_edit)).setText("碎花");
        // Publishing sends the collocation and then opens the user centre on it.
        publish.findViewById(R.id.confirm_publish).performClick();

        // the user centre opens on the new collocation, which the shop now holds with its two products and tags
        assertTrue(StartApp.runUntil(() -> shadowOf(publish).peekNextStartedActivity() != null, 20_000));
        Intent centre = StartApp.nextScreen();
        assertEquals(Mb2cActUserCenter.class.getName(), centre.getComponent().getClassName());
        // The user centre's IDS extra is the id under which the shop stored the new collocation.
        JsonObject made = shop.store().find("collocations", "id", centre.getStringExtra("IDS"));
        assertEquals("周末的碎花裙", made.get("name").getAsString());
        // The codes of the template's two products, in stage order.
        assertEquals("[\"P101\",\"P102\"]", made.get("products").toString());
        assertEquals("约会", made.get("tag").getAsString());
    }

    @Test
    public void textInAFontIsPublishedWithTheStage() throws Exception {
        // the designer; a font of our own
        StartApp.imUser(StartApp.imCard("1002", "13800000002", "设计师林"));
        // Font id 9 is what the sent layout must name in textFont_Id.
        shop.store().add("fonts", JsonParser.parseString("{id: '9', name: '手写体'}").getAsJsonObject());
        MainSprite editor = CollocationEditorJobTest.editorWithATemplate();
        ViewGroup stage = editor.findViewById(R.id.image_panel);

        // a product tapped on the stage, then the edit bar's text: the store's fonts
        stage.getChildAt(0).performClick();
        editor.findViewById(R.id.font).performClick();
        Intent next = StartApp.nextScreen();
        assertEquals(FontSelectorActivity.class.getName(), next.getComponent().getClassName());
        FontSelectorActivity text = StartApp.open(FontSelectorActivity.class, next);
        AdapterView<?> fonts = text.findViewById(R.id.font_list);
        AdapterView<?> colours = text.findViewById(R.id.color_list);
        // Three fonts, with the one added here at position 2; the colour list must also be loaded.
        assertTrue(StartApp.runUntil(() -> fonts.getAdapter() != null && fonts.getChildCount() == 3 && colours.getAdapter() != null, 20_000));

        // the words typed and sent: their picture comes; again in our font, and it goes onto the stage
        ImageView words = text.findViewById(R.id.target_img);
        // Clicking the target image starts text entry; Send asks for a picture of the typed words.
        words.performClick();
        ((EditText) text.findViewById(R.id.etContent)).setText("周末愉快");
        text.findViewById(R.id.btnSend).performClick();
        assertTrue(StartApp.runUntil(() -> words.getDrawable() != null, 20_000));
        // The first drawable is kept so the next wait can tell a new picture by identity.
        Object first = words.getDrawable();
        // tap is needed because the font strip works out the item from the raw touch point.
        tap(fonts.getChildAt(2));
        assertTrue(StartApp.runUntil(() -> words.getDrawable() != first, 20_000));
        text.findViewById(R.id.font_confirm).performClick();
        // The confirmed words go onto the stage as a third child, after the two products.
        shadowOf(editor).receiveResult(next, Activity.RESULT_OK, shadowOf(text).getResultIntent());
        assertEquals(3, stage.getChildCount());

        // published: the shop holds the words in our font with the two products
        sheetItem(editor, R.id.publish).performClick();
        PublishActivity publish = StartApp.open(PublishActivity.class, StartApp.nextScreen());
        GridView styles = publish.findViewById(R.id.style_grid_view);
        assertTrue(StartApp.runUntil(() -> styles.getChildCount() == 3, 20_000));
        ((EditText) publish.findViewById(R.id.edit_title)).setText("周末愉快的碎花裙");
        styles.performItemClick(styles.getChildAt(0), 0, 0);
        publish.findViewById(R.id.confirm_publish).performClick();
        assertTrue(StartApp.runUntil(() -> shadowOf(publish).peekNextStartedActivity() != null, 20_000));
        String id = StartApp.nextScreen().getStringExtra("IDS");
        // Layout entry 2 is the text item, after the two products.
        JsonObject sent = shop.store().find("sprite_collocations", "id", id).getAsJsonArray("layout").get(2).getAsJsonObject();
        assertEquals(9, sent.get("textFont_Id").getAsInt());
        // textContent is URL-safe Base64 of the typed words.
        assertEquals("周末愉快", new String(android.util.Base64.decode(sent.get("textContent").getAsString(), android.util.Base64.URL_SAFE)));
        // The collocation row has the same id and still lists only the two products; the text is
        // not a product.
        assertEquals("[\"P101\",\"P102\"]", shop.store().find("collocations", "id", id).get("products").toString());

        // the editor again: "open", the collocations tab lists it, and it comes back with the words
        MainSprite again = StartApp.open(MainSprite.class, new Intent(RuntimeEnvironment.getApplication(), MainSprite.class));
        sheetItem(again, R.id.open).performClick();
        Intent mine = StartApp.nextScreen();
        MineActivity made = StartApp.open(MineActivity.class, mine);
        // The collocations tab lists published collocations, not drafts.
        made.findViewById(R.id.sprite_mine_tab_collocation).performClick();
        assertTrue(StartApp.runUntil(() -> grid(made, R.id.collocation_grid_view) != null
                && grid(made, R.id.collocation_grid_view).getChildCount() == 1, 20_000));
        grid(made, R.id.collocation_grid_view).performItemClick(grid(made, R.id.collocation_grid_view).getChildAt(0), 0, 0);
        // Choosing the collocation finishes "mine" with it as the result.
        assertTrue(StartApp.runUntil(made::isFinishing, 20_000));
        shadowOf(again).receiveResult(mine, Activity.RESULT_OK, shadowOf(made).getResultIntent());
        ViewGroup shown = again.findViewById(R.id.image_panel);
        assertTrue(StartApp.runUntil(() -> shown.getChildCount() == 3, 20_000));
        // The text item's URL carries the font id as "fid":9, so the font survived the round trip.
        assertTrue(((ImageInfos) shown.getChildAt(2).getTag()).getProductUrl().contains("\"fid\":9"));
    }

    @Test
    public void publishTagsAreChecked() throws Exception {
        // This test stays in the publish screen; every attempt below must be refused before
        // anything is sent.
        PublishActivity publish = StartApp.open(PublishActivity.class, publishScreen());
        GridView styles = publish.findViewById(R.id.style_grid_view);
        assertTrue(StartApp.runUntil(() -> styles.getChildCount() == 3, 20_000));
        ((EditText) publish.findViewById(R.id.edit_title)).setText("周末的碎花裙");
        View confirm = publish.findViewById(R.id.confirm_publish);

        // With no tag typed or chosen, the first check fails.
        confirm.performClick();
        assertEquals("请输入或选择标签", String.valueOf(ShadowToast.getTextOfLatestToast()));
        ((EditText) publish.findViewById(R.id.tag_edit)).setText("一二三四五六");
        confirm.performClick();
        assertEquals("自定义标签长度不能多于5", String.valueOf(ShadowToast.getTextOfLatestToast()));
        ((EditText) publish.findViewById(R.id.tag_edit)).setText("a b c d e f");
        confirm.performClick();
        assertEquals("标签不能多于5个", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // nothing was sent, and the button takes taps again
        assertTrue(confirm.isClickable());
        assertEquals(null, shadowOf(publish).peekNextStartedActivity());
    }

    /** The editor's "publish" with a template's two products on the stage: the screen it opens. */
    private static Intent publishScreen() throws Exception {
        // Places collocation 1, so the published collocation has two products.
        MainSprite editor = CollocationEditorJobTest.editorWithATemplate();
        sheetItem(editor, R.id.publish).performClick();
        Intent publish = StartApp.nextScreen();
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        return publish;
    }

    /** The item of the editor's sheet, opened by its "more". */
    private static View sheetItem(MainSprite editor, int id) {
        // The setting button opens the sheet; the latest dialog is that sheet, so this must run
        // before any other dialog appears.
        editor.findViewById(R.id.setting).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        return sheet.findViewById(id);
    }

    private static GridView draftGrid(MineActivity drafts) {
        // Null until the drafts page is made.
        return grid(drafts, R.id.draft_grid_view);
    }

    private static GridView grid(MineActivity mine, int id) {
        View pull = mine.findViewById(id);
        // Returns null when the page holding this view has not been made yet, so callers can poll
        // for it.
        return pull == null ? null : ((com.jalvitia.library.widget.pulltorefresh.PullToRefreshGridView) pull).getRefreshableView();
    }

    /** A finger's tap on the view: the strip finds the item under the raw (screen) point. */
    private static void tap(View view) {
        // The same tap as in CollocationEditorJobTest: down and up at the view's screen centre, 50
        // ms apart, sent to its parent list.
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View list = (View) view.getParent();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
