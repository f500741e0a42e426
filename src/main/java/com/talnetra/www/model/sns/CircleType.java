package com.talnetra.www.model.sns;

/**
 * 圈子分类: a circle class; a top class is its own parent. Shown in the spinners by its name.
 */
public class CircleType {
	private String id;
	private String parentId;
	private String typeName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	/**
	 * Adapters show an item by its toString, so a spinner lists typeName; a null name shows as
	 * blank or "null".
	 */
	@Override
	public String toString() {
		return typeName;
	}
}
