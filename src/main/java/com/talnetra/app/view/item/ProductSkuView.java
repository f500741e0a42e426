/*
 * Drives a SKU picker panel. deliver takes the variant list, and addProductToColor groups the
 * variants that have status 2 and stock above zero by color ID into colorGroups. initViews then
 * builds one color tab per group and selects a color, which rebuilds the size buttons and selects
 * a size. The chosen variant lives in selectedProduct. Each change to it is posted as message 103
 * on the Handler from bindHandler, and quantity limits are posted as 104, 105 and 106. setColorId,
 * setInitialSizeId, setBuyNum, setFilter and bindHandler should run before deliver so the first
 * selection uses them.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.order.ShoppingCartDataManager;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.util.ClickThrottle;
import com.talnetra.app.view.extend.linear.AutoViewLineLinearLayout;
import com.talnetra.app.view.ui.StyledTextItemView;
import com.talnetra.app.view.ui.TabButtonView;
import com.talnetra.app.vo.ProductCls;
import com.talnetra.app.vo.ProductInfo;
import com.talnetra.app.vo.ProductList;
import com.talnetra.app.vo.ShoppingCartFilter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * SKU 选择界面
 *
 */
public class ProductSkuView extends LinearLayout implements View.OnClickListener, ResponseSink {

    /**
     * The list handed to deliver. Each entry's productInfo is dereferenced while grouping.
     */
    protected List<ProductList> productLists;

    /**
     * A list of lists of ProductList, one inner list per color ID, holding only sellable variants.
     * An inner list is added only together with its first variant, so none is empty. Example: red
     * S (stock 3), red M (stock 0) and blue L (stock 1) give [[red S], [blue L]].
     */
    protected List colorGroups;

    /**
     * Passed to ShoppingCartDataManager.isWithinLimit when the quantity is increased; null skips
     * that check.
     */
    protected ShoppingCartFilter filter;
    protected Context context;

    /**
     * 商品图片
     */
    protected ImageView productImage;

    /**
     * 选择框
     */
    protected CheckBox checkBox;

    /**
     * 商品名称
     */
    protected TextView productNameView;

    /**
     * 商品编号
     */
    protected TextView productCodeView;

    /**
     * 商品价格
     */
    protected TextView priceView;
    
    /**
     * 活动规则
     */
    protected TextView activityRuleView;
    
    /**
     * 品牌名称
     */
    protected TextView brandNameView;
    

    /**
     * 库存
     */
    protected TextView stockView;

    /**
     * 购买数量
     */
    protected TextView buyNumView;

    /**
     * 数量减少
     */
    protected TextView minusButton;

    /**
     * 数量增加
     */
    protected TextView plusButton;

    /**
     * 选择了可选项,即被选中
     */
    protected ProductInfo selectedProduct;

    /**
     * 选择颜色
     */
    protected int selectedColorIndex = 0;

    /**
     * 选择尺寸
     */
    protected int selectedSizeIndex = 0;

    /**
     * 颜色视图
     */
    protected List<TabButtonView> colorViews;

    /**
     * 尺码视图
     */
    protected List<StyledTextItemView> sizeViews;

    /**
     * 颜色按钮窗口
     */
    protected LinearLayout colorContainer;

    /**
     * 尺寸窗口
     */
    protected LinearLayout sizeContainer;
    
    /**
     * 颜色窗口
     */
    protected AutoViewLineLinearLayout colorLayout;

    /**
     * 尺寸窗口
     */
    protected AutoViewLineLinearLayout sizeLayout;
    
    /**
     * 尺寸提示文字
     */
    protected TextView sizeLabelView;

    /**
     * 选中的尺寸
     */
    protected String selectedSizeId;

    /**
     * 颜色
     */
    protected String colorId;

    protected ProductCls productCls;
    /**
     * 品牌名称
     */
    protected TextView brandNameLabel;
    /**
     * 活动规则
     */
    protected TextView activityRuleLabel;
    /**
     * 活动规则图标
     */
    protected ImageView activityIcon;
    /**
     * 活动规则图标
     */
    protected ImageView activityIconSmall;
	/**
     * 尺寸
     */
    protected String initialSizeId;

    /**
     * 购买数量
     */
    protected int buyNum = 1;

