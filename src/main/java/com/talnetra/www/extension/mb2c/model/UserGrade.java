/*
 * Holds a user's grade as parsed by Gson: its type, name, level type, current points and the
 * points for the next grade. The point fields are primitive floats, so missing keys read as 0.
 * Only points has a setter, so callers can update the current score after parsing.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserGrade implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("gradeType")
    private int gradeType;

    @SerializedName("grade")
    private String grade;

    @SerializedName("levelType")
    private String levelType;

    @SerializedName("points")
    private float points;

    @SerializedName("nextGradePoint")
    private float nextGradePoint;

    public int getGradeType() {
        return gradeType;
    }

    public String getGrade() {
        return grade;
    }

    public String getLevelType() {
        return levelType;
    }

    public float getPoints() {
        return points;
    }

    public void setPoints(float points) {
        this.points = points;
    }

    public float getNextGradePoint() {
        return nextGradePoint;
    }
}
