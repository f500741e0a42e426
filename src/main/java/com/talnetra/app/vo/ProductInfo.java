/*
 * Represents one product line with its ids, names, colour and spec choice, prices, quantities,
 * activity details and selection flags. It turns that line into a ShoppingCartCreateDto for adding
 * to the cart. The conversion reads the stored UserVo from PreferenceStore, so a user must have
 * been saved there first.
 */
package com.talnetra.app.vo;

import com.talnetra.app.PreferenceStore;
import com.talnetra.app.vo.product.ProductLimitVo;

import java.io.Serializable;

public class ProductInfo implements Serializable {

    public boolean isChoose = false;

    public ProductLimitVo limitInfo;

    public long id;
    public long branD_ID;
    public long lM_PROD_CLS_ID;
    public String brand_name;
    public String proD_NAME;
    public String price;
    public String totalPrice;
    public String salE_PRICE;

    public String user_num;
    public int status;
    public double dis_Price;
    public String speC_NAME;
    public String proD_NUM;
    public String coloR_FILE_PATH;
    public String spec_price;
    public String coloR_CODE;
    public String speC_CODE;
    public String coloR_NAME;
    public String canUseCoupn;
    public int lisT_QTY;
    public int salE_QTY;
    public int buyNum = 1;
    public String proD_CLS_NUM;
    public String inneR_CODE;
    public String barcode_sys_code;
    public String activity_icon;
    public boolean isCheck = true;
    public String activity_rule;
    public String activity_id;
    public String isVaild;
    public String iteM_TYPE;
    public String coloR_ID;
    public String speC_ID;
    public int switchColorIndex = -1;

    /**
     * 商品转换为添加购物车实体类
     */
    public ShoppingCartCreateDto toShoppingCartCreateDto() {
        // The stored user supplies userId; colour and spec ids and names are copied straight
        // across.
        UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        ShoppingCartCreateDto shoppingCartCreateDto = new ShoppingCartCreateDto();
        shoppingCartCreateDto.userId = userVo.id;
        shoppingCartCreateDto.COLOR_ID = coloR_ID;
        shoppingCartCreateDto.proColorName = coloR_NAME;
        shoppingCartCreateDto.SPEC_ID = speC_ID;
        shoppingCartCreateDto.proSizeName = speC_NAME;
        // A zero or negative buyNum is corrected to 1 on this object itself, so a buyNum of 0
        // reads 1 after the call and QTY is "1"; a buyNum of 3 gives "3".
        if(buyNum <= 0){
            buyNum = 1;
        }
        shoppingCartCreateDto.QTY = String.valueOf(buyNum);
        // Numeric ids become strings, so id 1024 gives PROD_ID "1024"; PRICE takes salE_PRICE
        // while unitPrice takes price.
        shoppingCartCreateDto.PROD_ID = String.valueOf(id);
        shoppingCartCreateDto.productName = proD_NAME;
        shoppingCartCreateDto.productItemID = String.valueOf(lM_PROD_CLS_ID);
        shoppingCartCreateDto.filePath = coloR_FILE_PATH;
        shoppingCartCreateDto.productCode = proD_CLS_NUM;
        shoppingCartCreateDto.PRICE = salE_PRICE;
        shoppingCartCreateDto.unitPrice = price;
        return shoppingCartCreateDto;
    }
}
