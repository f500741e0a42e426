/*
 * An empty package-private class with no members or behaviour.
 */
package com.talnetra.app.scan.decode;

class ScanPlaceholder {
}
