/*
 * Holds the six string fields of an incoming enterprise-join request and lets it cross process
 * boundaries as a Parcelable. The private Parcel constructor, reached through CREATOR, reads the
 * fields in the order writeToParcel writes them. The getters and setters only store and return
 * values.
 */
package com.talnetra.www.xmpp.packet;

import android.os.Parcel;
import android.os.Parcelable;

import org.jivesoftware.smack.packet.PacketExtension;

/**
 * 请求加入企业: who asks to join the enterprise; read only, as toXML gives null.
 */
public class EmployApply implements PacketExtension, Parcelable {
    public static final String ELEMENT = "employapply";
    public static final String NAMESPACE = "http://im.fafacn.com/namespace/employee";

    private String deptId;
    private String eno;
    private String email;
    private String employeeId;
    private String employeeName;
    private String loginName;

    public EmployApply() {
    }

    /**
     * Field order must match writeToParcel exactly, because Parcel strings are read back by
     * position, not by name.
     */
    private EmployApply(Parcel in) {
        deptId = in.readString();
        eno = in.readString();
        email = in.readString();
        employeeId = in.readString();
        employeeName = in.readString();
        loginName = in.readString();
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getEno() {
        return eno;
    }

    public void setEno(String eno) {
        this.eno = eno;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * The element name and namespace together identify this extension within a packet.
     */
    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public String toXML() {
        return null;
    }

    /**
     * 0 says the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deptId);
        dest.writeString(eno);
        dest.writeString(email);
        dest.writeString(employeeId);
        dest.writeString(employeeName);
        dest.writeString(loginName);
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild the object from a
     * parcel; newArray only allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<EmployApply> CREATOR = new Parcelable.Creator<EmployApply>() {
        @Override
        public EmployApply createFromParcel(Parcel in) {
            return new EmployApply(in);
        }

        @Override
        public EmployApply[] newArray(int size) {
            return new EmployApply[size];
        }
    };
}
