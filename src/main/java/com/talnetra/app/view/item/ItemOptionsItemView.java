/*
 * A list row for one catalogue category. setData shows the category name and switches the select_1
 * indicator between colors c3 and c4 by the item's isSelete flag. It also bolds the name when the
 * item matches the catalogue passed earlier to setSelectedData, so setSelectedData must run before
 * setData for the bold state to reflect it.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.interfaces.IData;
import com.talnetra.app.vo.CatalogueVo;
import com.talnetra.www.R;

public class ItemOptionsItemView extends LinearLayout implements IData{
    private TextView class_name;
    private CatalogueVo catalogueVo;
    public ItemOptionsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.u_view_item_options_item, this);
        init();
    }

    private void init() {
        class_name = (TextView) findViewById(R.id.class_name);
    }
    public void setSelected(){
        findViewById(R.id.select_1).setBackgroundResource(R.color.c3);
    }
    public void setNotSelected(){
        findViewById(R.id.select_1).setBackgroundResource(R.color.c4);
    }
    public void setSelectedData(CatalogueVo catalogueVo){
        this.catalogueVo = catalogueVo;
    }

    @Override
    public void setCallHandler(Handler handle) {
    }

    @Override
    public void setData(Object vo) {
        // A null vo leaves the row as it was; any other type than CatalogueVo fails the cast.
        if(vo!=null){
            CatalogueVo pvo = (CatalogueVo) vo;
            
            class_name.setText(pvo.cate_name);
            if(pvo.isSelete){
                setSelected();
            }else{
                setNotSelected();
            }
            // Matches the stored selection's oneLevelId against this item's id, so oneLevelId must
            // be non-null whenever a selection is set. Bold is cleared in the else branch so a
            // reused row does not stay bold.
            if(catalogueVo!=null&&catalogueVo.oneLevelId.equals(pvo.id)){
                class_name.getPaint().setFakeBoldText(true);
            }else{
                class_name.getPaint().setFakeBoldText(false);
            }

        }
    }
}
