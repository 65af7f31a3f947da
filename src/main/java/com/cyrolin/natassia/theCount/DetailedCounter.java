/*
 * Shows a single counter, whose id, title and value arrive as string extras on the starting
 * intent. Plus and minus clicks write each change to the database right away, staying between the
 * integer resources min and max, and buttonState disables a button at its bound. The fields id,
 * title and value mirror the screen and are sent back as the activity result on back. Edit, reset
 * and delete dialogs report back through the three listener callbacks, which update the database
 * and the views. The value extra must parse as an int.
 */
package com.cyrolin.natassia.theCount;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class DetailedCounter extends AppCompatActivity implements View.OnClickListener,
        EditCounterDialogFragment.EditCounterDialogListener,
        ResetCounterAlertDialog.ResetCounterDialogListener,
        DeleteCounterAlertDialog.DeleteCounterDialogListener {
    private DBHandler db;
    /**
     * Kept in step with the displayed texts so that onBackPressed can return the latest state.
     */
    private String id;
    private String title;
    private String value;
    private TextView toolbarTitleTextView;
    private TextView idTextView;
    private TextView valueTextView;
    private Button decButton;
    private Button incButton;
    private int min;
    private int max;

    /**
     * The same keys are used for the incoming intent extras, the saved instance state and the
     * result bundle.
     */
    private static final String ID_KEY = "id";
    private static final String TITLE_KEY = "title";
    private static final String VALUE_KEY = "value";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed_counter);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbarTitleTextView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        idTextView = (TextView) findViewById(R.id.counterId);
        valueTextView = (TextView) findViewById(R.id.counterValue);
        decButton = (Button) findViewById(R.id.decrementButton);
        incButton = (Button) findViewById(R.id.incrementButton);

        // Handle long titles by resizing and ellipsizing
        toolbarTitleTextView.setMaxLines(2);
        toolbarTitleTextView.setEllipsize(TextUtils.TruncateAt.END);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        min = getResources().getInteger(R.integer.value_min);
        max = getResources().getInteger(R.integer.value_max);

        // The database must be opened before any click or dialog callback writes to it.
        db = DBHandler.getInstance(this);
        db.open();

        Intent intent = getIntent();
        //Get intent data
        id = intent.getStringExtra(ID_KEY);
        title = intent.getStringExtra(TITLE_KEY);
        value = intent.getStringExtra(VALUE_KEY);

        //Set data in detailed counter
        idTextView.setText(id);
        toolbarTitleTextView.setText(title);
        valueTextView.setText(value);

        decButton.setOnClickListener(this);
        incButton.setOnClickListener(this);

        // A non-numeric value extra makes this throw a NumberFormatException. With min 0 and a
        // value of 0, the decrement button starts disabled.
        int val = Integer.parseInt(valueTextView.getText().toString());

        buttonState(decButton, val, min);
        buttonState(incButton, val, max);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Saves what is on screen, which may differ from the intent extras after clicks or edits.
        CharSequence idText = idTextView.getText();
        CharSequence titleText = toolbarTitleTextView.getText();
        CharSequence valueText = valueTextView.getText();

        savedInstanceState.putCharSequence(ID_KEY, idText);
        savedInstanceState.putCharSequence(TITLE_KEY, titleText);
        savedInstanceState.putCharSequence(VALUE_KEY, valueText);

        // Update global variables as we go
        id = idText.toString();
        title = titleText.toString();
        value = valueText.toString();

        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the texts first, then rebuilds the fields and the button states from them.
        super.onRestoreInstanceState(savedInstanceState);
        CharSequence idText = savedInstanceState.getCharSequence(ID_KEY);
        CharSequence titleText = savedInstanceState.getCharSequence(TITLE_KEY);
        CharSequence valueText = savedInstanceState.getCharSequence(VALUE_KEY);

        idTextView.setText(idText);
        toolbarTitleTextView.setText(titleText);
        valueTextView.setText(valueText);

        id = idTextView.getText().toString();
        title = toolbarTitleTextView.getText().toString();
        value = valueTextView.getText().toString();

        int val = Integer.parseInt(valueTextView.getText().toString());

        buttonState(decButton, val, min);
        buttonState(incButton, val, max);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_counter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Throws if id is not numeric. It is parsed before the switch, so even the home item needs
        // a valid id.
        int counterId = Integer.parseInt(id);
        int currentValue = Integer.parseInt(valueTextView.getText().toString());

        String currentTitle = toolbarTitleTextView.getText().toString();
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_editCounter:
                //DIALOG MODIFY
                DialogFragment modifyDiag = EditCounterDialogFragment.newInstance(counterId, currentTitle, currentValue);
                modifyDiag.show(this.getFragmentManager(), "Diag");
                return true;
            case R.id.action_resetCounter:
                //DIALOG RESET
                DialogFragment resetDiag = ResetCounterAlertDialog.newInstance(counterId, currentTitle);
                resetDiag.show(this.getFragmentManager(), "Diag");
                return true;
            case R.id.action_deleteCounter:
                //DIALOG DELETE
                DialogFragment deleteDiag = DeleteCounterAlertDialog.newInstance(counterId);
                deleteDiag.show(this.getFragmentManager(), "Diag");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // Buttons are clicked
    public void onClick(View view) {
        // The value is read from the screen rather than from the value field, so it reflects the
        // last click or dialog result.
        int counterId = Integer.valueOf(id);
        String currentTitle = toolbarTitleTextView.getText().toString();
        int currentValue = Integer.parseInt(valueTextView.getText().toString());

        //Using a switch to determine which button is pressed
        switch (view.getId()) {
            case R.id.decrementButton:
                // Checking that the value is above min
                if (currentValue > min) {
                    // Reset incrementButton
                    if (!incButton.isEnabled()) {
                        // Leaving max makes room to increment again.
                        incButton.setEnabled(true);
                        incButton.setClickable(true);
                    }

                    currentValue--;
                    // The database is updated before the text, so the screen never shows a value
                    // that was not saved. For example, with max 10, pressing plus at 9 saves 10
                    // and disables the increment button.
                    db.updateValueCounter(new Counter(counterId, currentValue));
                    String valueDec = Integer.toString(currentValue);
                    updateTextView(valueDec);

                    // Disabling decrementButton
                    if (currentValue == min) {
                        decButton.setEnabled(false);
                        decButton.setClickable(false);
                    }
                }
                break;
            //The button to increment the counter
            case R.id.incrementButton:
                // Checking that the value is below max
                if (currentValue < max) {
                    // Reset decrementButton
                    if (!decButton.isEnabled()) {
                        // Leaving min makes room to decrement again.
                        decButton.setEnabled(true);
                        decButton.setClickable(true);
                    }
                    currentValue++;
                    db.updateValueCounter(new Counter(counterId, currentValue));
                    String valueInc = Integer.toString(currentValue);
                    updateTextView(valueInc);

                    // Disabling incrementButton
                    if (currentValue == max) {
                        incButton.setEnabled(false);
                        incButton.setClickable(false);
                    }
                }
                break;
        }
        // Update global values with current values
        id = Integer.toString(counterId);
        title = currentTitle;
        value = Integer.toString(currentValue);
    }

    /**
     * Finds the same view as valueTextView and sets the given text on it.
     */
    public void updateTextView(String value) {
        //update counterValue (the TextView with the value
        TextView valueView = (TextView) findViewById(R.id.counterValue);
        valueView.setText(value);
    }


    @Override
    public void onBackPressed() {
        // Used by both the back key and the toolbar home item, so the caller always gets RESULT_OK
        // with the current id, title and value strings.
        Intent returnIntent = new Intent();

        Bundle bundle = new Bundle();

        bundle.putString(ID_KEY, id);
        bundle.putString(TITLE_KEY, title);
        bundle.putString(VALUE_KEY, value);

        returnIntent.putExtras(bundle);

        setResult(Activity.RESULT_OK , returnIntent);
        finish();
    }

    // Dialog editing a counter
    public void onFinishedEditDialog(int id, String title, String value) {
        // The dialog gives the value as a string, and it must be numeric. updateCounter writes the
        // new title together with the new value.
        int val = Integer.valueOf(value);

        db.updateCounter(new Counter(id, title, val));
        idTextView.setText(String.valueOf(id));
        toolbarTitleTextView.setText(title);
        valueTextView.setText(value);
        this.title = title;
        this.value = value;

        buttonState(decButton, val, min);
        buttonState(incButton, val, max);
    }

    // Dialog resetting a counter
    public void onFinishedResetDialog(int id, int value) {
        // The title is taken from the toolbar because the reset callback carries only the id and
        // the value.
        db.updateCounter(new Counter(id, toolbarTitleTextView.getText().toString(), value));
        idTextView.setText(String.valueOf(id));
        valueTextView.setText(String.valueOf(value));
        this.value = Integer.toString(value);

        buttonState(decButton, value, min);
        buttonState(incButton, value, max);
    }

    // Dialog deleting a counter
    public void onFinishedDeleteDialog(int id) {
        // The title is read before the row is deleted so the toast can name it.
        String title = db.getCounterTitle(id);
        db.delete(new Counter(id));

        Intent intent = new Intent(this, MainActivity.class);

        // CLEAR_TOP brings an existing MainActivity to the front and removes the activities above
        // it, including this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);
        finish();
        Toast.makeText(DetailedCounter.this, title + " has been deleted", Toast.LENGTH_SHORT).show();
    }

    /**
     *  Check to enabled/disable buttons
     *
     * @param button button to configure
     * @param value  value of the counter
     * @param range  min or max number
     **/
    public void buttonState(Button button, int value, int range) {
        // Only an exact match disables a button. For example, with max 10, a value of 10 disables
        // the increment button and a value of 9 enables it.
        if (value == range) {
            button.setEnabled(false);
            button.setClickable(false);
        } else {
            button.setEnabled(true);
            button.setClickable(true);
        }
    }
}
