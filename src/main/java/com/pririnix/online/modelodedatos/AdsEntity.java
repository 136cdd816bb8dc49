/*
 * Ad slot record holding an id, placement id, network type and a mutable lifecycle state, compared
 * by id alone.
 */
package com.pririnix.online.modelodedatos;

public class AdsEntity {

    private int id;
    private String placementId;
    private String networkType;
    private AdsState state;


    /**
     * A new entity starts in INIT, so getState never returns null until setState is given null.
     */
    public AdsEntity() {
        this.state = AdsState.INIT;
    }


    public int getId() {
        return id;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getNetworkType() {
        return networkType;
    }

    public AdsState getState() {
        return state;
    }

    public void setState(AdsState state) {
        this.state = state;
    }


    /**
     * Equality checks only id, so List methods such as contains or remove treat two entries with
     * the same id as one, whatever their placement, network or state.
     */
    @Override
    public boolean equals(Object obj) {
        AdsEntity adsEntity = (AdsEntity) obj;
        return this.id == adsEntity.getId();
    }

}
