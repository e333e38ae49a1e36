/*
 * Four match rules, each in a case-ignoring form and a CaseSensitive form: eight constants.
 */
package com.evdevex.autocomplete;

/**
 * The rule by which the typed text matches an item of the source.
 */
public enum SuggestionMode {
	StartsWith, StartsWithCaseSensitive, Contains, ContainsWithCaseSensitive, EndsWith,
	EndsWithCaseSensitive, Equals, EqualsWithCaseSensitive
}
