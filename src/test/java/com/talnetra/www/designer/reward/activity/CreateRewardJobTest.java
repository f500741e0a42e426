/*
 * Walks the reward creation screens without a server. Step 1's next button leads to step 3, where
 * an amount is picked in the grid; commit finishes step 3 and opens the success screen, whose
 * detail button opens the reward detail and finishes. A second test opens step 3 alone and checks
 * the amount grid holds a single choice, which a second tap clears and which the last cell never
 * takes. The grid's choices are read from the beans behind the cells.
 */
package com.talnetra.www.designer.reward.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.talnetra.StartApp;
import com.talnetra.www.R;
import com.talnetra.www.designer.reward.bean.RewardMoneyBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A reward is created step by step (amount, commit) and then viewed. */
@RunWith(RobolectricTestRunner.class)
public class CreateRewardJobTest {

    @Test
    public void createdRewardIsViewed() throws Exception {
        // as the reward list's "add" opens it (ViewRewardListActivity)
        CreateRewardActivityStep1 first = StartApp.open(CreateRewardActivityStep1.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateRewardActivityStep1.class));
        // Step 1 is passed without any input; the next screen is cast to step 3, so any other
        // screen fails the test with a ClassCastException.
        first.findViewById(R.id.next_step).performClick();
        CreateRewardActivityStep3 amount = (CreateRewardActivityStep3) StartApp.open(StartApp.nextScreen());
        GridView amounts = amount.findViewById(R.id.gv_reward_money_choose);
        // View, position and id are all 3, picking the fourth cell; getChildAt needs the grid to
        // have laid out its cells, or it yields null.
        amounts.performItemClick(amounts.getChildAt(3), 3, 3);

        amount.findViewById(R.id.commit_reward).performClick();
        // Commit finishes step 3 before the success screen is opened.
        assertTrue(amount.isFinishing());
        SuccessCreateRewardActivity success = (SuccessCreateRewardActivity) StartApp.open(StartApp.nextScreen());
        assertTrue(StartApp.shownTexts(success).contains("NNMM"));

        success.findViewById(R.id.btn_view_detail).performClick();
        assertEquals(RewardDetailActivity.class.getName(), StartApp.nextScreen().getComponent().getClassName());
        // The detail button both starts the detail screen and finishes the success screen.
        assertTrue(success.isFinishing());
    }

    @Test
    public void oneAmountIsChosenAtATime() throws Exception {
        // Opened directly, step 3 needs no extras from step 1.
        CreateRewardActivityStep3 amount = StartApp.open(CreateRewardActivityStep3.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateRewardActivityStep3.class));
        GridView amounts = amount.findViewById(R.id.gv_reward_money_choose);
        amounts.performItemClick(amounts.getChildAt(1), 1, 1);
        amounts.performItemClick(amounts.getChildAt(3), 3, 3);
        // Runs what the clicks posted to the main looper before the check states are read.
        ShadowLooper.idleMainLooper();
        assertFalse(chosen(amounts, 1));
        assertTrue(chosen(amounts, 3));

        // a second tap takes it back
        amounts.performItemClick(amounts.getChildAt(3), 3, 3);
        assertFalse(chosen(amounts, 3));
        // "other" (an amount to type) is never chosen itself, and leaves no fixed amount chosen
        amounts.performItemClick(amounts.getChildAt(1), 1, 1);
        amounts.performItemClick(amounts.getChildAt(7), 7, 7);
        assertFalse(chosen(amounts, 1));
        assertFalse(chosen(amounts, 7));
    }

    /**
     * Reads the RewardMoneyBean behind the cell rather than its view, so the result is the model's
     * check state whether or not the cell has been redrawn.
     */
    private static boolean chosen(GridView amounts, int position) {
        return ((RewardMoneyBean) amounts.getAdapter().getItem(position)).isCheck();
    }
}
