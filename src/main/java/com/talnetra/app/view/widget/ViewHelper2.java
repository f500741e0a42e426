/*
 * A package-private class that declares no members.
 */
package com.talnetra.app.view.widget;

class ViewHelper2 {
}
