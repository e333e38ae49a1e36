/*
 * A single callback: given the widget, a row's text and its position, it returns the view for that
 * suggestion row.
 */
package com.evdevex.autocomplete;

import android.view.View;

/**
 * Set by the caller through SfAutoComplete.setAdapter to build the suggestion rows. A null view
 * leaves the row to the default image and text layout.
 */
public interface AutoCompleteAdapter {
	View getView(SfAutoComplete autoComplete, String text, int position);
}
