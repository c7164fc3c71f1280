package com.box.wifihomelib.event;

/**
 * Posted when the phone speed-up result is left.
 */
public class AccelerateFinishEvent {
}
