/*
 * Builds an in-memory SQLite database from the db_init XML resource before each test. It then
 * checks that ImChatGroupDao keeps one row per group id, with a later save replacing the earlier
 * one. It also checks that a WeGroupDao row linked by the IM group id supplies the photo path when
 * the chat group is read back.
 */
package com.talnetra.www.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.res.XmlResourceParser;
import android.database.sqlite.SQLiteDatabase;

import com.talnetra.www.R;
import com.talnetra.www.database.dao.ImChatGroupDao;
import com.talnetra.www.database.dao.WeGroupDao;
import com.talnetra.www.model.sns.Group;
import com.talnetra.www.xmpp.packet.GroupChatItems;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class ChatGroupStoreTest {
    private SQLiteDatabase db;

    /** The tables as SQLiteManager makes them: every sql of db_init.xml's first script. */
    @Before
    public void createTables() throws Exception {
        // A null path gives an in-memory database, so each test starts from freshly created, empty
        // tables.
        db = SQLiteDatabase.create(null);
        XmlResourceParser xrp = RuntimeEnvironment.getApplication().getResources().getXml(R.xml.db_init);
        String tag = null;
        // Walks the parser events and runs the text of every sql element. Because tag is cleared
        // at each end tag, text between elements is never run as SQL.
        for (int e = xrp.getEventType(); e != XmlPullParser.END_DOCUMENT; e = xrp.next()) {
            if (e == XmlPullParser.START_TAG) {
                tag = xrp.getName();
            } else if (e == XmlPullParser.END_TAG) {
                tag = null;
            } else if (e == XmlPullParser.TEXT && "sql".equals(tag)) {
                db.execSQL(xrp.getText());
            }
        }
    }

    private static GroupChatItems.Item group(String id, String name) {
        GroupChatItems.Item item = new GroupChatItems.Item();
        item.setGroupId(id);
        item.setGroupName(name);
        item.setGroupClass("discussgroup");
        item.setGroupCreator("li@im.example");
        return item;
    }

    @Test
    public void chatGroupIsStoredOnceAndReadWithItsCirclePhoto() {
        ImChatGroupDao dao = new ImChatGroupDao(db);
        // Saving g1 twice must update rather than insert, so the query sees two rows and g1
        // carries the second name.
        dao.save(group("g1", "Team"));
        dao.save(group("g1", "Team A"));
        dao.save(group("g2", "Other"));

        List<?> all = dao.query(null, null);
        assertEquals(2, all.size());
        GroupChatItems.Item g1 = (GroupChatItems.Item) dao.querySingle("groupid=?", new String[] { "g1" });
        assertEquals("Team A", g1.getGroupName());
        assertEquals("li@im.example", g1.getGroupCreator());
        // There is no photo until a circle group points at g1.
        assertNull(g1.getPhotoPath());

        Group circleGroup = new Group();
        circleGroup.setCircleId("c9");
        circleGroup.setGroupId("7");
        // The fafa group id links this row to the chat group's groupid, and the photo path read
        // afterwards comes from here.
        circleGroup.setFafaGroupId("g1");
        circleGroup.setGroupPhotoPath("/photo/g1.png");
        new WeGroupDao(db).save(circleGroup);
        g1 = (GroupChatItems.Item) dao.querySingle("groupid=?", new String[] { "g1" });
        assertEquals("/photo/g1.png", g1.getPhotoPath());
    }
}
