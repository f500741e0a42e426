/*
 * Empty package-private class with no members.
 */
package com.talnetra.www.widget;

class PickerConstants {
}
