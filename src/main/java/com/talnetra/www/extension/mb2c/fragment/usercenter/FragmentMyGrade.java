/*
 * Shows the user's grade menu and turns taps into navigation. The back button closes the host
 * activity. The VIP and designer entries open the grade screen for level "2" or "1", but only when
 * SettingsManager reports a login; otherwise Utils.toLogin runs. The points entry opens the points
 * screen for level "3" without any login check. Each launch passes the level string under
 * "user.level", plus the UserGrade looked up in the map under that same string.
 */
package com.talnetra.www.extension.mb2c.fragment.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.activity.usercenter.Mb2cActPoints;
import com.talnetra.www.extension.mb2c.activity.usercenter.Mb2cActVipGradeActivity;
import com.talnetra.www.extension.mb2c.model.UserGrade;
import com.talnetra.www.manager.SettingsManager;

import java.util.HashMap;
import java.util.Map;

public class FragmentMyGrade extends BaseFragment{
    /**
     * Grade records keyed by the level strings "1", "2" and "3" that onClick uses as extra keys;
     * it is created in onFillData, which must run before any click reaches onClick.
     */
    private Map<String,UserGrade> map;

    @Override
    protected void initialView() {
        super.initialView();
    }

    @Override
    protected void onFillData() {
        super.onFillData();
        map = new HashMap<String, UserGrade>();
        // Registers the four view ids that onClick switches on; the switch has no default, so any
        // other id does nothing.
        setOnClick(R.id.mygrade_index_vip_grade);
        setOnClick(R.id.mygrade_index_designer_grade);
        setOnClick(R.id.mygrade_index_mypoints);
        setOnClick(R.id.mygrade_index_title_bar_btnBack);
    }

    @Override
    public void onClick(View v) {
        // Looked up on each click, so the login state checked below is read at tap time.
        SettingsManager  settingsManager = SettingsManager.getSettingsManager(getActivity());
        switch (v.getId()){
            case R.id.mygrade_index_title_bar_btnBack:
                getActivity().finish();
                break;
            case R.id.mygrade_index_vip_grade:
                if(!settingsManager.isLogin()){
                    Utils.toLogin(getActivity());
                }else {
                    Intent intent = new Intent(getActivity(), Mb2cActVipGradeActivity.class);
                    Bundle bundle = new Bundle();
                    // The level string doubles as the bundle key of the UserGrade extra on the
                    // next line.
                    bundle.putString("user.level","2");
                    bundle.putSerializable("2",map.get("2"));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.mygrade_index_designer_grade:
                if(!settingsManager.isLogin()){
                    Utils.toLogin(getActivity());
                }else {
                    Intent intent = new Intent(getActivity(), Mb2cActVipGradeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("user.level","1");
                    bundle.putSerializable("1",map.get("1"));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            // Unlike the two grade entries, this one skips the login check.
            case R.id.mygrade_index_mypoints:
                Intent intent = new Intent(getActivity(), Mb2cActPoints.class);
                Bundle bundle = new Bundle();
                bundle.putString("user.level","3");
                bundle.putSerializable("3", map.get("3"));
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected int genRootViewResource() {
        return R.layout.mb2c_my_grade_index;
    }

}
