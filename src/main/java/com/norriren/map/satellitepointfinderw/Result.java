/*
 * Shows where to point a dish at the saved satellite. onCreate reads the satellite id and the
 * antenna offset from shared preferences. It starts GPS updates at once if fine location is
 * granted; otherwise it asks for the permission, and onRequestPermissionsResult starts them. Each
 * fix, beginning with the cached one, goes through onLocationChanged, which recomputes azimuth,
 * elevation and polarization with Util.Geom. onDestroy stops the updates.
 */
package com.norriren.map.satellitepointfinderw;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Result extends AppCompatActivity implements LocationListener {
    private Satellite satellite;
    private float offset;
    private LocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        setTitle("Result");

        // ad
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        adView.loadAd(adRequest);

        // When nothing has been picked yet, satellite id 1 and a zero offset are used.
        SharedPreferences settings = getSharedPreferences(getResources().getString(R.string.MyPrefs), 0);
        satellite = new Satellite().getSatelliteByID(this, settings.getInt("idSatellite", 1));
        offset = settings.getFloat("offset", 0);
        ((TextView) findViewById(R.id.txtSatellite)).setText(String.format("Satellite: %s", satellite));

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Until the user answers, the location text keeps the layout's waiting message. The
        // request code 0 is not checked when the answer comes back.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startLocation();
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial, or a cancelled request that gives an empty array, leaves the screen waiting
        // with no updates.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocation();
        }
    }

    private void startLocation() {
        // A minimum time and distance of zero ask for every GPS fix. This activity is the
        // listener, so fixes arrive in onLocationChanged.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        // The cached fix, if there is one, fills the screen at once instead of waiting for the
        // first new fix.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location != null) {
            onLocationChanged(location);
        }
    }

    /**
     * Runs for the cached fix and then for each GPS update, using the satellite and offset read in
     * onCreate. Only elevation is corrected, by subtracting the offset. With an offset of 22.5, a
     * geometric elevation of 62.72 shows as 40.22.
     */
    @Override
    public void onLocationChanged(Location location) {
        double lat = location.getLatitude();
        double lon = location.getLongitude();
        double pos = satellite.getPos_sat();
        // The satellite's type string is passed unchanged to Geom, which uses it for polarization.
        String polar = satellite.getTyp_sat();

        ((TextView) findViewById(R.id.txtLocation)).setText(String.format("Location: %.4f,%.4f", lat, lon));
        ((TextView) findViewById(R.id.txtAzimuth)).setText(String.format("Azimuth: %.2f", Util.Geom(lat, lon, pos, polar, "eaz")));
        ((TextView) findViewById(R.id.txtElevation)).setText(String.format("Elevation: %.2f", Util.Geom(lat, lon, pos, polar, "eel") - offset));
        ((TextView) findViewById(R.id.txtPolarization)).setText(String.format("Polarization: %.2f", Util.Geom(lat, lon, pos, polar, "epol")));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    protected void onDestroy() {
        // Stops the updates so the location manager no longer calls this activity after it is
        // gone.
        locationManager.removeUpdates(this);
        super.onDestroy();
    }
}
