/*
 * Holds a user's growth record (level type, points, points needed for the next grade and last
 * update time) as parsed from JSON by Gson. It is Java-serializable so it can be serialized on its
 * own or inside UserStaticsVo.
 */
package com.talnetra.app.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserGrowthInfo implements Serializable {

	/**
	 * A fixed version id keeps previously serialized instances readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -6343681325998302075L;
	
	@SerializedName("id")
	private String id;	//id
	
	@SerializedName("levelType")
	private String levelType; //级别
	
	@SerializedName("lastUpdateTime")
	private String lastUpdateTime;//最后更新时间
	
	/**
	 * Point values arrive as strings, so any arithmetic or comparison needs parsing first, and
	 * they stay null when the JSON lacks the key.
	 */
	@SerializedName("nextGradePoint")
	private String nextGradePoint;//下一等级积分
	
	@SerializedName("points")
	private String points;//积分
	
	@SerializedName("userId")
	private String userId;

	public String getId() {
		return id;
	}

	public String getLastUpdateTime() {
		return lastUpdateTime;
	}

	public String getLevelType() {
		return levelType;
	}

	public String getNextGradePoint() {
		return nextGradePoint;
	}

	public String getPoints() {
		return points;
	}

	public String getUserId() {
		return userId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public void setLevelType(String levelType) {
		this.levelType = levelType;
	}

	public void setNextGradePoint(String nextGradePoint) {
		this.nextGradePoint = nextGradePoint;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	
	
}
