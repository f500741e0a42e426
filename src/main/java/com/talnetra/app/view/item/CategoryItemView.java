/*
 * Category row view that shows a CatalogueVo's name and draws it in fake bold when its id equals
 * the twoLevelId of the category given to setSelectedCategory. Data arrives through deliver, and
 * the handler passed to bindHandler is ignored.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.vo.CatalogueVo;

public class CategoryItemView extends LinearLayout implements ResponseSink {

    private CatalogueVo selectedCategory;
    private TextView nameView;
    public CategoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.category_item_view, this);
        initViews();
    }

    private void initViews() {
        nameView = (TextView)findViewById(R.id.category_item_name);
    }

    @Override
    public void bindHandler(Handler handler) {
    }

    /**
     * Call this before deliver for the highlight to take effect; with no selection set, every row
     * is drawn plain.
     */
    public void setSelectedCategory(CatalogueVo selectedCategory) {
        this.selectedCategory = selectedCategory;
    }

    @Override
    public void deliver(Object data) {
        if (data == null) return;

        CatalogueVo category = (CatalogueVo) data;
        // Appending "" makes a null name display as the text "null" instead of passing null to
        // setText.
        nameView.setText(category.cate_name + "");
        TextPaint paint = nameView.getPaint();
        // A null category.id throws here whenever a category is selected.
        if(selectedCategory != null && category.id.equals(selectedCategory.twoLevelId)) {
            // Both branches set the flag, so a view that is delivered again never keeps the bold
            // state from its previous category.
            paint.setFakeBoldText(true);
        } else {
            paint.setFakeBoldText(false);
        }
    }
}
