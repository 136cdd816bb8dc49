/*
 * A single action with no arguments that callers run through execute.
 */
package com.pririnix.online.listeners;

public interface ActionCallback {
    void execute();
}
