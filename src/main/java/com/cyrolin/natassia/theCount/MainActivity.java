package com.cyrolin.natassia.theCount;

import android.app.DialogFragment;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends AppCompatActivity implements AddCounterDialogFragment.AddCounterDialogListener,
        DeleteCounterAlertDialog.DeleteCounterDialogListener, ResetAllAlertDialog.ResetAllDialogListener,
        DeleteAllAlertDialog.DeleteAllDialogListener {

    private DBHandler db;
    private ListView listView;
    private TextView idTextView;
    private TextView titleTextView;
    private TextView valueTextView;
    private CustomSimpleCursorAdapter sca;
    private HashMap<Integer, Integer> valueData;

    private static final int DETAILED_ACTIVITY_RESULT_CODE = 1;
    private static final String ID_KEY = "id";
    private static final String TITLE_KEY = "title";
    private static final String VALUE_KEY = "value";

    String[] fromColumns = new String[]{"_id", "title", "value"};
    int[] toViews = new int[]{R.id.id, R.id.title, R.id.value};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handles behavior when user clicks home and tries to escape to the home screen, then immediately
        // relaunch the app. Essentially, the app is already running so just close this one.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_main);
        setTitle(R.string.title_activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        listView = (ListView)findViewById(R.id.listView);
        TextView emptyText = (TextView) findViewById(R.id.emptyText);
        listView.setEmptyView(emptyText);

        // Open db and grab stored counters to display/manipulate
        db = DBHandler.getInstance(this);
        db.open();
        Cursor cursor =  db.retrieve();
        // Stores counter values (int) keyed by their respective ids (row)
        valueData = new HashMap<Integer, Integer>();
        sca = new CustomSimpleCursorAdapter(
                this, R.layout.content_main, cursor, fromColumns, toViews, 0, valueData);

        sca.notifyDataSetChanged();
        listView.setAdapter(sca);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            // Id, title and value are read from the row's text
                                            // views and passed to the detailed view as strings.
                                            public void onItemClick(AdapterView<?> parent, View v, int position, long _id) {
                                                idTextView = (TextView) v.findViewById(R.id.id);
                                                titleTextView = (TextView) v.findViewById(R.id.title);
                                                valueTextView = (TextView) v.findViewById(R.id.value);
                                                String id = idTextView.getText().toString();
                                                String title = titleTextView.getText().toString();
                                                String value = valueTextView.getText().toString();
                                                // Launches the counter detailed view
                                                Intent intent = new Intent(getApplicationContext(), DetailedCounter.class);
                                                intent.putExtra(ID_KEY, id);
                                                intent.putExtra(TITLE_KEY, title);
                                                intent.putExtra(VALUE_KEY, value);
                                                startActivityForResult(intent, DETAILED_ACTIVITY_RESULT_CODE);
                                            }
                                        });
                listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                                                  public boolean onItemLongClick(AdapterView<?> adapter, View v, int position, long id) {
                                                      listView.setLongClickable(true);
                                                      idTextView = (TextView) v.findViewById(R.id.id);
                                                      // The id is parsed from the row text, so the R.id.id
                                                      // view must always hold a plain integer.
                                                      int counterId = Integer.parseInt(idTextView.getText().toString());
                                                      DialogFragment deleteDiag = DeleteCounterAlertDialog.newInstance(counterId);
                                                      deleteDiag.show(getFragmentManager(), "Diag");
                                                      return true;
                                                  }
                                              }
        );
    }

    /**
     * Creates the options menu of the main screen.
     * @param menu Inflate the menu; this adds items to the action bar if it is present.
     * @return Returns a boolean type depending on if the menu was created or not.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    /**
     * Handles user selection of item in options menu on main screen.
     * @param item The menu item that was selected.
     * @return Returns whether the selected menu item was handled.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        // Unknown items go to the superclass so that its result decides whether the item was
        // handled. All listed items return true.
        switch(item.getItemId()) {
            case R.id.action_addCounter:
                AddCounterDialogFragment addDiag = new AddCounterDialogFragment();
                addDiag.show(getFragmentManager(), "Diag");
                break;
            case R.id.action_resetAll:
                ResetAllAlertDialog resetAllDiag = new ResetAllAlertDialog();
                resetAllDiag.show(getFragmentManager(), "Diag");
                break;
            case R.id.action_deleteAll:
                DeleteAllAlertDialog deleteAllDiag = new DeleteAllAlertDialog();
                deleteAllDiag.show(getFragmentManager(), "Diag");
                break;
            case R.id.action_about:
                Intent intent = new Intent(this, AboutCounter.class);
                startActivity(intent);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Handles data sent back to the main screen from the detailed view. Specifically,
     * how to update the hashmap and the underlying db so that the changes turn up properly on the
     * main screen.
     * @param requestCode The integer given when launched to determine from which activity result comes from.
     * @param resultCode The integer result code return from the child activity either RESULT_OK or RESULT_CANCELED
     *                   and is implicitly passed with the calling intent.
     * @param data The name value pairs that were passed from the detailed view to the main screen used to update the
     *             hashmap, listview, and cursor.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DETAILED_ACTIVITY_RESULT_CODE) {
            if (resultCode == AppCompatActivity.RESULT_OK) {
                // The result is handled only when it comes from the detailed view with RESULT_OK.
                // Parsing the id and value extras throws if they are missing or not integers.
                int id = Integer.valueOf(data.getStringExtra(ID_KEY));
                int value = Integer.valueOf(data.getStringExtra(VALUE_KEY));
                // Ensures both the cursor and in-memory hashmap are updated together
                valueData.put(id, value);
                Cursor nCursor = db.retrieve();
                sca.changeCursor(nCursor);
                sca.notifyDataSetChanged();
            }
        }
    }

    /**
     * Add counter dialog:
     * Is responsible for interacting with the database when a new counter is added.
     * The swapCursor(Cursor) method replaces the cursor currently assigned to sca
     * with 'nCursor', a new cursor that has the updated database contents.
     * @param title The title of the counter passed from AddCounterDialogFragment.java
     * @param value The value of the counter passed from AddCounterDialogFragment.java
     */
    @Override
    public void onFinishedAddDialog(String title, int value) {
        db.addCounter(new Counter(title, value));
        Cursor nCursor = db.retrieve();
        sca.notifyDataSetChanged();
        listView.setAdapter(sca);
        // swapCursor, unlike changeCursor, does not close the old cursor, so it is closed here.
        sca.swapCursor(nCursor).close();
    }

    /**
     * Reset all counters dialog:
     * Is responsible for interacting with the database when the user initiates a reset all.
     * The swapCursor(Cursor) method replaces the cursor currently assigned to sca
     * with 'nCursor', a new cursor that has the updated database contents.
     */
    @Override
    public void onFinishedResetAllDialog() {
        // Set all counter values equal to 0.
        for (Integer key : valueData.keySet()) {
            valueData.put(key, 0);
        }
        db.resetAll();
        Cursor nCursor = db.retrieve();
        sca.notifyDataSetChanged();
        listView.setAdapter(sca);
        sca.swapCursor(nCursor).close();
    }

    /**
     * Delete all counters dialog:
     * Is responsible for interacting with the database when the user initiates a delete all.
     * The swapCursor(Cursor) method replaces the cursor currently assigned to sca
     * with 'nCursor', a new cursor that has the updated database contents.
     */
    @Override
    public void onFinishedDeleteAllDialog() {
        // The map is cleared before the database rows are deleted, so the adapter finds no stale
        // values once the new cursor is in place.
        valueData.clear();
        db.deleteAll();
        Cursor nCursor = db.retrieve();
        sca.notifyDataSetChanged();
        listView.setAdapter(sca);
        sca.swapCursor(nCursor).close();
    }

    /**
     * Delete selected counter dialog:
     * Is responsible for interacting with the database when the user initiates the delete of
     * a selected counter. The changeCursor(Cursor) method closes the cursor currently assigned to sca
     * and replaces it with 'nCursor', a new cursor that has the updated database contents.
     */
    @Override
    public void onFinishedDeleteDialog(int id) {
        // The title is read before the row is deleted, because it is needed afterwards for the
        // confirmation toast.
        valueData.remove(id);
        String title = db.getCounterTitle(id);
        db.delete(new Counter(id));
        Cursor nCursor = db.retrieve();
        sca.changeCursor(nCursor);
        sca.notifyDataSetChanged();
        Toast.makeText(this, title + " has been deleted", Toast.LENGTH_SHORT).show();
    }

    /**
     * Method used exclusively for debugging to view current entries inside the hashmap.
     */
    void printMap(HashMap<Integer, Integer> valueData) {
        for(Map.Entry<Integer, Integer> entry : valueData.entrySet()) {
            System.out.println(String.valueOf(entry.getKey()) + " : " + String.valueOf(entry.getValue()));
        }
        System.out.println("\n");
    }
}
