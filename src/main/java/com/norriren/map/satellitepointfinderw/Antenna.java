/*
 * Data holder for one row of the ANTENNA table, plus a loader that reads every antenna.
 * getAllAntenna has DBMain create and open the SAT_ANTENNA4 database, then opens it again through
 * the context to run the query. It maps each row with CursorToAntenna and closes the cursor and
 * both handles before returning. A failure to create or open the database is rethrown as an Error.
 */
package com.norriren.map.satellitepointfinderw;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Antenna {

    private int id_ant;
    private String nam_ant;
    /**
     * Boxed Float; the list adapter prints it with %.2f and stores it as the "offset" preference
     * before opening Result.
     */
    private Float num_offset;

    /**
     * Same file name as Satellite uses, so both tables share one database.
     */
    private final String databaseName = "SAT_ANTENNA4";
    private final String tableName =  "ANTENNA";


    public int getId_ant() {
        return id_ant;
    }

    public void setId_ant(int id_ant) {
        this.id_ant = id_ant;
    }


    public String getNam_ant() {
        return nam_ant;
    }

    public void setNam_ant(String nam_ant) {
        this.nam_ant = nam_ant;
    }

    public Float getNum_offset() {
        return num_offset;
    }

    public void setNum_offset(Float num_offset) {
        this.num_offset = num_offset;

    }

    public List<Antenna> getAllAntenna(Context context) {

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

        List<Antenna> antennas = new ArrayList<Antenna>();
        SQLiteDatabase myDB = context.openOrCreateDatabase(databaseName, SQLiteDatabase.CREATE_IF_NECESSARY, null);
        // Rows come back sorted by name; on an empty table moveToFirst leaves the cursor after the
        // last row, the loop never runs and an empty list is returned.
        Cursor c = myDB.rawQuery("SELECT * FROM " + tableName + " ORDER BY nam_ant", null);
        // get the first record from the database
        c.moveToFirst();

        while (!c.isAfterLast()) {
            Antenna antenna = CursorToAntenna(c);
            antennas.add(antenna);
            c.moveToNext();
        }
        c.close();
        myDB.close();
        db.close();

        return antennas;
    }

    /**
     * Reads columns by position (0 id, 1 name, 2 offset), so it depends on the table's column
     * order, since the query uses SELECT *.
     */
    private Antenna CursorToAntenna(Cursor cursor) {
        Antenna ant = new Antenna();
        ant.setId_ant(cursor.getInt(0));
        ant.setNam_ant(cursor.getString(1));
        ant.setNum_offset(cursor.getFloat(2));

        return ant;
    }

}
