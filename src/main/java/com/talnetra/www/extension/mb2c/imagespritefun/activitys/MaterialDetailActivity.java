/*
 * Shows one product passed in under the "image_info" extra: its name, a picture sized to the
 * screen width, its price, and a favourite heart. Once the data is shown, it asks FavoriteManager
 * for the product's favourites and turns the heart yellow if the current user is among them.
 * Tapping the heart cancels or creates the favourite, and isLike and the icon change only when the
 * server reports success. "Add" returns the same ImageInfos as the result and closes the screen.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.activity.BaseActivity;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.designer.util.AndroidUtil;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.ImageInfos;
import com.talnetra.www.extension.mb2c.model.FavoriteCollocationFilter;
import com.talnetra.www.manager.FavoriteManager;
import com.talnetra.www.manager.SettingsManager;

import java.util.List;

public class MaterialDetailActivity extends BaseActivity {

    private Button btnBack;
    private TextView lblTitle;
    private ImageView materialPic;
    private TextView materialPrice;
    private TextView brand;
    private TextView add;
    private ImageView favoriteStatus;
    private TextView favoriteNum;
    /**
     * Null when the extra is missing; initData then leaves every field empty and skips the
     * favourite query.
     */
    private ImageInfos infos;
    /**
     * Mirrors the server's favourite state for this user; it stays false until the query answers,
     * so an early tap tries to create a favourite.
     */
    private boolean isLike = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FaFa.addCreateModuleActiviys(this);
        setContentView(R.layout.activity_material_detail);
        initView();
        infos = (ImageInfos)getIntent().getSerializableExtra("image_info");
        initData();
    }

    private void initView(){
        btnBack = (Button) findViewById(R.id.btnBack);
        lblTitle = (TextView) findViewById(R.id.lblTitle);
        materialPic = (ImageView) findViewById(R.id.materialPic);
        materialPrice = (TextView) findViewById(R.id.materialPrice);
        brand = (TextView) findViewById(R.id.brand);
        add = (TextView) findViewById(R.id.add);
        favoriteStatus = (ImageView) findViewById(R.id.favoriteStatus);
        favoriteNum = (TextView) findViewById(R.id.favoriteNum);
        int screenWidth = AndroidUtil.getScreenWidth(this);
        // The picture is 12/11 of the screen width tall; a 1080-pixel-wide screen gives 1178.
        int vpheight = (int) (screenWidth * 12 / 11.0); // 计算图片的高度
        LinearLayout.LayoutParams machPiclayParams =
                new LinearLayout.LayoutParams(screenWidth, vpheight);
        materialPic.setLayoutParams(machPiclayParams);
        add.setOnClickListener(myOnClickListener);
        btnBack.setOnClickListener(myOnClickListener);
        favoriteStatus.setOnClickListener(myOnClickListener);
    }

    private void initData(){
        if(infos != null){
            lblTitle.setText(infos.getProductName());
            UILHelper.loadImageUrl(infos.getProductUrl(),materialPic,R.drawable.default160);
            // The price is turned into a String because setText with an int would look it up as a
            // resource id.
            materialPrice.setText(""+infos.getProductPrice());
            loadProductLikeList();
        }
    }

    /**
     * Queries the favourites for this product and matches each entry's user id against the current
     * user.
     */
    private void loadProductLikeList(){
        String userId = SettingsManager.getSettingsManager(this).getUserId();
            if (infos != null) {
                int productID = infos.getProductId();
                FavoriteManager.getInstance().queryFacorite(userId, productID, 1, new FavoriteManager.QueryRefresh() {
                    @Override
                    public void queryCallBack(List<FavoriteCollocationFilter> attenUserList) {
                        if (attenUserList == null || attenUserList.size() == 0) {
                            isLike = false;
                            return;
                        }
                        // Stops at the first entry from the current user. If none matches, isLike
                        // ends false and the icon keeps its layout default.
                        for (FavoriteCollocationFilter obj : attenUserList) {
                            if (obj.getUserId().equals(SettingsManager.getSettingsManager(MaterialDetailActivity.this).getUserId())) {
                                isLike = true;
                                favoriteStatus.setImageResource(R.drawable.heart_yellow);
                                return;
                            } else {
                                isLike = false;
                            }
                        }
                    }
                });
            }
    }

    private View.OnClickListener myOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.btnBack:
                    finish();
                    break;
                case R.id.add:
                    backToActivity(view);
                    break;
                case R.id.favoriteStatus:
                    // The favourite is removed or stored first; isLike and the icon follow once the
                    // server has taken it.
                    if(isLike == true){
                        FavoriteManager.getInstance().cancelFacorite(String.valueOf(infos.getProductId()), 1, new FavoriteManager.CancelRefresh() {
                            @Override
                            public void cancelCallBack(boolean isSuccess, String message) {
                                if (isSuccess) {
                                    isLike = false;
                                    favoriteStatus.setImageResource(R.drawable.heart);
                                }
                            }
                        });
                    }
                    else{
                        FavoriteManager.getInstance().createFacorite(infos.getProductId(), 1, new FavoriteManager.CreateRefresh() {
                            @Override
                            public void createCallBack(boolean isSuccess, String message) {
                                if (isSuccess) {
                                    isLike = true;
                                    favoriteStatus.setImageResource(R.drawable.heart_yellow);
                                }
                            }
                        });
                    }
                    break;
            }
        }
    };

    /**
     * Sends back the ImageInfos received under the same "image_info" key, with RESULT_OK as the
     * final result code.
     */
    private void backToActivity(View view) {
        Intent intent = new Intent();
        intent.setAction("com.fqjj.net.product");
        intent.putExtra("image_info",infos);

        setResult(8,intent);
        setResult(RESULT_OK,intent);

        finish();
    }
}
