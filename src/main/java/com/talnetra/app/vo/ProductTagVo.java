/*
 * Links a tag to an uploaded product, with two level indexes and an origin uri.
 */
package com.talnetra.app.vo;

public class ProductTagVo {
    public TagVo tagVo;
    public UploadProductVo uploadProductVo;
    public int levelIndex1;
    public int levelIndex2;
    public String originUri;
}
