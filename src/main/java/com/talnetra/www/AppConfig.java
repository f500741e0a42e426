/*
 * Exposes a single flag, enabled, which is set at class load by parsing the literal "true", so it
 * is always true.
 */
package com.talnetra.www;

public final class AppConfig
{
    public static final boolean enabled = Boolean.parseBoolean("true");

}
