/*
 * Serializable holder of four Strings: a title, two image references and a jump_cid.
 */
package com.talnetra.app.vo.index.indexv420;

import java.io.Serializable;

/**
 * 活动跳转对象
 */
public class IndexExtralVo implements Serializable {

    public String title;

    public String headImageURL;

    public String img;

    public String jump_cid;
}
