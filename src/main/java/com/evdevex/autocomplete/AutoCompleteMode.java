/*
 * Plain enum; setAutoCompleteMode takes one of its two constants.
 */
package com.evdevex.autocomplete;

/**
 * How the autocomplete completes the typed text: Suggest shows the popup list, Append fills the
 * first match inline.
 */
public enum AutoCompleteMode {
	Suggest, Append
}
