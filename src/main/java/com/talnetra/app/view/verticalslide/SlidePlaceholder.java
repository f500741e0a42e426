package com.talnetra.app.view.verticalslide;

/**
 * Package-private class with no fields or methods.
 */
class SlidePlaceholder {
}
