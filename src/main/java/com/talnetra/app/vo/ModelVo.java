package com.talnetra.app.vo;

public class ModelVo {
	/** 类型 1 头 2 上装 3下装 4鞋  5 模特  */
	public String type;
	/** 内容  */
	public String info;
	//身高
	public String height;
	//体重
	public String weight;
	//年龄
	public String age;
}
