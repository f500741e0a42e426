/*
 * Renders one second-level catalogue entry. setData shows the entry's cate_name and bolds it when
 * the entry's id matches twoLevelId of the CatalogueVo given to setSelectedData. setSelectedData
 * must therefore run before setData for the bold state to match the current selection.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.interfaces.IData;
import com.talnetra.app.vo.CatalogueVo;
import com.talnetra.www.R;

/**
 * 2级目录
 */
public class ItemCatalogueLevel2 extends LinearLayout implements IData {

    /**
     * Selected catalogue; while it is null, no entry is bolded.
     */
    private CatalogueVo catalogueVo;

    public ItemCatalogueLevel2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.u_product_type_level2_layout, this);
        init();
    }

    private TextView nameText;

    private void init() {
        nameText = (TextView) findViewById(R.id.type_name);
    }

    @Override
    public void setCallHandler(Handler handler) {

    }

    public void setSelectedData(CatalogueVo catalogueVo) {
        this.catalogueVo = catalogueVo;
    }

    @Override
    public void setData(Object vo) {
        if (vo != null) {
            CatalogueVo cataVo = (CatalogueVo) vo;
            // Appending "" turns a null name into the text "null" rather than throwing.
            nameText.setText(cataVo.cate_name + "");
            TextPaint tp = nameText.getPaint();
            // Bold is set on both branches so a recycled row drops the bold from an earlier entry.
            // A null id in the bound entry would throw here when a selection is set.
            if (catalogueVo != null && cataVo.id.equals(catalogueVo.twoLevelId)) {
                // 文字粗体
                tp.setFakeBoldText(true);
            } else {
                // 不加粗
                tp.setFakeBoldText(false);
            }
        }
    }
}
