package com.talnetra.app.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so instances can be passed whole between screens; every field type it holds must
 * also be serializable for that to succeed.
 */
public class MBFunTempBannerVo implements Serializable {
	public String id;
	public String big_img;
	public String info;
	public String img;
	public String small_img;
	public String link_href;
	public String temp_id;
	public String obl;
	public String name;
	public String type;
	public String tag;
	public String sortString;
	/**
	 * Integer rather than int, so a missing index stays null and must be null-checked before
	 * unboxing.
	 */
	public Integer index;
	public String create_time;
	/** 标签ids  */
	public String tag_list;
	public String jump_id;
	/** 1 数据 2单品  3 日记 4搭配  5网址  6品牌 */
	public String jump_type;
	/**
	 * Nested jump target of the same type, so banners can chain into one another.
	 */
	public MBFunTempBannerVo jump;
	/** 方块置顶 */
	public String stick_img_url;
	
	//日记搜索url
	public String search;
	
	/** 配置  */
	public MBFunTempBannerVo[] config;
	
	/**  日历字段1  标签  */
	public String cid; 
	/**  日历字段2  主标题  */
	public String e_title;
	/**  日历字段3  副标题  */
	public String c_title;
	/**  分享title  */
	public String share;
	public Integer show_type;
	//用户详情
	public String user_json;
	
	/**
	 * Primitive width and height default to 0 when the JSON omits them; img_width and img_height
	 * are separate string fields.
	 */
	public int width;
	public int height;
	
	public String brand_code;
	/** 宽  */
	public String img_width;
	/** 高  */
	public String img_height;
	
	/** HTML   */
	public String is_h5;
	
	//默认选中到第几组
	public int is_seleted;
	public String content_info;
	public String mbfun_code;
	public String mbfun_id;
	//活动到期时间
	public String end_time;
	/**
	 * The mixed-case name is the JSON key and is kept as it stands so it still binds.
	 */
	public String branD_NAME;
	//评分
	public String comment_score;
	public String hot_level;
	//图文详情banner
	public MBFunBannerVo banner;
	/** 1:盖楼2:排行榜3:个人中心9单品10:搭配  */
	public Integer fixed_id;
	public String brand_str;
	/** 品类ids  */
	public String item_str;
	public String item_img;
	/** 话题 ids  */
	public String topic_str;
	
	public String topic_id;
	public Integer coll_count;
	/**  话题--搭配数量  */
	public String collocation_count;
	/** 话题--图片   */
	public String pic_img;
	/** 图钉坐标--x  */
	public String x;
	/** 图钉坐标--y  */
	public String y;
	/**  标签 */
	public String tab_id_list; 
	/**  品牌 */
	public String tab_str;
	public List<MBFUNProduct> itemList;
	/**  是否粉丝类型（1粉丝，0否）  */
	public String is_topic_select;
	public List<FavoriteProductVo> productList;
   /** 单品数量  */
	public Integer item_count; 
	/**  搭配 用户id */
   public String user_id;
   /** 搭配--浏览量  */
   public String look_num;
   /** 日记  故事 */
   public String story;
	/** 浏览量   */
	public String false_look_num;
	/** 参与人数   */
	public Integer selectNum;
	/** 总人数   */
	public Integer allNum;
	public UserVo[] partUserList;
	public Integer partUserCount;
	public MBFunTempBannerVo[] collocation_list;
	/**  添加搭配（0:可点击，1:不可点击）  */
	public Integer is_delete;
	
	public MBFunTempBannerVo[] brandInfo;
	
	public String mess_count;
	public MyProductVo[] product_list;
	public String sys_count;
	public Double discount;
	public String all_count;
	public MBFunTempBannerVo count;
	
	public String english_name;
	/** 是否赞过（0 没有 1已赞）  */
	public Integer is_love;
	/** 是否关注（0 没有 1已關注） */
	public Integer is_like;
	/** 类型 （1 系统专题  2搭配）  */
	@SerializedName("condition")
	public String condition;
	
	/**
	 * 背景图
	 */
	public String pic1;
	public String start_time;
	/**
	 * Bound to the JSON key promotioN_RANGE; the Java name differs.
	 */
	@SerializedName("promotioN_RANGE")
	public String promotionRange;
	public Integer total;
	public String nick_name;
	public String head_img;
	public String logo_img;
	/** 粉丝数量  */
	public String like_count;
	/** 赞  数量  */
	public String comment_count;
	public CommentInfo[] comment_list;
	/**  头像认证类型（1 品牌号  2 个人号  3设计师  4d大咖 5员工） */
	public String head_v_type;
	/** 用来做赞过的列表  */
	public UserVo[] like_user_list;
	//专题设计师
	public UserVo designer;

	/**  分享图片地址  */
	public String logO_URL;
	
	/**  粉丝数量  */
    public String concernCount;
	/**  盖楼  */
    public String collocationCount;
	/**
	 * Starts at 1 and keeps that value when the JSON omits isFind.
	 */
	public int isFind = 1;
	/** 数据是否过期（0 过期 1可用）  */
	public boolean outFlag;
	/** 文章和视频--视频地址  */
	public String video_url;
	
	public String tid;
	public String top_index;
	public String url;
	
	public String beginTime;
	public String endTime;
}
