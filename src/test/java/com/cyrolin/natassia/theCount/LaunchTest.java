/*
 * Checks the launcher start. With no counters the empty text shows; with stored counters it hides,
 * and the list shows them in the order they were added.
 */
package com.cyrolin.natassia.theCount;

import android.view.View;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LaunchTest extends AppTest {

    @Test
    public void launcherStartsMainActivityWithTheStoredCounters() {
        MainActivity empty = launch();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.emptyText).getVisibility());
        assertEquals("", rows(empty));

        db().addCounter(new Counter("Laps", 5));
        db().addCounter(new Counter("Cups", 2));
        MainActivity main = launch();

        assertEquals(View.GONE, main.findViewById(R.id.emptyText).getVisibility());
        assertEquals("Laps=5 Cups=2", rows(main));
    }
}
