/*
 * Marker event with no fields of its own, signalling a main tab change.
 */
package com.talnetra.app.event;

public class MainTabChangeEvent extends BaseEvent {

}
