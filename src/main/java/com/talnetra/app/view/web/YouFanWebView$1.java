/*
 * Declares a package-private class that has no fields, methods or constructors.
 */
package com.talnetra.app.view.web;

class YouFanWebView$1
{

	
}
