/*
 * Empty package-private class with no fields or methods.
 */
package com.talnetra.app.util;

class Placeholder {
}
