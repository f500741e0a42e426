/*
 * Payload subclass adding no members; it differs from its base only by type.
 */
package com.talnetra.app.payload;

public class ListPayload extends Payload {
}
