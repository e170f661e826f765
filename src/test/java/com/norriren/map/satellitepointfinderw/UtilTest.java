/*
 * Checks Util.Geom, which returns one value chosen by its last argument: azimuth, elevation,
 * polarization or slant range, or 0 for an unknown name. Cases on the satellite's own meridian or
 * on the equator have exact answers and are checked with zero tolerance. Other cases use a
 * tolerance.
 */
package com.norriren.map.satellitepointfinderw;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

// Util.Geom against the standard look-angle formulas (spherical Earth, so within 0.2 degrees)
public class UtilTest {
    private static final double BANGKOK_LAT = 13.75, BANGKOK_LON = 100.5;

    @Test
    public void pointsFromAStationWestOrEastOfTheSatellite() {
        // Thaicom 4 (119.5E) lies east of Bangkok: south-east, polarisation turned negative
        assertEquals(124.62, Util.Geom(BANGKOK_LAT, BANGKOK_LON, 119.5, "H", "eaz"), 0.2);
        assertEquals(62.72, Util.Geom(BANGKOK_LAT, BANGKOK_LON, 119.5, "H", "eel"), 0.2);
        assertEquals(-53.07, Util.Geom(BANGKOK_LAT, BANGKOK_LON, 119.5, "H", "epol"), 0.2);
        // Thaicom 6 (78.5E) lies west of it: south-west, polarisation turned positive
        assertEquals(239.53, Util.Geom(BANGKOK_LAT, BANGKOK_LON, 78.5, "V", "eaz"), 0.2);
        assertEquals(59.89, Util.Geom(BANGKOK_LAT, BANGKOK_LON, 78.5, "V", "eel"), 0.2);
        assertEquals(56.85, Util.Geom(BANGKOK_LAT, BANGKOK_LON, 78.5, "V", "epol"), 0.2);
    }

    @Test
    public void elevationIsNegativeWhereTheSatelliteIsBelowTheHorizon() {
        // 100 degrees of longitude away on the equator
        assertEquals(-18.26, Util.Geom(0, 119.2, 19.2, "H", "eel"), 0.2);
    }

    @Test
    public void azimuthOnTheSatellitesMeridianOrTheEquator() {
        // On the satellite's meridian the dish faces due south from the north and due north from
        // the south. On the equator it faces due east or due west, toward whichever side the
        // satellite lies.
        assertEquals(180, Util.Geom(45, 19.2, 19.2, "H", "eaz"), 0);
        assertEquals(0, Util.Geom(-30, 19.2, 19.2, "H", "eaz"), 0);
        assertEquals(90, Util.Geom(0, 10, 19.2, "H", "eaz"), 0);
        assertEquals(270, Util.Geom(0, 30, 19.2, "H", "eaz"), 0);
    }

    @Test
    public void polarisationForCircularOnTheMeridianOrTheEquator() {
        // Type "c" gives 0 wherever the station is, and so does a station on the satellite's
        // meridian.
        assertEquals(0, Util.Geom(BANGKOK_LAT, BANGKOK_LON, 119.5, "c", "epol"), 0);
        assertEquals(0, Util.Geom(BANGKOK_LAT, 119.5, 119.5, "H", "epol"), 0);
        // On the equator polarization is ±90. It is positive when the station lies east of the
        // satellite, matching the sign rule in the first test.
        assertEquals(90, Util.Geom(0, 30, 19.2, "H", "epol"), 0);
        assertEquals(-90, Util.Geom(0, 10, 19.2, "H", "epol"), 0);
    }

    @Test
    public void slantRangeBelowTheSatelliteAndUnknownParameter() {
        // Directly below the satellite, the slant range is the orbit radius minus Earth's radius
        // in kilometres: 42164.5 − 6378.144 = 35786.356.
        assertEquals(42164.5 - 6378.144, Util.Geom(0, 19.2, 19.2, "H", "esr"), 0.001);
        // An unrecognised parameter name returns 0 rather than failing.
        assertEquals(0, Util.Geom(BANGKOK_LAT, BANGKOK_LON, 119.5, "H", "range"), 0);
    }
}
