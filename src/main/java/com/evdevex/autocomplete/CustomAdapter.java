/*
 * Builds each drop-down row for the autocomplete control. getView first asks the adapter held by
 * the SfAutoComplete for a row view. If there is none, it falls back to getViewLayout, which
 * builds a horizontal row holding an optional image from the image source and the item text. Row
 * height, text size, color, typeface and density all come from the SfAutoComplete passed to the
 * constructor, so the adapter keeps no styling of its own.
 */
package com.evdevex.autocomplete;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

class CustomAdapter extends ArrayAdapter<String> {

    private final Context context;
    private int width;
    private int height;
    LinearLayout layout;
    private final SfAutoComplete autoComplete;
    private List<Integer> tempPos;

    public CustomAdapter(Context context, List<String> lst, SfAutoComplete autocomplete, List<Integer> pos) {
        super(context, R.layout.customizedview, lst);
        this.context = context;
        this.autoComplete = autocomplete;
        this.tempPos = pos;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The image slot is 30 by 40 density units, so a density of 2.0 gives 60 by 80 pixels; it
        // is recomputed on each call from the current density.
        width = (int) (30 * autoComplete.getDensity());
        height = (int) (40 * autoComplete.getDensity());

        // rowView stays null when no adapter is set or the adapter returns null, and that selects
        // the built-in layout below.
        View rowView = null;
        // Item text comes from the source at this row; the second call passes the row's index in
        // the source, tempPos.get(position), which every suggestion builder fills.
        if(autoComplete.getAdapter()!=null&& autoComplete.getAdapter().getView(autoComplete, String.valueOf(autoComplete.getAutoCompleteSource().getItem(position))
                , position)!= null) {
            rowView = autoComplete.getAdapter().getView(autoComplete, String.valueOf(autoComplete.getAutoCompleteSource().getItem(position))
                    , tempPos.get(position));
            // Forcing the drop-down item height keeps custom rows the same height as the built-in
            // ones.
            rowView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)autoComplete.getDropDownItemHeight()));
        }
        if (rowView == null)
            rowView = getViewLayout(position);
        return rowView;
    }

    private View getViewLayout(int position) {
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)autoComplete.getDropDownItemHeight()));
        layout.setGravity(Gravity.CENTER_VERTICAL);
        TextView itemText = new TextView(context);
        TextView spaceText = new TextView(context);

        // COMPLEX_UNIT_PT reads the size as points (1/72 inch), not scaled pixels.
        itemText.setTextSize(TypedValue.COMPLEX_UNIT_PT, autoComplete.getDropDownTextSize());
        itemText.setTextColor(autoComplete.getDropDownTextColor());

		// Rows whose index is below the image count get an image. Later rows get a blank spacer of
		// the same size only when there is more than one image, which keeps their text aligned
		// with the rows above; with three images and five items, rows 3 and 4 get spacers. With
		// zero or one image, rows past the end start their text at the left edge.
		if (position< autoComplete.getImageSource().getCount()) {
            ImageView image = new ImageView(context);
            image.setPadding(5, 2, 0, 2);
            final String imageName = autoComplete.getImageSource().getItem(position).toString();
            image.setImageResource(autoComplete.getImageResId(imageName));
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(width, height);
            image.setLayoutParams(parms);
            layout.addView(image);
        } else if(autoComplete.getImageSource().getCount() > 1){
			spaceText.setHeight(height);
			spaceText.setWidth(width);
			layout.addView(spaceText);
		}
        // The two leading spaces add a gap between the image or spacer and the text.
        itemText.setText("  " + autoComplete.getAutoCompleteSource().getItem(position).toString());
        itemText.setPadding(5, 2, 0, 2);
        itemText.setTypeface(autoComplete.getTextTypeFace());
        itemText.setGravity(Gravity.CENTER_VERTICAL);
        layout.addView(itemText);
        return layout;
    }
}
