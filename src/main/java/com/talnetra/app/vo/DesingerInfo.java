/*
 * Serializable user summary: avatar URL, user id and nickname.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

public class DesingerInfo implements Serializable {
    public String head_img;
    public String user_id;
    public String nick_name;
}
