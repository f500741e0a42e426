/*
 * Holds one advertising slot's fields: picture, name, ids and an IndexPublicJumpFildsVo jump
 * target, all as public mutable fields.
 */
package com.talnetra.app.vo;

import com.talnetra.app.vo.index.IndexPublicJumpFildsVo;

/**
 * 广告位模块
 */
public class AdvertiseVo {
	public IndexPublicJumpFildsVo jump;
	public String picture;
	public String jump_id;
	public String id;
	public String name;

}
