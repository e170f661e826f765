/*
 * Robolectric tests that drive the app through its screens: the satellite list, the add and edit
 * forms, the antenna list and the result screen. They check titles, row texts, toasts, dialogs,
 * stored preferences and database rows. The helpers build each next screen from the intent the
 * previous one started, so a click that opens the wrong activity fails the test. The tests rely on
 * the bundled data: eight satellites with the first three listed as favourites, and three
 * antennas.
 */
package com.norriren.map.satellitepointfinderw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

// Each job from the launcher's MainActivity, the screens joined by the intents they start
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Robolectric gives each test a fresh application, so database and preference changes made in
     * one test are not seen by another.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    // the app as the launcher starts it
    private ActivityController<MainActivity> start() {
        // Checking the launch intent's target also checks that the manifest's launcher entry names
        // MainActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup runs the activity through create, start and resume and makes it visible, so its
        // list lays out rows.
        return Robolectric.buildActivity(MainActivity.class, launch).setup();
    }

    // the screen that `from` started last
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // The intent returned is taken off the queue, so each call sees the next started screen.
        // If nothing was started, the test fails on the null intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static View row(Activity list, int position) {
        ListView listView = (ListView) list.findViewById(R.id.lvSat);
        // Builds the row through the adapter with no recycled view, so it reflects the adapter's
        // current data even if the list has not laid out again.
        return listView.getAdapter().getView(position, null, listView);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void answer(int button) {
        // Uses the latest dialog shown anywhere in the test. Idling the main looper after the
        // click runs the work the click posted before the test checks results.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void save(Activity form, String name, String position) {
        ((TextView) form.findViewById(R.id.txtName)).setText(name);
        ((TextView) form.findViewById(R.id.txtPosition)).setText(position);
        // Both fields are set before Save is pressed, so validation sees exactly these two
        // strings.
        form.findViewById(R.id.btnSave).performClick();
    }

    private Satellite satellite(int id) {
        return new Satellite().getSatelliteByID(app, id);
    }

    private SharedPreferences prefs() {
        // Reads the app's preferences file directly by name, to check what the screens stored.
        return app.getSharedPreferences("MyPrefs", 0);
    }

    private ChooseAntenna pickFirstSatellite() {
        MainActivity main = start().get();
        row(main, 0).performClick();
        return next(main, ChooseAntenna.class);
    }

    @Test
    public void startListsFavouritesFirstThenByPositionWithTheHint() {
        MainActivity main = start().get();
        assertEquals("Choose Satellite", main.getTitle().toString());
        // The hint toast shows on this start; the picking test shows it is not shown again once a
        // satellite has been picked.
        assertEquals("Long click on satellite to remove favorite", ShadowToast.getTextOfLatestToast());
        String[] names = {"Thaicom 4", "Measat 3", "Thaicom 6", "AsiaSat 7", "Astra 1KR", "Hot Bird 13B", "EchoStar 16", "Galaxy 19"};
        ListView list = (ListView) main.findViewById(R.id.lvSat);
        assertEquals(names.length, list.getCount());
        assertTrue(list.getChildCount() > 0); // rows on screen, not hidden by the ad view
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(row(main, i), R.id.firstLine));
        }
        // The second line shows the position with two decimals, a comma and the satellite type.
        assertEquals("119.50,H", text(row(main, 0), R.id.secondLine));
    }

    @Test
    public void addSavesAFavouriteOfTypeHShownOnReturn() {
        ActivityController<MainActivity> main = start();
        assertTrue(shadowOf(main.get()).clickMenuItem(R.id.action_add));
        AddSatellite add = next(main.get(), AddSatellite.class);
        save(add, "Nilesat 201", "-7");
        assertEquals("Save data complete", ShadowToast.getTextOfLatestToast());
        // Save clears the name field, so the form stays open for another entry.
        assertEquals("", text(add.getWindow().getDecorView(), R.id.txtName));

        // Pausing and resuming makes the list reload. The new satellite then sits at index 3,
        // after the three existing favourites ordered by position, because 119.5, 91.5 and 78.5
        // all exceed -7.
        main.pause().resume();
        View added = row(main.get(), 3);
        assertEquals("Nilesat 201", text(added, R.id.firstLine));
        assertEquals("-7.00,H", text(added, R.id.secondLine));
        // The new satellite gets id 9, after the eight bundled ones, and priority 0, which marks a
        // favourite.
        assertEquals(0, satellite(9).getPri_sat());
    }

    @Test
    public void editChangesTheChosenSatellite() {
        MainActivity main = start().get();
        // Row 1 holds the satellite with id 3, as the check on satellite(3) after saving confirms.
        row(main, 1).findViewById(R.id.btnEdit).performClick();
        EditSatellite edit = next(main, EditSatellite.class);
        assertEquals("Measat 3", text(edit.getWindow().getDecorView(), R.id.txtName));
        assertEquals("91.5", text(edit.getWindow().getDecorView(), R.id.txtPosition));

        save(edit, "Measat 3a", "91.4");
        assertEquals("Save data complete", ShadowToast.getTextOfLatestToast());
        assertEquals("Measat 3a, 91.4", satellite(3).toString());

        // listing and looking up satellites leave no database handle open
        Map<SQLiteDatabase, Object> open = ReflectionHelpers.getStaticField(SQLiteDatabase.class, "sActiveDatabases");
        for (SQLiteDatabase db : open.keySet()) {
            // The assertion message is the path of any handle to the app's database that is still
            // open after these screens ran.
            assertFalse(db.getPath(), db.isOpen() && db.getPath().equals(app.getDatabasePath("SAT_ANTENNA4").getPath()));
        }
    }

    @Test
    public void longClickAndYesRemovesAFavourite() {
        MainActivity main = start().get();
        row(main, 0).performLongClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        // Removing a favourite sets its priority to 99 and changes the row's icon to the flat
        // image.
        assertEquals(99, satellite(1).getPri_sat());
        ImageView icon = (ImageView) row(main, 0).findViewById(R.id.icon);
        assertEquals(R.drawable.flat_satellite, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void longClickOnANonFavouriteAsksNothing() {
        MainActivity main = start().get();
        row(main, 3).performLongClick();
        // No dialog was shown in this test, so the latest dialog stays null.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void pickingAFavouriteRemembersItAndOpensTheAntennas() {
        pickFirstSatellite();
        assertEquals(1, prefs().getInt("idSatellite", 0));

        // Toasts are cleared first, so only toasts from the restart are counted.
        ShadowToast.reset();
        start();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void pickingANonFavouriteAsksToAddItThenOpensTheAntennas() {
        MainActivity main = start().get();
        row(main, 3).performClick();
        // Yes makes satellite 4 a favourite with priority 0. No on satellite 5 leaves it at 99 but
        // still saves it as the picked satellite. Both answers open the antenna list.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, satellite(4).getPri_sat());
        next(main, ChooseAntenna.class);

        row(main, 4).performClick();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(99, satellite(5).getPri_sat());
        assertEquals(5, prefs().getInt("idSatellite", 0));
        next(main, ChooseAntenna.class);
    }

    @Test
    public void choosingAnAntennaRemembersItsOffsetAndOpensTheResult() {
        ChooseAntenna antennas = pickFirstSatellite();
        // Three antennas are listed. Row 1 shows its offset angle with two decimals, and its edit
        // button is hidden.
        assertEquals(3, ((ListView) antennas.findViewById(R.id.lvSat)).getCount());
        View offset = row(antennas, 1);
        assertEquals("Name: Offset", text(offset, R.id.firstLine));
        assertEquals("22.50", text(offset, R.id.secondLine));
        assertEquals(View.GONE, offset.findViewById(R.id.btnEdit).getVisibility());

        offset.performClick();
        // The float offset is compared with zero tolerance, so it must be stored exactly.
        assertEquals(22.5f, prefs().getFloat("offset", 0), 0);
        next(antennas, Result.class);
    }

    // the device's GPS reports this place
    private void gps(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // simulateLocation sets the provider's last known fix and also notifies any registered
        // listeners.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    // Thaicom 4 with the Offset antenna, as the screens hand them on
    private Result openResult() {
        ChooseAntenna antennas = pickFirstSatellite();
        row(antennas, 1).performClick();
        return next(antennas, Result.class);
    }

    /**
     * The expected strings use the same Util.Geom calls and formats as Result, with the first
     * satellite at 119.5, type H and the 22.5 offset. These checks cover the screen's wiring,
     * while UtilTest covers the numbers.
     */
    private static void assertPointing(Result result, double lat, double lon) {
        View screen = result.getWindow().getDecorView();
        assertEquals(String.format("Location: %.4f,%.4f", lat, lon), text(screen, R.id.txtLocation));
        assertEquals(String.format("Azimuth: %.2f", Util.Geom(lat, lon, 119.5, "H", "eaz")), text(screen, R.id.txtAzimuth));
        assertEquals(String.format("Elevation: %.2f", Util.Geom(lat, lon, 119.5, "H", "eel") - 22.5), text(screen, R.id.txtElevation));
        assertEquals(String.format("Polarization: %.2f", Util.Geom(lat, lon, 119.5, "H", "epol")), text(screen, R.id.txtPolarization));
    }

    @Test
    public void resultPointsTheDishFromTheGpsLocationAndFollowsIt() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // This fix is set before the screen opens, so startLocation shows it at once as the cached
        // fix.
        gps(13.75, 100.5);
        Result result = openResult();
        assertEquals("Satellite: Thaicom 4, 119.5", text(result.getWindow().getDecorView(), R.id.txtSatellite));
        assertPointing(result, 13.75, 100.5);

        gps(18.79, 98.98);
        // Idling the main looper lets the posted listener update run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertPointing(result, 18.79, 98.98);
    }

    @Test
    public void resultAsksForTheLocationPermissionAndStartsOnceGranted() {
        gps(13.75, 100.5);
        Result result = openResult();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(result).getLastRequestedPermission().requestedPermissions[0]);
        // Until permission is granted, the location text keeps its waiting value, which shows no
        // fix has been displayed.
        assertEquals("Waiting for GPS location...", text(result.getWindow().getDecorView(), R.id.txtLocation));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The test grants the permission and calls the callback itself, as the user's answer
        // would. startLocation then shows the fix that was set earlier.
        result.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertPointing(result, 13.75, 100.5);
    }

    @Test
    public void addAndEditRejectMissingOutOfRangeOrNonNumericInput() {
        MainActivity main = start().get();
        row(main, 0).findViewById(R.id.btnEdit).performClick();
        EditSatellite edit = next(main, EditSatellite.class);
        AddSatellite add = Robolectric.buildActivity(AddSatellite.class).setup().get();
        // Both forms reject the same inputs, each with a toast and without saving: a blank name or
        // position, a position beyond ±180, NaN, and a lone minus sign.
        for (Activity form : new Activity[]{add, edit}) {
            save(form, "", "10");
            assertEquals("Please insert name or position", ShadowToast.getTextOfLatestToast());
            save(form, "Test", "");
            assertEquals("Please insert name or position", ShadowToast.getTextOfLatestToast());
            save(form, "Test", "180.5");
            assertEquals("Position out of length (-180 to 180)", ShadowToast.getTextOfLatestToast());
            save(form, "Test", "NaN");
            assertEquals("Position out of length (-180 to 180)", ShadowToast.getTextOfLatestToast());
            save(form, "Test", "-");
            assertEquals("Position out of length (-180 to 180)", ShadowToast.getTextOfLatestToast());
        }
        // There are still eight satellites and the first is unchanged, so no rejected save reached
        // the database.
        assertEquals(8, new Satellite().getAllSatellite(app).size());
        assertEquals("Thaicom 4, 119.5", satellite(1).toString());
    }
}
