/*
 * Inflates a small RelativeLayout template from an XML string through InflaterManager and checks
 * the result. Views are found by ids from Utils.generateId. Bare numbers in padding, margins and
 * sizes are scaled by the screen density. A LinearLayout child with no width gets MATCH_PARENT,
 * and a RelativeLayout rule that names another view holds that view's id.
 */
package com.jalvitia.library.inflate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvitia.library.common.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;

/**
 * A server template (InflaterAdapter's rows) becomes views that a bind finds by "@+id/name".
 */
@RunWith(RobolectricTestRunner.class)
public class InflaterManagerTest {

    /**
     * The sizes here are bare numbers with no unit; the asserts below expect each to be multiplied
     * by the display density.
     */
    private static final String XML = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
            + "<RelativeLayout xmlns:android=\"http://schemas.android.com/apk/res/android\" android:padding=\"4\">"
            + "<ImageView android:id=\"@+id/tpl_icon\" android:layout_width=\"40\" android:layout_height=\"wrap_content\"/>"
            + "<LinearLayout android:id=\"@+id/tpl_box\" android:orientation=\"vertical\" android:layout_toRightOf=\"@id/tpl_icon\""
            + " android:layout_alignParentTop=\"true\">"
            + "<TextView android:id=\"@+id/tpl_title\" android:text=\"T\" android:layout_marginLeft=\"10\" android:gravity=\"center\"/>"
            + "</LinearLayout></RelativeLayout>";

    @Test
    public void templateInflatesWithIdsRulesAndMargins() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        float density = context.getResources().getDisplayMetrics().density;
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader(XML));

        // Inflated with no parent and without attaching, so the returned view is the template's
        // root itself.
        View root = InflaterManager.getInstance(context).inflate(parser, null, false);

        assertTrue(root instanceof RelativeLayout);
        // Padding is rounded: at density 1.5, 4 becomes 6.
        assertEquals(Math.round(4 * density), root.getPaddingLeft());
        TextView title = root.findViewById(Utils.generateId("@+id/tpl_title"));
        assertNotNull(title);
        assertEquals("T", title.getText().toString());
        LinearLayout.LayoutParams titleLp = (LinearLayout.LayoutParams) title.getLayoutParams();
        // Margins are truncated instead: at density 0.75, 10 gives 7, where rounding would give 8.
        assertEquals((int) (10 * density), titleLp.leftMargin);
        // The template gives the title no layout_width, yet its width is MATCH_PARENT.
        assertEquals(LinearLayout.LayoutParams.MATCH_PARENT, titleLp.width);

        // Looked up with "@id/" where the template declares "@+id/"; both forms must give the same
        // id.
        LinearLayout box = root.findViewById(Utils.generateId("@id/tpl_box"));
        assertEquals(LinearLayout.VERTICAL, box.getOrientation());
        RelativeLayout.LayoutParams boxLp = (RelativeLayout.LayoutParams) box.getLayoutParams();
        // getRules is indexed by verb; the toRightOf rule holds the icon's generated id.
        assertEquals(Utils.generateId("@+id/tpl_icon"), boxLp.getRules()[RelativeLayout.RIGHT_OF]);
        // A boolean rule such as alignParentTop is stored as RelativeLayout.TRUE (-1).
        assertEquals(RelativeLayout.TRUE, boxLp.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
        View icon = root.findViewById(Utils.generateId("@+id/tpl_icon"));
        assertEquals((int) (40 * density), icon.getLayoutParams().width);
        assertEquals(RelativeLayout.LayoutParams.WRAP_CONTENT, icon.getLayoutParams().height);
    }
}
