/*
 * Lifecycle states an ad entity moves through; each constant carries a matching string label in
 * its private field.
 */
package com.pririnix.online.modelodedatos;

public enum AdsState {

    INIT ("INIT"),
    LOADED("LOADED"),
    FAILED("FAILED"),
    OPENED("OPENED"),
    CLOSED("CLOSED"),
    SHOWED("SHOWED");

    private final String state;


    AdsState(String state) {
        this.state = state;
    }

}
