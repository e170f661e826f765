/*
 * Builds a private SQLite database from a SQL script in the app's assets and keeps one handle to
 * it. createDB must run before openDB, because openDB opens the file read-write and does not
 * create it. close does nothing when openDB never ran.
 */
package com.norriren.map.satellitepointfinderw;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DBMain {
    private final Context context;
    private final String databaseName;
    private SQLiteDatabase myDB;

    public DBMain(Context context, String databaseName) {
        this.context = context;
        this.databaseName = databaseName;
    }

    // on first use, build the database from the script assets/<databaseName>.sql (one statement a line),
    // in a temporary file that takes the database's name only once the whole script has run
    public void createDB() throws IOException {
        // If a database file with this name exists, it is taken as complete. A changed script
        // therefore has no effect on a device that already has the database.
        if (context.getDatabasePath(databaseName).exists()) {
            return;
        }
        String buildName = databaseName + ".build";
        // Removes any half-built file left by an interrupted build, so its statements are not run
        // a second time against it.
        context.deleteDatabase(buildName);
        BufferedReader script = new BufferedReader(new InputStreamReader(context.getAssets().open(databaseName + ".sql")));
        SQLiteDatabase newDB = context.openOrCreateDatabase(buildName, Context.MODE_PRIVATE, null);
        try {
            String line;
            while ((line = script.readLine()) != null) {
                // Each non-blank line goes whole to execSQL. A failing statement ends the build
                // with the build file left behind and the real name still absent, so the next call
                // starts over.
                if (!line.trim().equals("")) {
                    newDB.execSQL(line);
                }
            }
        } finally {
            script.close();
            newDB.close();
        }
        // The rename happens only after the script and the database are both closed. If it fails,
        // the database name still does not exist and an IOException is thrown.
        if (!context.getDatabasePath(buildName).renameTo(context.getDatabasePath(databaseName))) {
            throw new IOException("Database not renamed");
        }
    }

    public void openDB() {
        myDB = SQLiteDatabase.openDatabase(context.getDatabasePath(databaseName).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    public void close() {
        if (myDB != null) {
            myDB.close();
        }
    }
}
