/*
 * Builds the demo screen in code: a vertical layout with an 80-pixel-high slider set to 20..70 of
 * 0..100, then the autocomplete over four items with drawable names, then a label. It lives under
 * test sources, where ExampleScreenshot starts it and reads autoComplete.
 */
package com.evdevex.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevex.autocomplete.SfAutoComplete;
import com.evdevex.autocomplete.SfAutoCompleteItem;
import com.evdevex.sfrangeslider.SfRangeSlider;

import java.util.ArrayList;

/**
 * The example: an SfRangeSlider, and an SfAutoComplete of fruits with images whose picks show
 * below it.
 */
public class ExampleActivity extends Activity {

    /**
     * Package-private, so ExampleScreenshot, in this package, can reach the widget's inner views.
     */
    SfAutoComplete autoComplete;
    SfRangeSlider rangeSlider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        rangeSlider = new SfRangeSlider(this);
        rangeSlider.setMinimum(0);
        rangeSlider.setMaximum(100);
        rangeSlider.setRangeStart(20);
        rangeSlider.setRangeEnd(70);
        layout.addView(rangeSlider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 80));

        autoComplete = new SfAutoComplete(this);
        ArrayList<SfAutoCompleteItem> fruits = new ArrayList<>();
        fruits.add(new SfAutoCompleteItem("Apple", "example_apple"));
        fruits.add(new SfAutoCompleteItem("Apricot", "example_orange"));
        fruits.add(new SfAutoCompleteItem("Banana", "example_banana"));
        fruits.add(new SfAutoCompleteItem("Grape", "example_grape"));
        autoComplete.setItemsSource(fruits);
        autoComplete.setWatermark("Search fruits");
        autoComplete.setMaximumDropDownHeight(200);
        TextView picked = new TextView(this);
        // The lambda captures the label and rewrites it on every pick as "Picked: " followed by
        // the value.
        autoComplete.setSelectionChangedListener((sender, value) -> picked.setText("Picked: " + value));
        layout.addView(autoComplete);
        layout.addView(picked);

        setContentView(layout);
    }
}
