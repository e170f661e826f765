/*
 * Launcher screen that lists every stored satellite. onCreate and onResume both call SetData,
 * which loads all satellites from the database. It wraps each one in a SatelliteAntenna with only
 * the satellite set and binds the rows to the list through MySimpleArrayAdapter. The reload in
 * onResume makes rows added, edited or re-prioritised on other screens show up on return. The
 * action bar's add item opens AddSatellite.
 */
package com.norriren.map.satellitepointfinderw;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        adView.loadAd(adRequest);
        setTitle("Choose Satellite");

        // At first start onResume also runs, so the list is built twice.
        SetData();
        SharedPreferences  settings = getSharedPreferences(getResources().getString(R.string.MyPrefs), 0);
        // The hint keeps showing until a satellite has been picked, since the adapter stores
        // "idSatellite" when a satellite row or its edit button is clicked.
        if(!settings.contains("idSatellite")){
            Toast.makeText(getBaseContext(), "Long click on satellite to remove favorite", Toast.LENGTH_LONG).show();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        SetData();
    }

    /**
     * Builds a new adapter on each call instead of updating the old one, so re-sorting after
     * priority changes happens here.
     */
    private void SetData(){
        // get datasource
        Satellite sat = new Satellite();
        List<SatelliteAntenna> satelliteAntennas = new ArrayList<SatelliteAntenna>();
        // Order comes from the query: priority ascending, then position descending, so favourites
        // (0) come before the others (99).
        List<Satellite> satellites = sat.getAllSatellite(this);

        for (Satellite satellite : satellites) {
            // add sat

            SatelliteAntenna satelliteAntenna = new SatelliteAntenna();
            // The antenna stays null, so the adapter draws each row as a satellite with its edit
            // button.
            satelliteAntenna.setSatellite(satellite);

            satelliteAntennas.add(satelliteAntenna);
        }

        // add row
        // ************************ my simple array adapter ************************
        MySimpleArrayAdapter adapter = new MySimpleArrayAdapter(this, satelliteAntennas);
        ListView listview = (ListView) findViewById(R.id.lvSat);
        listview.setAdapter(adapter);
        // *************************************************************************
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        boolean result = true;

        switch (item.getItemId()){
            case(R.id.action_add):
                Intent newActivity;
                // Opening the add screen needs no stored id; onResume then reloads the list with
                // the new row.
                newActivity = new Intent(this, AddSatellite.class);
                startActivity(newActivity);
                result = true;
                break;
            default:
                // Any other item, including the menu's own entries, goes to the default handling.
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
