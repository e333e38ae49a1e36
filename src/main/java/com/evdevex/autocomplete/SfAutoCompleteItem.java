/*
 * Holds a display text and a drawable name, set once by the constructor and afterwards only read
 * through the two getters.
 */
package com.evdevex.autocomplete;

/**
 * An item of SfAutoComplete's items source: its text and the name of the drawable shown beside it.
 */
public class SfAutoCompleteItem {
	private String textName;
	private String imageName;

	public SfAutoCompleteItem(String textName, String imageName) {
		this.textName = textName;
		this.imageName = imageName;
	}

	public String getTextName() {
		return textName;
	}

	public String getImageName() {
		return imageName;
	}
}
