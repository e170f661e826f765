/*
 * Holder for one list row that carries a satellite, an antenna or both; MySimpleArrayAdapter draws
 * the satellite when one is set and otherwise the antenna.
 */
package com.norriren.map.satellitepointfinderw;

public class SatelliteAntenna {
    private Antenna antenna;
    private Satellite satellite;

    public Antenna getAntenna() {
        return antenna;
    }

    public void setAntenna(Antenna antenna) {
        this.antenna = antenna;
    }

    public Satellite getSatellite() {
        return satellite;
    }

    public void setSatellite(Satellite satellite) {
        this.satellite = satellite;
    }
}
