/*
 * Shows the user's points from the UserGrade passed in the fragment arguments. That record is read
 * only when "user.level" is "3", and the screen falls back to 0 points when it is absent. The back
 * button closes the host activity.
 */
package com.talnetra.www.extension.mb2c.fragment.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.model.UserGrade;

public class FragmentPoints extends BaseFragment {

    private UserGrade userGrade;
    private TextView my_points_tv;
    @Override
    protected void initialView() {
        // The arguments bundle must be present; without one, the next line throws a
        // NullPointerException.
        Bundle bundle = getArguments();
        if(bundle.getString("user.level") != null && bundle.getString("user.level").equals("3")){
            userGrade = (UserGrade) getArguments().getSerializable("3");
        }
        if(userGrade == null){
            userGrade = new UserGrade();
            userGrade.setPoints(0f);
        }
        my_points_tv = (TextView) findViewById(R.id.my_points_tv);
        // The float points value fills the my_points_value format string.
        my_points_tv.setText(getResources().getString(R.string.my_points_value, userGrade.getPoints()));
    }

    @Override
    protected void onFillData() {
        super.onFillData();
        setOnClick(R.id.mypoints_title_bar_btnBack);
    }

    private void loadPointsFromServer() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mypoints_title_bar_btnBack:
                getActivity().finish();
                break;

        }
    }

    @Override
    protected int genRootViewResource() {
        return R.layout.mb2c_my_points;
    }
}
