/*
 * Holds the top grade of a grade type, with its name and level type, as filled by Gson.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserMaxGrade implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("gradeType")
    private int gradeType;

    @SerializedName("gradeName")
    private String gradeName;

    /**
     * A boxed Float, unlike the float points in UserGrade, so it stays null when the key is
     * absent, and unboxing it then throws NullPointerException.
     */
    @SerializedName("maxPoints")
    private Float maxPoints;

    @SerializedName("levelType")
    private String levelType;

    public int getGradeType() {
        return gradeType;
    }

    public String getGradeName() {
        return gradeName;
    }

    public Float getMaxPoints() {
        return maxPoints;
    }

    public String getLevelType() {
        return levelType;
    }
}
