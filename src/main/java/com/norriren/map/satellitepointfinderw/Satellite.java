/*
 * Data holder for one row of the SATELLITE table, with methods to list, fetch by id, insert,
 * update and delete rows. Each database method builds a DBMain for SAT_ANTENNA4 and calls createDB
 * and then openDB. It then opens its own SQLiteDatabase through the context for the actual query
 * or write, and closes both handles afterwards. Creation failures and failures in the
 * open-and-write steps are rethrown as Error carrying the message. Rows are mapped by column
 * position in CursorToSatellite, and pri_sat both orders the list and marks favourites.
 */
package com.norriren.map.satellitepointfinderw;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Satellite {
    private int id_sat;
    private String nam_sat;
    private String typ_sat;
    /**
     * Boxed Float, null on a new object until setPos_sat is called; rows read from the database
     * always have it set.
     */
    private Float pos_sat;
    /**
     * The shown code uses 0 for favourites and 99 for non-favourites; the list sorts ascending on
     * it.
     */
    private int pri_sat;
    private String aux_sat;
    private String aux2_sat;

    private final String databaseName = "SAT_ANTENNA4";
    private final String tableName =  "SATELLITE";

    public Satellite()
    {
    }

    /**
     * Package-private; the adapter uses it for the "idSatellite" preference and updateSatellite
     * uses it for its WHERE clause.
     */
    int getId_sat() {
        return id_sat;
    }
    public void setId_sat(int id_sat) {
        this.id_sat = id_sat;
    }
    public String getNam_sat() {
        return nam_sat;
    }
    public void setNam_sat(String nam_sat) {
        this.nam_sat = nam_sat;
    }

    public String getTyp_sat() {
        return typ_sat;
    }
    public void setTyp_sat(String typ_sat) {
        this.typ_sat = typ_sat;
    }

    public Float getPos_sat() {
        return pos_sat;
    }

    public void setPos_sat(Float pos_sat) {
        this.pos_sat = pos_sat;
    }

    public int getPri_sat() {
        return pri_sat;
    }
    public void setPri_sat(int pri_sat) {
        this.pri_sat = pri_sat;
    }


    public String getAux_sat() {
        return aux_sat;
    }
    public void setAux_sat(String aux_sat) {
        this.aux_sat = aux_sat;
    }

    public String getAux2_sat() {
        return aux2_sat;
    }
    public void setAux2_sat(String aux2_sat) {
        this.aux2_sat = aux2_sat;
    }

    public String toString()
    {
        // For example, "Name, 19.2".
        return nam_sat + ", " + pos_sat ;
    }

    public List<Satellite> getAllSatellite(Context context) {

        // DB MAIN
        DBMain db = new DBMain(context,databaseName);

        try {
            db.createDB();
        } catch (IOException e) {
            throw new Error("Database not created....");
        }
        try {
            db.openDB();
        } catch (Exception sqle) {
            throw new Error(sqle.getMessage());
        }

        List<Satellite> satellites = new ArrayList<Satellite>();
        SQLiteDatabase myDB = context.openOrCreateDatabase(databaseName, SQLiteDatabase.CREATE_IF_NECESSARY, null);
        // With priorities 0 and 99, every 0 row comes first, and within each group rows run from
        // the highest position to the lowest.
        Cursor c = myDB.rawQuery("SELECT * FROM " + tableName + " order by PRI_SAT,  pos_sat desc ", null);
        // get the first record from the database
        c.moveToFirst();

        while (!c.isAfterLast()) {
            Satellite satellite = CursorToSatellite(c);
            satellites.add(satellite);
            c.moveToNext();
        }
        c.close();
        myDB.close();
        db.close();

        return satellites;
    }

    public Satellite getSatelliteByID(Context context, int idSat) {

        // DB MAIN
        DBMain db = new DBMain(context, databaseName);

        try {
            db.createDB();
        } catch (IOException e) {
            throw new Error("Database not created....");
        }
        try {
            db.openDB();
        } catch (Exception sqle) {
            throw new Error(sqle.getMessage());
        }

        SQLiteDatabase myDB = context.openOrCreateDatabase(databaseName, SQLiteDatabase.CREATE_IF_NECESSARY, null);
        Cursor c = myDB.rawQuery("SELECT * FROM " + tableName + " WHERE ID_SAT =" + idSat, null);
        // get the first record from the database
        c.moveToFirst();
        // Maps whichever row moveToFirst selected, the first match for the id.
        Satellite satellite = CursorToSatellite(c);
        c.close();
        myDB.close();
        db.close();

        return satellite;
    }

    public void insertSatellite(Context context, Satellite satellite) {
        // DB MAIN
        DBMain db = new DBMain(context, databaseName);

        try {
            db.createDB();
        } catch (IOException e) {
            throw new Error("Database not created....");
        }
        try {
            db.openDB();

            SQLiteDatabase myDB = context.openOrCreateDatabase(databaseName, SQLiteDatabase.CREATE_IF_NECESSARY, null);

            //========================
            ContentValues values = new ContentValues();
            // ID_SAT and the two aux columns are not written; ID_SAT is left to the table's own
            // definition.
            values.put("NAM_SAT", satellite.getNam_sat());
            values.put("TYP_SAT", satellite.getTyp_sat());
            values.put("POS_SAT", satellite.getPos_sat());
            values.put("PRI_SAT", satellite.getPri_sat());

            myDB.insert(tableName, null, values);
            myDB.close();
            db.close();

        } catch (Exception ex) {
            throw new Error(ex.getMessage());
        }
    }

    public void updateSatellite(Context context, Satellite satellite) {
        // DB MAIN
        DBMain db = new DBMain(context, databaseName);

        try {
            db.createDB();
        } catch (IOException e) {
            throw new Error("Database not created....");
        }
        try {
            db.openDB();
            SQLiteDatabase myDB = context.openOrCreateDatabase(databaseName, SQLiteDatabase.CREATE_IF_NECESSARY, null);
            //=============

            ContentValues values = new ContentValues();
            // TYP_SAT and the aux columns are not updated, so the type set when the row was added
            // stays.
            values.put("PRI_SAT", satellite.getPri_sat());
            values.put("NAM_SAT", satellite.getNam_sat());
            values.put("POS_SAT", satellite.getPos_sat());


            // Matches the row by this object's id_sat, as read from the database or set through
            // setId_sat.
            myDB.update(tableName, values, "ID_SAT=" + satellite.getId_sat(), null);
            myDB.close();
            db.close();

        } catch (Exception sqle) {
            throw new Error(sqle.getMessage());
        }
    }
    public void deleteSatellite(Context context, Satellite satellite) {
        // DB MAIN
        DBMain db = new DBMain(context, databaseName);

        try {
            db.createDB();
        } catch (IOException e) {
            throw new Error("Database not created....");
        }
        try {
            db.openDB();
            SQLiteDatabase myDB = context.openOrCreateDatabase(databaseName, SQLiteDatabase.CREATE_IF_NECESSARY, null);
            //=============
            myDB.delete(tableName, "ID_SAT=" + satellite.getId_sat(), null);
            myDB.close();
            db.close();

        } catch (Exception sqle) {
            throw new Error(sqle.getMessage());
        }

    }


    /**
     * Reads columns by position (id, name, type, position, priority, aux, aux2), so it depends on
     * the table's column order, since the queries use SELECT *.
     */
    private Satellite CursorToSatellite(Cursor cursor)
    {
        Satellite sat = new Satellite();
        sat.setId_sat(cursor.getInt(0));
        sat.setNam_sat(cursor.getString(1));
        sat.setTyp_sat(cursor.getString(2));
        sat.setPos_sat(cursor.getFloat(3));
        sat.setPri_sat(cursor.getInt(4));
        sat.setAux_sat(cursor.getString(5));
        sat.setAux2_sat(cursor.getString(6));

        return sat;
    }

}
