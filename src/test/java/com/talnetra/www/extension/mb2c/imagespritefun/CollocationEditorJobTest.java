/*
 * Drives the collocation editor and the screens it starts under Robolectric against a stub shop
 * server that is started once for the class. It covers the template strip and stage, the back-key
 * question, the material chooser with its categories, product grid, camera photo and colour and
 * price screening, system topics and their templates, the favourite heart, mask cropping and
 * product replacement. Screens are opened from the intents StartApp.nextScreen returns. Because a
 * started screen's result is not passed back on its own, tests hand each child's result intent to
 * its parent with receiveResult, step by step back to the editor. Before each test the request
 * queues are renewed, and after it the IM user is forgotten. Store records added by one test
 * remain for later ones.
 */
package com.talnetra.www.extension.mb2c.imagespritefun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshGridView;
import com.talnetra.StartApp;
import com.talnetra.www.extension.mb2c.imagespritefun.activitys.ChooseMaterialActivity;
import com.talnetra.www.extension.mb2c.imagespritefun.activitys.ChooseTemplateActivity;
import com.talnetra.www.extension.mb2c.imagespritefun.activitys.CropActivity;
import com.talnetra.www.extension.mb2c.imagespritefun.activitys.MaterialDetailActivity;
import com.talnetra.www.extension.mb2c.imagespritefun.activitys.MineActivity;
import com.talnetra.www.extension.mb2c.imagespritefun.activitys.ProductDetail;
import com.talnetra.www.extension.mb2c.imagespritefun.activitys.ProductReplaceActivity;
import com.talnetra.www.extension.mb2c.imagespritefun.activitys.QueryCategoryActivity;
import com.talnetra.www.extension.mb2c.imagespritefun.activitys.search.ProductColor;
import com.talnetra.www.extension.mb2c.imagespritefun.activitys.SystemTemplateActivity;
import com.talnetra.www.extension.mb2c.imagespritefun.adapter.ChooseTemplateAdapter;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.collocation.CollocationModuleCategoryUserFilterList;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.crop.ShearFilter;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.product.search.ProductColorRep;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.productclsfilter.ProductClsList;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.ImageInfos;
import com.talnetra.www.extension.mb2c.imagespritefun.widget.TemplateSpriteImagePanel;
import com.talnetra.www.extension.mb2c.model.FavoriteCollocationFilter;
import com.talnetra.www.manager.FavoriteManager;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ShopServer;

/** The collocation editor lists the system templates; choosing one lays its products out on the stage. */
@RunWith(RobolectricTestRunner.class)
public class CollocationEditorJobTest {

    /**
     * Shared by every test here. Products, categories, topics and masks added by one test stay in
     * its store, which is why seeded records sit in categories or colours of their own.
     */
    private static ShopServer shop;

    /**
     * Runs once before the first test; stopServer releases the server after the last one.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        shop = StartApp.startShopServer();
    }

    @AfterClass
    public static void stopServer() {
        shop.stop();
    }

    @Before
    public void newProcess() {
        // Each test starts with fresh request queues from StartApp.
        StartApp.newRequestQueues();
    }

    /** The next test class's app starts the IM settings afresh, without the user a test gave it. */
    @After
    public void forgetImUser() {
        StartApp.forgetImUser();
    }

    @Test
    public void choosingATemplateLaysOutItsProducts() throws Exception {
        // as the IM main screen's CREATE item opens it (FaFaMainFragment)
        MainSprite editor = StartApp.open(MainSprite.class, new Intent(RuntimeEnvironment.getApplication(), MainSprite.class));
        // Position 0 of the strip is the more-templates entry, followed by one item per seeded
        // collocation, so a count of 4 means three templates. Waiting for more than one child also
        // ensures items are laid out, which tap needs for their screen positions.
        AdapterView<?> templates = editor.findViewById(R.id.template_horizontal_list_view);
        // the "more templates" entry, then one template per seeded collocation
        assertTrue(StartApp.runUntil(() -> templates.getAdapter() != null && templates.getAdapter().getCount() == 4
                && templates.getChildCount() > 1, 20_000));

        // a tap on the first template (collocation 1: a dress and a cardigan)
        tap(templates.getChildAt(1));
        // Choosing a template fills the stage with one view per product, two for collocation 1,
        // and the strip turns INVISIBLE.
        ViewGroup stage = editor.findViewById(R.id.image_panel);
        assertTrue(StartApp.runUntil(() -> stage.getChildCount() > 0, 20_000));
        assertEquals(2, stage.getChildCount());
        assertEquals(View.INVISIBLE, templates.getVisibility());
    }

