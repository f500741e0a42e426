/*
 * Sets up a layout and looks up a list view. It also holds a request for screening options sent
 * with an empty filter; the success handler checks the first result's current category without
 * acting on it, and failures are ignored.
 */
package com.talnetra.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.talnetra.app.RestHttpClient;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.view.extend.list.MatchHeightListView;
import com.talnetra.app.vo.ProductFilterVo;
import com.talnetra.app.vo.itemscreen.ScreeningVo;
import com.talnetra.www.R;

import java.util.List;

public class TextActivity extends Activity {
    private MatchHeightListView catlistView;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.test_layout);

        catlistView = (MatchHeightListView) findViewById(R.id.catlistView);


    }

    private void getItemScreening(){
        // A freshly built ProductFilterVo is sent, so no criteria from any caller go with the
        // request.
        ProductFilterVo filterVo = new ProductFilterVo();
        RestHttpClient.getItemScreeningList(filterVo, new OnJsonResultListener<List<ScreeningVo>>() {

            @Override
            public void onSuccess(List<ScreeningVo> vo) {

                // Tests for a list whose first entry has a current category; the branch body is
                // empty.
                if (vo != null&& vo.get(0)!=null&&vo.get(0).currentCategory!=null) {

                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }
}
