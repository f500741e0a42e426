/*
 * Predicate interface deciding whether a given string is accepted or rejected.
 */
package com.talnetra.app.view.extend;

public interface StringFilter {

    boolean accept(String s);

}
