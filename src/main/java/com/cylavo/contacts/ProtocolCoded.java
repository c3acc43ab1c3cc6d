/*
 * Single-method contract that lets a row report its presence mode.
 */
package com.cylavo.contacts;

/**
 * A row with a presence: the code is a StatusUpdates presence mode (AVAILABLE, AWAY...), the
 * value getPresenceIconResourceId takes.
 */
public interface ProtocolCoded {
    int getPresenceMode();
}
