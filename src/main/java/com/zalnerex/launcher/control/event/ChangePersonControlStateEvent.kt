/*
 * Declares a class with no members, so an instance carries nothing beyond its type.
 */
package com.zalnerex.launcher.control.event

class ChangePersonControlStateEvent
