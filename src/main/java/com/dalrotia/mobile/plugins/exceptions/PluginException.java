package com.dalrotia.mobile.plugins.exceptions;

/**
 * Failure of a plugin that reads app data, such as the stored trip.
 */
public class PluginException extends Exception {
}