    @Test
    public void backWithProductsOnTheStageAsksBeforeLeaving() throws Exception {
        MainSprite editor = editorWithATemplate();
        // A full back press is a DOWN event followed by an UP event. With products on the stage
        // the editor shows a dialog instead of finishing.
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // the quit question is up and the stage is still there
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void moreTileOpensTheTemplateChoice() throws Exception {
        MainSprite editor = StartApp.open(MainSprite.class, new Intent(RuntimeEnvironment.getApplication(), MainSprite.class));
        AdapterView<?> templates = editor.findViewById(R.id.template_horizontal_list_view);
        assertTrue(StartApp.runUntil(() -> templates.getChildCount() > 1, 20_000));
        // Child 0 is the more-templates entry. peekNextStartedActivity only looks, leaving the
        // intent for nextScreen to take and check: MineActivity with isMoreTemplate set.
        tap(templates.getChildAt(0));
        assertTrue(StartApp.runUntil(() -> shadowOf(editor).peekNextStartedActivity() != null, 5_000));
        Intent next = StartApp.nextScreen();
        assertEquals(MineActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isMoreTemplate", false));
    }

    @Test
    public void materialPickedFromACategoryGoesOntoTheStage() throws Exception {
        // the materials need the IM user's card; a category of our own under 女装, with one product
        StartApp.imUser(StartApp.imCard("1001", "13800000001", "小凡"));
        // Category 13 has parent 2, so it is listed after the existing sub-categories of 女装 as the
        // seventh row, index 6. Product 131 is its only product.
        shop.store().add("categories", JsonParser.parseString("{id: '13', parent_id: '2', name: '半身裙'}").getAsJsonObject());
        shop.store().add("products", JsonParser.parseString("{id: '131', code: 'P131', name: '安雅 百褶半身裙', brand: 'B01',"
                + " category: '13', price: 159, market_price: 199, sales: 3, on_sale_date: '2026-12-10', keywords: '裙 百褶',"
                + " colors: [{code: '05', name: '藏青', base: '5', value: '#1F2A44'}], sizes: ['M'], stock: {'05/M': 2}}").getAsJsonObject());
        MainSprite editor = StartApp.open(MainSprite.class, new Intent(RuntimeEnvironment.getApplication(), MainSprite.class));
        AdapterView<?> templates = editor.findViewById(R.id.template_horizontal_list_view);
        assertTrue(StartApp.runUntil(() -> templates.getChildCount() > 1, 20_000));

        // "add" opens the materials: the categories, each top one followed by its sub-categories
        editor.findViewById(R.id.create_new2).performClick();
        // The chooser's start intent is kept because its result must later be delivered to the
        // editor against that same intent.
        Intent choose = StartApp.nextScreen();
        ChooseMaterialActivity materials = StartApp.open(ChooseMaterialActivity.class, choose);
        ListView categories = materials.findViewById(R.id.image_list);
        assertTrue(StartApp.runUntil(() -> categories.getAdapter() != null, 20_000));
        List<String> names = new ArrayList<>();
        // Rows are built through the adapter's getView rather than read off the screen, so every
        // category is read even if it would not fit in view.
        for (int i = 0; i < categories.getAdapter().getCount(); i++) {
            View row = categories.getAdapter().getView(i, null, categories);
            names.add(((TextView) row.findViewById(R.id.text)).getText().toString());
        }
        assertEquals(Arrays.asList("男装", "衬衫", "外套", "女装", "连衣裙", "针织衫", "半身裙"), names);
        // Position 6 is the new sub-category. Its click starts the product grid for it.
        categories.performItemClick(categories.getAdapter().getView(6, null, categories), 6, 0);

        // the category's products; the action arrives as the system hands it on (another string)
        Intent category = StartApp.nextScreen();
        assertEquals(ProductDetail.class.getName(), category.getComponent().getClassName());
        // The intent is copied and its action rebuilt as a separate String object with the same
        // characters before the grid screen opens it.
        ProductDetail products = StartApp.open(ProductDetail.class, new Intent(category).setAction(new String(category.getAction())));
        GridView grid = ((PullToRefreshGridView) products.findViewById(R.id.product_grid_view)).getRefreshableView();
        // One child, since product 131 is the category's only product.
        assertTrue(StartApp.runUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 1, 20_000));
        // Picking the product finishes the grid screen.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertTrue(products.isFinishing());
        // The grid's result is handed to the chooser, which finishes in turn and sets a result of
        // its own.
        shadowOf(materials).receiveResult(category, Activity.RESULT_OK, shadowOf(products).getResultIntent());
        assertTrue(materials.isFinishing());

        // the editor puts the product on the stage
        shadowOf(editor).receiveResult(choose, Activity.RESULT_OK, shadowOf(materials).getResultIntent());
        ViewGroup stage = editor.findViewById(R.id.image_panel);
        // Once that result reaches the editor, the stage holds one view whose ImageInfos tag
        // carries the picked product's name.
        assertTrue(StartApp.runUntil(() -> stage.getChildCount() == 1, 20_000));
        assertEquals("安雅 百褶半身裙", ((ImageInfos) stage.getChildAt(0).getTag()).getProductName());
    }

    @Test
    public void aPhotoOfTheDesignersOwnIsKeptUnderMyMaterialsAndGoesOntoTheStage() throws Exception {
        StartApp.imUser(StartApp.imCard("1002", "13800000002", "设计师林"));
        MainSprite editor = StartApp.open(MainSprite.class, new Intent(RuntimeEnvironment.getApplication(), MainSprite.class));
        editor.findViewById(R.id.create_new2).performClick();
        Intent choose = StartApp.nextScreen();
        ChooseMaterialActivity materials = StartApp.open(ChooseMaterialActivity.class, choose);

        // my materials: none yet; "add" takes a photo
        materials.findViewById(R.id.meterial).performClick();
        // The my-materials tab for this designer starts empty, shown by its 暂无素材 placeholder.
        assertTrue(StartApp.runUntil(() -> StartApp.withText(materials.findViewById(R.id.content), "暂无素材") != null, 20_000));
        materials.findViewById(R.id.setting).performClick();
        // setting opens a dialog whose camera entry starts an image-capture intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        Intent camera = StartApp.nextScreen();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A 160×120 bitmap filled red is returned under the data extra, the small-picture form an
        // image-capture result carries when no output location is given.
        Bitmap photo = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        shadowOf(materials).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        // the photo is the designer's material in the store, and the one shown under my materials
        GridView grid = ((PullToRefreshGridView) materials.findViewById(R.id.my_material_grid_view)).getRefreshableView();
        // Waits until the grid is shown with a single item, the photo the chooser sent to the
        // server.
        assertTrue(StartApp.runUntil(() -> grid.isShown() && grid.getChildCount() == 1, 20_000));
        // The store then holds exactly one material, owned by 1002 and created under the IM card's
        // name. Its image url is looked up from "material" plus the record id.
        List<JsonObject> kept = shop.store().list("materials");
        assertEquals(1, kept.size());
        assertEquals("1002", kept.get(0).get("userId").getAsString());
        assertEquals("设计师林", kept.get(0).get("createUser").getAsString());
        String url = shop.store().img("material" + kept.get(0).get("id").getAsString());
        // The grid item's ImageInfos sits under the product_info tag, and its url must equal that
        // store url.
        assertEquals(url, ((ImageInfos) grid.getChildAt(0).getTag(R.id.product_info)).getProductUrl());

        // chosen, it goes onto the stage as the designer's own picture
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Choosing the photo finishes the chooser, whose result then goes straight to the editor.
        assertTrue(materials.isFinishing());
        shadowOf(editor).receiveResult(choose, Activity.RESULT_OK, shadowOf(materials).getResultIntent());
        ViewGroup stage = editor.findViewById(R.id.image_panel);
        assertTrue(StartApp.runUntil(() -> stage.getChildCount() == 1, 20_000));
        // The stage item carries the asserted source type in its ImageInfos and the stored url
        // under its img_url tag.
        assertEquals(2, ((ImageInfos) stage.getChildAt(0).getTag()).getSourceType());
        assertEquals(url, stage.getChildAt(0).getTag(R.id.img_url));
    }

    @Test
    public void systemTemplatesAreTheTopicsAndAChosenOneListsItsTemplates() throws Exception {
        // a topic of our own, with two of the shop's collocations
        StartApp.imUser(StartApp.imCard("1002", "13800000002", "设计师林"));
        // Topic 9 lists collocations 3 then 1, and its template list below keeps that order.
        shop.store().add("topics", JsonParser.parseString("{id: '9', name: '早春通勤', info: '风衣季', start_time: '2026-12-12 00:00:00',"
                + " end_time: '2027-03-31 00:00:00', collocations: ['3', '1']}").getAsJsonObject());
        // as the system opens the declared screen
        SystemTemplateActivity system = StartApp.open(SystemTemplateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SystemTemplateActivity.class));
        GridView categories = system.findViewById(R.id.system_material_grid_view);
        // Three topic tiles, two existing plus ours, which comes last at index 2 and is checked by
        // name.
        assertTrue(StartApp.runUntil(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 3, 20_000));
        View ours = categories.getAdapter().getView(2, null, categories);
        assertEquals("早春通勤", ((TextView) ours.findViewById(R.id.macthName)).getText().toString());
        // The tile's click starts ChooseTemplateActivity, titled with the topic's name.
        categories.performItemClick(ours, 2, 0);

        Intent next = StartApp.nextScreen();
        assertEquals(ChooseTemplateActivity.class.getName(), next.getComponent().getClassName());
        ChooseTemplateActivity choose = StartApp.open(ChooseTemplateActivity.class, next);
        assertEquals("早春通勤", ((TextView) choose.findViewById(R.id.lblTitle)).getText().toString());
        GridView templates = choose.findViewById(R.id.template_material_grid_view);
        // Two templates appear in the topic's order: module id 3 first, then 1.
        assertTrue(StartApp.runUntil(() -> templates.getAdapter().getCount() == 2, 20_000));
        assertEquals(3, ((ChooseTemplateAdapter) templates.getAdapter()).getItem(0).getModuleInfo().getId());
        assertEquals(1, ((ChooseTemplateAdapter) templates.getAdapter()).getItem(1).getModuleInfo().getId());
        // a template opens the editor with its products (collocation 1: a dress and a cardigan) laid out
        templates.performItemClick(templates.getAdapter().getView(1, null, templates), 1, 1);
        // Item 1 is collocation 1. Its click starts TemplateMainSprite with a layout_mapping list
        // holding one entry for each of its two products.
        Intent editor = StartApp.nextScreen();
        assertEquals(TemplateMainSprite.class.getName(), editor.getComponent().getClassName());
        assertEquals(2, ((List<?>) editor.getSerializableExtra("layout_mapping")).size());
    }

