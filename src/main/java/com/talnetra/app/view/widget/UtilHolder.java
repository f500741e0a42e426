/*
 * A package-private class whose only member is a no-argument constructor.
 */
package com.talnetra.app.view.widget;

class UtilHolder {
    UtilHolder() {
    }
}
