/*
 * Declares a class with no fields or methods.
 */
package com.talnetra.www.extension.mb2c.dialog;

public class DialogSelectPayMent {

}
