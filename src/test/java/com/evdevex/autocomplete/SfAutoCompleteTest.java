/*
 * Robolectric tests that drive an SfAutoComplete the way a user would. setUp places it above a
 * second EditText. The helpers type into its inner field, tap views and read the popup's list, and
 * each test asserts on the field, the popup or the values the listeners report. Queued main-looper
 * work runs only when idle() drains it, so type and tap both idle before a test checks the
 * widget's reaction. JUnit builds a new instance for each test, so picks and the activity start
 * fresh every time.
 */
package com.evdevex.autocomplete;

import static android.view.inputmethod.EditorInfo.IME_ACTION_DONE;
import static android.view.inputmethod.EditorInfo.IME_ACTION_GO;
import static android.view.inputmethod.EditorInfo.IME_ACTION_NEXT;
import static android.view.inputmethod.EditorInfo.IME_ACTION_PREVIOUS;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.text.InputType;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SfAutoCompleteTest {

    private Activity activity;
    private SfAutoComplete auto;
    private EditText field;
    private EditText other;
    /**
     * Every value the selection-changed listener reports, in order.
     */
    private final List<String> picks = new ArrayList<>();

    /** An app's screen: the autocomplete above a second field that can take the focus. */
    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the content view set
        // below is attached and laid out once idle() runs.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        auto = new SfAutoComplete(activity);
        auto.setSelectionChangedListener((sender, value) -> picks.add(value));
        field = auto.getAutoEditText();
        // A second focusable field, so that tests can take the focus away from the autocomplete.
        other = new EditText(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(auto);
        layout.addView(other);
        activity.setContentView(layout);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void source(String... items) {
        auto.setAutoCompleteSource(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
    }

    /** Types as a keyboard does: the text replaces the selection. */
    private void type(String text) {
        // Replacing the selection matters in Append mode: with "Apple" shown and "pple" selected,
        // typing "pr" leaves "Apr", not "Applepr".
        field.getText().replace(field.getSelectionStart(), field.getSelectionEnd(), text);
        idle();
    }

    private static void tap(View view, float x, float y) {
        // The point is in the view's own coordinates, because dispatchTouchEvent receives it
        // unchanged; a down and an up at one point make a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private PopupWindow popup() {
        return auto.getAutoPopUpWindow();
    }

    /**
     * Reads the items that the list adapter holds, as strings, rather than what the rows show.
     */
    private List<String> suggestions() {
        ListAdapter adapter = auto.getAutoListView().getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(String.valueOf(adapter.getItem(i)));
        }
        return items;
    }

    private View row(int position) {
        ListView list = auto.getAutoListView();
        // A null convertView makes the adapter build a fresh row on each call.
        return list.getAdapter().getView(position, null, list);
    }

    private TextView rowText(int position) {
        LinearLayout row = (LinearLayout) row(position);
        // A row is a LinearLayout whose last child holds its text; in the items-source test, its
        // first child is the image.
        return (TextView) row.getChildAt(row.getChildCount() - 1);
    }

    private int screenY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    @Test
    public void typingShowsMatchingRowsFromTheMinimumAndHidesOnNoMatch() {
        source("Apple", "Banana", "Apricot");
        auto.setMinimumPrefixCharacters(2);
        type("a");
        // One character is below the minimum of two, so no popup appears.
        assertFalse(popup().isShowing());
        type("p");
        assertTrue(popup().isShowing());
        // The height check catches a popup that shows but has no room for its rows.
        assertTrue(popup().getHeight() > 0);
        assertEquals(asList("Apple", "Apricot"), suggestions());
        // Row text carries two leading spaces.
        assertEquals("  Apricot", rowText(1).getText().toString());
        type("z");
        // "apz" matches nothing, so the open popup closes.
        assertFalse(popup().isShowing());
    }

    @Test
    public void placementShowsThePopupBelowOrAboveTheField() {
        ((LinearLayout) auto.getParent()).addView(new View(activity), 0, new LinearLayout.LayoutParams(10, 150));
        // The 100-pixel cap keeps the popup shorter than that spacer, so the Top placement fits.
        auto.setMaximumDropDownHeight(100);
        idle();
        source("Apple");
        type("a");
        // The content view's root is the popup window's own root, whose screen position is the
        // popup's.
        View popupView = popup().getContentView().getRootView();
        assertTrue(screenY(popupView) >= screenY(field) + field.getHeight());
        // The popup is dismissed so that the next keystroke shows it again with the new placement.
        popup().dismiss();
        auto.setSuggestionBoxPlacement(SuggestionBoxPlacement.Top);
        type("p");
        popupView = popup().getContentView().getRootView();
        // Above: the popup's bottom edge is at or over the field's top.
        assertTrue(screenY(popupView) + popup().getHeight() <= screenY(field));
    }

    @Test
    public void itemsSourceRowsShowTheItemsImages() {
        ArrayList<SfAutoCompleteItem> items = new ArrayList<>();
        items.add(new SfAutoCompleteItem("Apple", "example_apple"));
        items.add(new SfAutoCompleteItem("Banana", "example_banana"));
        auto.setItemsSource(items);
        type("b");
        ImageView image = (ImageView) ((LinearLayout) row(0)).getChildAt(0);
        // The drawable name resolves to a resource id; nonzero means the test resources contain
        // that drawable.
        int banana = auto.getImageResId("example_banana");
        assertNotEquals(0, banana);
        // The row's image was built from that same resource.
        assertEquals(banana, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals("  Banana", rowText(0).getText().toString());
    }

    @Test
    public void adapterBuildsTheRowsWithTheSourcePosition() {
        source("Apple", "Banana", "Apricot");
        List<Integer> positions = new ArrayList<>();
        auto.setAdapter((autoComplete, text, position) -> {
            positions.add(position);
            TextView view = new TextView(activity);
            view.setText(text);
            return view;
        });
        type("ap");
        // "ap" filters the list to Apple and Apricot, so row 1 holds Apricot.
        assertEquals("Apricot", ((TextView) row(1)).getText().toString());
        // Row 1 was built with position 2, Apricot's index in the source, not its index 1 in the
        // filtered list; row(1) ran last, so the last call is that row's.
        assertEquals(Integer.valueOf(2), positions.get(positions.size() - 1));
    }

    @Test
    public void appendModeFillsTheFirstMatchAndSelectsTheTail() {
        // Banana comes first, so the first match, Apple, is not the first item.
        source("Banana", "Apple", "Apricot");
        auto.setAutoCompleteMode(AutoCompleteMode.Append);
        type("a");
        assertEquals("Apple", field.getText().toString());
        // The typed "A" stays unselected and the appended "pple", positions 1 to 5, is selected,
        // so the next keystroke replaces it.
        assertEquals(1, field.getSelectionStart());
        assertEquals(5, field.getSelectionEnd());
        type("pr");
        // "Apr" now matches Apricot first, and its tail "icot" is selected, from 3 to 7.
        assertEquals("Apricot", field.getText().toString());
        assertEquals(3, field.getSelectionStart());
        assertEquals(7, field.getSelectionEnd());
        // Append mode fills the text inline and shows no popup.
        assertFalse(popup().isShowing());
    }

    @Test
    public void tappingARowPicksItClosesThePopupAndNotifies() {
        source("Apple", "Apricot");
        type("ap");
        idle();
        // A tap in the field only moves the caret, though a row lies at the same point in the popup.
        tap(field, 50, 150);
        assertEquals("ap", field.getText().toString());
        View popupView = popup().getContentView().getRootView();
        // The same point, in the popup's own coordinates, lies in the second row, Apricot.
        tap(popupView, 50, 150);
        assertEquals("Apricot", field.getText().toString());
        assertFalse(popup().isShowing());
        // The pick is reported with its text.
        assertEquals("Apricot", picks.get(picks.size() - 1));
        // The top row's right end, which lies where the field's clear button does.
        auto.setText("");
        type("ap");
        tap(popupView, popupView.getWidth() - 10, 10);
        // That point picks the top row, Apple; the field's clear button does not take the tap.
        assertEquals("Apple", field.getText().toString());
    }

    @Test
    public void jsonDataSourceSuggestsTheDisplayMemberAndAPickResolvesTheValue() throws Exception {
        // The fourth object has no name; it is present in the source but must not disturb the
        // suggestions.
        auto.setDataSource(new JSONArray("[{\"name\":\"Apple\",\"code\":\"A1\"},"
                + "{\"name\":\"Banana\",\"code\":\"B2\"},{\"name\":\"Apricot\",\"code\":\"A3\"},{\"code\":\"C4\"}]"));
        auto.setDisplayMemberPath("name");
        auto.setSelectedValuePath("code");
        type("apr");
        // Only Apricot starts with "apr", and the list holds the display-member text.
        assertEquals(asList("Apricot"), suggestions());
        ListView list = auto.getAutoListView();
        // performItemClick picks row 0 as a tap would, without going through touch events.
        list.performItemClick(row(0), 0, list.getItemIdAtPosition(0));
        assertEquals("Apricot", field.getText().toString());
        assertEquals("A3", auto.getSelectedValue());
        // Index 2 is Apricot's place in the data source, not its row number 0, and its value A3
        // comes from the code member.
        assertEquals(2, auto.getSelectedIndex());
        assertEquals("Apricot", picks.get(picks.size() - 1));
    }

    /**
     * Public fields, so the display and value paths name them directly; code is an int and is
     * reported in its string form.
     */
    public static class Fruit {
        public String name;
        public int code;

        Fruit(String name, int code) {
            this.name = name;
            this.code = code;
        }
    }

    @Test
    public void objectDataSourceResolvesByPublicFieldsIgnoringCaseAndKeepsItOnNoMatch() {
        auto.setDataSource(asList(new Fruit("Apple", 10), new Fruit("Banana", 20)));
        auto.setDisplayMemberPath("name");
        auto.setSelectedValuePath("code");
        field.setText("BANANA");
        // Done resolves the typed text: "BANANA" matches Banana despite the case, giving code 20
        // at index 1.
        field.onEditorAction(IME_ACTION_DONE);
        assertEquals("20", auto.getSelectedValue());
        assertEquals(1, auto.getSelectedIndex());
        field.setText("Cherry");
        // Text that matches nothing, followed by a loss of focus: the previous selection stays.
        other.requestFocus();
        assertEquals("20", auto.getSelectedValue());
        assertEquals(1, auto.getSelectedIndex());
        // Two items with one name give one suggestion, and the rows after it keep their items.
        auto.setDataSource(asList(new Fruit("Apple", 10), new Fruit("Apple", 11), new Fruit("Apricot", 30)));
        auto.setText("");
        type("ap");
        // Apple shows once, although two items carry that name.
        assertEquals(asList("Apple", "Apricot"), suggestions());
        ListView list = auto.getAutoListView();
        // Row 1 maps to the third item, so the value is 30, not the second Apple's 11.
        list.performItemClick(row(1), 1, list.getItemIdAtPosition(1));
        assertEquals("Apricot", field.getText().toString());
        assertEquals("30", auto.getSelectedValue());
        // A null source clears the suggestions.
        auto.setDataSource(null);
        auto.setText("");
        type("a");
        assertFalse(popup().isShowing());
    }

    @Test
    public void clearButtonShowsWhileThereIsTextAndATapClearsIt() {
        ((LinearLayout.LayoutParams) auto.getLayoutParams()).leftMargin = 100;
        // The left margin puts the widget at x = 100, while the tap below uses the field's
        // coordinates, so the offset must not matter. requestLayout applies the margin at the next
        // pass, which the idle in type runs.
        auto.requestLayout();
        type("ap");
        assertEquals(100, auto.getLeft());
        // Index 2 of getCompoundDrawables is the right-hand drawable; once there is text, it is
        // the clear button art.
        assertEquals(R.drawable.sfclosebutton, shadowOf(field.getCompoundDrawables()[2]).getCreatedFromResId());
        // The art's left end, so that all of the art lies in the hit strip.
        tap(field, field.getWidth() - field.getPaddingRight() - field.getCompoundDrawables()[2].getBounds().width() + 1, field.getHeight() / 2f);
        assertEquals("", field.getText().toString());
        // An empty field drops the button again.
        assertNull(field.getCompoundDrawables()[2]);
        // Clearing reports an empty selection.
        assertEquals("", picks.get(picks.size() - 1));
    }

    @Test
    public void focusOffersEveryItemAndLosingItClosesAndNotifies() {
        source("Apple", "Banana");
        auto.setAdapter((autoComplete, text, position) -> {
            TextView view = new TextView(activity);
            view.setText(text + position);
            return view;
        });
        // An empty field that gains the focus then offers every item.
        auto.setShowSuggestionsOnFocus(true);
        // Focus moves away first so that the next request is a real gain of focus; clearing picks
        // drops whatever that move reported.
        other.requestFocus();
        picks.clear();
        field.requestFocus();
        assertTrue(popup().isShowing());
        assertEquals(asList("Apple", "Banana"), suggestions());
        // The adapter still receives the source position: Banana is 1.
        assertEquals("Banana1", ((TextView) row(1)).getText().toString());
        other.requestFocus();
        assertFalse(popup().isShowing());
        // Losing focus reports exactly once, with the empty text.
        assertEquals(asList(""), picks);
    }

    @Test
    public void editorActionsCloseThePopupAndDoneNotifies() {
        source("Apple");
        // Done comes last, so picks, which is cleared on each pass, ends with what Done reported.
        for (int action : new int[] {IME_ACTION_NEXT, IME_ACTION_GO, IME_ACTION_PREVIOUS, IME_ACTION_DONE}) {
            // An action may move the focus elsewhere, so each pass first focuses and empties the
            // field.
            field.requestFocus();
            field.setText("");
            picks.clear();
            type("a");
            assertTrue(popup().isShowing());
            field.onEditorAction(action);
            assertFalse(popup().isShowing());
        }
        // Done reports the typed text.
        assertEquals("a", picks.get(0));
    }

    @Test
    public void textChangedListenerHearsEveryEdit() {
        List<String> heard = new ArrayList<>();
        auto.setTextChangedListener((sender, value) -> heard.add(value));
        type("a");
        type("b");
        auto.setText("");
        // A programmatic setText is heard too, as the final empty entry shows.
        assertEquals(asList("a", "ab", ""), heard);
    }

    @Test
    public void appearancePropertiesReachTheFieldAndTheRows() {
        source("Apple");
        auto.setTextColor(Color.RED);
        auto.setBorderColor(Color.BLUE);
        auto.setWatermark("Fruit");
        auto.setWatermarkColor(Color.GREEN);
        auto.setTextSize(12);
        auto.setTextTypeFace(Typeface.MONOSPACE);
        auto.setDropDownTextSize(10);
        auto.setDropDownTextColor(Color.MAGENTA);
        auto.setDropDownItemHeight(80);
        auto.setMaximumDropDownHeight(160);
        auto.setText("Ap");
        // idle lets the text change filter the list and open the popup before the checks.
        idle();
        assertEquals(Color.RED, field.getCurrentTextColor());
        // The border is the stroke of a GradientDrawable background.
        assertEquals(Color.BLUE, shadowOf((GradientDrawable) field.getBackground()).getStrokeColor());
        assertEquals("Fruit", field.getHint().toString());
        assertEquals(Color.GREEN, field.getCurrentHintTextColor());
        // Sizes are in points, so the expected pixel size is converted with COMPLEX_UNIT_PT.
        float points = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, 12, activity.getResources().getDisplayMetrics());
        assertEquals(points, field.getTextSize(), 0.01);
        assertEquals(Typeface.MONOSPACE, field.getTypeface());
        // setText leaves the caret after the text, at 2.
        assertEquals(2, field.getSelectionStart());
        // The popup takes the maximum drop-down height of 160, although its one row is only 80
        // tall.
        assertEquals(160, popup().getHeight());
        assertEquals(80, row(0).getLayoutParams().height);
        points = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, 10, activity.getResources().getDisplayMetrics());
        assertEquals(points, rowText(0).getTextSize(), 0.01);
        assertEquals(Color.MAGENTA, rowText(0).getCurrentTextColor());
        auto.setBackgroundColor(Color.YELLOW);
        // A background colour replaces the bordered background with a ColorDrawable.
        assertEquals(Color.YELLOW, ((ColorDrawable) field.getBackground()).getColor());
        // Setting a border after that has no assertion; it only has to run without throwing.
        auto.setBorderColor(Color.BLACK);
        auto.setInputType(InputType.TYPE_CLASS_NUMBER);
        assertEquals(InputType.TYPE_CLASS_NUMBER, field.getInputType());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void theFirstLayoutKeepsTheFieldsPixelHeightOnADenseScreen() {
        // The size that the first layout sets takes effect at the next pass.
        auto.requestLayout();
        idle();
        // xhdpi is 2 pixels per dp, yet the expected height is 60 pixels, not 120, for both the
        // widget and its field.
        assertEquals(60, auto.getHeight());
        assertEquals(60, field.getHeight());
    }

    @Test
    public void eachSuggestionModeMatchesByItsRule() {
        // Each case holds a mode, the typed text and the expected suggestions, in source order.
        source("Apple", "apricot", "Pineapple", "GRAPE");
        // Contains with "AP" matches all four because case is ignored; EqualsWithCaseSensitive
        // finds nothing, since the item is "Apple".
        Object[][] cases = {
            {SuggestionMode.StartsWith, "ap", asList("Apple", "apricot")},
            {SuggestionMode.StartsWithCaseSensitive, "ap", asList("apricot")},
            {SuggestionMode.Contains, "AP", asList("Apple", "apricot", "Pineapple", "GRAPE")},
            {SuggestionMode.ContainsWithCaseSensitive, "ap", asList("apricot", "Pineapple")},
            {SuggestionMode.EndsWith, "APE", asList("GRAPE")},
            {SuggestionMode.EndsWithCaseSensitive, "ple", asList("Apple", "Pineapple")},
            {SuggestionMode.Equals, "apple", asList("Apple")},
            {SuggestionMode.EqualsWithCaseSensitive, "apple", asList()},
        };
        for (Object[] test : cases) {
            auto.setSuggestionMode((SuggestionMode) test[0]);
            // Each case starts from an empty field, so typing yields exactly its text.
            auto.setText("");
            type((String) test[1]);
            // The mode name serves as the failure message.
            assertEquals(test[0].toString(), test[2], suggestions());
        }
    }
}
