/*
 * Single-method callback asking an implementer to reload its data.
 */
package com.talnetra.app.interfaces;

public interface IRefresh {
    public void refreshData();
}
