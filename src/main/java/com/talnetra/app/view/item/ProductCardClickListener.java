/*
 * Handles a tap on a product card. It first notifies the card's handler, then opens a page chosen
 * from whichever data the card holds.
 */
package com.talnetra.app.view.item;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.talnetra.app.activity.collocation.CollocationProductActivity;
import com.talnetra.app.nav.IntentNavigator;

class ProductCardClickListener implements android.view.View.OnClickListener {

    final ProductCardView owner;

    ProductCardClickListener(ProductCardView owner){
        this.owner = owner;
    }

    public void onClick(View view){
        // When a handler is bound, it receives message 100 before any navigation starts.
        if(this.owner.handler != null) {
            Message m = this.owner.handler.obtainMessage();
            m.what = 100;
            this.owner.handler.sendMessage(m);
        };

        // The checks run in this order. clsInfoData with fromPage 3 opens
        // CollocationProductActivity for result 101. Otherwise favoriteData, then clsInfoData,
        // then recommendData, and finally searchFilterData opens product detail with that source's
        // code.
        if(this.owner.clsInfoData != null && this.owner.clsInfoData.fromPage == 3){
            Intent intent = new Intent(this.owner.getContext(), CollocationProductActivity.class);
            intent.putExtra("tagJson",this.owner.clsInfoData.tagJson);
            intent.putExtra("prcode",this.owner.clsInfoData.code);
            intent.putExtra("url",this.owner.clsInfoData.mainImage);
            ((Activity)this.owner.getContext()).startActivityForResult(intent, 101);
        }else if(this.owner.favoriteData != null){
            IntentNavigator.openProductDetail(this.owner.getContext(), this.owner.favoriteData.product_sys_code);
        }else if(this.owner.clsInfoData != null){
            IntentNavigator intentNavigator = new IntentNavigator();
            intentNavigator.openProductDetail(this.owner.getContext(), this.owner.clsInfoData.code);
        }else if(this.owner.recommendData != null){
            IntentNavigator intentNavigator = new IntentNavigator();
            intentNavigator.openProductDetail(this.owner.getContext(), this.owner.recommendData.product_sys_code);
        }
        else{
            // Reached only when no other data is set, so searchFilterData and its clsInfo must
            // then be non-null.
            IntentNavigator intentNavigator = new IntentNavigator();
            intentNavigator.openProductDetail(this.owner.getContext(), this.owner.searchFilterData.clsInfo.code);
        }
    }
}
