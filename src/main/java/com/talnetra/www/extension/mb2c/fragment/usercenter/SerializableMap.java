/*
 * Holds a String-to-UserGrade map in a Serializable object, exposed through a plain getter and
 * setter.
 */
package com.talnetra.www.extension.mb2c.fragment.usercenter;

import com.talnetra.www.extension.mb2c.model.UserGrade;

import java.io.Serializable;
import java.util.Map;

public class SerializableMap implements Serializable {
    private static final long serialVersionUID = 8372613407656251855L;
    private Map<String,UserGrade> map;
    public Map<String,UserGrade> getMap() {
        return map;
    }
 
    public void setMap(Map<String,UserGrade> map) {
        this.map = map;
    }
}
