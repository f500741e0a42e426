/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.talnetra.app.view.extend;

class EmptyExtension {}
