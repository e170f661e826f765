/*
 * Form activity that adds a new satellite row from a typed name and position, after loading an ad
 * into the layout's banner. On each Save click it reads both fields and shows a toast instead of
 * saving when either field is empty or the position is not a number from -180 to 180. Valid input
 * becomes a Satellite that Satellite.insertSatellite writes to the database. The fields are then
 * cleared so the next satellite can be entered on the same screen.
 */
package com.norriren.map.satellitepointfinderw;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AddSatellite extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sv_add_satellite);

        setTitle("Add Satellite");

        // ad
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        adView.loadAd(adRequest);

        final Button btnSave = (Button)findViewById(R.id.btnSave);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String txtName = ((EditText)findViewById(R.id.txtName)).getText().toString();
                String txtPosition = ((EditText)findViewById(R.id.txtPosition)).getText().toString();

                // The empty check uses equals(""), so a position of only spaces gets past it and
                // is then rejected by the parse below.
                if(txtName.equals("") || txtPosition.equals("")){
                    Toast.makeText(getBaseContext(),"Please insert name or position",Toast.LENGTH_LONG).show();
                }
                else {
                    float position;
                    try {
                        // Float.parseFloat trims whitespace and accepts forms such as "19.2" or
                        // "-5e1"; "-5e1" parses to -50 and passes the range check.
                        position = Float.parseFloat(txtPosition);
                    } catch (NumberFormatException ex) {
                        // NaN fails both comparisons below, so text such as "abc" ends in the same
                        // out-of-range toast as "200".
                        position = Float.NaN;
                    }
                    // written this way so that NaN is rejected as well
                    if (!(position <= 180 && position >= -180)) {
                        Toast.makeText(getBaseContext(), "Position out of length (-180 to 180)", Toast.LENGTH_LONG).show();
                    } else {
                        Satellite satellite = new Satellite();
                        satellite.setNam_sat(txtName);
                        satellite.setPos_sat(position);
                        // Priority 0 is what the list adapter draws as a favourite, and the list
                        // sorts ascending by priority, so new satellites appear among the
                        // favourites.
                        satellite.setPri_sat(0);
                        satellite.setTyp_sat("H");

                        try {
                            satellite.insertSatellite(AddSatellite.this, satellite);
                            ((EditText) findViewById(R.id.txtName)).setText("");
                            ((EditText) findViewById(R.id.txtPosition)).setText("");

                            Toast.makeText(getBaseContext(), "Save data complete", Toast.LENGTH_LONG).show();
                        } catch (Exception ex) {
                            Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });
    }

}
