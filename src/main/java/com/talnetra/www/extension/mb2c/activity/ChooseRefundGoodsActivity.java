/*
 * Switches between a refund-money fragment and a refund-goods fragment in one content container,
 * driven by the two-title switch in the action title bar. Each tab change hides every existing
 * fragment, then shows the chosen one, creating and tagging it on first use. The tags let
 * fragments restored after a recreation be reused, and the screen starts on the refund-money tab.
 */
package com.talnetra.www.extension.mb2c.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.activity.BaseFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.returnsrefunds.FragmentRefundGoods;
import com.talnetra.www.extension.mb2c.fragment.returnsrefunds.FragmentRefundMoney;
import com.talnetra.www.widget.titlebar.ActionTitleBarLayout;

public class ChooseRefundGoodsActivity extends BaseFragmentActivity {
    private static final String TAG = "ChooseRefundGoodsActivity";
    private ActionTitleBarLayout titleLayout;
    private FragmentManager fragmentManager;
    private int currentFragment = -1;
    FragmentRefundMoney fragmentRefundMoney ;
    FragmentRefundGoods fragmentRefundGoods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FaFa.addCreateModuleActiviys(this);
        setContentView(R.layout.title_bar_refundgoods);
        Log.d(TAG, "CREATE");
        titleLayout = (ActionTitleBarLayout) findViewById(R.id.actionTitleBar);
        titleLayout.setTitle1Text("退款");
        titleLayout.setTitle2Text("退货");
        // The index reported by the title bar goes straight to setTabSelection, where only 0 and 1
        // select a fragment.
        titleLayout.setOnSwitchListener(new com.talnetra.www.widget.titlebar.ActionTitleBarLayout.OnSwitchListener() {
            @Override
            public void onSwitchClickListener(int index) {
                setTabSelection(index);
            }
        });

        fragmentManager = getSupportFragmentManager();
        // Looking up both tags before the first selection reuses fragments the manager restored,
        // instead of adding duplicates over them.
        fragmentRefundMoney = (FragmentRefundMoney) fragmentManager.findFragmentByTag("fragmentRefundMoney");
        fragmentRefundGoods = (FragmentRefundGoods) fragmentManager.findFragmentByTag("fragmentRefundGoods");
        setTabSelection(0);
    }

    public void setTabSelection(int index) {
        currentFragment = index;
        FragmentTransaction transaction = fragmentManager
                .beginTransaction();
        // Hiding both fragments before showing one keeps at most one visible; an index other than
        // 0 or 1 leaves both hidden.
        hideFragments(transaction);
        switch (currentFragment) {
            case 0:
                if (fragmentRefundMoney == null) {
                    fragmentRefundMoney = new FragmentRefundMoney();
                    // Neither refund fragment receives arguments from the launch intent.
                    transaction.add(R.id.content, fragmentRefundMoney, "fragmentRefundMoney");
                } else {
                    transaction.show(fragmentRefundMoney);
                }
                break;
            case 1:
                if (fragmentRefundGoods == null) {
                    fragmentRefundGoods = new FragmentRefundGoods();
                    transaction.add(R.id.content, fragmentRefundGoods, "fragmentRefundGoods");
                } else {
                    transaction.show(fragmentRefundGoods);
                }
                break;
            default:
                break;
        }
        // commit throws IllegalStateException if it runs after the activity has saved its state,
        // so tab switches must happen while the screen is active.
        transaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (fragmentRefundMoney != null) {
            transaction.hide(fragmentRefundMoney);
        }
        if (fragmentRefundGoods != null) {
            transaction.hide(fragmentRefundGoods);
        }
    }

}
