/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.talnetra.app.adapter;

class Placeholder 
{
}
