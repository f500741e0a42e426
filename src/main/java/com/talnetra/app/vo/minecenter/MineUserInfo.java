/*
 * User profile: id, avatar, names, phone, four region levels and head_v_type, all Strings.
 */
package com.talnetra.app.vo.minecenter;

public class MineUserInfo {

	public String user_id;
	public String head_img;
	public String nick_name;
	public String real_name;
	public String phone;
	public String country;
	public String province;
	public String city;
	public String county;
	public String head_v_type;//头像标志
}
