/*
 * Builds reward rows through RewardWantDescribleAdapter and checks them in two views. With the
 * default reward type, the first row shows price, accept count and status, and hides the accept
 * controls. After setRewardType(1), the rows switch to the answering stylist's view: the status is
 * hidden and the button text follows each bean's accepted flag. The later getView calls pass the
 * earlier row back as convertView, so a recycled row must be fully reset for its new position and
 * type.
 */
package com.talnetra.www.designer;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.designer.reward.adapter.RewardWantDescribleAdapter;
import com.talnetra.www.designer.reward.bean.RewardWantBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Reward rows: the one who asked sees the status; the stylist who answers sees
 * whether the reward took the answer, and an accept button otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardWantDescribleAdapterTest {

    /**
     * Both beans are identical except for the accepted flag, so any difference between rows 0 and
     * 1 comes from that flag alone.
     */
    private static RewardWantBean bean(boolean accepted) {
        RewardWantBean b = new RewardWantBean();
        b.setName("NNMM");
        b.setTime("30秒前");
        b.setMoney(30);
        b.setAcceptCount(5);
        b.setStatus("未完成");
        b.setDesrible("想要一套简约的套装");
        b.setGender("f");
        b.setAccept(accepted);
        return b;
    }

    @Test
    public void askerSeesStatusStylistSeesAcceptState() {
        Context context = RuntimeEnvironment.getApplication();
        RewardWantDescribleAdapter adapter = new RewardWantDescribleAdapter(context, Arrays.asList(bean(true), bean(false)));
        // A parent is needed to inflate rows with their layout parameters; it is never attached to
        // a window.
        FrameLayout parent = new FrameLayout(context);

        View asker = adapter.getView(0, null, parent);
        // Money 30 is shown with the yuan sign as ¥30, and accept count 5 as 5人接受.
        assertEquals("¥30", text(asker, R.id.tv_money));
        assertEquals("5人接受", text(asker, R.id.accept_num));
        assertEquals(View.VISIBLE, asker.findViewById(R.id.reward_status).getVisibility());
        assertEquals(View.GONE, asker.findViewById(R.id.btn_accept_unaccept).getVisibility());
        assertEquals(View.GONE, asker.findViewById(R.id.iv_accept).getVisibility());

        adapter.setRewardType(1);
        // asker is passed as convertView, so the row is reused and getView must reset its
        // visibilities for the new type.
        View accepted = adapter.getView(0, asker, parent);
        // INVISIBLE rather than GONE, so the status still keeps its space in the row.
        assertEquals(View.INVISIBLE, accepted.findViewById(R.id.reward_status).getVisibility());
        assertEquals(View.VISIBLE, accepted.findViewById(R.id.iv_accept).getVisibility());
        assertEquals("已接受", text(accepted, R.id.btn_accept_unaccept));
        // Row 1 reuses the accepted row; iv_accept must return to GONE and the button text to 接受
        // for a bean that is not accepted.
        View open = adapter.getView(1, accepted, parent);
        assertEquals(View.GONE, open.findViewById(R.id.iv_accept).getVisibility());
        assertEquals("接受", text(open, R.id.btn_accept_unaccept));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
