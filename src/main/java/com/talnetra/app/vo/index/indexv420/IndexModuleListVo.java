/*
 * Module record: String metadata, a jump, and its IndexModuleDatasVo list.
 */
package com.talnetra.app.vo.index.indexv420;

import com.talnetra.app.vo.index.IndexPublicJumpFildsVo;

import java.io.Serializable;
import java.util.List;

/**
 * 模块对象集合
 *
 */
public class IndexModuleListVo implements Serializable {

    public String c_title;

    public String e_title;

    public String id;

    public String module_key;

    public String is_more;

    public String more_jump_id;

    public String sort;

    public IndexPublicJumpFildsVo jump;

    public List<IndexModuleDatasVo> data;

    /**
     * True only for the exact text "1"; null, "0", "" or " 1" give false, and calling equals on
     * the literal avoids a null dereference.
     */
    public boolean hasMore() {
        return "1".equals(is_more);
    }
}
