/*
 * Holds one claimable voucher with its counts and use window. In the sample, right_num is a bare
 * number while this field is a String.
 */
package com.talnetra.app.vo.activitynew;

public class VouchersVo {

    /*"total_num":"80","left_num":"47","name":"原价购95折券","right_num":32,"use_start_time":"",
    "use_end_time":"","info":"FUC_68_12345_01",
     "vouchers":"FUC_68_12345_01","user_num":"15","trigger_type":"GOTCH","id":"1200","part_num":"0"*/

    /*总数*/
    public String total_num;
    /*剩余数量*/
    public String left_num;
    public String name;
    /**
     * Gson reads a JSON number such as 32 into this String field as "32".
     */
    public String right_num;
    /*可使用开始时间*/
    public String use_start_time;
    /*可使用结束时间*/
    public String use_end_time;
    public String info;
    public String vouchers;
    public String user_num;
    public String trigger_type;

    /**
     * Missing from the payload, so it stays false until set in code.
     */
    public boolean isGet;
    public String id;
    public String part_num;
}
