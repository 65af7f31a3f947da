package com.cyrolin.natassia.theCount;

/**
 * One row of the counter table: its id, title and value.
 */
public class Counter {
    /**
     * The fields are set only by the constructors; there are no setters.
     */
    private int id;
    private String title;
    private int value;

    // New counter, before the database gives it an id
    public Counter(String title, int value) {
        this.title = title;
        this.value = value;
    }

    public Counter(int id, String title, int value) {
        this.id = id;
        this.title = title;
        this.value = value;
    }

    // Only the value is to be written
    public Counter(int id, int value) {
        // The title stays null here, so only the id and value carry meaning.
        this.id = id;
        this.value = value;
    }

    // Only the id is needed, e.g. to delete the row
    public Counter(int id) {
        // The title stays null and the value 0; only the id carries meaning.
        this.id = id;
    }

    public int getID() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getValue() {
        return value;
    }
}
