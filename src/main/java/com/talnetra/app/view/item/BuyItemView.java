/*
 * Shows a product's purchasable variants as colour and size chips, lets the user pick one variant
 * and a quantity, and reports each change to a Handler as Message codes. setData casts its
 * argument to a list of ProductList and groups the buyable entries by colour id into itemList.
 * init then builds one colour chip per group and selects a colour, which rebuilds the size chips
 * for that group and selects a size. Selecting a size makes that ProductInfo currentChoosePro and
 * refreshes name, price, stock, quantity and image. The quantity buttons and the checkbox write
 * buyNum, isCheck and isChoose back into currentChoosePro. setSelectColorId, setSelectSizeId and
 * setBuyNum must be called before setData because init and the first selection read them, and
 * setCallHandler must come first for the messages sent during init to arrive.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.manager.ShopCartHelperV4;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.util.ClickThrottle;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.linear.AutoViewLineLinearLayout;
import com.talnetra.app.view.ui.ItemColorImageView;
import com.talnetra.app.view.ui.ItemSizeTextView;
import com.talnetra.app.vo.ProductCls;
import com.talnetra.app.vo.ProductInfo;
import com.talnetra.app.vo.ProductList;
import com.talnetra.app.vo.ShoppingCartFilter;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 描述：1、规格自定义
 */
