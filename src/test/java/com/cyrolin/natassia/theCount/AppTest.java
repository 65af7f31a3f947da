package com.cyrolin.natassia.theCount;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the app started as the launcher starts it, the database, and the steps a
 * user takes (menu item, dialog button, list row).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    // Robolectric gives each test a new application, so the singleton built on the old one goes.
    @After
    public void forgetDatabase() throws Exception {
        // This field name must match DBHandler's, or every test fails here.
        Field instance = DBHandler.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static DBHandler db() {
        // Always the current test's application, so the instance pairs with the reset above.
        return DBHandler.getInstance(RuntimeEnvironment.getApplication());
    }

    static MainActivity launch() {
        // MAIN plus LAUNCHER gives the activity the same intent the launcher sends.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static void idle() {
        // Runs work posted to the main thread, such as list refreshes after a click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a menu item and returns the dialog it opens. */
    static AlertDialog openDialog(Activity activity, int menuItem) {
        shadowOf(activity).clickMenuItem(menuItem);
        idle();
        // Dialog fragments are shown through a transaction; without this flush the latest dialog
        // may be an older one or null.
        activity.getFragmentManager().executePendingTransactions();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void press(AlertDialog dialog, int button) {
        // The idle lets the activity finish reacting before the test asserts.
        dialog.getButton(button).performClick();
        idle();
    }

    /** Opens the add or edit dialog from its menu item, types the title and value, and saves. */
    static void fill(Activity activity, int menuItem, String title, String value) {
        AlertDialog dialog = openDialog(activity, menuItem);
        ((EditText) dialog.findViewById(R.id.counterTitle)).setText(title);
        ((EditText) dialog.findViewById(R.id.counterValue)).setText(value);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    static String text(android.view.View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The rows the list shows, each as "title=value". */
    static String rows(MainActivity main) {
        ListView list = (ListView) main.findViewById(R.id.listView);
        StringBuilder shown = new StringBuilder();
        // Only the rows laid out on screen are read, so a long list would be cut short.
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.append(i > 0 ? " " : "").append(text(list.getChildAt(i), R.id.title))
                    .append('=').append(text(list.getChildAt(i), R.id.value));
        }
        return shown.toString();
    }

    /** The table as DBHandler holds it, each row as "title=value". */
    static String stored() {
        android.database.Cursor cursor = db().retrieve();
        StringBuilder rows = new StringBuilder();
        // Reads from the current position, so this relies on retrieve() leaving the cursor on the
        // first row. Column 1 is the title and column 2 the value.
        for (int i = 0; i < cursor.getCount(); i++, cursor.moveToNext()) {
            rows.append(i > 0 ? " " : "").append(cursor.getString(1)).append('=').append(cursor.getInt(2));
        }
        cursor.close();
        return rows.toString();
    }
}
