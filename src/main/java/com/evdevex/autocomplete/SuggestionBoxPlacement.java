/*
 * Two constants for setSuggestionBoxPlacement; Bottom and Top are the only choices.
 */
package com.evdevex.autocomplete;

/**
 * Where the suggestion popup shows: below the field, or above it.
 */
public enum SuggestionBoxPlacement {
	Bottom, Top
}
