/*
 * Launcher screen for trying out other screens. init makes this activity the click listener of a
 * set of buttons. onClick dispatches on the view id to start the main page, login, orders, item
 * details, star shop, guide page or item list screens, or to send one designer search request.
 * None of the started intents carries extras.
 */
package com.talnetra.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.talnetra.app.RestHttpClient;
import com.talnetra.app.activity.order.OrderActivity;
import com.talnetra.app.activity.order.OrderDetailsActivity;
import com.talnetra.app.activity.mainpage.SplashTransitionActivity;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.vo.UserInfoVo;
import com.talnetra.www.R;

import java.util.List;

/**
 * 开发过程测试效果Activity
 */
public class FragActivity extends UBaseFragmentActivity implements  View.OnClickListener{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_frag);

        init() ;
    }

    /**
     * The buttons are not kept in fields, so onClick tells them apart by view id alone.
     */
    private void init() {
        Button button3 = (Button) findViewById(R.id.button3) ;
        button3.setOnClickListener(this);
        Button button7 = (Button) findViewById(R.id.button7) ;
        button7.setOnClickListener(this);
        Button button16 = (Button) findViewById(R.id.button16) ;
        button16.setOnClickListener(this);
        Button button17 = (Button) findViewById(R.id.button17) ;
        button17.setOnClickListener(this);
        Button button20 = (Button) findViewById(R.id.button20) ;
        button20.setOnClickListener(this);
        Button button21 = (Button) findViewById(R.id.button21) ;
        button21.setOnClickListener(this);
        Button button22 = (Button) findViewById(R.id.button22) ;
        button22.setOnClickListener(this);
        Button button30 = (Button) findViewById(R.id.button30) ;
        button30.setOnClickListener(this);
        Button buttonGuide = (Button) findViewById(R.id.button_guide_page) ;
        buttonGuide.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The braces give each case its own intent variable, so every case can reuse the name.
        switch(view.getId()) {
        case R.id.button3:{
            Intent intent = new Intent(this ,MainV2Activity.class) ;
            startActivity(intent);
        }
        break ;
        case R.id.button7:{
            Intent intent = new Intent(this ,ULoginActivity.class) ;
            startActivity(intent);
        }
        break;

        case R.id.button16:{
            Intent intent = new Intent(this , OrderActivity.class) ;
            startActivity(intent);
        }
        break ;

        case R.id.button21:{
            // Started without an "ids" extra, so ItemDetailsActivity falls back to its own single
            // default id.
            Intent intent = new Intent(this , ItemDetailsActivity.class) ;
            startActivity(intent);
        }
        break ;

        case R.id.button19:{
            Intent intent = new Intent(this , OrderDetailsActivity.class) ;
            startActivity(intent);
        }
        break ;

        case R.id.button20:{
            // Sends a designer search for one fixed id; both callbacks are empty, so the result is
            // dropped and nothing on screen changes.
            RestHttpClient.desigenerSearch(
                    new String[]{"a10e9e48-3614-485e-85bb-50c6913a872d"},
                    new OnJsonResultListener<List<UserInfoVo>>(){
                        @Override
                        public void onSuccess(List<UserInfoVo> input) {
                        }

                        @Override
                        public void onFailure(int errcode, String errmsg) {
                        }
                    }) ;
        }
        break ;

        case R.id.button22:{
            Intent intent = new Intent(this , StarShopActivity.class) ;
            startActivity(intent);
        }
        break ;

        case R.id.button_guide_page:{
            // The activity that hosts the guide pages (SplashBanerPageFragment).
            Intent intent = new Intent(this , SplashTransitionActivity.class) ;
            startActivity(intent);
        }
        break ;

        case R.id.button30:{
            Intent intent = new Intent(this , ItemListActivity.class) ;
            startActivity(intent);
        }
        break ;
        // Clicks from any other view id are ignored.
        default:
        break ;
        }
    }
}
