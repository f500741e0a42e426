/*
 * Declares an empty public class with no fields or methods of its own.
 */
package com.talnetra.app.fragment.filter;

public class FilterBaseFragment {
}
