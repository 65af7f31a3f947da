/*
 * Exercises the main screen's list and menu: adding through the dialog, the per-row plus and minus
 * buttons, long-press delete, reset all, delete all and the about screen. Most tests seed the
 * database with db().addCounter before launch and act through the shared helpers. They then
 * compare the visible rows with the stored table, so a change must reach both the list and
 * DBHandler.
 */
package com.cyrolin.natassia.theCount;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    /**
     * getChildAt counts visible child views; with the two or fewer rows these tests use, that
     * index matches the list position.
     */
    static View row(MainActivity main, int position) {
        return ((ListView) main.findViewById(R.id.listView)).getChildAt(position);
    }

    /**
     * Finds the row again before every click, so each press goes to the view the list holds at
     * that moment.
     */
    static void click(MainActivity main, int position, int button, int times) {
        for (int i = 0; i < times; i++) {
            row(main, position).findViewById(button).performClick();
        }
    }

    static AlertDialog longPress(MainActivity main, int position) {
        ListView list = (ListView) main.findViewById(R.id.listView);
        // Calls the long-click listener directly, then flushes the fragment transaction so the
        // dialog exists before it is fetched.
        list.getOnItemLongClickListener().onItemLongClick(list, row(main, position), position,
                list.getItemIdAtPosition(position));
        main.getFragmentManager().executePendingTransactions();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static int color(MainActivity main, int position, int button) {
        // The row buttons show a bound by text color: gray at a bound, white otherwise.
        return ((Button) row(main, position).findViewById(button)).getCurrentTextColor();
    }

    @Test
    public void addCounterStoresAndListsIt() {
        MainActivity main = launch();
        fill(main, R.id.action_addCounter, "Laps", "5");

        assertEquals("Laps=5", rows(main));
        assertEquals("Laps=5", stored());
    }

    @Test
    public void addTrimsTheValueAndTakesNoMoreDigitsThanAnIntHolds() {
        MainActivity main = launch();
        fill(main, R.id.action_addCounter, "Laps", " 12 ");
        // Eleven digits become 123456789: only the first nine are kept, and any nine-digit number
        // fits in an int.
        fill(main, R.id.action_addCounter, "Cups", "12345678901");

        assertEquals("Laps=12 Cups=123456789", stored());
    }

    @Test
    public void blankAddFieldsTakeTheDefaultsAndCancelAddsNothing() {
        MainActivity main = launch();
        // A title of spaces and an empty value store default_title with 0.
        fill(main, R.id.action_addCounter, "  ", "");
        assertEquals(main.getString(R.string.default_title) + "=0", stored());

        AlertDialog dialog = openDialog(main, R.id.action_addCounter);
        ((EditText) dialog.findViewById(R.id.counterTitle)).setText("Never");
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(main.getString(R.string.default_title) + "=0", stored());
        // getCount counts adapter rows, not visible children, so this proves cancel added nothing.
        assertEquals(1, ((ListView) main.findViewById(R.id.listView)).getCount());
    }

    @Test
    public void rowButtonsCountAndStoreEachStep() {
        db().addCounter(new Counter("Laps", 5));
        MainActivity main = launch();

        click(main, 0, R.id.btnIncrement, 3);
        assertEquals("Laps=8", rows(main));
        assertEquals("Laps=8", stored());
        click(main, 0, R.id.btnDecrement, 1);
        assertEquals("Laps=7", rows(main));
        assertEquals("Laps=7", stored());
    }

    @Test
    public void rowButtonsStopAndTurnGrayAtTheBounds() {
        // max comes from the integer resource value_max; a throwaway launch only provides the
        // resources.
        int max = launch().getResources().getInteger(R.integer.value_max);
        db().addCounter(new Counter("High", max - 1));
        db().addCounter(new Counter("Low", 1));
        MainActivity main = launch();

        // Two clicks from max - 1 and from 1: the first reaches the bound, the second is ignored.
        click(main, 0, R.id.btnIncrement, 2);
        click(main, 1, R.id.btnDecrement, 2);
        assertEquals("High=" + max + " Low=0", rows(main));
        assertEquals("High=" + max + " Low=0", stored());
        assertEquals(Color.GRAY, color(main, 0, R.id.btnIncrement));
        assertEquals(Color.GRAY, color(main, 1, R.id.btnDecrement));

        click(main, 0, R.id.btnDecrement, 1);
        click(main, 1, R.id.btnIncrement, 1);
        // Stepping off a bound turns the button white again.
        assertEquals(Color.WHITE, color(main, 0, R.id.btnIncrement));
        assertEquals(Color.WHITE, color(main, 1, R.id.btnDecrement));
    }

    @Test
    public void longPressDeletesTheCounterOnlyWhenConfirmed() {
        db().addCounter(new Counter("Laps", 5));
        db().addCounter(new Counter("Cups", 2));
        MainActivity main = launch();

        press(longPress(main, 0), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Laps=5 Cups=2", stored());

        // Confirming deletes the row at position 0, and the toast names its title.
        press(longPress(main, 0), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Cups=2", rows(main));
        assertEquals("Cups=2", stored());
        assertEquals("Laps has been deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetAllZeroesEveryCounterAndKeepsTitles() {
        db().addCounter(new Counter("Laps", 5));
        db().addCounter(new Counter("Cups", 2));
        MainActivity main = launch();
        // Cups becomes 3 first, so the reset has a changed value to zero.
        click(main, 1, R.id.btnIncrement, 1);

        press(openDialog(main, R.id.action_resetAll), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Laps=0 Cups=0", rows(main));
        assertEquals("Laps=0 Cups=0", stored());
    }

    @Test
    public void deleteAllEmptiesTheListAndALaterCounterShowsAgain() {
        db().addCounter(new Counter("Laps", 5));
        MainActivity main = launch();

        press(openDialog(main, R.id.action_deleteAll), AlertDialog.BUTTON_POSITIVE);
        assertEquals("", stored());
        ListView list = (ListView) main.findViewById(R.id.listView);
        assertEquals(0, list.getCount());
        // After deleting everything the adapter still holds an open cursor, and a counter added
        // afterwards appears in this same list.
        assertFalse(((CursorAdapter) list.getAdapter()).getCursor().isClosed());
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyText).getVisibility());

        fill(main, R.id.action_addCounter, "Cups", "2");
        assertEquals("Cups=2", rows(main));
        assertEquals(View.GONE, main.findViewById(R.id.emptyText).getVisibility());
    }

    @Test
    public void aboutOpensTheAboutScreen() {
        MainActivity main = launch();
        shadowOf(main).clickMenuItem(R.id.action_about);

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutCounter.class.getName(), started.getComponent().getClassName());
        AboutCounter about = Robolectric.buildActivity(AboutCounter.class, started).setup().get();
        // The about text is the second child of the layout's root view, under
        // android.R.id.content.
        ViewGroup screen = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(about.getString(R.string.about_text), ((TextView) screen.getChildAt(1)).getText().toString());
    }
}
