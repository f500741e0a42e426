/*
 * Plain record of an appointment: its number, description, status, fitting room, container,
 * organisation code, clothes count, creator, operator, source and ID. Unlike the other beans it is
 * not Parcelable, so it is passed on only through Java serialization. No field is transient, so
 * every field is included.
 */
package com.talnetra.www.designer.cloudstores.bean;

import java.io.Serializable;

public class BillAppointmentInfo implements Serializable {

    /**
     * Streams written by older builds stay readable as long as this number is unchanged.
     */
    private static final long serialVersionUID = -329030354494810428L;

    private String appointmentNo;
    private String description;
    private String status;
    /**
     * The int IDs and the count default to 0 when never set, and that value cannot be told apart
     * from a real 0.
     */
    private int fittingRoomID;
    private String containerID;
    private String orgCode;
    private int clothesCount;
    private String creator;
    private String operator;
    /**
     * Every new instance starts with "APP" as its source, and setAppointmentSource can replace it
     * with any value, including null.
     */
    private String appointmentSource = "APP";
    private int appointmentID;

    public String getAppointmentNo() {
        return appointmentNo;
    }

    public void setAppointmentNo(String appointmentNo) {
        this.appointmentNo = appointmentNo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getFittingRoomID() {
        return fittingRoomID;
    }

    public void setFittingRoomID(int fittingRoomID) {
        this.fittingRoomID = fittingRoomID;
    }

    public String getContainerID() {
        return containerID;
    }

    public void setContainerID(String containerID) {
        this.containerID = containerID;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public int getClothesCount() {
        return clothesCount;
    }

    public void setClothesCount(int clothesCount) {
        this.clothesCount = clothesCount;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getAppointmentSource() {
        return appointmentSource;
    }

    public void setAppointmentSource(String appointmentSource) {
        this.appointmentSource = appointmentSource;
    }

    public int getAppointmentID() {
        return appointmentID;
    }

    public void setAppointmentID(int appointmentID) {
        this.appointmentID = appointmentID;
    }
}
