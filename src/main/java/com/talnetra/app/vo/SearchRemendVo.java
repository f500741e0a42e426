/*
 * Wraps a list of RecommendInfo keywords together with the reply's status and info, and is
 * serializable as a whole.
 */
package com.talnetra.app.vo;

import java.io.Serializable;
import java.util.List;

public class SearchRemendVo implements Serializable {

    public int status;// 状态
    public String info; // 提示信息
    public List<RecommendInfo> data; // 推荐词列表

}
