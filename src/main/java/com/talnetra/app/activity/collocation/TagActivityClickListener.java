/*
 * Single click handler for the product tag screen, dispatching on view id. The picker rows open
 * screens for a result under their own request codes: 601 for the user's products, 602 category,
 * 603 brand, 604 colour and 605 corresponding products. The scan row opens the snapshot screen,
 * the save button calls saveData, and unknown ids do nothing.
 */
package com.talnetra.app.activity.collocation;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.activity.mycenter.ProductListActivity;
import com.talnetra.app.fragment.brand.AllBrandAlphabeticalSearchFragment;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.UserVo;

class TagActivityClickListener implements View.OnClickListener {

    final CollocationUploadProductTagActivity activity;

    TagActivityClickListener(CollocationUploadProductTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Log.d(CollocationUploadProductTagActivity.TAG, "onclick view id = " + view.getId());
        switch (view.getId()) {
            case R.id.tag_product_scan_layout:
                activity.startSnapshootActivity();
                break;

            case R.id.category_layout:
            {
                IntentNavigator.openProductTypeSelect(activity, activity.catalogue, 602, CollocationUploadProductTagActivity.class.getSimpleName());
                break;
            }
            case R.id.color_layout: {
                // An empty colour code is sent as "0", so the colour list always gets a value; the
                // colour value is passed unchanged.
                String color = activity.productTag.uploadProductVo.colorCode;
                if (UUtil.isNullOrEmpty(activity.productTag.uploadProductVo.colorCode)) {
                    color = "0";
                }
                IntentNavigator.openColorList(activity, color, activity.productTag.uploadProductVo.colorValue, 604);
                break;
            }
            case R.id.query_label_layout: {
                // Runs only when a tag and its upload product exist; otherwise the click is
                // ignored.
                if (activity.productTag != null && activity.productTag.uploadProductVo != null) {
                    Intent intent = new Intent(activity, CorrespondProductActivity.class);
                    intent.putExtra("brandId", activity.productTag.uploadProductVo.brandCode);
                    intent.putExtra("categoryId", activity.productTag.uploadProductVo.cateId);
                    intent.putExtra("colorCode", activity.productTag.uploadProductVo.colorCode);
                    Gson gson = new GsonBuilder().create();
                    // The whole upload product is serialised to JSON and passed as tagJson,
                    // alongside its brand, category and colour codes.
                    intent.putExtra("tagJson", gson.toJson(activity.productTag.uploadProductVo));
                    activity.startActivityForResult(intent, 605);
                }
                break;
            }
            case R.id.brand_layout: {
                IntentNavigator.openFragmentContainer(activity, "品牌类别", null, AllBrandAlphabeticalSearchFragment.class.getName(), false, 603);
                break;
            }

            case R.id.tag_product_from_user_layout: {
                Intent intent = new Intent(activity, ProductListActivity.class);
                // The UserId extra is added only when a stored user with a non-null id exists;
                // otherwise the product list opens without it.
                intent.putExtra("isFromPage", 3);
                UserVo vo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
                if (vo != null && vo.getUserId() != null)
                    intent.putExtra("UserId", vo.getUserId());

                activity.startActivityForResult(intent, 601);
                break;
            }
            case R.id.save_btn: {
                activity.saveData();
                break;
            }
            default:
                break;
        }
    }

}
