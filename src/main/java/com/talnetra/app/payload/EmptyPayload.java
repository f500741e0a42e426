/*
 * Payload subclass adding nothing, so it is told apart only by its type.
 */
package com.talnetra.app.payload;

public class EmptyPayload extends Payload {
}
