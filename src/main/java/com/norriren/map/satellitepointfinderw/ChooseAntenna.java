/*
 * Shows the list of antennas to choose from. It loads the ad banner, then wraps each Antenna
 * returned by getAllAntenna in a SatelliteAntenna and gives that list to MySimpleArrayAdapter. The
 * screen reuses the activity_main layout and its lvSat list view.
 */
package com.norriren.map.satellitepointfinderw;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class ChooseAntenna extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        adView.loadAd(adRequest);
        setTitle("Choose Antenna");

        // get datasource
        Antenna ant = new Antenna();
        List<SatelliteAntenna> satelliteAntennas = new ArrayList<SatelliteAntenna>();
        // Only setAntenna is called on each wrapper, so there is one row per antenna, in the order
        // getAllAntenna returns them. With the bundled data that is three rows.
        for (Antenna antenna : ant.getAllAntenna(this)) {
            SatelliteAntenna satelliteAntenna = new SatelliteAntenna();
            satelliteAntenna.setAntenna(antenna);
            satelliteAntennas.add(satelliteAntenna);
        }

        MySimpleArrayAdapter adapter = new MySimpleArrayAdapter(this, satelliteAntennas);
        ListView listview = (ListView) findViewById(R.id.lvSat);
        listview.setAdapter(adapter);
    }
}
