/*
 * Empty marker class; its only information is its type.
 */
package com.example.yzj123.yzjproject.EventBus;

public class JiaEvent {
}
