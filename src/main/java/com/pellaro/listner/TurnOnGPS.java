package com.pellaro.listner;

/** Listener for turning on location (declared only as a field type). */
public interface TurnOnGPS {
}
