/*
 * Fills an object from a raw response string.
 */
package com.talnetra.www.listener;

public interface IPacker {
    public void parcePack(String response);
}