@SuppressWarnings("Convert2Diamond")
public class BuyItemView extends LinearLayout implements IData,View.OnClickListener{
    protected TextView itemNameTxt,itemKuanTxt,itemPriceTxt,itemKuchunTxt,itemNumTxt,sellStatusTxt,tv_rule,tv_brand,tv_brand2,itemrule;
    protected Context mContext;
    /**
     * Index into itemList of the selected colour group; init resets it to 0, or to the group
     * matching selectColorId.
     */
    protected int  switchColorIndex = 0;//当前选择中的颜色下表，值
    /**
     * Position in the sorted product list of the selected colour; setSeleteColor moves it into the
     * new group's range before setSeleteSize reads it.
     */
    protected int  switchSizeIndex = 0;//当前选择中的尺码下表，值
    /**
     * The variant on display: addColorImg sets it while chips are built, then setSeleteSize
     * replaces it; null until setData has built at least one colour.
     */
    protected ProductInfo currentChoosePro;
    /**
     * Quantity kept across colour and size changes; setSeleteSize clamps it to the chosen
     * variant's stock.
     */
    protected int buyNum = 1;
    protected LinearLayout colorLayout,sizeLayout;
    /**
     * One List<ProductList> per colour id, holding only products with status 2 and lisT_QTY above
     * 0; replaced on every setData call.
     */
    protected List itemList;
    protected TextView subtractBtn,addBtn;
    protected ImageView itemImg,img_collocation,img_collocation2;
    protected ProductCls productCls;//强制过滤商品
    protected String selectColorId;
    /**
     * lastSelectSizeId survives clearColorSizeId, so getCanBuySize can match it against the sizes
     * of a newly chosen colour.
     */
    protected String selectSizeId,lastSelectSizeId;
    protected CheckBox chooseChecBtn;
    protected List<ItemColorImageView> colorImageViewList;
    protected List<ItemSizeTextView>  sizeTextViewList;
    protected List<ProductList> items;
    protected AutoViewLineLinearLayout colorMGridLayout;//自适应多行水平线性布局
    protected AutoViewLineLinearLayout sizeMGridLayout;//自适应多行水平线性布局
    /**
     * Receives codes 103, 104, 105 and 106; calculatePrice checks for null, but subtractNum and
     * addNum send through it directly, so it must be set before the quantity buttons are used.
     */
    protected Handler callBackHandler = null;
    protected ShoppingCartFilter shoppingCartFilter;
    public BuyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    /**
     * Only inflates the layout; the views are looked up in init, which runs again on each setData
     * with data.
     */
    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.u_buy_item_view, this);
    }

    @Override
    public void setCallHandler(Handler handler) {
        this.callBackHandler = handler;
    }
    /**
     * 方法描述：强制过滤器
     * @param vo
     */
    public void setProductClsFilter(ProductCls vo){
        productCls = vo;
    }

    public ProductInfo getCurrentProductInfo(){
        return currentChoosePro;
    }

    public void setSelectColorId(String selectColorId) {
        this.selectColorId = selectColorId;
    }

    public void setSelectSizeId(String selectSizeId) {
        // Copying into lastSelectSizeId is what lets getCanBuySize preselect this size when init
        // makes the first selection.
        this.selectSizeId = selectSizeId;
        lastSelectSizeId = selectSizeId;
    }

    public void setBuyNum(int num){
        this.buyNum = num;
    }

    public void setShoppingCartFilter(ShoppingCartFilter shoppingCartFilter) {
        this.shoppingCartFilter = shoppingCartFilter;
    }

    @Override
    public void setData(Object vo) {
        // Unchecked cast: vo must be a List of ProductList. itemList is replaced even when the
        // list is empty.
        items = (List<ProductList>)vo;
        itemList = new ArrayList();
        // With an empty list nothing is rebuilt and the old views remain. If no product is
        // buyable, itemList stays empty, init builds no colour chips, setSeleteColor does nothing
        // and currentChoosePro keeps its old value.
        if (items.size()>0) {
            getColorList();
            init();
        }
    }


    /**
     * 方法描述：初始化界面数据
     */
    protected void init(){
        // The chip lists are recreated and every view and listener rebound, so a second setData
        // rebuilds the whole selector.
        colorImageViewList = new ArrayList();
        sizeTextViewList = new ArrayList();
        itemNameTxt = (TextView)findViewById(R.id.itemNameTxt);
        itemKuanTxt = (TextView)findViewById(R.id.itemKuanTxt);
        itemPriceTxt =(TextView) findViewById(R.id.itemPriceTxt);
        itemKuchunTxt = (TextView)findViewById(R.id.itemKuchunTxt);
        itemNumTxt = (TextView)findViewById(R.id.itemNumTxt);
        subtractBtn = (TextView)findViewById(R.id.subtractBtn);
        addBtn = (TextView)findViewById(R.id.addBtn);
        itemImg = (ImageView)findViewById(R.id.itemImg);
        img_collocation = (ImageView)findViewById(R.id.img_collocation);
        img_collocation2 = (ImageView)findViewById(R.id.img_collocation2);
        chooseChecBtn = (CheckBox)findViewById(R.id.chooseChecBtn);
        colorLayout = (LinearLayout)findViewById(R.id.colorLayout);
        sizeLayout =(LinearLayout) findViewById(R.id.sizeLayout);
        sellStatusTxt = (TextView)findViewById(R.id.sellStatusTxt);
        tv_rule = (TextView)findViewById(R.id.tv_rule);
        tv_brand = (TextView)findViewById(R.id.tv_brand);
        tv_brand2 = (TextView)findViewById(R.id.tv_brand2);
        itemrule = (TextView)findViewById(R.id.itemrule);
        colorMGridLayout = (AutoViewLineLinearLayout)findViewById(R.id.colorMGirdLayout);
        sizeMGridLayout = (AutoViewLineLinearLayout)findViewById(R.id.sizeMGirdLayout);
        switchColorIndex = 0;
        if (colorLayout!=null)
            colorLayout.removeAllViews();
        if (colorMGridLayout != null)
            colorMGridLayout.removeAllViews();
        // Picks the group whose first product's colour id equals selectColorId. If several match,
        // the last one wins; with no match or a null selectColorId, colour 0 stays selected.
        for (int i=0;i<itemList.size();i++) {
           String colorId = ((ProductList)((List)itemList.get(i)).get(0)).productInfo.coloR_ID;
            if (colorId.equals(selectColorId)) {
                switchColorIndex = i;
            }
            addColorImg(i);
        }
        // setSeleteColor resets the chip at switchColorIndex before moving; here that is the chip
        // it then selects, so the first selection needs no earlier one.
        setSeleteColor(switchColorIndex);
        subtractBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                subtractNum();
            }
        });

        addBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addNum();
            }
        });

        // onCheckHandler flips isCheck instead of copying isChecked, so the box and
        // currentChoosePro.isCheck must stay in step; setSeleteSize keeps them so.
        chooseChecBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onCheckHandler(isChecked);
            }
        });
        itemImg.setOnClickListener(this);
        // lly_prInfo and rel_priceInfo may be absent from the layout; when present they open the
        // same product detail as the image.
        if(findViewById(R.id.lly_prInfo)!=null){
            findViewById(R.id.lly_prInfo).setOnClickListener(this);
        }
        if(findViewById(R.id.rel_priceInfo)!=null){
            findViewById(R.id.rel_priceInfo).setOnClickListener(this);
        }
        ClickThrottle.guard(itemImg);
    }

    public CheckBox getCheckBoxView(){
        // Returns null until init has run for a non-empty list.
        return this.chooseChecBtn == null?null:this.chooseChecBtn;
    }

    /**
     * 方法描述：把相同颜色的商品对像归纳一起
     */
    protected void getColorList(){
        for (int i=0;i<items.size();i++){
            ProductInfo productInfo = items.get(i).productInfo;
            addItemList(productInfo);
        }
    }

    /**
     * Finds the group whose products share vo's coloR_ID and appends vo there, or else starts a
     * new group; either way vo is kept only when status is 2 and lisT_QTY is above 0. Example: red
     * S qty 3, red M qty 0 and blue S qty 1 give [[red S], [blue S]], and a colour with nothing
     * buyable gets no group.
     */
    protected void addItemList(ProductInfo vo){
        if (itemList!=null) {
            List<ProductList> templist = null;
            boolean isR =false;
            for (int i=0;i<itemList.size();i++){
                templist = (List<ProductList>)itemList.get(i);
                for (int j=0;j<templist.size();j++) {
                    ProductInfo tempvo = templist.get(j).productInfo;
                    if (tempvo.coloR_ID.equals(vo.coloR_ID)) {
                        isR = true;
                        break;
                    }
                }
                if(isR)break;
            }

            // isR true means templist is the matching group. When it is false the loop has left
            // templist on the last group, so the else branch makes a fresh list instead.
            if(itemList.size()>0 && isR){
                if (templist!=null){
                    if(vo.status==2 && vo.lisT_QTY>0){//有库存，未下架
                            ProductList productList = new ProductList();
                            productList.productInfo = vo;
                            templist.add(productList);
                    }
                }
            }else{
                templist = new ArrayList();
                ProductList productList = new ProductList();
                if (vo.status==2 && vo.lisT_QTY>0) {
                        productList.productInfo = vo;
                        templist.add(productList);
                        // A group is added only together with a buyable first product, so element
                        // 0 always exists and init can read get(0).
                        itemList.add(templist);
                }
            }
            return;
        }
    }

    /**
     * 方法描述：添加颜色图片
     * @param index
     */
    protected void addColorImg(int index) {
        List<ProductList> list = (List<ProductList>)itemList.get(index);
        if (list!=null && list.size()>0) {
            // Side effect: after init's loop this points at the last colour's first product, until
            // setSeleteSize replaces it.
            currentChoosePro = list.get(0).productInfo;
            ItemColorImageView itemColorImageView = new ItemColorImageView(getContext(),null);
            TagObj tagObj = new TagObj();
            // The tag carries the group index that the click handler passes to setSeleteColor;
            // setSeleteSize later writes the chosen size index into the same TagObj.
            tagObj.index = index;
            itemColorImageView.setTag(tagObj);
            itemColorImageView.setColorName(currentChoosePro.coloR_NAME);
            colorImageViewList.add(itemColorImageView);
            addColorToLayoutView(itemColorImageView);
            itemColorImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TagObj tagObj = (TagObj)v.getTag();
                    // Clears the ids passed in from outside. lastSelectSizeId is kept, so switching
                    // colour tries to stay on the same size through getCanBuySize.
                    clearColorSizeId();
                    setSeleteColor(tagObj.index);
                }
            });
        }
    }

    private void clearColorSizeId(){
        // Empties the ids supplied from outside on any user pick, leaving lastSelectSizeId
        // untouched.
        selectSizeId = "";
        selectColorId = "";
    }
    protected void addColorToLayoutView(ItemColorImageView item) {
        // Adds the chip to colorLayout; a subclass can override this to place it in
        // colorMGridLayout, which init also clears.
        colorLayout.addView(item);
    }

    /**
     * 方法描述：处理尺码
     * @param index
     */
    @SuppressWarnings("unchecked")
    protected void addSizeImg(int index) {
        final List<ProductList> list = (List<ProductList>)itemList.get(index);
        if (list!=null && list.size()>0){
            // Sorts the colour group in place by speC_NAME string order, so every size index
            // refers to this sorted order. The order is lexicographic: "L", "M", "S", "XL", and
            // "100" before "90".
            Collections.sort(list, new Comparator<ProductList>() {
                @Override
                public int compare(ProductList o, ProductList t1) {
                    return o.productInfo.speC_NAME.compareTo(t1.productInfo.speC_NAME);
                }
            });
            // Cleared so that sizeTextViewList positions match list positions; setSeleteSize
            // indexes both with the same switchSizeIndex.
            sizeTextViewList.clear();
            if (sizeLayout!=null)
                sizeLayout.removeAllViews();
            if (sizeMGridLayout != null)
                sizeMGridLayout.removeAllViews();
            sellStatusTxt.setVisibility(GONE);
            // Shows sizeLayout without clearing it again, since it was emptied just above.
            setSizeLayoutStatus(VISIBLE,false);
            for (int i=0;i<list.size();i++){
                ProductInfo productInfo = list.get(i).productInfo;
                ItemSizeTextView itemSizeTextView = new ItemSizeTextView(getContext(),null);
                TagObj tagObj = new TagObj();
                tagObj.index = i;
                itemSizeTextView.setTag(tagObj);
                itemSizeTextView.setSizeTxt(productInfo.speC_NAME);
                sizeTextViewList.add(itemSizeTextView);
                addSizeToLayoutView(itemSizeTextView);
                // Only buyable sizes get a click listener; the others are disabled with their own
                // background.
                if (productInfo.status==2 && productInfo.lisT_QTY>0){
                    itemSizeTextView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TagObj tagObj = (TagObj)v.getTag();
                            clearColorSizeId();
                            setSeleteSize(tagObj.index);
                        }
                    });
                }else{
                    itemSizeTextView.setEnabled(false);
                    itemSizeTextView.setDisabledStatus(R.drawable.boder_4);
                }
                itemSizeTextView.setNotSeleteStatus(R.drawable.boder_23);
            }
        }
    }

    protected void addSizeToLayoutView(ItemSizeTextView item){
        sizeLayout.addView(item);
    }

    /**
     * isremove also empties sizeLayout; addSizeImg passes false because it has already cleared it.
     */
    protected void setSizeLayoutStatus(int visible,boolean isremove){
        sizeLayout.setVisibility(visible);
        if (isremove){
            sizeLayout.removeAllViews();
        }
    }

    protected void setSeleteColor(int index){
        // With no colour chips nothing happens. Otherwise the old chip at switchColorIndex is
        // reset before the index moves, and then the new group's sizes are built and one is
        // chosen.
        if (colorImageViewList.size()>0){
            colorImageViewList.get(switchColorIndex).setNotSeleteStatus(R.drawable.boder_23);
            colorImageViewList.get(switchColorIndex).setTxtcolor(getResources().getColor(R.color.c6));
            switchColorIndex = index;
            colorImageViewList.get(switchColorIndex).setSelteStatus(R.drawable.boder);
            colorImageViewList.get(switchColorIndex).setTxtcolor(getResources().getColor(R.color.c2));
            addSizeImg(switchColorIndex);
            int indexSize = 0;
            // Looks for the size last chosen (lastSelectSizeId) among buyable sizes of the new
            // colour. If none matches, it falls back to size 0.
            TagObj cTagObj = getCanBuySize();
            if (cTagObj!=null)
                indexSize = cTagObj.cSizeindex;
            // setSeleteSize reads list.get(switchSizeIndex) in the new group, so the index must
            // fit it first. If the last colour had 4 sizes with index 3 selected and the new one
            // has 2, get(3) would be out of range.
            switchSizeIndex = indexSize;//避免先选尺码再选颜时，没有库存尺码错误
            setSeleteSize(switchSizeIndex);
        }
    }

    protected void setSeleteSize(int index){
        // Un-highlights the size at the old switchSizeIndex and then moves to index; when called
        // from setSeleteColor, both are already equal.
        List<ProductList> list = (List<ProductList>)itemList.get(switchColorIndex);
        if (sizeTextViewList.size()>0) {
            ProductInfo tempProductInfo = list.get(switchSizeIndex).productInfo;
            if (tempProductInfo.status == 2 && tempProductInfo.lisT_QTY > 0) {
                sizeTextViewList.get(switchSizeIndex).setNotSeleteStatus(R.drawable.boder_23);
                sizeTextViewList.get(switchSizeIndex).setSizeTxt(tempProductInfo.speC_NAME,getResources().getColor(R.color.c6));
            }
        }
        // Clears the flag on the variant being left, before currentChoosePro is replaced.
        if (currentChoosePro!=null) currentChoosePro.isChoose = false;
        switchSizeIndex = index;
        TagObj tagObj = (TagObj)colorImageViewList.get(switchColorIndex).getTag();
        if (tagObj==null) {
            tagObj = new TagObj();
        }
        // Stores the chosen size position on the colour chip's TagObj.
        tagObj.cSizeindex = index;
        tagObj.isInit = false;
        colorImageViewList.get(switchColorIndex).setTag(tagObj);
        currentChoosePro = list.get(switchSizeIndex).productInfo;
        // Clamps the quantity to stock: buyNum 5 with lisT_QTY 3 becomes 3. A buyNum of 0 is
        // stored on the product as 1.
        if (currentChoosePro.lisT_QTY>0 && buyNum>currentChoosePro.lisT_QTY) buyNum = currentChoosePro.lisT_QTY;
        currentChoosePro.buyNum = buyNum==0?1:buyNum;
        // Recorded so that the next colour change can keep this size through getCanBuySize.
        lastSelectSizeId =  currentChoosePro.speC_ID;
        if (currentChoosePro.status==2 && currentChoosePro.lisT_QTY>0) {
            currentChoosePro.isChoose = true;
            sizeTextViewList.get(switchSizeIndex).setSelteStatus(R.drawable.boder);
            sizeTextViewList.get(switchSizeIndex).setSizeTxt(currentChoosePro.speC_NAME,getResources().getColor(R.color.c2));
        }else{
            currentChoosePro.isChoose = false;
            sizeTextViewList.get(switchSizeIndex).setEnabled(false);
            sizeTextViewList.get(switchSizeIndex).setDisabledStatus(R.drawable.boder_4);
        }
        // isChoose ends true only when the variant is buyable and isCheck is set.
        if(!currentChoosePro.isCheck){
         currentChoosePro.isChoose = false;
        }
        // setChecked fires the listener when the box state changes, and onCheckHandler then flips
        // isCheck and sends 103. Saving isCheck first and writing it back undoes that flip.
        boolean isCheck = currentChoosePro.isCheck;
        chooseChecBtn.setChecked(isCheck);
        currentChoosePro.isCheck = isCheck;
        // Requests a 200x200 thumbnail of the colour image.
        String imageUrl = UUtil.getSoaThumUrl(currentChoosePro.coloR_FILE_PATH,200,200);
        ImageLoader.getInstance().displayImage(imageUrl, itemImg, AppConfig.sampleImageOptions);
        itemNameTxt.setText(currentChoosePro.proD_NAME);
        itemKuanTxt.setText("商品编号: "+currentChoosePro.proD_CLS_NUM);
        itemKuanTxt.setVisibility(VISIBLE);
        itemPriceTxt.setText("￥"+UUtil.showPrice(currentChoosePro.salE_PRICE));
        itemKuchunTxt.setText("库存"+currentChoosePro.lisT_QTY+"件");
        if (currentChoosePro.buyNum<=0)currentChoosePro.buyNum = 1;
        itemNumTxt.setText("" + currentChoosePro.buyNum);
        // The rule, icon and brand views are updated only when the product has that value, and
        // each may be absent from the layout.
        if(tv_rule != null && !UUtil.isNull(currentChoosePro.activity_rule)) {
            tv_rule.setVisibility(!UUtil.isNull(currentChoosePro.activity_rule)?View.VISIBLE:View.GONE);
            tv_rule.setText(currentChoosePro.activity_rule);
            img_collocation.setVisibility(!UUtil.isNull(currentChoosePro.activity_rule)?View.VISIBLE:View.GONE);
            ImageLoader.getInstance().displayImage(currentChoosePro.activity_icon, img_collocation, AppConfig.sampleImageOptions);
        }
        if(tv_brand != null && !UUtil.isNull(currentChoosePro.brand_name)) {
            tv_brand.setText(currentChoosePro.brand_name);
        }
        if(itemrule != null && !UUtil.isNull(currentChoosePro.activity_rule)) {
            itemrule.setVisibility(!UUtil.isNull(currentChoosePro.activity_rule)?View.VISIBLE:View.GONE);
            itemrule.setText(currentChoosePro.activity_rule);
            img_collocation2.setVisibility(UUtil.isNull(currentChoosePro.activity_rule)?View.GONE:View.VISIBLE);
            ImageLoader.getInstance().displayImage(currentChoosePro.activity_icon, img_collocation2, AppConfig.sampleImageOptions);
        }
        if(tv_brand2 != null && !UUtil.isNull(currentChoosePro.brand_name)) {
            tv_brand2.setText(currentChoosePro.brand_name);
        }
        // Sends code 103 to the handler after every selection.
        calculatePrice();
    }

    /**
     * 方法描述：获取能够购买的尺码下表
     * @return
     */
    protected TagObj getCanBuySize(){
        // Returns the first buyable position in the current group whose speC_ID equals
        // lastSelectSizeId, or null. Example: a lastSelectSizeId matching M with sorted sizes [L,
        // M] gives cSizeindex 1; an empty or unmatched id gives null, and setSeleteColor then uses
        // size 0.
        TagObj tagObj = null;
        List<ProductList> list = (List<ProductList>)itemList.get(switchColorIndex);
        if(list.size()>0){
            for (int i=0;i<list.size();i++){
                ProductList productList = list.get(i);
                if(productList.productInfo.status==2 && productList.productInfo.lisT_QTY>0 && productList.productInfo.speC_ID.equals(lastSelectSizeId)){
                    tagObj  = new TagObj();
                    tagObj.cSizeindex = i;
                    break;
                }
            }
        }
        return tagObj;
    }

    /**
     * 方法描述：减少购买数量
     */
    protected void subtractNum(){
        // At buyNum 1 the handler gets code 106 and the count stays 1 after the floor below; from
        // 3 it becomes 2 with no message.
        if(currentChoosePro!=null) {
            if (buyNum==1){
                Message msg = Message.obtain();
                msg.what = 106;
                this.callBackHandler.sendMessage(msg);
            }
            buyNum--;

             if(buyNum<=1)buyNum = 1;
            currentChoosePro.buyNum = buyNum;
            itemNumTxt.setText("" + buyNum);
            calculatePrice();
        }
    }

    protected void addNum(){
        if(currentChoosePro!=null) {
            // Increments first and rolls back on refusal: with lisT_QTY 3 and buyNum 3, 4 exceeds
            // stock, code 104 is sent and buyNum returns to 3.
            buyNum++;
            if(currentChoosePro.lisT_QTY<buyNum){
                Message msg = Message.obtain();
                msg.what = 104;
                this.callBackHandler.sendMessage(msg);
                buyNum--;
            }else if(shoppingCartFilter!=null && ShopCartHelperV4.getInstance().isHaveRestrictionProduct(shoppingCartFilter,true)){
                Message msg = Message.obtain();
                msg.what = 105;
                this.callBackHandler.sendMessage(msg);
                buyNum--;
            }
            // The count is written back and 103 sent even when the increment was refused.
            currentChoosePro.buyNum = buyNum;
            itemNumTxt.setText("" + buyNum);
            calculatePrice();
        }
    }

    protected void onCheckHandler(boolean b){
        if(currentChoosePro!=null) {
            // Checking marks the variant chosen only if it has stock and status 2; unchecking
            // always clears the mark.
            if (b) {
                if (currentChoosePro.lisT_QTY > 0 && currentChoosePro.status==2)
                    currentChoosePro.isChoose = true;
                else
                    currentChoosePro.isChoose = false;
            } else
                currentChoosePro.isChoose = false;
            currentChoosePro.isCheck = !currentChoosePro.isCheck;
            calculatePrice();
        }
    }

    protected void calculatePrice(){
        // Does nothing when no handler is set; the message is taken from the handler's pool.
        if (this.callBackHandler != null) {
            Message msg = this.callBackHandler.obtainMessage();
            msg.what = 103;
            this.callBackHandler.sendMessage(msg);
        }
    }

    /**
     * Tag attached to colour and size chips: index is the chip's position, and cSizeindex is the
     * size last chosen for a colour chip.
     */
    public class  TagObj{
        public int index = 0;
        public int cSizeindex = 0;
        public String selectSizeid;
        public boolean isInit = true;
    }

    @Override
    public void onClick(View v) {
        // All three views open product detail for currentChoosePro's proD_CLS_NUM; before any
        // selection the click does nothing.
        switch (v.getId()) {
            case R.id.itemImg:
             case R.id.lly_prInfo:
             case R.id.rel_priceInfo:
                if (currentChoosePro != null)
                    ChangeActivityProxy.gotoProductDetailActivity(getContext(), "", currentChoosePro.proD_CLS_NUM);
                break;
        }
    }
}
