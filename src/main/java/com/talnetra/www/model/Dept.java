/*
 * Carries a department's id and name as two strings through a Parcel. CREATOR builds an empty Dept
 * and sets deptId, then deptName, which is the order writeToParcel writes them. A new field must
 * be added at the same position in both places.
 */
package com.talnetra.www.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 部门：修改个人资料时可选的部门（dept_id、dept_name），随广播 "modifyDept" 传出。
 */
public class Dept implements Parcelable {
	private String deptId;
	private String deptName;

	public static final Parcelable.Creator<Dept> CREATOR = new Parcelable.Creator<Dept>() {
		@Override
		public Dept createFromParcel(Parcel source) {
			// CREATOR sets the fields directly on the new instance rather than through the
			// setters.
			Dept dept = new Dept();
			dept.deptId = source.readString();
			dept.deptName = source.readString();
			return dept;
		}

		@Override
		public Dept[] newArray(int size) {
			return new Dept[size];
		}
	};

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(deptId);
		dest.writeString(deptName);
	}
}