    /**
     * 消息处理
     */
    protected Handler handler = null;

    /**
     * Only inflates the layout. The child view fields stay null until deliver gets a non-empty
     * list and initViews looks them up.
     */
    public ProductSkuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateLayout();
    }

    final void resetSelection() {
        initialSizeId = "";
        colorId = "";
    }

    /**
     * initViews expects the view IDs of this layout. The color and size containers must exist,
     * because addColorView and setSizeLayoutStatus use them without null checks.
     */
    protected void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.panel_2, this);
    }

    /**
     * Creates the tab for group colorIdx, titled with the first variant's color name, with the
     * group index stored in its PanelTagHolder. It also points selectedProduct at that variant
     * until setSeleteColor replaces it. Groups are never empty, so colorViews index i matches
     * colorGroups index i.
     */
    protected void addColor(int colorIdx) {
        List v = (List) colorGroups.get(colorIdx);
        if (v != null && v.size() > 0) {
            selectedProduct = ((ProductList) v.get(0)).productInfo;
            TabButtonView tabButtonView = new TabButtonView(getContext(), null);
            PanelTagHolder panelTagHolder = new PanelTagHolder(ProductSkuView.this);
            panelTagHolder.selectedValue = colorIdx;
            tabButtonView.setTag(panelTagHolder);
            tabButtonView.setTitle(selectedProduct.coloR_NAME);
            colorViews.add(tabButtonView);
            addColorView(tabButtonView);
            tabButtonView.setOnClickListener(new PanelColorClickListener(ProductSkuView.this));
        }
    }

    @Override
    public void bindHandler(Handler handler) {
        // sendUpdate skips when no handler is bound. decreaseBuyNum and increaseBuyNum call
        // sendMessage directly, so a handler must be bound before their limit messages can be
        // sent.
        this.handler = handler;
    }

    protected void addColorView(TabButtonView tabbuttonview) {
        colorContainer.addView(tabbuttonview);
    }

    protected void addSizeView(StyledTextItemView styledtextitemview) {
        sizeContainer.addView(styledtextitemview);
    }

    public void setProductCls(ProductCls c) {
        productCls = c;
    }

    /**
     * Scans every group for a variant with the same coloR_ID; on a match, v is left pointing at
     * that group. With no match, a new group is created only if this variant has status 2 and
     * stock above zero; otherwise the variant is dropped. On a match, the variant is appended
     * under the same condition.
     */
    protected void addProductToColor(ProductInfo productInfo) {
        if (colorGroups != null) {
            List v = null;
            boolean flag = false;
            for (int i = 0; i < colorGroups.size(); i++) {
                v = (List) colorGroups.get(i);
                for (int j = 0; j < v.size(); j++) {
                    if (!((ProductList) v.get(j)).productInfo.coloR_ID.equals(productInfo.coloR_ID))
                        continue;
                    flag = true;
                    break;
                }
                if (flag) {
                    break;
                }
            }
            if (colorGroups.size() <= 0 || !flag) {
                v = new ArrayList();
                ProductList prodListItem = new ProductList();
                if (productInfo.status == 2 && productInfo.lisT_QTY > 0) {
                    prodListItem.productInfo = productInfo;
                    v.add(prodListItem);
                    colorGroups.add(v);
                }
                return;
            }
            if (v != null && productInfo.status == 2 && productInfo.lisT_QTY > 0) {
                ProductList prodListItem = new ProductList();
                prodListItem.productInfo = productInfo;
                v.add(prodListItem);
            }
        }

    }

    public void setFilter(ShoppingCartFilter shoppingcartfilter) {
        filter = shoppingcartfilter;
    }

    @Override
    public void deliver(Object obj) {
        // The object must be a non-null list of ProductList. colorGroups is rebuilt on every call.
        // An empty list leaves the existing views untouched.
        productLists = (List<ProductList>) obj;
        colorGroups = new ArrayList();
        if (productLists.size() > 0) {
            getColorList();
            initViews();
        }
    }

    /**
     * Read only in initViews, so it must be set before deliver to preselect that color.
     */
    public void setColorId(String s) {
        colorId = s;
    }

    /**
     * isChoose becomes true only when flag is set and the variant has stock above zero and status
     * 2. Whatever flag is, isCheck is flipped (false becomes true) and an update is posted.
     */
    protected void toggleChoose(boolean flag) {
        if (selectedProduct != null) {
            if (flag && selectedProduct.lisT_QTY > 0 && selectedProduct.status == 2) {
                selectedProduct.isChoose = true;
            } else {
                selectedProduct.isChoose = false;
            }
            flag = selectedProduct.isCheck;
            selectedProduct.isCheck = !flag ? true : false;
            sendUpdate();
        }
    }

    public ProductInfo getSelectedProduct() {
        return selectedProduct;
    }

    /**
     * Sorts the group in place with PanelSpecNameComparator, so afterwards size button i always
     * matches colorGroups.get(colorIdx).get(i). findSelectedSpec and setSeleteSize rely on that
     * order. Old buttons are removed from the list and from both containers before rebuilding.
     */
    protected void buildSizeViews(int colorIdx) {
        List sizeList = (List) colorGroups.get(colorIdx);
        if (sizeList != null && sizeList.size() > 0) {
            Collections.sort(sizeList, new PanelSpecNameComparator(ProductSkuView.this));
            sizeViews.clear();
            if (sizeContainer != null) {
                sizeContainer.removeAllViews();
            }
            if (sizeLayout != null) {
                sizeLayout.removeAllViews();
            }
            sizeLabelView.setVisibility(View.GONE);		//隐藏颜色尺寸提示文字
            // 0 is View.VISIBLE. false keeps the children, which were cleared just above.
            setSizeLayoutStatus(0, false);				//设置尺寸容器可见
            StyledTextItemView styledTextItemView;
            for (int sizeIdx = 0; sizeIdx < sizeList.size(); sizeIdx++) {
                final ProductInfo product = ((ProductList) sizeList.get(sizeIdx)).productInfo;
                styledTextItemView = new StyledTextItemView(getContext(), null);
                PanelTagHolder panelTagHolder = new PanelTagHolder(ProductSkuView.this);
                panelTagHolder.selectedValue = sizeIdx;
                styledTextItemView.setTag(panelTagHolder);
                styledTextItemView.setStyledText(product.speC_NAME);
                sizeViews.add(styledTextItemView);
                addSizeView(styledTextItemView);
                if (product.status != 2 || product.lisT_QTY <= 0) {
                    styledTextItemView.setEnabled(false);
                    styledTextItemView.setDisabledStatus(R.drawable.chosen_panel3_disable_item);
                } else {
                    styledTextItemView.setOnClickListener(new PanelSizeClickListener(ProductSkuView.this));
                }
                styledTextItemView.setNotSeleteStatus(R.drawable.chosen_panel3_item_bg);
            }

        }
    }

    /**
     * Also sets selectedSizeId, which findSelectedSpec matches against, so this spec ID is
     * preselected whenever the chosen color has it in stock.
     */
    public void setInitialSizeId(String s) {
        initialSizeId = s;
        selectedSizeId = initialSizeId;
    }

    /**
     * Looks up the child views and adds a tab per color group. It selects the group whose first
     * variant's coloR_ID equals colorId; when none matches, selectedColorIndex keeps its current
     * value. setSeleteColor then builds the size buttons and picks a size before the listeners are
     * attached.
     */
    protected void initViews() {
        colorViews = new ArrayList();
        sizeViews = new ArrayList();
        productNameView = (TextView) findViewById(R.id.i_product_title);
        productCodeView = (TextView) findViewById(R.id.i_product_code);
        priceView = (TextView) findViewById(R.id.i_product_price);
        stockView = (TextView) findViewById(R.id.i_palnel2_goods_account);
        buyNumView = (TextView) findViewById(R.id.i_product_buy_num);
        minusButton = (TextView) findViewById(R.id.i_action_minus);
        plusButton = (TextView) findViewById(R.id.i_action_plus);
        productImage = (ImageView) findViewById(R.id.i_product_picture);
        activityIcon = (ImageView)findViewById(R.id.i_product_activity_icon);
        activityIconSmall = (ImageView)findViewById(R.id.i_product_activity_icon_small);
        checkBox = (CheckBox) findViewById(R.id.i_product_choose);
        colorContainer = (LinearLayout) findViewById(R.id.i_color_container);
        sizeContainer = (LinearLayout) findViewById(R.id.i_size_container);
        sizeLabelView = (TextView)findViewById(R.id.i_size_label_txt);//用来显示  颜色尺寸  提示字符
        activityRuleView = (TextView)findViewById(R.id.i_sku_activity_rule);
        brandNameView = (TextView)findViewById(R.id.i_sku_brand_name);
        brandNameLabel = (TextView)findViewById(R.id.i_product_brandname_txt);
        activityRuleLabel = (TextView)findViewById(R.id.i_product_activity_txt);
        
        colorLayout = (AutoViewLineLinearLayout) findViewById(R.id.i_color_container_look);
        sizeLayout = (AutoViewLineLinearLayout) findViewById(R.id.i_size_container_look);
        for (int i = 0; i < colorGroups.size(); i++) {
            ProductInfo product = ((ProductList) ((List) colorGroups.get(i)).get(0)).productInfo;
            if (product.coloR_ID.equals(colorId)) {
                selectedColorIndex = i;
            }
            addColor(i);
        }
        setSeleteColor(selectedColorIndex);
        minusButton.setOnClickListener(new PanelFirstActionListener(ProductSkuView.this));
        plusButton.setOnClickListener(new PanelSecondActionListener(ProductSkuView.this));
        // Attached after the first selection, so the checkBox.setChecked call in setSeleteSize
        // during setup does not reach this listener. Later size changes do reach it.
        checkBox.setOnCheckedChangeListener(new PanelCheckChangeListener(ProductSkuView.this));
        productImage.setOnClickListener(ProductSkuView.this);
        // The brand-name and activity rows may be absent from the layout, hence the null checks.
        // When present, they open the product detail as the picture does.
        if (findViewById(R.id.i_product_brandname) != null) {
            findViewById(R.id.i_product_brandname).setOnClickListener(ProductSkuView.this);//品牌名称
        }
        if (findViewById(R.id.i_product_activity) != null) {
            findViewById(R.id.i_product_activity).setOnClickListener(ProductSkuView.this);//活动规则
        }

        ClickThrottle.setupViews(productImage,new View[0]);
    }

    public CheckBox getCheckBox() {
        return checkBox != null ? checkBox : null;
    }

    /**
     * Returns a holder whose position is the index of the first sellable variant in the current
     * color whose speC_ID equals selectedSizeId, or null when there is none. Example: after
     * choosing M in red, switching to blue finds blue's M if it is in stock, so the size survives
     * the color change.
     */
    protected PanelTagHolder findSelectedSpec() {
        PanelTagHolder selectedHolder = null;
        List currentColorSizes = (List) colorGroups.get(selectedColorIndex);
        if (currentColorSizes.size() > 0) {
            for (int i = 0; i < currentColorSizes.size(); i++) {
                ProductList product = (ProductList) currentColorSizes.get(i);
                if ((product.productInfo.status == 2) && (product.productInfo.lisT_QTY > 0) && (product.productInfo.speC_ID.equals(selectedSizeId))) {
                    selectedHolder = new PanelTagHolder(ProductSkuView.this);
                    selectedHolder.position = i;
                    return selectedHolder;
                }
            }
        }
        return selectedHolder;
    }

    /**
     * At 1 it sends message 106, and the count stays 1 because the decrement to 0 is clamped back.
     * Otherwise it drops by one, so 3 becomes 2. The result goes to selectedProduct and the text,
     * and 103 is posted. It does nothing while no variant is selected.
     */
    protected void decreaseBuyNum() {
        if (selectedProduct != null) {
            if (buyNum == 1) {
                Message msg = Message.obtain();
                msg.what = 106;
                handler.sendMessage(msg);
            }
            buyNum--;
            if (buyNum <= 1) {
                buyNum = 1;
            }
            selectedProduct.buyNum = buyNum;
            buyNumView.setText((new StringBuilder()).append(buyNum).append("").toString());
            sendUpdate();
        }
    }

    /**
     * Tries one more. If that exceeds the variant's stock, it sends 104 and rolls back, so stock 3
     * with count 3 stays at 3. Otherwise, when a filter is set and isWithinLimit(filter, true)
     * returns true, it sends 105 and rolls back too. The result is then written back and 103 is
     * posted.
     */
    protected void increaseBuyNum() {
        if (selectedProduct != null) {
            buyNum++;
            if (selectedProduct.lisT_QTY < buyNum) {
                Message msg = Message.obtain();
                msg.what = 104;
                handler.sendMessage(msg);
                buyNum--;
            } else if (filter != null && ShoppingCartDataManager.getInstance().isWithinLimit(filter, true)) {
                Message message = Message.obtain();
                message.what = 105;
                handler.sendMessage(message);
                buyNum--;
            }
            selectedProduct.buyNum = buyNum;
            buyNumView.setText((new StringBuilder()).append(buyNum).append("").toString());
            sendUpdate();
        }
    }

    /**
     * Processes the variants in list order, so the tab order follows the order in which each color
     * first appears with a sellable variant.
     */
    protected void getColorList() {
        for (int i = 0; i < productLists.size(); i++) {
            addProductToColor(productLists.get(i).productInfo);
        }
    }

    /**
     * Posted after every change to the selected variant, its quantity or its check state.
     */
    protected void sendUpdate() {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = 103;
            handler.sendMessage(msg);
        }
    }

    /**
     * The picture, brand-name and activity rows all open the product detail page for the selected
     * variant's proD_CLS_NUM.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.i_product_picture:
            case R.id.i_product_brandname:
            case R.id.i_product_activity: //跳转到商品详情
                IntentNavigator.openProductDetailWithActivity(getContext(),"",selectedProduct.proD_CLS_NUM);
                break;
        }
    }

    /**
     * Takes effect at the next setSeleteSize, which copies it to the variant and turns 0 into 1.
     * It does not refresh the displayed count.
     */
    public void setBuyNum(int i) {
        buyNum = i;
    }

    /**
     * Restyles the previous tab as unselected with gray text and tab i as selected with white
     * text. It then rebuilds the sizes for i and selects the one matching selectedSizeId, falling
     * back to index 0. It does nothing when there are no tabs, for example when no variant had
     * stock.
     */
    protected void setSeleteColor(int i) {
        if (colorViews.size() > 0) {
            colorViews.get(selectedColorIndex).setNotSeleteStatus(R.drawable.chosen_panel3_item_bg);
            colorViews.get(selectedColorIndex).setTxtcolor(getResources().getColor(R.color.gray));
            selectedColorIndex = i;
            colorViews.get(selectedColorIndex).setSelteStatus(R.drawable.chosen_panel3_item_selected);
            colorViews.get(selectedColorIndex).setTxtcolor(getResources().getColor(R.color.white));
            buildSizeViews(selectedColorIndex);
            // selectedColorIndex has to be updated first, because findSelectedSpec reads it.
            PanelTagHolder panelTagHolder = findSelectedSpec();
            selectedSizeIndex = panelTagHolder != null ? panelTagHolder.position : 0;
            setSeleteSize(selectedSizeIndex);
        }
    }

    /**
     * Makes variant i of the current color the selected one and refreshes everything shown for it,
     * then posts 103. That covers the size style, check box, 200x200 thumbnail, name, code,
     * formatted price, stock text, quantity, activity rule and brand name.
     */
    protected void setSeleteSize(int i) {
        List sizes = (List) colorGroups.get(selectedColorIndex);
        ProductInfo product;
        PanelTagHolder panelTagHolder;
        if (sizeViews.size() > 0) {
            product = ((ProductList) sizes.get(selectedSizeIndex)).productInfo;
            if (product.status == 2 && product.lisT_QTY > 0) {
                sizeViews.get(selectedSizeIndex).setNotSeleteStatus(R.drawable.chosen_panel3_item_bg);
                sizeViews.get(selectedSizeIndex).setTextAndColor(product.speC_NAME,getResources().getColor(R.color.gray));
            }
        }
        if (selectedProduct != null) {
            selectedProduct.isChoose = false;
        }
        selectedSizeIndex = i;
        // The current color tab's tag records the size index last chosen for it.
        panelTagHolder = (PanelTagHolder) colorViews.get(selectedColorIndex).getTag();
        if (panelTagHolder == null) {
            panelTagHolder = new PanelTagHolder(ProductSkuView.this);
        }
        panelTagHolder.position = i;
        panelTagHolder.selected = false;
        colorViews.get(selectedColorIndex).setTag(panelTagHolder);
        selectedProduct = ((ProductList) sizes.get(selectedSizeIndex)).productInfo;
        // The running quantity carries over to the new variant, with 0 becoming 1.
        selectedProduct.buyNum = buyNum != 0 ? buyNum : 1;
        // Remembering the spec ID lets findSelectedSpec restore this size after a later color
        // change.
        selectedSizeId = selectedProduct.speC_ID;
        if (selectedProduct.status == 2 && selectedProduct.lisT_QTY > 0) {
            selectedProduct.isChoose = true;
            sizeViews.get(selectedSizeIndex).setSelteStatus(R.drawable.chosen_panel3_item_selected);
            sizeViews.get(selectedSizeIndex).setTextAndColor(selectedProduct.speC_NAME,getResources().getColor(R.color.white));
        } else {
            selectedProduct.isChoose = false;
            sizeViews.get(selectedSizeIndex).setEnabled(false);
            sizeViews.get(selectedSizeIndex).setDisabledStatus(R.drawable.chosen_panel3_disable_item);
        }
        // An unchecked variant is never marked as chosen.
        if (!selectedProduct.isCheck) {
            selectedProduct.isChoose = false;
        }
        checkBox.setChecked(selectedProduct.isCheck);
        String s = UUtil.getSoaThumbUrl(selectedProduct.coloR_FILE_PATH, 200, 200);
        ImageLoader.getInstance().displayImage(s, productImage, AppConfig.sampleImageOptions);
        productNameView.setText(selectedProduct.proD_NAME);
        productCodeView.setText((new StringBuilder()).append("商品编号: ").append(selectedProduct.proD_CLS_NUM).toString());
        productCodeView.setVisibility(View.VISIBLE);
        priceView.setText((new StringBuilder()).append("￥").append(UUtil.formatPrice(selectedProduct.salE_PRICE)).toString());
        stockView.setText((new StringBuilder()).append("库存").append(selectedProduct.lisT_QTY).append("件").toString());
        // Turns a zero or negative quantity from setBuyNum into 1 before it is displayed.
        if (selectedProduct.buyNum <= 0) {
            selectedProduct.buyNum = 1;
        }

        buyNumView.setText((new StringBuilder()).append(selectedProduct.buyNum).append("").toString());
        // The rule views are written only when the rule is non-empty. Otherwise they keep their
        // current text and visibility, and the brand-name blocks below follow the same rule.
        if(activityRuleView != null && !UUtil.isEmptyOrNull(selectedProduct.activity_rule))
        {
        	activityRuleView.setVisibility(UUtil.isEmptyOrNull(selectedProduct.activity_rule) ? View.GONE : View.VISIBLE);
        	activityRuleView.setText(selectedProduct.activity_rule);
        	activityIcon.setVisibility(UUtil.isEmptyOrNull(selectedProduct.activity_rule) ? View.GONE : View.VISIBLE);
        	
        	ImageLoader.getInstance().displayImage(selectedProduct.activity_icon, activityIcon, AppConfig.sampleImageOptions);
        }
        
        if(brandNameView != null && !UUtil.isEmptyOrNull(selectedProduct.brand_name))
        {
        	brandNameView.setText(selectedProduct.brand_name);
        }
        if(activityRuleLabel != null && !UUtil.isEmptyOrNull(selectedProduct.activity_rule))
        {
        	activityRuleLabel.setVisibility(UUtil.isEmptyOrNull(selectedProduct.activity_rule) ? View.GONE : View.VISIBLE);
        	activityRuleLabel.setText(selectedProduct.activity_rule);
        	activityIconSmall.setVisibility(UUtil.isEmptyOrNull(selectedProduct.activity_rule) ? View.GONE : View.VISIBLE);
        	ImageLoader.getInstance().displayImage(selectedProduct.activity_icon, activityIconSmall, AppConfig.sampleImageOptions);
        }
        
        if(brandNameLabel != null && !UUtil.isEmptyOrNull(selectedProduct.brand_name))
        {
        	brandNameLabel.setText(selectedProduct.brand_name);
        }
        
        sendUpdate();
    }

    protected void setSizeLayoutStatus(int visibility, boolean isShow) {
        sizeContainer.setVisibility(visibility);
        if (isShow) {
            sizeContainer.removeAllViews();
        }
    }

}
