/*
 * Stand-in for the analytics SDK's event types, which can't be had here: the one that the activity tracks.
 */
package com.analytics.sdk.event;

public enum StatsEventType {
    REGISTERED
}
