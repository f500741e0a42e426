/*
 * Models a circle with descriptive strings, its own count of new conversations and a list of child
 * Group objects, and moves all of it across Android component boundaries as a Parcelable. The
 * Parcel constructor and writeToParcel share one field order, with newConvNum written as an int
 * and the groups written as a list among the strings. getAllNewConvNum combines the circle's count
 * with its groups' counts, and SortCircle uses that total as its middle sort key. Equality depends
 * on circleId alone.
 */
package com.talnetra.www.model.sns;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnetra.www.common.Utils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Circle implements Parcelable {

    private String circleId;
    private String circleName;
    private String circleDesc;
    private String logoPath;
    private String createStaff;
    private String createDate;
    private String manager;
    private String joinMethod;
    private String enterpriseNo;
    private String networkDomain;
    private String allowCopy;
    private String logoPathSmall;
    private String logoPathBig;
    /**
     * Starts at 0, so a circle built without a count adds nothing to getAllNewConvNum.
     */
    private int newConvNum = 0;
    private String fafaGroupId;
    private String staffNum;
    private List<Group> groups;
    
    private String className;

	public Circle() {
    }
    
    /**
     * Reads in writeToParcel's exact order. The int and the list sit between strings, so a
     * mismatch in type or position corrupts every value after it.
     */
    public Circle(Parcel source) {
        circleId   = source.readString();
        circleName = source.readString();
        circleDesc = source.readString();
        logoPath = source.readString();
        createStaff = source.readString();
        createDate  = source.readString();
        manager = source.readString();
        joinMethod = source.readString();
        enterpriseNo = source.readString();
        networkDomain = source.readString();
        allowCopy = source.readString();
        logoPathSmall = source.readString();
        logoPathBig = source.readString();
        newConvNum  = source.readInt();
        fafaGroupId  = source.readString();
        staffNum = source.readString();
        // The list is created before readList fills it, so an unparcelled circle always has a
        // non-null groups list, even if the sender's was null.
        groups = new ArrayList<Group>();
        source.readList(groups, Group.class.getClassLoader());
        className = source.readString();
        
    }
    
    /**
     * Sets only the id, which is enough for equals. Every other field stays null and newConvNum
     * stays 0.
     */
    public Circle(String circleId){
        
        this.circleId = circleId;
        
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        
        dest.writeString(circleId);
        dest.writeString(circleName);
        dest.writeString(circleDesc);
        dest.writeString(logoPath);
        dest.writeString(createStaff);
        dest.writeString(createDate);
        dest.writeString(manager);
        dest.writeString(joinMethod);
        dest.writeString(enterpriseNo);
        dest.writeString(networkDomain);
        dest.writeString(allowCopy);
        dest.writeString(logoPathSmall);
        dest.writeString(logoPathBig);
        dest.writeInt(newConvNum);
        dest.writeString(fafaGroupId);
        dest.writeString(staffNum);
        dest.writeList(groups);
        dest.writeString(className);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    
    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getCircleDesc() {
        return circleDesc;
    }

    public void setCircleDesc(String circleDesc) {
        this.circleDesc = circleDesc;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public String getCreateStaff() {
        return createStaff;
    }

    public void setCreateStaff(String createStaff) {
        this.createStaff = createStaff;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getJoinMethod() {
        return joinMethod;
    }

    public void setJoinMethod(String joinMethod) {
        this.joinMethod = joinMethod;
    }

    public String getEnterpriseNo() {
        return enterpriseNo;
    }

    public void setEnterpriseNo(String enterpriseNo) {
        this.enterpriseNo = enterpriseNo;
    }

    public String getNetworkDomain() {
        return networkDomain;
    }

    public void setNetworkDomain(String networkDomain) {
        this.networkDomain = networkDomain;
    }

    public String getAllowCopy() {
        return allowCopy;
    }

    public void setAllowCopy(String allowCopy) {
        this.allowCopy = allowCopy;
    }
    
    public String getLogoPathSmall() {
        return logoPathSmall;
    }

    public void setLogoPathSmall(String logoPathSmall) {
        this.logoPathSmall = logoPathSmall;
    }

    public String getLogoPathBig() {
        return logoPathBig;
    }

    public void setLogoPathBig(String logoPathBig) {
        this.logoPathBig = logoPathBig;
    }

    public int getNewConvNum() {
        return newConvNum;
    }
    
    /**
     * Adds each group's count to the circle's own. For example, own 2 plus groups holding 3 and 4
     * gives 9. With groups null only the circle's own count is returned.
     */
    public int getAllNewConvNum(){
    	int newConvNumTmp = 0;
    	
    	if(groups == null){
    		newConvNumTmp = newConvNum;
    	}else{
    		int countTmp = 0;
    		for(Group g : groups){
    			countTmp += g.getNewConvNum();
    		}
    		newConvNumTmp = newConvNum + countTmp;
    	}
        return newConvNumTmp;
    }

    public void setNewConvNum(int newConvNum) {
        this.newConvNum = newConvNum;
    }

    public String getFafaGroupId() {
        return fafaGroupId;
    }

    public void setFafaGroupId(String fafaGroupId) {
        this.fafaGroupId = fafaGroupId;
    }

    public String getStaffNum() {
        // Returns "0" when Utils.stringIsNull flags the value. Otherwise it returns the text
        // before the first dot, so "12.0" gives "12" and "12" stays "12".
        return Utils.stringIsNull(staffNum)?"0":staffNum.split("\\.")[0];
    }

    public void setStaffNum(String staffNum) {
        this.staffNum = staffNum;
    }

    public List<Group> getGroups() {
        // A null list yields a fresh empty list that is not stored, so adding to the returned list
        // changes nothing on the circle; addGroup is the way to add.
        return groups == null ? new ArrayList<Group>() : groups;
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }
    
    /**
     * Creates the list on first use and silently skips a null group.
     */
    public void addGroup(Group group){
    	if(this.groups == null){
    		this.groups = new ArrayList<Group>();
    	}
    	if(group != null){
    		this.groups.add(group);
    	}
    }

    @Override
    public boolean equals(Object o) {

        // Equal when circleId matches; names, counts and groups are ignored.
        if (this == o)
            return true;
        else if (o != null && o instanceof Circle)
            return circleId.equals(((Circle) o).getCircleId());
        else
            return false;
    }

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public static final Parcelable.Creator<Circle> CREATOR = new Parcelable.Creator<Circle>() {
        @Override
        public Circle[] newArray(int size) {
            return new Circle[size];
        }
        
        @Override
        public Circle createFromParcel(Parcel source) {
            return new Circle(source);
        }
    };
    
    /**
     * Sort keys in order: enterpriseNo as ascending strings, then getAllNewConvNum descending,
     * then circleId ascending. The circleIds are compared as the long values Utils.tryParse
     * returns, with 0L passed as its fallback argument.
     */
    public static class SortCircle implements Comparator<Circle>{
		@Override
		public int compare(Circle obj1, Circle obj2) {
			if(!obj1.getEnterpriseNo().equals(obj2.getEnterpriseNo())){
				return obj1.getEnterpriseNo().compareTo(obj2.getEnterpriseNo());
			}else if(obj1.getAllNewConvNum() != obj2.getAllNewConvNum()){
				// The arguments are swapped here, so the higher total sorts first. For example,
				// totals 5 and 2 within one enterprise put the 5 first.
				return Integer.valueOf(obj2.getAllNewConvNum()).compareTo(Integer.valueOf(obj1.getAllNewConvNum()));
			}else{
				return Long.valueOf(Utils.tryParse(obj1.getCircleId(), 0L))
						.compareTo(Long.valueOf(Utils.tryParse(obj2.getCircleId(), 0L)));
			}
		}
    	
    }

}
