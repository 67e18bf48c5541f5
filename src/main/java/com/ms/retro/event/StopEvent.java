/*
 * Payload-free marker event; subscribers react to its type alone.
 */
package com.ms.retro.event;

public class StopEvent {
}
