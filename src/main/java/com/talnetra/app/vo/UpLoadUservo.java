/*
 * Plain mutable holder for one user's age, height, weight, info text and integer type.
 */
package com.talnetra.app.vo;

public class UpLoadUservo {
    public String age;
    public int height;
    public String weight;
    public String info;
    public int type;
}
