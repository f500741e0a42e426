/*
 * Declares an empty public class with no fields or methods.
 */
package com.talnetra.app.view.uview;

public class ULoadToast{
}
