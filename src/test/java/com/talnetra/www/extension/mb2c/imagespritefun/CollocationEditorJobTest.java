package com.talnetra.www.extension.mb2c.imagespritefun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshGridView;
import com.talnetra.StartApp;
import com.talnetra.www.extension.mb2c.imagespritefun.activitys.ChooseMaterialActivity;
import com.talnetra.www.extension.mb2c.imagespritefun.activitys.MineActivity;
import com.talnetra.www.extension.mb2c.imagespritefun.activitys.ProductDetail;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.ImageInfos;
import com.talnetra.www.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ShopServer;

/** Job 23: the collocation editor lists the system templates; choosing one lays its products out on the stage. */
@RunWith(RobolectricTestRunner.class)
public class CollocationEditorJobTest {

    private static ShopServer shop;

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
        AdapterView<?> templates = editor.findViewById(R.id.template_horizontal_list_view);
        // the "more templates" entry, then one template per seeded collocation
        assertTrue(StartApp.runUntil(() -> templates.getAdapter() != null && templates.getAdapter().getCount() == 4
                && templates.getChildCount() > 1, 20_000));

        // a tap on the first template (collocation 1: a dress and a cardigan)
        tap(templates.getChildAt(1));
        ViewGroup stage = editor.findViewById(R.id.image_panel);
        assertTrue(StartApp.runUntil(() -> stage.getChildCount() > 0, 20_000));
        assertEquals(2, stage.getChildCount());
        assertEquals(View.INVISIBLE, templates.getVisibility());
    }

    @Test
    public void moreTileOpensTheTemplateChoice() throws Exception {
        MainSprite editor = StartApp.open(MainSprite.class, new Intent(RuntimeEnvironment.getApplication(), MainSprite.class));
        AdapterView<?> templates = editor.findViewById(R.id.template_horizontal_list_view);
        assertTrue(StartApp.runUntil(() -> templates.getChildCount() > 1, 20_000));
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
        shop.store().add("categories", JsonParser.parseString("{id: '13', parent_id: '2', name: '半身裙'}").getAsJsonObject());
        shop.store().add("products", JsonParser.parseString("{id: '131', code: 'P131', name: '安雅 百褶半身裙', brand: 'B01',"
                + " category: '13', price: 159, market_price: 199, sales: 3, on_sale_date: '2026-12-10', keywords: '裙 百褶',"
                + " colors: [{code: '05', name: '藏青', base: '5', value: '#1F2A44'}], sizes: ['M'], stock: {'05/M': 2}}").getAsJsonObject());
        MainSprite editor = StartApp.open(MainSprite.class, new Intent(RuntimeEnvironment.getApplication(), MainSprite.class));
        AdapterView<?> templates = editor.findViewById(R.id.template_horizontal_list_view);
        assertTrue(StartApp.runUntil(() -> templates.getChildCount() > 1, 20_000));

        // "add" opens the materials: the categories, each top one followed by its sub-categories
        editor.findViewById(R.id.create_new2).performClick();
        Intent choose = StartApp.nextScreen();
        ChooseMaterialActivity materials = StartApp.open(ChooseMaterialActivity.class, choose);
        ListView categories = materials.findViewById(R.id.image_list);
        assertTrue(StartApp.runUntil(() -> categories.getAdapter() != null, 20_000));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < categories.getAdapter().getCount(); i++) {
            View row = categories.getAdapter().getView(i, null, categories);
            names.add(((TextView) row.findViewById(R.id.text)).getText().toString());
        }
        assertEquals(Arrays.asList("男装", "衬衫", "外套", "女装", "连衣裙", "针织衫", "半身裙"), names);
        categories.performItemClick(categories.getAdapter().getView(6, null, categories), 6, 0);

        // the category's products; the action arrives as the system hands it on (another string)
        Intent category = StartApp.nextScreen();
        assertEquals(ProductDetail.class.getName(), category.getComponent().getClassName());
        ProductDetail products = StartApp.open(ProductDetail.class, new Intent(category).setAction(new String(category.getAction())));
        GridView grid = ((PullToRefreshGridView) products.findViewById(R.id.product_grid_view)).getRefreshableView();
        assertTrue(StartApp.runUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 1, 20_000));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertTrue(products.isFinishing());
        shadowOf(materials).receiveResult(category, Activity.RESULT_OK, shadowOf(products).getResultIntent());
        assertTrue(materials.isFinishing());

        // the editor puts the product on the stage
        shadowOf(editor).receiveResult(choose, Activity.RESULT_OK, shadowOf(materials).getResultIntent());
        ViewGroup stage = editor.findViewById(R.id.image_panel);
        assertTrue(StartApp.runUntil(() -> stage.getChildCount() == 1, 20_000));
        assertEquals("安雅 百褶半身裙", ((ImageInfos) stage.getChildAt(0).getTag()).getProductName());
    }

    /** A finger's tap on the view: the strip finds the item under the raw (screen) point. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View list = (View) view.getParent();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void theMaterialSearchsColoursAreTheProducts() throws Exception {
        // a product of our own in a base colour no other product has
        shop.store().add("products", JsonParser.parseString("{id: '132', code: 'P132', name: '安雅 灯芯绒半身裙', brand: 'B01',"
                + " category: '112', price: 169, market_price: 199, sales: 1, on_sale_date: '2026-12-10', keywords: '裙',"
                + " colors: [{code: '07', name: '酒红', base: '7', value: '#7B1E2B'}], sizes: ['M'], stock: {'07/M': 1}}").getAsJsonObject());
        // as the material search's colour row opens it (QueryCategoryActivity)
        Activity colours = StartApp.open(new Intent(RuntimeEnvironment.getApplication(),
                com.talnetra.www.extension.mb2c.imagespritefun.activitys.search.ProductColor.class));
        GridView grid = colours.findViewById(R.id.color_grid);
        assertTrue(StartApp.runUntil(() -> grid.getAdapter() != null, 20_000));
        View last = grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid);
        assertEquals("酒红", ((com.talnetra.www.extension.mb2c.imagespritefun.entity.product.search.ProductColorRep) last.getTag()).getColorName());
        grid.performItemClick(last, grid.getAdapter().getCount() - 1, 0);
        assertEquals(7, ((com.talnetra.www.extension.mb2c.imagespritefun.entity.product.search.ProductColorRep)
                shadowOf(colours).getResultIntent().getSerializableExtra("color_rep")).getId());
    }
}
