package com.talnetra.app.vo.activitynew;

import java.util.List;

/**
 * Topic with its products; type selects the jump target, 0 for h5, 1 for product and 2 for topic,
 * as the field comment says.
 */
public class PlatFormProductInfoVo {

    public String tag_img;
    /*专题Id*/
    public String id;
    /*专题名称*/
    public String name;
    /*展示图片*/
    public String img;
    /*参数*/
    public String json;
    /*跳转  0 h5  1产品  2专题*/
    public String type;
    /*产品信息*/
    public List<PlatProductInfoVo> productList;
    public String start_time;
    public String end_time;

}
