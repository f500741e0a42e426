/*
 * A RestHttpClient subclass that adds no members and behaves exactly like its parent.
 */
package com.talnetra.www;

import com.talnetra.app.RestHttpClient;

public class NewRestHttpClient extends RestHttpClient {
}
