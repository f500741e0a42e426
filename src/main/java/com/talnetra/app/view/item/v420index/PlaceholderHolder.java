/*
 * Declares an empty package-private class with no members.
 */
package com.talnetra.app.view.item.v420index;

class PlaceholderHolder {
}
