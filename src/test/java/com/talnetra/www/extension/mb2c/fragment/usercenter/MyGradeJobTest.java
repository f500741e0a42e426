/*
 * Opens the grades screen for designer 1002 against a stub shop server and follows its
 * designer-grade entry to the detail. On the detail it checks the growth value taken from the
 * earnings, the threshold of the next grade, the shown grade, the ends of the grade scale, and
 * which of the designer badges are lit. Each part loads asynchronously and is awaited on its own.
 */
package com.talnetra.www.extension.mb2c.fragment.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.talnetra.StartApp;
import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.activity.usercenter.Mb2cActMyGradeActivity;
import com.talnetra.www.extension.mb2c.model.XunZhangGridViewBean;
import com.talnetra.www.manager.SettingsManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ShopServer;

/** My grades: the designer grade reached by the earnings, the points, and the badges held. */
@RunWith(RobolectricTestRunner.class)
public class MyGradeJobTest {

    /**
     * Started once for the class and shared by its test.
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
    public void designerGradeFollowsTheEarnings() throws Exception {
        SettingsManager settings = SettingsManager.getSettingsManager(RuntimeEnvironment.getApplication());
        settings.setString("ldap_uid", "1002");
        // Both the user id and the logged-in flag must be set before the grades screen opens.
        settings.setString(SettingsManager.KEY_IS_LOGIN, "1");
        Activity grades = StartApp.open(Mb2cActMyGradeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Mb2cActMyGradeActivity.class));
        grades.findViewById(R.id.mygrade_index_designer_grade).performClick();
        Activity detail = StartApp.open(StartApp.nextScreen());
        // the designer 1002 earned 153.8 (store.json): past V1 (100), short of V2's 500
        TextView growth = detail.findViewById(R.id.mygrade_detail_tv_custom_growth_value);
        // The growth value is the earnings total: 23.90 plus 129.90 gives 153.8, past 100 but
        // below 500.
        assertTrue(StartApp.runUntil(() -> "153.8".equals(growth.getText().toString()), 20_000));
        // The next threshold shown is 500, the first one the total has not reached.
        assertEquals("500", ((TextView) detail.findViewById(R.id.mygrade_detail_tv_custom_next_value)).getText().toString());
        assertEquals("V02", ((TextView) detail.findViewById(R.id.mygrade_detail_tv)).getText().toString());
        // the scale: the six designer grades and the top one
        TextView first = detail.findViewById(R.id.level_v0_tv);
        // The scale is filled in separately from the growth value, so its first label is awaited
        // on its own.
        assertTrue(StartApp.runUntil(() -> "V1".equals(first.getText().toString()), 10_000));
        assertEquals("V30", ((TextView) detail.findViewById(R.id.level_v6_tv)).getText().toString());
        // the designer badges, the one 1002 holds lit
        GridView badges = detail.findViewById(R.id.mygrade_detail_gv_xunzhang);
        // Two designer badges are listed; the first is awaited as active and the second is checked
        // as inactive.
        assertTrue(StartApp.runUntil(() -> badges.getCount() == 2 && ((XunZhangGridViewBean) badges.getItemAtPosition(0)).isActive(), 10_000));
        assertFalse(((XunZhangGridViewBean) badges.getItemAtPosition(1)).isActive());
    }
}
