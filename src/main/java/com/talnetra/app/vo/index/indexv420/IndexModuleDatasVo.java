/*
 * One item in a module's data list: title, image, ids, price text and price tag as Strings, plus a
 * nested IndexPublicJumpFildsVo.
 */
package com.talnetra.app.vo.index.indexv420;

import com.talnetra.app.vo.index.IndexPublicJumpFildsVo;

import java.io.Serializable;

/**
 * 首页模块对象集合
 *
 */
public class IndexModuleDatasVo implements Serializable {

    public String title;

    public String img;

    public String module_id;

    public String jump_id;

    public String product_price;

    public String price_tag;

    public String replace_param;

    public IndexPublicJumpFildsVo jump;
}
