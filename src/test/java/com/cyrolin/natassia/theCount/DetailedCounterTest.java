/*
 * Drives the detail screen of one counter end to end. A counter is put in the database, the main
 * list's first row is tapped, and the intent the main screen starts is used to build
 * DetailedCounter. Each test then presses buttons or menu items and checks both what the screen
 * shows and what the database holds. Some tests follow the result back to the main list. Ids in
 * the expected strings start at 1 because each test begins with a new database.
 */
package com.cyrolin.natassia.theCount;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailedCounterTest extends AppTest {

    /** Taps the first row of the main list and starts the detail screen it asks for. */
    static ActivityController<DetailedCounter> tapFirstRow(MainActivity main) {
        ListView list = (ListView) main.findViewById(R.id.listView);
        // Clicks through the list's item listener, as a tap would, using the row's own view and
        // adapter id.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        // The next activity is not launched by itself; its intent is taken from the record of the
        // start-for-result call and built here.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(DetailedCounter.class, intent).setup();
    }

    /**
     * Opens the first row, so the counter added here is the one shown only while the table held
     * nothing before.
     */
    static DetailedCounter open(String title, int value) {
        db().addCounter(new Counter(title, value));
        return tapFirstRow(launch()).get();
    }

    /** What the screen shows: "id title value", then whether - and + are enabled. */
    static String shown(Activity detail) {
        // Example: a counter Laps with id 1 and value 0 reads "1 Laps 0 -false +true", since 0
        // disables the minus button.
        return text(detail, R.id.counterId) + " " + text(detail, R.id.toolbar_title) + " "
                + text(detail, R.id.counterValue) + " -" + detail.findViewById(R.id.decrementButton).isEnabled()
                + " +" + detail.findViewById(R.id.incrementButton).isEnabled();
    }

    /**
     * Searches the whole window, which holds the toolbar title as well as the content.
     */
    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void rowTapOpensTheCounterAndItsButtonsCountAndStore() {
        DetailedCounter detail = open("Laps", 5);
        assertEquals("1 Laps 5 -true +true", shown(detail));

        detail.findViewById(R.id.incrementButton).performClick();
        assertEquals("1 Laps 6 -true +true", shown(detail));
        // Each click is written to the table at once, not only when the screen closes.
        assertEquals("Laps=6", stored());
        detail.findViewById(R.id.decrementButton).performClick();
        detail.findViewById(R.id.decrementButton).performClick();
        assertEquals("1 Laps 4 -true +true", shown(detail));
        assertEquals("Laps=4", stored());
    }

    @Test
    public void buttonsAreDisabledAtTheBoundsAndEnabledWhenLeavingThem() {
        DetailedCounter low = open("Low", 1);
        low.findViewById(R.id.decrementButton).performClick();
        low.findViewById(R.id.decrementButton).performClick();
        assertEquals("1 Low 0 -false +true", shown(low));
        assertEquals("Low=0", stored());
        low.findViewById(R.id.incrementButton).performClick();
        assertEquals("1 Low 1 -true +true", shown(low));

        int max = low.getResources().getInteger(R.integer.value_max);
        // Ids keep counting after deleteAll: the next counter gets id 2, as the expected text
        // below shows.
        db().deleteAll();
        DetailedCounter high = open("High", max - 1);
        high.findViewById(R.id.incrementButton).performClick();
        high.findViewById(R.id.incrementButton).performClick();
        // From max - 1, the first click reaches max and disables plus; the second click changes
        // nothing.
        assertEquals("2 High " + max + " -true +false", shown(high));
        assertEquals("High=" + max, stored());
        high.findViewById(R.id.decrementButton).performClick();
        assertEquals("2 High " + (max - 1) + " -true +true", shown(high));
    }

    @Test
    public void editShowsTheCounterAndSavesTheNewTitleAndValue() {
        DetailedCounter detail = open("Laps", 5);
        AlertDialog dialog = openDialog(detail, R.id.action_editCounter);
        assertEquals("Laps", ((EditText) dialog.findViewById(R.id.counterTitle)).getText().toString());
        assertEquals("5", ((EditText) dialog.findViewById(R.id.counterValue)).getText().toString());

        ((EditText) dialog.findViewById(R.id.counterTitle)).setText("Rounds");
        ((EditText) dialog.findViewById(R.id.counterValue)).setText("007");
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        // The value field "007" is stored as 7, and the title change reaches the toolbar.
        assertEquals("1 Rounds 7 -true +true", shown(detail));
        assertEquals("Rounds=7", stored());
    }

    @Test
    public void blankEditFieldsTakeTheDefaultTitleAndZero() {
        DetailedCounter detail = open("Laps", 5);
        // Fields holding only a space count as blank. The title falls back to default_title and
        // the value to 0, which disables minus.
        fill(detail, R.id.action_editCounter, " ", " ");

        String title = detail.getString(R.string.default_title);
        assertEquals("1 " + title + " 0 -false +true", shown(detail));
        assertEquals(title + "=0", stored());
    }

    @Test
    public void resetSetsZeroAndKeepsTheTitleOnlyWhenConfirmed() {
        DetailedCounter detail = open("Laps", 5);
        AlertDialog dialog = openDialog(detail, R.id.action_resetCounter);
        assertEquals(detail.getString(R.string.reset_dialog_message, "Laps"),
                shadowOf(dialog).getMessage().toString());
        // Cancel leaves both screen and table at 5.
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("1 Laps 5 -true +true", shown(detail));
        assertEquals("Laps=5", stored());

        press(openDialog(detail, R.id.action_resetCounter), AlertDialog.BUTTON_POSITIVE);
        assertEquals("1 Laps 0 -false +true", shown(detail));
        assertEquals("Laps=0", stored());
    }

    @Test
    public void deleteRemovesTheCounterAndReturnsToTheMainScreen() {
        DetailedCounter detail = open("Laps", 5);
        press(openDialog(detail, R.id.action_deleteCounter), AlertDialog.BUTTON_POSITIVE);

        assertEquals("", stored());
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Deleting asks for MainActivity with CLEAR_TOP and finishes this screen rather than
        // returning a result.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(detail.isFinishing());
        assertEquals("Laps has been deleted", ShadowToast.getTextOfLatestToast());
        // The main screen built from that intent reads the now empty table.
        assertEquals("", rows(Robolectric.buildActivity(MainActivity.class, next).setup().get()));
    }

    @Test
    public void backHandsTheNewValueAndTitleToTheMainList() {
        db().addCounter(new Counter("Laps", 5));
        db().addCounter(new Counter("Cups", 2));
        MainActivity main = launch();
        ActivityController<DetailedCounter> controller = tapFirstRow(main);
        DetailedCounter detail = controller.get();
        detail.findViewById(R.id.incrementButton).performClick();
        // The edit overrides the incremented 6 with 4, so the main list must show the edited
        // value.
        fill(detail, R.id.action_editCounter, "Rounds", "4");

        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        ShadowActivity shadow = shadowOf(detail);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("Rounds", shadow.getResultIntent().getStringExtra("title"));
        // Hands the detail screen's result back to the main screen, matched to the request by the
        // intent that opened the detail screen.
        shadowOf(main).receiveResult(controller.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        idle();
        assertEquals("Rounds=4 Cups=2", rows(main));
    }

    @Test
    public void upReturnsTheCounterAsBackDoes() {
        DetailedCounter detail = open("Laps", 5);
        detail.findViewById(R.id.incrementButton).performClick();

        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
        Intent result = shadowOf(detail).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The id and value travel as string extras, so they are read with getStringExtra.
        assertEquals("1 6", result.getStringExtra("id") + " " + result.getStringExtra("value"));
    }

    @Test
    public void recreateKeepsWhatTheScreenShowed() {
        db().addCounter(new Counter("Laps", 1));
        ActivityController<DetailedCounter> controller = tapFirstRow(launch());
        controller.get().findViewById(R.id.decrementButton).performClick();
        fill(controller.get(), R.id.action_editCounter, "Rounds", "0");

        // Recreation must keep the edited title, the value 0 and the disabled minus, and must not
        // finish the screen.
        controller.recreate();
        assertEquals("1 Rounds 0 -false +true", shown(controller.get()));
        assertFalse(controller.get().isFinishing());
    }
}
