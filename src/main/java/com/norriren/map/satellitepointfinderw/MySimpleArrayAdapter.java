/*
 * List adapter for SatelliteAntenna rows, each drawn as a satellite when one is set and otherwise
 * as an antenna, which also decides what its clicks do. getView inflates a new row on every call
 * and tags the row and its edit button with the list position, and the listeners use that tag to
 * find the item. A click on a satellite row stores its id under "idSatellite" and opens
 * ChooseAntenna, first offering to add it as a favourite when its priority is 99. A long click on
 * a favourite offers to set priority 99, and the edit button opens EditSatellite. A click on an
 * antenna row stores its offset under "offset" and opens Result.
 */
package com.norriren.map.satellitepointfinderw;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class MySimpleArrayAdapter extends ArrayAdapter<SatelliteAntenna> implements View.OnClickListener {
    private final Context context;
    private final List<SatelliteAntenna> satelliteAntennas;
    /**
     * Static, so it is shared by every instance; it records the row whose dialog is open so that
     * the Yes handlers act on the item that was clicked.
     */
    private static int selectSatPosition;

    public MySimpleArrayAdapter(Context context, List<SatelliteAntenna> satelliteAntennas) {
        super(context, R.layout.listviewcontrol, satelliteAntennas);
        this.context = context;
        this.satelliteAntennas = satelliteAntennas;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is never reused; every call inflates a fresh row, so no listener or tag
        // carries over from another position.
        View rowView = inflater.inflate(R.layout.listviewcontrol, parent, false);
        // *************************************************************************
        TextView textView = (TextView) rowView.findViewById(R.id.firstLine);
        TextView secondLine = (TextView) rowView.findViewById(R.id.secondLine);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.icon);
        Button btnEdit = (Button) rowView.findViewById(R.id.btnEdit);

        Satellite satellite = satelliteAntennas.get(position).getSatellite();
        Antenna antenna = satelliteAntennas.get(position).getAntenna();
        // The boxed Integer tag is cast back with (int) in the listeners to find this item.
        rowView.setTag(position);

        if (satellite != null) {
            textView.setText(satellite.getNam_sat());
            // For example, position 19.2 with type "H" shows as "19.20,H", formatted in the
            // default locale.
            secondLine.setText(String.format("%.2f,%s", satellite.getPos_sat(), satellite.getTyp_sat()));
            // Priority 0 marks a favourite; any other value, such as 99, gets the plain satellite
            // icon.
            if (satellite.getPri_sat() == 0) {
                imageView.setImageResource(R.drawable.flat_favorite);
            } else {
                imageView.setImageResource(R.drawable.flat_satellite);
            }
            btnEdit.setVisibility(View.VISIBLE);

            // on long click
            rowView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = (int)v.getTag();
                    Satellite satellite = satelliteAntennas.get(position).getSatellite();
                    // A priority under 99 means the satellite is still a favourite; a long click
                    // on a non-favourite is consumed without a dialog.
                    if (satellite.getPri_sat() < 99) {
                        // Initialize a new AlertDialog Builder
                        AlertDialog.Builder adb = new AlertDialog.Builder(context);
                        adb.setTitle("Remove favorite");
                        adb.setMessage("Do you want to remove favorite?");

                        selectSatPosition = position;

                        adb.setNegativeButton("No", null);
                        // add yes button, click event
                        adb.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Satellite satellite = satelliteAntennas.get(selectSatPosition).getSatellite();
                                // Checked again on the item found by selectSatPosition, the row
                                // whose dialog this is.
                                if (satellite.getPri_sat() < 99) {
                                    satellite.setPri_sat(99);
                                    // updateSatellite also writes the name and position, which are
                                    // unchanged here.
                                    satellite.updateSatellite(context, satellite);

                                }
                                // Redraws from the in-memory list, so the icon changes at once;
                                // the rows are not re-sorted until MainActivity runs SetData
                                // again.
                                notifyDataSetChanged();
                            }
                        });
                        adb.show();
                    }
                    return true;
                }
            });

        } else if (antenna != null) {
            textView.setText(String.format("Name: %s", antenna.getNam_ant()));
            secondLine.setText(String.format("%.2f", antenna.getNum_offset()));
            imageView.setImageResource(R.drawable.flat_antenna);
            // Antenna rows cannot be edited, so their button is hidden.
            btnEdit.setVisibility(View.GONE);
        }

        // set event
        btnEdit.setOnClickListener(this);
        btnEdit.setTag(position);

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int)v.getTag();
                Satellite satellite = satelliteAntennas.get(position).getSatellite();
                Antenna antenna = satelliteAntennas.get(position).getAntenna();

                if (satellite != null) {
                    SharedPreferences settings = context.getSharedPreferences(context.getResources().getString(R.string.MyPrefs), 0);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putInt("idSatellite", satellite.getId_sat());
                    // commit writes synchronously, so the next activity reads the new id.
                    editor.commit();

                    selectSatPosition = position;
                    // Favourites go straight to antenna selection; others get the add-favourite
                    // dialog first.
                    if (satellite.getPri_sat() < 99) {
                        Intent newActivity;
                        newActivity = new Intent(context, ChooseAntenna.class);
                        context.startActivity(newActivity);
                    } else {
                        // Initialize a new AlertDialog Builder
                        AlertDialog.Builder adb = new AlertDialog.Builder(context);
                        adb.setTitle("Add favorite");
                        adb.setMessage("Do you want to add favorite?");

                        // Answering No still continues to antenna selection, with the priority
                        // left as it is.
                        adb.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent newActivity;
                                newActivity = new Intent(context, ChooseAntenna.class);
                                context.startActivity(newActivity);
                            }
                        });
                        // add yes button, click event
                        adb.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Satellite satellite = satelliteAntennas.get(selectSatPosition).getSatellite();
                                // Makes the satellite a favourite, saves it, and then continues
                                // like the No path.
                                satellite.setPri_sat(0);
                                satellite.updateSatellite(context, satellite);

                                Intent newActivity;
                                newActivity = new Intent(context, ChooseAntenna.class);
                                context.startActivity(newActivity);

                            }
                        });
                        adb.show();
                    }
                } else if (antenna != null) {
                    SharedPreferences settings = context.getSharedPreferences(context.getResources().getString(R.string.MyPrefs), 0);
                    SharedPreferences.Editor editor = settings.edit();
                    // The boxed offset is unboxed here into a float preference.
                    editor.putFloat("offset", antenna.getNum_offset());
                    editor.commit();
                    Intent newActivity;
                    newActivity = new Intent(context, Result.class);
                    context.startActivity(newActivity);

                }
            }
        });

        return rowView;
    }

    @Override
    public void onClick(View v) {
        // Only satellite rows show the edit button, so the tag always points at an item that has a
        // satellite.
        int position = (int)v.getTag();
        Satellite satellite = satelliteAntennas.get(position).getSatellite();
        SharedPreferences settings = context.getSharedPreferences(context.getResources().getString(R.string.MyPrefs), 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("idSatellite", satellite.getId_sat() );
        editor.commit();
        Intent newActivity;
        newActivity = new Intent(context, EditSatellite.class);
        context.startActivity(newActivity);
    }
}
