/*
 * Gson type token describing a plain String for fromJson calls.
 */
package com.talnetra.app;

import com.google.gson.reflect.TypeToken;

final class StringValueToken extends TypeToken<String> {
}
