/*
 * Product list paired with its coupon-user record, a canUse String, a remark and the isCheck
 * display flag.
 */
package com.talnetra.app.vo;

import java.util.List;

public class CouponProdUserVo {
    public List<RedPackageProdInfo> prodLst;
    public CouponUserFilter couponuserFilterList;
    //true是显示的展开的提示
    public boolean isCheck = false;
    public String canUse;
    public String remark;
}