    @Test
    public void aTemplatesPanelsShowTheirTextOverTheWholePanel() throws Exception {
        // 冬日叠穿 (topic 1) as SystemTemplateActivity hands it on; its first template (collocation 1: a dress and a cardigan)
        CollocationModuleCategoryUserFilterList topic = new CollocationModuleCategoryUserFilterList();
        // Only the id and name are set. The object is passed under systemPlate, the extra the
        // template screen reads its topic from.
        topic.setId(1);
        topic.setName("冬日叠穿");
        ChooseTemplateActivity choose = StartApp.open(ChooseTemplateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChooseTemplateActivity.class).putExtra("systemPlate", topic));
        GridView templates = choose.findViewById(R.id.template_material_grid_view);
        assertTrue(StartApp.runUntil(() -> templates.getAdapter().getCount() == 2, 20_000));
        // Position 0 is collocation 1, and its click starts the template editor opened next.
        templates.performItemClick(templates.getAdapter().getView(0, null, templates), 0, 0);
        TemplateMainSprite editor = StartApp.open(TemplateMainSprite.class, StartApp.nextScreen());

        // each product's panel is laid out with its text over the whole of it
        ViewGroup stage = editor.findViewById(R.id.imageRelayout);
        // A non-zero width on the second panel shows that layout has run; sizes stay zero before
        // it.
        assertTrue(StartApp.runUntil(() -> stage.getChildCount() == 2 && stage.getChildAt(1).getWidth() > 0, 5_000));
        for (int i = 0; i < 2; i++) {
            TemplateSpriteImagePanel panel = (TemplateSpriteImagePanel) stage.getChildAt(i);
            assertEquals("你好啊", panel.getTv().getText().toString());
            // The text view spans the whole panel, with the same width and height, and both panels
            // show 你好啊.
            assertEquals(panel.getWidth(), panel.getTv().getWidth());
            assertEquals(panel.getHeight(), panel.getTv().getHeight());
        }
    }

    @Test
    public void aMaterialsHeartFavoursItAndTakesItBack() throws Exception {
        // the designer, and a product of our own (in a category of its own, out of the other cases' lists)
        SettingsManager settings = SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication());
        // The designer is set up through settings alone, ldap_uid plus the login flag, without a
        // sign-in call.
        settings.setString("ldap_uid", "1002");
        settings.setString("key_is_login", "1");
        shop.store().add("products", JsonParser.parseString("{id: '135', code: 'P135', name: '木棉 亚麻背心裙', brand: 'B02',"
                + " category: '14', price: 229, market_price: 289, sales: 0, on_sale_date: '2026-12-12', keywords: '背心裙',"
                + " colors: [{code: '02', name: '米白', base: '2', value: '#F2EDE4'}], sizes: ['M'], stock: {'02/M': 2}}").getAsJsonObject());
        // A minimal ImageInfos with only id and name is passed under image_info. The same start
        // intent is reused later for the second screen.
        ImageInfos material = new ImageInfos();
        material.setProductId(135);
        material.setProductName("木棉 亚麻背心裙");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MaterialDetailActivity.class).putExtra("image_info", material);
        MaterialDetailActivity detail = StartApp.open(MaterialDetailActivity.class, start);
        ImageView heart = detail.findViewById(R.id.favoriteStatus);
        heart.performClick();
        // The heart is checked by the resource id its drawable was created from; heart_yellow
        // marks the favoured state.
        assertTrue(StartApp.runUntil(() -> heart.getDrawable() != null
                && shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.heart_yellow, 20_000));

        // the server keeps it: the screen opened again shows it favoured, and a tap there takes it back
        MaterialDetailActivity again = StartApp.open(MaterialDetailActivity.class, start);
        ImageView favoured = again.findViewById(R.id.favoriteStatus);
        // A second screen from the same intent also starts favoured, so the state comes from the
        // server and not from the first screen.
        assertTrue(StartApp.runUntil(() -> favoured.getDrawable() != null
                && shadowOf(favoured.getDrawable()).getCreatedFromResId() == R.drawable.heart_yellow, 20_000));
        favoured.performClick();
        // Tapping again switches it back to the plain heart.
        assertTrue(StartApp.runUntil(() -> shadowOf(favoured.getDrawable()).getCreatedFromResId() == R.drawable.heart, 20_000));
        AtomicReference<List<FavoriteCollocationFilter>> kept = new AtomicReference<>();
        // The favourite query for user 1002 and product 135 reports through a callback. The
        // AtomicReference holds the list for the wait, and an empty list shows the favourite was
        // removed.
        FavoriteManager.getInstance().queryFacorite("1002", 135, 1, kept::set);
        assertTrue(StartApp.runUntil(() -> kept.get() != null, 20_000));
        assertTrue(kept.get().isEmpty());
    }

    @Test
    public void cropListsTheStoresMasksAndCutsTheProductWithOne() throws Exception {
        // a mask of our own
        shop.store().add("shears", JsonParser.parseString("{id: '7', name: '星形', path: 'shear/star.png'}").getAsJsonObject());
        // The mask's id 7 and path come before the editor opens, so the crop screen's list
        // includes it.
        MainSprite editor = editorWithATemplate();
        ViewGroup stage = editor.findViewById(R.id.image_panel);

        // a product tapped on the stage, then the edit bar's cut
        stage.getChildAt(0).performClick();
        // Tapping the first stage product selects it, and MainSprite.currentView later holds it.
        // cut then starts the crop screen for that product.
        editor.findViewById(R.id.cut_down).performClick();
        Intent next = StartApp.nextScreen();
        assertEquals(CropActivity.class.getName(), next.getComponent().getClassName());
        CropActivity crop = StartApp.open(CropActivity.class, next);
        AdapterView<?> masks = crop.findViewById(R.id.material_list_view);
        // Three masks, two existing and ours at index 2, whose ShearFilter path is checked.
        assertTrue(StartApp.runUntil(() -> masks.getAdapter() != null && masks.getChildCount() == 3, 20_000));
        assertEquals("shear/star.png", ((ShearFilter) masks.getAdapter().getItem(2)).getPath());

        // our mask chosen and joined: the product's picture is the one cut with it
        tap(masks.getChildAt(2));
        // Choosing a mask sets its path as image_mask's tag. This is the sign the choice took
        // effect before join is pressed.
        assertTrue(StartApp.runUntil(() -> "shear/star.png".equals(crop.findViewById(R.id.image_mask).getTag()), 5_000));
        crop.findViewById(R.id.join_btn).performClick();
        // NO_WRAP keeps the encoded path free of line breaks, so contains can match it inside the
        // product url.
        String base64 = android.util.Base64.encodeToString("shear/star.png".getBytes(), android.util.Base64.NO_WRAP);
        ImageInfos cut = (ImageInfos) MainSprite.currentView.getTag();
        // After join, the selected product's url carries the --MT_ marker followed somewhere by
        // the encoded mask path.
        assertTrue(StartApp.runUntil(() -> cut.getProductUrl().contains("--MT_") && cut.getProductUrl().contains(base64), 20_000));
    }

    @Test
    public void replaceOffersTheProductsLikeItAndSwapsIt() throws Exception {
        // a second cardigan of our own, beside the template's 安雅 针织开衫
        shop.store().add("products", JsonParser.parseString("{id: '134', code: 'P134', name: '木棉 长款开衫', brand: 'B02',"
                + " category: '121', price: 269, market_price: 329, sales: 2, on_sale_date: '2026-12-12', keywords: '开衫 长款',"
                + " colors: [{code: '03', name: '灰色', base: '3', value: '#888888'}], sizes: ['M'], stock: {'03/M': 4}}").getAsJsonObject());
        MainSprite editor = editorWithATemplate();
        ViewGroup stage = editor.findViewById(R.id.image_panel);

        // the cardigan tapped, then the edit bar's replace: the products like it
        stage.getChildAt(1).performClick();
        // Stage child 1 is collocation 1's cardigan, selected before replace starts the
        // replacement screen.
        editor.findViewById(R.id.replace).performClick();
        Intent next = StartApp.nextScreen();
        assertEquals(ProductReplaceActivity.class.getName(), next.getComponent().getClassName());
        ProductReplaceActivity replace = StartApp.open(ProductReplaceActivity.class, next);
        GridView grid = ((PullToRefreshGridView) replace.findViewById(R.id.product_grid_view)).getRefreshableView();
        // A single product is offered, our cardigan 134, as the grid's first item.
        assertTrue(StartApp.runUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 1, 20_000));
        assertEquals("木棉 长款开衫", ((ProductClsList) grid.getAdapter().getItem(0)).getClsInfo().getName());

        // ours chosen: it takes the cardigan's place on the stage
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The pick finishes the replace screen. Its result, delivered to the editor, puts 134 into
        // stage slot 1.
        shadowOf(editor).receiveResult(next, Activity.RESULT_OK, shadowOf(replace).getResultIntent());
        assertTrue(StartApp.runUntil(() -> "木棉 长款开衫".equals(((ImageInfos) stage.getChildAt(1).getTag()).getProductName()), 20_000));
    }

    @Test
    public void materialsAreScreenedByTheStoresColoursAndPrices() throws Exception {
        // two dresses of our own in a colour no other product has, one of them dearer
        StartApp.imUser(StartApp.imCard("1001", "13800000001", "小凡"));
        // Both dresses share a colour no other product has; 132 costs 359 and 133 costs 699.
        shop.store().add("products", JsonParser.parseString("{id: '132', code: 'P132', name: '安雅 丝绒长裙', brand: 'B01',"
                + " category: '112', price: 359, market_price: 459, sales: 1, on_sale_date: '2026-12-11', keywords: '裙 丝绒',"
                + " colors: [{code: '07', name: '酒红', base: '7', value: '#7B1E2B'}], sizes: ['M'], stock: {'07/M': 3}}").getAsJsonObject());
        shop.store().add("products", JsonParser.parseString("{id: '133', code: 'P133', name: '安雅 缎面礼服裙', brand: 'B01',"
                + " category: '111', price: 699, market_price: 899, sales: 1, on_sale_date: '2026-12-11', keywords: '裙 缎面',"
                + " colors: [{code: '07', name: '酒红', base: '7', value: '#7B1E2B'}], sizes: ['M'], stock: {'07/M': 1}}").getAsJsonObject());
        MainSprite editor = StartApp.open(MainSprite.class, new Intent(RuntimeEnvironment.getApplication(), MainSprite.class));
        editor.findViewById(R.id.create_new2).performClick();
        ChooseMaterialActivity materials = StartApp.open(ChooseMaterialActivity.class, StartApp.nextScreen());
        ListView categories = materials.findViewById(R.id.image_list);
        assertTrue(StartApp.runUntil(() -> categories.getAdapter() != null, 20_000));
        // 连衣裙: its four dresses
        categories.performItemClick(categories.getAdapter().getView(4, null, categories), 4, 0);
        // Row 4 is 连衣裙. Its grid shows four dresses, two existing plus these two.
        Intent category = StartApp.nextScreen();
        ProductDetail products = StartApp.open(ProductDetail.class, new Intent(category).setAction(new String(category.getAction())));
        GridView grid = ((PullToRefreshGridView) products.findViewById(R.id.product_grid_view)).getRefreshableView();
        assertTrue(StartApp.runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4, 20_000));

        // the screening: the store's price ranges, and its colours on a screen of their own
        products.findViewById(R.id.right).performClick();
        // The screening intent is kept so its result can be delivered back to the grid screen.
        Intent screen = StartApp.nextScreen();
        QueryCategoryActivity query = StartApp.open(QueryCategoryActivity.class, screen);
        GridView prices = query.findViewById(R.id.price_grid);
        assertTrue(StartApp.runUntil(() -> prices.getAdapter().getCount() == 4, 20_000));
        // The store offers four price ranges; index 1 is the range the final check expects to keep
        // 359 and drop 699.
        prices.performItemClick(prices.getAdapter().getView(1, null, prices), 1, 1);
        query.findViewById(R.id.color_layout).performClick();
        Intent pick = StartApp.nextScreen();
        ProductColor colours = StartApp.open(ProductColor.class, pick);
        GridView swatches = colours.findViewById(R.id.color_grid);
        assertTrue(StartApp.runUntil(() -> swatches.getAdapter() != null, 20_000));
        View ours = null;
        // Each swatch view is built through the adapter, and the one to click is found by the
        // colour name on its ProductColorRep tag rather than by position.
        for (int i = 0; i < swatches.getAdapter().getCount(); i++) {
            View swatch = swatches.getAdapter().getView(i, null, swatches);
            if ("酒红".equals(((ProductColorRep) swatch.getTag()).getColorName())) ours = swatch;
        }
        swatches.performItemClick(ours, 0, 0);
        // The colour screen's result carries the chosen colour under color_rep.
        assertEquals("酒红", ((ProductColorRep) shadowOf(colours).getResultIntent().getSerializableExtra("color_rep")).getColorName());
        // Results go back step by step: colour to screening, then confirm, then screening to the
        // product grid.
        shadowOf(query).receiveResult(pick, Activity.RESULT_OK, shadowOf(colours).getResultIntent());
        query.findViewById(R.id.confirm).performClick();
        shadowOf(products).receiveResult(screen, Activity.RESULT_OK, shadowOf(query).getResultIntent());

        // 200-500 in 酒红: our cheaper dress alone
        assertTrue(StartApp.runUntil(() -> grid.getAdapter().getCount() == 1, 20_000));
        // 359 falls in the chosen range and 699 does not, so only the 359 dress is left.
        assertEquals("安雅 丝绒长裙", ((ProductClsList) grid.getAdapter().getItem(0)).getClsInfo().getName());
    }

    /** A finger's tap on the view: the strip finds the item under the raw (screen) point. */
    private static void tap(View view) {
        // The tap point is the view's centre on screen: its screen location plus half its width
        // and height.
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The events go to the parent strip, which picks the item at the raw point. The UP follows
        // the DOWN by 50 ms at the same point, so it reads as a tap.
        View list = (View) view.getParent();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The editor opened as the IM main screen's CREATE item opens it, a template's two products laid on its stage. */
    static MainSprite editorWithATemplate() throws InterruptedException {
        MainSprite editor = StartApp.open(MainSprite.class, new Intent(RuntimeEnvironment.getApplication(), MainSprite.class));
        AdapterView<?> templates = editor.findViewById(R.id.template_horizontal_list_view);
        assertTrue(StartApp.runUntil(() -> templates.getChildCount() > 1, 20_000));
        tap(templates.getChildAt(1));
        ViewGroup stage = editor.findViewById(R.id.image_panel);
        // Waits for exactly two stage children, so callers can address both products as index 0
        // and index 1.
        assertTrue(StartApp.runUntil(() -> stage.getChildCount() == 2, 20_000));
        return editor;
    }
}
