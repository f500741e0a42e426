/*
 * Holds a single int id, which stays 0 until setId is called.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.collocation;

public class CollocationEditFilter {
    int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}
