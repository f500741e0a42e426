/*
 * Holds a brand with its product codes and items. isFavorite starts true, so Gson keeps true when
 * the payload has no such key.
 */
package com.talnetra.app.vo.brand;

import com.talnetra.app.vo.FavoriteProductVo;

import java.util.List;

public class BrandVo {

    public String english_name;
    public String logo_img;
    public String id;
    public String temp_id;
    public String update_product_num;
    public String brand_code;
    public String[] itemCodeList;
    public List<FavoriteProductVo> itemList;
    public boolean isFavorite = true;
}
