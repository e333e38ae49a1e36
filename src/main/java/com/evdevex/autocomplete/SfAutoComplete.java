package com.evdevex.autocomplete;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SfAutoComplete extends LinearLayout implements TextWatcher,
		View.OnTouchListener{
	private int textColor = Color.BLACK;
	private int borderColor = Color.parseColor("#C8C8C8");
	private int watermarkColor = Color.GRAY;
	private int textSize = 8;
	private Typeface textTypeFace;
	/**
	 * Set from outside. Names the key or public field read from the matched item as its selected
	 * value.
	 */
	String selectedValuePath;
	int selectedIndex;
	String selectedValue;
	/**
	 * Holds the raw value last resolved by selectedListData.
	 */
	String resolvedValue;
	private String watermark;
	private String displayMemberPath;
	private int inputType;
	private int maximumDropDownHeight;
	private boolean isLayoutChanged = false;
	private boolean isListScrolled = false;
	private ListAdapter autoCompleteSource;
	private Drawable clearButton;
	private ListView autoListView;
	private int PopUpDelay;
	private AutoCompleteMode autoCompleteMode;
	private CharSequence text;
	private EditText autoEditText;
	private int dropDownTextSize = 8;
	private int dropDownTextColor = Color.BLACK;
	private boolean showSuggestionsOnFocus = false;
	private double dropDownItemHeight = 100;
	private ListAdapter mAdapter;
	private ListAdapter m1Adapter;
	private int minimumPrefixCharacters;
	private boolean IsDropDownShowable;
	private PopupWindow autoPopUpWindow;
	private Object dataSource;
	private ListAdapter autoCompleteImageSource;
	private AutoCompleteAdapter adapter;
	ArrayList<SfAutoCompleteItem> itemsSource;
	List<String> tempDataString = new ArrayList<String>();
	List<String> tempImageString = new ArrayList<String>();
	protected SelectionChangedListener selectionChangedListener;
	private SuggestionMode suggestionMode;
	private SuggestionBoxPlacement suggestionBoxPlacement;
	private Rect rBounds;
	private float density;
	boolean isScrolled = false;
	/**
	 * Initializes a new instance of the
	 * SfAutoComplete class.
	 * @param context
	 * @param attrs
	 */
	public SfAutoComplete(Context context, AttributeSet attrs) {
		// The list view must exist before the popup, because the popup wraps it as its content.
		// API defaults are applied last, once all three views exist.
		super(context, attrs);
		InitializeEditText(context, attrs);
		InitializeListView(context, attrs);
		InitializePopUpWindow(context, attrs);
		InitializeApiSettings();
	}

	public void setSelectionChangedListener(SelectionChangedListener val) {
		selectionChangedListener = val;
	}

	public interface SelectionChangedListener {
		public abstract void ItemChanged(Object sender, String value);
	}

	protected TextChangedListener textChangedListener;

	public void setTextChangedListener(TextChangedListener val) {
		textChangedListener = val;
	}

	public interface TextChangedListener {
		public abstract void TextChanged(Object sender, String value);
	}

	/**
	 * Getter method for text color property
	 * @return TextColor
	 */
	public int getTextColor() {
		return textColor;
	}

	/**
	 * Setter method for text color property
	 * @param TextColor
	 */
	public void setTextColor(int TextColor) {
		textColor = TextColor;
		autoEditText.setTextColor(textColor);
	}

	/**
	 * (Getter method for border color property)
	 * @return BorderColor
	 */
	public int getBorderColor() {
		return borderColor; 

	}

	/**
	 * (Setter method for border color property)
	 * @param BorderColor
	 */
	public void setBorderColor(int BorderColor) {
		borderColor = BorderColor;
		// The stroke is 1 dp. For example, at density 2.0 it is 2 pixels wide.
		float scale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getContext().getResources().getDisplayMetrics());
		// The stroke belongs to the styleinfo shape set in InitializeEditText. Once setBackgroundColor
		// has replaced that shape with a plain colour, there is no border to colour.
		if (autoEditText.getBackground().getCurrent() instanceof GradientDrawable) {
			GradientDrawable gd = (GradientDrawable)autoEditText.getBackground().getCurrent();
			gd.setStroke((int)scale, BorderColor); 
		}
	}

	/**
	 * Getter method for watermark color property
	 * @return TextColor
	 */
	public int getWatermarkColor() {
		return watermarkColor;
	}

	/**
	 * Setter method for watermark color property
	 * @param TextColor
	 */
	public void setWatermarkColor(int TextColor) {
		watermarkColor = TextColor;
		autoEditText.setHintTextColor(watermarkColor);
	}
	
		public AutoCompleteAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(AutoCompleteAdapter adapter) {
		this.adapter = adapter;
	}

	public ArrayList<SfAutoCompleteItem> getItemsSource() {
		return itemsSource;
	}

	/**
	 * Text and image names are copied in step, so index i in each list refers to the same item.
	 * Both adapters are rebuilt from the cleared lists.
	 */
	public void setItemsSource(ArrayList<SfAutoCompleteItem> itemsSource) {
		this.itemsSource = itemsSource;
		if (tempDataString != null) {
			tempDataString.clear();
		}
		if (tempImageString != null) {
			tempImageString.clear();
		}
		if (itemsSource.size() > 0) {
			for (int i = 0; i < itemsSource.size(); i++) {
				String s = itemsSource.get(i).getTextName();
				tempDataString.add(s);
				String s1 = itemsSource.get(i).getImageName();
				tempImageString.add(s1);
			}
		}
		tempAutoCompleteSource = new ArrayAdapter<String>(getContext(),
				R.layout.customizedview, tempDataString);
		tempAutoImageSource = new ArrayAdapter<String>(getContext(),
				R.layout.customizedview1, tempImageString);

		setAutoCompleteSource(tempAutoCompleteSource);
		setImageSource(tempAutoImageSource);
	}

	ArrayAdapter<String> tempAutoCompleteSource;
	ArrayAdapter<String> tempAutoImageSource;

	/**
	 * (Getter method for text size property)
	 * @return TextSize
	 */
	public int getTextSize() {
		return textSize;
	}

	/**
	 * (Setter method for text size property)
	 * @param textSize
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
		// Text size is in points, not scaled pixels.
		autoEditText.setTextSize(TypedValue.COMPLEX_UNIT_PT, textSize);
	}

	/**
	 * (Getter method for text type face property)
	 * @return Typeface object
	 */
	public Typeface getTextTypeFace() {
		return textTypeFace;
	}

	/**
	 * (Setter method for text type face property)
	 * @param Typeface object
	 */
	public void setTextTypeFace(Typeface textTypeFace) {
		this.textTypeFace = textTypeFace;
		autoEditText.setTypeface(textTypeFace);
	}

	/**
	 * Notifies the selection changed listener, if any
	 * @param sender
	 * @param value
	 */
	private void SelectionChanged(Object sender, String value) {
		if (selectionChangedListener != null) {
			selectionChangedListener.ItemChanged(sender, value);
		}
	}

	/**
	 * Notifies the text changed listener, if any
	 * @param sender
	 * @param value
	 */
	private void TextChanged(Object sender, String value) {
		if (textChangedListener != null) {
			textChangedListener.TextChanged(sender, value);
		}
	}

	/**
	 * Initializes a new instance of the
	 * SfAutoComplete class.
	 * @param context
	 */
	public SfAutoComplete(Context context) {
		this(context, null);
	}

	/**
	 * Applies the default API settings
	 */
	private void InitializeApiSettings() {

		setSuggestionMode(SuggestionMode.StartsWith);
		setSuggestionBoxPlacement(SuggestionBoxPlacement.Bottom);
		setAutoCompleteMode(AutoCompleteMode.Suggest);
		setMinimumPrefixCharacters(1);
		IsDropDownShowable = false;
		setmAdapter(getAutoCompleteSource());
		setm1Adapter(getImageSource());
		setPopUpDelay(100);
		setDataSource(null);
		setDisplayMemberPath(null);
	}

	/**
	 * Initializes EditText
	 * @param context
	 * @param attrs
	 */
	private void InitializeEditText(Context context, AttributeSet attrs) {
		autoEditText = new EditText(getContext(), attrs);
		autoEditText.setPadding(10, 0, 0, 0);
		autoEditText.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 60));	
		autoEditText.setBackgroundColor(Color.WHITE);
		autoEditText.setHint("Enter Text");
		autoEditText.setSingleLine(true);
		autoEditText.setGravity(Gravity.CENTER_VERTICAL);
		autoEditText.setFocusable(true);
		autoEditText.setTextSize(TypedValue.COMPLEX_UNIT_PT, getTextSize());
		autoEditText.addTextChangedListener(this);
		autoEditText.setOnTouchListener(this);
		autoEditText.setTextColor(getTextColor());
		autoEditText.setHintTextColor(getWatermarkColor());
		autoEditText.setBackgroundResource(R.drawable.styleinfo);
		autoEditText.setOnEditorActionListener(new TextView.OnEditorActionListener(){
							
				public boolean onEditorAction(TextView v, int actionId,
						KeyEvent event) {
					// Done resolves and reports the selection. Next, Go and Previous only close
					// the popup. Returning false lets the default editor action still run.
					if(actionId == EditorInfo.IME_ACTION_DONE){
					if(autoPopUpWindow != null){
					autoPopUpWindow.dismiss();
					}
					autoEditText.dispatchWindowFocusChanged(false);
					if (dataSource != null){
						selectedListData(dataSource);
					}
					SelectionChanged(SfAutoComplete.this,String.valueOf(autoEditText.getText())); 
					
					}
					else if (actionId == EditorInfo.IME_ACTION_NEXT){
					if(autoPopUpWindow != null){
					autoPopUpWindow.dismiss();
					}
					autoEditText.dispatchWindowFocusChanged(false);
					autoEditText.requestLayout();
					 
					} 
				else if (actionId == EditorInfo.IME_ACTION_GO){
					if(autoPopUpWindow != null){
					autoPopUpWindow.dismiss();
					}
					autoEditText.dispatchWindowFocusChanged(false);
					 
					autoEditText.requestLayout();
				} 
				else if (actionId == EditorInfo.IME_ACTION_PREVIOUS){
					if(autoPopUpWindow != null){
					autoPopUpWindow.dismiss();
					}
					autoEditText.dispatchWindowFocusChanged(false);
					 
					autoEditText.requestLayout();
				}
					  return false;
	        } 
		});
		autoEditText.setOnFocusChangeListener(new View.OnFocusChangeListener(){

			public void onFocusChange(View view, boolean b) {
				
				// On gaining focus, every item of mAdapter is offered, with no filter. The image
				// entry is copied only when the image adapter has one at the same index.
				if(isShowSuggestionsOnFocus() || getMinimumPrefixCharacters() == 0){
						if(b)
						{     
							
							if(tempString != null){
								tempString.clear();
							}
							if(tempImage != null){
								tempImage.clear();
							}
							tempPos.clear();
							
							for(int i=0;i<mAdapter.getCount();i++)
							{
								String s = mAdapter.getItem(i).toString();
								tempString.add(s);
								tempPos.add(i);
								if(m1Adapter != null && i < m1Adapter.getCount())
								{
								String s1 = m1Adapter.getItem(i).toString();
								tempImage.add(s1);
								}
								IsDropDownShowable = true;
								autoCompleteSource = new ArrayAdapter<String>(getContext(), R.layout.customizedview, tempString);
								autoCompleteImageSource = new ArrayAdapter<String>(getContext(), R.layout.customizedview1, tempImage);
								autoListView.setAdapter(autoCompleteSource);
							} 
						    showPopup();
						}
				}
				// On losing focus, the popup closes, the selected value is resolved and listeners
				// are notified.
				if (!autoEditText.isFocused()){
					if(autoPopUpWindow != null){
					autoPopUpWindow.dismiss();
					}
					if (dataSource != null){
						selectedListData(dataSource);
					}
					SelectionChanged(SfAutoComplete.this,String.valueOf(autoEditText.getText())); 
			}
			}
			});
		int inputType = autoEditText.getInputType();
		// The flag is added only for text-class input types. Other classes keep their input type
		// unchanged.
		if ((inputType & EditorInfo.TYPE_MASK_CLASS) ==
				EditorInfo.TYPE_CLASS_TEXT) {
			inputType |= EditorInfo.TYPE_TEXT_FLAG_AUTO_COMPLETE;
			autoEditText.setRawInputType(inputType);
		}


		autoEditText.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
			
				// A tap on the field lets the popup work with the soft keyboard open again.
				autoPopUpWindow.setInputMethodMode(
						PopupWindow.INPUT_METHOD_NEEDED);
				autoPopUpWindow.update();
			}
		});
		clearButton = getResources().getDrawable(R.drawable.sfclosebutton);
		// setCompoundDrawables uses the drawable's own bounds, so they must be set before the
		// button is shown in onTextChanged.
		clearButton.setBounds(0, 0, clearButton.getIntrinsicWidth(), clearButton.getIntrinsicHeight());
		addView(autoEditText);
	}

	/**
	 * (Getter method for DropDownTextSize property)
	 * @return TextSize
	 */
	public int getDropDownTextSize() {
		return dropDownTextSize; 
	}

	/**
	 * (Setter method for DropDownTextSize property)
	 * @param dropDownTextSize
	 */
	public void setDropDownTextSize(int dropDownTextSize) {
		this.dropDownTextSize = dropDownTextSize;
	}

	/**
	 * (Getter method for DropDownItemHeight property)
	 * @return dropDownItemHeight
	 */
	public double getDropDownItemHeight() {
		return dropDownItemHeight;
	}

	/**
	 *  (Setter method for DropDownItemHeight property)
	 * @param dropDownItemHeight
	 */
	public void setDropDownItemHeight(double dropDownItemHeight) {
		this.dropDownItemHeight = dropDownItemHeight;
	}

	/**
	 * (Getter method for DropDownTextColor property)
	 * @return TextColor
	 */
	public int getDropDownTextColor() {
		return dropDownTextColor;
	}

	/**
	 * (Setter method for DropDownTextColor property)
	 * @param dropDownTextColor
	 */
	public void setDropDownTextColor(int dropDownTextColor) {
		this.dropDownTextColor = dropDownTextColor;
	}

	/**
	 * @return the autoEditText
	 */
	public EditText getAutoEditText() {
		return autoEditText;
	}

	/**
	 * @return the autoListView
	 */
	public ListView getAutoListView() {
		return autoListView;
	}


	/**
	 *  @return the autoPopUpWindow
	 */
	public PopupWindow getAutoPopUpWindow() {
		return autoPopUpWindow;
	}

	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

	  
	// Runs once per instance. The layout keeps its measured pixel height, and the stored maximum
	// dropdown height is converted to pixels. For example, at density 2.0 a maximum of 200
	// becomes 400 pixels.
	if (!isLayoutChanged) {
      isLayoutChanged = true;
      
      setLayoutParams(new LinearLayout.LayoutParams(getWidth(), getHeight()));
      setMaximumDropDownHeight((int) (getMaximumDropDownHeight() * getResources().getDisplayMetrics().density));
      autoPopUpWindow.update();
	}
	// Keeps the edit text the same size as this layout after each layout pass.
	if(autoEditText.getHeight() != this.getHeight() || autoEditText.getWidth() != this.getWidth()){
		autoEditText.setLayoutParams(new LinearLayout.LayoutParams(getWidth(), this.getHeight()));
		}

	}
		 
	/*InitializeListView
	* @param context
	* @param attrs
	*/
	private void InitializeListView(Context context, AttributeSet attrs) {
		autoListView = new ListView(getContext(), attrs);
		autoListView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		autoListView.setAdapter(autoCompleteSource);

		autoListView.setBackgroundColor(Color.WHITE);

		autoListView.setOnItemClickListener(new DropDownItemClickListener());
		autoListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			public void onScrollStateChanged(AbsListView view,
					int scrollState) {
				if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					isScrolled = true;
				} else {
					isScrolled = false;
				}

			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// isListScrolled is latched true by any movement during a gesture. Only
				// ACTION_DOWN resets it.
				if (isScrolled) {
					isListScrolled = true;
				}
			}
		});
	}

	/*InitializePopUpWindow
	* @param context
	* @param attrs
	*/
	private void InitializePopUpWindow(Context context, AttributeSet attrs) {

		autoPopUpWindow = new PopupWindow(getContext(), attrs);
		autoPopUpWindow.setContentView(autoListView);
		setMaximumDropDownHeight(400);
		autoPopUpWindow.setWidth(LayoutParams.MATCH_PARENT);
		// This layout intercepts touches on the popup too, so onTouch handles both the edit text
		// and the suggestion list.
		autoPopUpWindow.setTouchInterceptor(this);
		autoPopUpWindow.setOutsideTouchable(true);
	}

	/**
	 * (Getter method for inputType property)
	 * @return inputType
	 */
	public int getInputType() {
		return inputType;
	}

	/**
	 * (Setter method for inputType property)
	 * @param inputType
	 */
	public void setInputType(int inputType) {
		this.inputType = inputType;
		autoEditText.setInputType(inputType);
	}

	/**
	 * (Setter method for BackgroundColor property)
	 * @param color
	 */
	@Override
	public void setBackgroundColor(int color) {
		// Colors the edit text, not this layout.
		autoEditText.setBackgroundColor(color);
	}

	/**
	 * (Getter method for AutoCompleteMode property)
	 * @return autoCompleteMode
	 */
	public AutoCompleteMode getAutoCompleteMode() {
		return autoCompleteMode;
	}

	/**
	 * (Setter method for AutoCompleteMode property)
	 * @param autoCompleteMode
	 */
	public void setAutoCompleteMode(AutoCompleteMode autoCompleteMode) {
		this.autoCompleteMode = autoCompleteMode;
	}

	/**
	 * (Getter method for Text property)
	 * @return Text
	 */
	public CharSequence getText() {
		return autoEditText.getText();
	}

	/**
	 * (Setter method for Text property)
	 * @param text
	 */
	public void setText(CharSequence text) {

		this.text = text;

		// A null or empty value clears the field. Any other value is set with the caret at its
		// end.
		if (text != null && !text.equals("")) {
			autoEditText.setText(text.toString());
			autoEditText.setSelection(
					text.toString().length());
		} else {
			autoEditText.setText("");
		}
	}

	/**
	 * (Setter method for WaterMark property)
	 * @param watermark
	 */
	public void setWatermark(String watermark) {
		this.watermark = watermark;
		autoEditText.setHint(this.watermark);

	}

	/**
	 * (Getter method for WaterMark property)
	 * @return the watermark
	 */
	public String getWatermark() {
		return watermark;
	}
	/**
	 * (Setter method for AutoCompleteSource property)
	 * 
	 * @param mAdapter
	 */
	public <T extends ListAdapter> void setAutoCompleteSource(T mAdapter) {

		autoCompleteSource = mAdapter;
		autoListView.setAdapter(mAdapter);
		this.mAdapter = autoCompleteSource;
	}

	/**
	 * (Getter method for AutoCompleteSource property)
	 * @return the autoCompleteSource
	 */
	public ListAdapter getAutoCompleteSource() {
		return autoCompleteSource;
	}

	/**
	 * (Setter method for SelectedValuePath property)
	 * @param selectedValuePath
	 */
	public void setSelectedValuePath(String selectedValuePath) {
		this.selectedValuePath = selectedValuePath;
	}

	/**
	 * (Getter method for SelectedValuePath property)
	 * @return the selectedValuePath
	 */
	public String getSelectedValuePath() {
		return selectedValuePath;
	}

	
	/**
	 * (Setter method for SelectedIndex property)
	 * @param selectedIndex
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	/**
	 * (Getter method for SelectedIndex property)
	 * @return the selectedIndex
	 */
	public int getSelectedIndex() {
		return selectedIndex;
	}

	
	/**
	 * (Setter method for SelectedValue property)
	 * @param selectedValue
	 */
	public void setSelectedValue(String selectedValue) {
		this.selectedValue = selectedValue;
	}

	/**
	 * (Getter method for SelectedValue property)
	 * @return the selectedValue
	 */
	public String getSelectedValue() {
		return selectedValue;
	}

	
	/**
	 * (Getter method for Imagesource property)
	 * @return the imageSource
	 */
	ListAdapter getImageSource() {
		return autoCompleteImageSource;
	}

	/**
	 * (Setter method for Imagesource property)
	 * @param mAdapter
	 */
	<T extends ListAdapter> void setImageSource(T mAdapter) {
		// m1Adapter is filled only while it is null. An image adapter already held there is kept.
		autoCompleteImageSource = mAdapter;
		if (m1Adapter == null) {
			m1Adapter = autoCompleteImageSource;
		}
	}

	/**
	 * (Getter method for MaxDropDown getMaximumDropDownHeight property)
	 * @return maximumDropDownHeight
	 */
	public int getMaximumDropDownHeight() {

		return maximumDropDownHeight;
	}

	/**
	 *  (Setter method for MaxDropDown setMaximumDropDownHeight property)
	 * @param DropDownHeight
	 */
	public void setMaximumDropDownHeight(int DropDownHeight) {
		maximumDropDownHeight = DropDownHeight;
		autoPopUpWindow.setHeight(maximumDropDownHeight);
		autoPopUpWindow.update();
	}

	/**
	 * (Getter method for m1 Adapter property)
	 * @return the m1Adapter
	 */
	protected ListAdapter getm1Adapter() {
		return m1Adapter;
	}

	/**
	 * (Setter method for m1 Adapter property)
	 * @param m1Adapter
	 */
	protected <T extends ListAdapter> void setm1Adapter(ListAdapter m1Adapter) {
		this.m1Adapter = m1Adapter;
	}

	/**
	 * (Getter method for Adapter property)
	 * @return the mAdapter
	 */
	protected ListAdapter getmAdapter() {
		return mAdapter;
	}

	/**
	 * Setter method for Adapter property
	 * @param mAdapter
	 */
	protected <T extends ListAdapter> void setmAdapter(ListAdapter mAdapter) {
		this.mAdapter = mAdapter;
	}

	/**
	 * Getter method for DataSource property
	 * @return the dataSource
	 */
	public Object getDataSource() {
		return dataSource; 
	}

	/**
	 * Setter method for DataSource property
	 * @param datasource
	 */

	public void setDataSource(Object datasource) {
		this.dataSource = datasource;
		// setDataSource and setDisplayMemberPath each rebuild the list only once both are set, so
		// the two can be called in either order. With a path set, a null source empties the list.
		if(getDisplayMemberPath() != null){
		SetItemSource(datasource);
		}
	}

	/**
	 * (Getter method for showSuggestionsOnFocus property)
	 * @return showSuggestionsOnFocus
	 */
	public boolean isShowSuggestionsOnFocus() {
		return showSuggestionsOnFocus;
	}

	/**
	 * (Setter method for showSuggestionsOnFocus property)
	 * @param showSuggestionsOnFocus 
	 */
	public void setShowSuggestionsOnFocus(boolean showSuggestionsOnFocus) {
		this.showSuggestionsOnFocus = showSuggestionsOnFocus;

	}

	List<String> dataSourceString = new ArrayList<String>();

	private void SetItemSource(Object dataItems) {

		if (dataSourceString != null) {
			dataSourceString.clear();
		}
		if (dataItems instanceof JSONArray) {
			JSONArray jsonArray = (JSONArray) dataItems;
			for (int index = 0; index < jsonArray.length(); index++) {
				try {
					JSONObject object = jsonArray.getJSONObject(index);
					String itemValue = String.valueOf(getMemberValue(object, getDisplayMemberPath()));

					// Display values are kept once each, in first-seen order. JSON elements that
					// are not objects are skipped.
					if (!dataSourceString.contains(itemValue)) {
						dataSourceString.add(itemValue);
					}

				} catch (JSONException e) {

				}
			}

		} else if (dataItems != null) {
			Iterable iterable = (Iterable) dataItems;
			Iterator ite = iterable.iterator();
			while (ite.hasNext()) {
				Object obj = ite.next();
				String itemValue = String.valueOf(getMemberValue(obj, getDisplayMemberPath()));
				if (!dataSourceString.contains(itemValue)) {
					dataSourceString.add(itemValue);
				}
			}
		}
		mAdapter = new ArrayAdapter<String>(getContext(),
				R.layout.customizedview, dataSourceString);
		autoCompleteSource = mAdapter;
		autoListView.setAdapter(mAdapter);
	}

	private void selectedListData(Object dataItems) {

		if (getDisplayMemberPath() != null && getSelectedValuePath() != null) {
			if (dataItems.getClass() == JSONArray.class) {
				JSONArray jsonArray = (JSONArray) dataItems;
				int count = 0;
				for (int index = 0; index < jsonArray.length(); index++) {
					try {
						JSONObject object = jsonArray.getJSONObject(index);
						// Matching is case-insensitive against the current text. When several
						// items match, the last one wins for both value and index. When none
						// match, the previous selectedValue and selectedIndex are kept.
						String itemValue = String.valueOf(getMemberValue(object,
								getDisplayMemberPath()));
						String autoTextValue = String.valueOf(autoEditText
								.getText());
						if (itemValue.equalsIgnoreCase(
								autoTextValue)) {
							resolvedValue = String.valueOf(getMemberValue(object,
									getSelectedValuePath()));
							setSelectedValue(resolvedValue);
							setSelectedIndex(count);
						}
						// count advances only after getJSONObject succeeds, so elements that are
						// not objects do not take an index.
						count++;
					} catch (JSONException e) {

					}
				}

			} else {
				Iterable iterable = (Iterable) dataItems;
				Iterator ite = iterable.iterator();
				int count = 0;
				while (ite.hasNext()) {
					Object obj = ite.next();
					String itemValue = String.valueOf(getMemberValue(obj, getDisplayMemberPath()));
					String autoTextValue = String.valueOf(autoEditText
							.getText());
					if (itemValue.equalsIgnoreCase(
							autoTextValue)) {
						resolvedValue = String.valueOf(getMemberValue(obj, getSelectedValuePath()));
						setSelectedValue(resolvedValue);
						setSelectedIndex(count);
					}
					count++;
				}
			}
		}
	}

	int newDataSourceCount = 0;
	ArrayList newDataSource = new ArrayList();

	private ArrayList getObjectSource() {

		if (newDataSource != null) {
			newDataSource.clear();
		}
		if (dataSource.getClass() == JSONArray.class) {
			JSONArray jsonArray = (JSONArray) dataSource;
			for (int index = 0; index < jsonArray.length(); index++) {
				try {
					JSONObject object = jsonArray.getJSONObject(index);

					String itemValue = String.valueOf(getMemberValue(object, getDisplayMemberPath()));

					for (int i = 0; i < autoCompleteSource.getCount(); i++)

						if (newDataSource.size() == i && itemValue.equals(autoCompleteSource.getItem(i).toString()))
					{
						newDataSource.add(object);
					}

				} catch (JSONException e) {

				}
			}
		} else {
			Iterable iterable = (Iterable) dataSource;
			Iterator ite = iterable.iterator();

			while (ite.hasNext()) {
				Object obj = ite.next();

				String itemValue = String.valueOf(getMemberValue(obj, getDisplayMemberPath()));
				for (int i = 0; i < autoCompleteSource.getCount(); i++) {
					if (newDataSource.size() == i && itemValue.equals(autoCompleteSource.getItem(i).toString())) {
						newDataSource.add(obj);
					}
				}
			}
		}
		newDataSourceCount = newDataSource.size();
		return newDataSource;
	}

	Object getMemberValue(Object item, String path) {
		Object o = null;
		// For a JSONObject, path is a key read with getString, and a missing key leaves null.
		// Other objects are searched among their public fields, inherited ones included. The value
		// of the last field named path is returned, or null if there is none.
		if (item.getClass() == JSONObject.class) {
			// get value from the key which is passed
			try {
				o = ((JSONObject) item).getString(path);
			} catch (JSONException e) {

			}
		} else if (path != null) {
			// Get all the public fields of the object
			Field[] f = item.getClass().getFields();
			// iterate them
			for (Field field : f) {
				// Set the accessible as true
				field.setAccessible(true);
				// check the field name equals to the path which is passed
				// by the user
				if (field.getName().equals(path)) {
					try {
						// get the value from the field
						o = field.get(item);
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return o;
	}

	/* (Getter method for PopUpDelay property)
	* @return PopUpDelay
	 */
	public int getPopUpDelay() {
		return PopUpDelay;
	}

	/* (Setter method for PopUpDelay property)
	* @param PopUpDelay
	 */
	public void setPopUpDelay(int popUpDelay) {
		this.PopUpDelay = popUpDelay;
	}

	/* (Getter method for DisplayMemberPath property)
	 * @return DisplayMemberPath
	 */
	public String getDisplayMemberPath() {
		return displayMemberPath;
	}

	/**
	 * (Setter method for DisplayMemberPath property)
	 * @param displayMemberPath
	 */
	public void setDisplayMemberPath(String displayMemberPath) {
		this.displayMemberPath = displayMemberPath;
		if (dataSource != null) {
			SetItemSource(dataSource);
		}
	}

	/* (Getter method for SuggestionMode property)
	* @return SuggestionMode
	*/
	public SuggestionMode getSuggestionMode() {
		return suggestionMode;
	}

	/** (Setter method for SuggestionMode property)
	* @param SuggestionMode
	*/
	public void setSuggestionMode(SuggestionMode suggestionMode) {
		this.suggestionMode = suggestionMode;
	}

	/* (Getter method for SuggestionBoxPlacement property)
	* @return SuggestionBoxPlacement
	*/
	public SuggestionBoxPlacement getSuggestionBoxPlacement() {
		return suggestionBoxPlacement;
	}

	/**
	* (Setter method for SuggestionBoxPlacement property)
	* @param SuggestionBoxPlacement
	*/
	public void setSuggestionBoxPlacement(
			SuggestionBoxPlacement suggestionBoxPlacement) {
		this.suggestionBoxPlacement = suggestionBoxPlacement;
	}

	/* (Getter method for PrefixCharacters property)
	* @return PrefixCharacters
	 */
	public int getMinimumPrefixCharacters() {
		return minimumPrefixCharacters;
	}

	/**
	 *  (Setter method for PrefixCharacters property)
	 * @param PrefixCharacters
	 */
	public void setMinimumPrefixCharacters(int PrefixCharacters) {
		this.minimumPrefixCharacters = PrefixCharacters;
	}

	/**
	 * gets the image source from the name of the image  which is passed
	 * @param imageName
	 * @return resID
	 */
	public int getImageResId(String imageName) {
		// Resources.getIdentifier returns 0 when no drawable has that name.
		int resID = getResources().getIdentifier(imageName, "drawable",
				getContext().getPackageName());

		return resID;

	}

	public float getDensity() {
		// Reads the current display density on every call and caches it in density.
		density = getResources().getDisplayMetrics().density;
		return density;
	}

	/**
	 * performCompletion
	 * @param position
	 * @param id
	 * @throws NoSuchFieldException
	 */
	private void performCompletion(int position, long id)
			throws NoSuchFieldException {
		if (position >= 0) {
			// With an object data source, id indexes the list from getObjectSource. For each current
			// suggestion in turn, that list holds the first source object whose display value is
			// that suggestion, so it lines up with the rows.
			if (dataSource != null && getDisplayMemberPath() != null) {
				Object obj = getObjectSource().get((int) id);
				String s = String.valueOf(getMemberValue(obj, getDisplayMemberPath()));
				autoEditText.setText(s);
			} else {
				Object selectedItem = autoCompleteSource.getItem((int) id);
				autoEditText.setText(String.valueOf(selectedItem));
			}
		}
		if (getAutoCompleteMode() != AutoCompleteMode.Suggest) {
			if (getSuggestionMode() == SuggestionMode.StartsWith
					|| getSuggestionMode() == SuggestionMode.StartsWithCaseSensitive) {
				// In non-Suggest StartsWith modes, the highlighted completion tail is dropped so
				// the chosen item reads as committed text.
				Selection.removeSelection(autoEditText.getText());
			}
		}
		// The selected value and index must be resolved before listeners are notified, so a
		// listener reading getSelectedValue sees the new item.
		if(dataSource != null){
			selectedListData(dataSource);
			}
		SelectionChanged(this,String.valueOf(autoEditText.getText())); 		
		autoPopUpWindow.setInputMethodMode(
				PopupWindow.INPUT_METHOD_NOT_NEEDED);
		autoPopUpWindow.update();
		autoEditText.setSelection(autoEditText.length());
		// Focus is cleared and the keyboard hidden after a pick. Losing focus also runs the focus
		// listener, which resolves and notifies a second time.
		clearFocus();
		autoEditText.requestLayout();
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(autoEditText.getWindowToken(), 0);
	
	}

	
	private class DropDownItemClickListener implements
			AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView parent, View v, int position,
				long id) {
			try {
				performCompletion(position, id);

			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}

			// The popup closes after a pick even when completion failed.
			autoPopUpWindow.dismiss();
		}
	}
	



	/**
	 * The text last written by inline completion. A change whose text equals it is the re-entrant
	 * call and is not completed again.
	 */
	CharSequence previousText = "";
	/**
	 * True after a deletion, so afterTextChanged does not re-append or dismiss.
	 */
	boolean backKey = false;
	/**
	 * Length of the part the user typed. Inline completion selects everything after it.
	 */
	int lastLength;

	/*
	 * (Non-Javadoc)
	 * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence,
	 * int, int, int)
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	
	}

	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

				String previous = previousText.toString();
		
				if(autoEditText.length() > 0) {
					autoEditText.setCompoundDrawables(null, null, clearButton, null);
				}
				else{
					autoEditText.setCompoundDrawables(null, null, null, null);
					}

				// Suggestions are built only once the text reaches minimumPrefixCharacters. With a
				// minimum of 0, the focus listener also shows the full list on focus.
				if (autoEditText.length() >= getMinimumPrefixCharacters()
						&& mAdapter != null) {

					if (suggestionMode == SuggestionMode.Contains) {
						ContainsList(autoEditText.getText().toString(), mAdapter,
								m1Adapter);
					} else if (suggestionMode == SuggestionMode.ContainsWithCaseSensitive) {
						ContainswithCaseSensitiveList(autoEditText.getText().toString(),
								mAdapter, m1Adapter);

					} else if (suggestionMode == SuggestionMode.StartsWith) {
						// Inline completion, in non-Suggest modes: on an insertion (count != 0)
						// the text is replaced by the first suggestion, and afterTextChanged then
						// selects the part past lastLength. For example, typing "ap" with first
						// match "apple" sets lastLength to 2, the text to "apple" and the
						// selection to 2..5. That setText re-enters this method with s equal to
						// previousText, so the else branch runs and the text is not replaced
						// again.
						if (!previous.contentEquals(s)) {
							lastLength = autoEditText.length();
							StartsWithList(autoEditText.getText().toString(), mAdapter,
									m1Adapter);
							if (count != 0) {
								if (autoCompleteSource.getCount() > 0
										&& getAutoCompleteMode() != AutoCompleteMode.Suggest) {
									previousText = autoCompleteSource.getItem(0).toString();
									autoEditText.setText(previousText,
											TextView.BufferType.EDITABLE);

								}

							} else {
								// A deletion (count == 0) only sets backKey, so the removed tail
								// is not appended back.
								backKey = true;
							}

						} else {
							// Runs on the re-entrant call, or when the text is unchanged. When the
							// change is at the last character, lastLength is moved to the current
							// length and backKey is cleared.
							if (start == autoEditText.length() - 1) {
								backKey = false;
								lastLength = autoEditText.length();
							}
						}

						if (getAutoCompleteMode() == AutoCompleteMode.Append) {
							IsDropDownShowable = false;
						}
					} else if (suggestionMode == SuggestionMode.StartsWithCaseSensitive) {
						if (!previous.contentEquals(s)) {
							lastLength = autoEditText.length();
							StartsWithCaseSensitiveList(autoEditText.getText().toString(),
									mAdapter, m1Adapter);
							if (count != 0) {
								if (autoCompleteSource.getCount() > 0
										&& getAutoCompleteMode() != AutoCompleteMode.Suggest) {
									previousText = autoCompleteSource.getItem(0).toString();
									autoEditText.setText(previousText,
											TextView.BufferType.EDITABLE);

								}

							} else {
								backKey = true;
							}

						} else {
							if (start == autoEditText.length() - 1) {
								backKey = false;
								lastLength = autoEditText.length();
							}
						}

						if (getAutoCompleteMode() == AutoCompleteMode.Append) {
							IsDropDownShowable = false;
						}
					} else if (suggestionMode == SuggestionMode.EndsWith) {
						EndsWithList(autoEditText.getText().toString(), mAdapter,
								m1Adapter);
					} else if (suggestionMode == SuggestionMode.EndsWithCaseSensitive) {
						EndsWithCaseSensitiveList(autoEditText.getText().toString(),
								mAdapter, m1Adapter);
					} else if (suggestionMode == SuggestionMode.Equals) {
						EqualsList(autoEditText.getText().toString(), mAdapter,
								m1Adapter);
					} else if (suggestionMode == SuggestionMode.EqualsWithCaseSensitive) {
						EqualswithCaseSensitive(autoEditText.getText().toString(),
								mAdapter, m1Adapter);
					}

				} else {
					IsDropDownShowable = false;
				}

		showPopup();
	}

	/**
	 * Shows or dismisses the pop up list view after the text has changed
	 */
	private void showPopup(){
		
		if (autoPopUpWindow != null) {
			if (IsDropDownShowable) {
				try {
					// Waits PopUpDelay milliseconds (100 by default) before showing.
					Thread.sleep(getPopUpDelay());
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				autoPopUpWindow
				.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
				autoPopUpWindow.update();
				// The builders' ArrayAdapter is replaced here by a CustomAdapter over the same
				// tempString and tempPos.
				CustomAdapter customAdapter = new CustomAdapter(getContext(), tempString, this, tempPos);
				autoListView.setAdapter(customAdapter);

				autoPopUpWindow.setWidth(autoEditText.getWidth());

				if (getSuggestionBoxPlacement() == SuggestionBoxPlacement.Bottom) {
					autoPopUpWindow.showAsDropDown(autoEditText,
							autoEditText.getLeft(), (int) autoEditText.getY());
				} else {
					// showAsDropDown offsets from the anchor's bottom edge. Subtracting the popup
					// and edit heights places the box above the field. For example, y 0, edit
					// height 60 and popup 400 give an offset of -461.
					autoPopUpWindow.showAsDropDown(autoEditText,
							autoEditText.getLeft(), (int) autoEditText.getY()
							- autoPopUpWindow.getHeight()
							- autoEditText.getHeight() - 1);

				}
			} else {
				autoPopUpWindow.dismiss();
			}
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
		// Listeners hear every edit, including the completed text set by onTextChanged, before the
		// tail is selected.
		TextChanged(this,s.toString());

		if (getAutoCompleteMode() != AutoCompleteMode.Suggest) { 
			if (getSuggestionMode() == SuggestionMode.StartsWith
					|| getSuggestionMode() == SuggestionMode.StartsWithCaseSensitive) {

				// The range lastLength..length is the completed tail. For example, lastLength 2
				// and length 5 select "ple" in "apple", so the next keystroke overwrites it. When
				// the text is no longer than lastLength, nothing was appended.
				if (lastLength <= autoEditText.length() - 1)
				{	
					Selection.setSelection(autoEditText.getText(), lastLength,
							autoEditText.length());
				} else {
					// Reached when no completion tail exists and the last change was not a
					// deletion. The clear button is hidden and the popup is dismissed.
					if (!backKey) {
						backKey = false;
						autoEditText.setCompoundDrawables(null, null, null, null);
						autoPopUpWindow.dismiss();
					}
				}
			}
		}
	}
 
	/**
	 * These lists are shared by every suggestion builder, the focus listener and showPopup. Each
	 * builder clears and refills them, so only the latest result is valid.
	 */
	List<String> tempString = new ArrayList<String>();
	List<Integer> tempPos = new ArrayList<Integer>();
	List<String> tempImage = new ArrayList<String>();

	/**
	 * Builds the list of suggestions based on the contains CaseSensitive mode
	 * @param text
	 * @param myArrayList
	 * @param myImageList
	 */
	private void ContainswithCaseSensitiveList(String text,
			ListAdapter myArrayList, ListAdapter myImageList) {

		if (tempString != null) {
			tempString.clear();
		}
		if (tempImage != null) {
			tempImage.clear();
		}
		if (tempPos != null) {
			tempPos.clear();
		}
		for (int i = 0; i < myArrayList.getCount(); i++) {
			String s = myArrayList.getItem(i).toString();
			// Case-sensitive substring test. An empty text matches every item.
			if (s.contains(text)) {
				tempString.add(s);
				// tempPos keeps each match's index in the source adapter, so a suggestion can be
				// traced back to its source item.
				tempPos.add(i);
				// An image is added only when the image adapter has an entry at i, so tempImage
				// can be shorter than tempString.
				if (myImageList != null && i < myImageList.getCount()) {
					String s1 = myImageList.getItem(i).toString();
					tempImage.add(s1);
				}
			}
		}

		IsDropDownShowable = true;
		
		autoCompleteSource = new ArrayAdapter<String>(getContext(),
				R.layout.customizedview, tempString);
		autoCompleteImageSource = new ArrayAdapter<String>(getContext(),
				R.layout.customizedview1, tempImage);
		autoListView.setAdapter(autoCompleteSource);

		// An empty result hides the dropdown even though the flag was set above.
		if (tempString != null && tempString.isEmpty()) {
			IsDropDownShowable = false;
		}
	}

	/**
	 * Builds the list of suggestions based on the contains mode
	 * @param text
	 * @param myArrayList
	 * @param myImageList
	 */
	private void ContainsList(String text, ListAdapter myArrayList,
			ListAdapter myImageList) {
		if (tempString != null) {
			tempString.clear();
		}
		if (tempImage != null) {
			tempImage.clear();
		}
		if (tempPos != null) {
			tempPos.clear();
		}
		for (int i = 0; i < myArrayList.getCount(); i++) {
			String s = myArrayList.getItem(i).toString();
			String ls = text.toLowerCase();
			// Case-insensitive substring test. An empty text matches every item, unlike the
			// StartsWith, EndsWith and Equals builders, which require text.length() > 0.
			if (s.toLowerCase().contains(ls)) {
				tempString.add(s);
				tempPos.add(i);
				if (myImageList != null && i < myImageList.getCount()) {
					String s1 = myImageList.getItem(i).toString();
					tempImage.add(s1);
				}
			}
		}

		IsDropDownShowable = true;
		
		autoCompleteSource = new ArrayAdapter<String>(getContext(),
				R.layout.customizedview, tempString);
		autoCompleteImageSource = new ArrayAdapter<String>(getContext(),
				R.layout.customizedview1, tempImage);
		autoListView.setAdapter(autoCompleteSource);

		if (tempString != null && tempString.isEmpty()) {
			IsDropDownShowable = false;
		}

	}

	/**
	 * Builds the list of suggestions based on the StartsWithCaseSensitive mode
	 * @param text
	 * @param myArrayList
	 * @param myImageList
	 */
	private void StartsWithCaseSensitiveList(String text,
			ListAdapter myArrayList, ListAdapter myImageList) {
		if (tempString != null) {
			tempString.clear();
		}
		if (tempImage != null) {
			tempImage.clear();
		}
		if (tempPos != null) {
			tempPos.clear();
		}
		for (int i = 0; i < myArrayList.getCount(); i++) {
			String s = myArrayList.getItem(i).toString();
			// The item must start with the text, case-sensitively, and the text must not be empty.
			// An item that equals the text is not offered.
			if (s.startsWith(text) && text.length() > 0) {
				if (!s.equals(text)) {
					tempString.add(s);
					tempPos.add(i);
					if (myImageList != null && i < myImageList.getCount()) {
						String s1 = myImageList.getItem(i).toString();
						tempImage.add(s1);
					}
					if (s.equalsIgnoreCase(text)) {
						setText(s);
					}
					
					IsDropDownShowable = true;
					autoCompleteSource = new ArrayAdapter<String>(getContext(),
							R.layout.customizedview, tempString);
					autoCompleteImageSource = new ArrayAdapter<String>(getContext(),
							R.layout.customizedview1, tempImage);
					autoListView.setAdapter(autoCompleteSource);
				}

			}
		}

		if (tempString != null && tempString.isEmpty()) {
			IsDropDownShowable = false;
		}
	}

	/**
	 * Builds the list of suggestions based on the StartsWith mode
	 * @param text
	 * @param myArrayList
	 * @param myImageList
	 */
	private void StartsWithList(String text, ListAdapter myArrayList,
			ListAdapter myImageList) {
		if (tempString != null) {
			tempString.clear();
		}
		if (tempImage != null) {
			tempImage.clear();
		}
		if (tempPos != null) {
			tempPos.clear();
		}
		int count = myArrayList.getCount();
		for (int i = 0; i < count; i++) {
			String s = myArrayList.getItem(i).toString();
			String ls = text.toLowerCase();
			// Prefix matching ignores case, but an item spelled exactly like the text is left out.
			// An item of the same length that differs only in case replaces the text with the
			// item's casing. For example, "APPLE" becomes "Apple", and that setText re-enters the
			// text watcher.
			if (s.toLowerCase().startsWith(ls) && text.length() > 0) {
				if (!s.equals(text)) {
					tempString.add(s);
					tempPos.add(i);
					if (myImageList != null && i < myImageList.getCount()) {
						String s1 = myImageList.getItem(i).toString();
						tempImage.add(s1);
					}
					if (s.equalsIgnoreCase(ls)) {
						setText(s);
					}

				}

			}
		}

		IsDropDownShowable = true;
		autoCompleteSource = new ArrayAdapter<String>(getContext(),
				R.layout.customizedview, tempString);
		autoCompleteImageSource = new ArrayAdapter<String>(getContext(),
				R.layout.customizedview1, tempImage);
		autoListView.setAdapter(autoCompleteSource);
		if (tempString != null && tempString.isEmpty()) {
			IsDropDownShowable = false;
		}
	}

	/**
	 * Builds the list of suggestions based on the EndsWith mode
	 * @param text
	 * @param myArrayList
	 * @param myImageList
	 */
	private void EndsWithList(String text, ListAdapter myArrayList,
			ListAdapter myImageList) {

		if (tempString != null) {
			tempString.clear();
		}
		if (tempImage != null) {
			tempImage.clear();
		}
		if (tempPos != null) {
			tempPos.clear();
		}
		for (int i = 0; i < myArrayList.getCount(); i++) {
			String s = myArrayList.getItem(i).toString();
			String ls = text.toLowerCase();
			if (s.toLowerCase().endsWith(ls) && text.length() > 0) {
				tempString.add(s);
				tempPos.add(i);
				if (myImageList != null && i < myImageList.getCount()) {
					String s1 = myImageList.getItem(i).toString();
					tempImage.add(s1);
				}
			}
		}

		IsDropDownShowable = true;
		autoCompleteSource = new ArrayAdapter<String>(getContext(),
				R.layout.customizedview, tempString);
		autoCompleteImageSource = new ArrayAdapter<String>(getContext(),
				R.layout.customizedview1, tempImage);
		autoListView.setAdapter(autoCompleteSource);
		if (tempString != null && tempString.isEmpty()) {
			IsDropDownShowable = false;
		}
	}

	/**
	 * Builds the list of suggestions based on the EndsWithCaseSensitive mode
	 * @param text
	 * @param myArrayList
	 * @param myImageList
	 */
	private void EndsWithCaseSensitiveList(String text, ListAdapter myArrayList,
			ListAdapter myImageList) {
		if (tempString != null) {
			tempString.clear();
		}
		if (tempImage != null) {
			tempImage.clear();
		}
		if (tempPos != null) {
			tempPos.clear();
		}
		for (int i = 0; i < myArrayList.getCount(); i++) {
			String s = myArrayList.getItem(i).toString();
			if (s.endsWith(text) && text.length() > 0) {
				tempString.add(s);
				tempPos.add(i);
				if (myImageList != null && i < myImageList.getCount()) {
					String s1 = myImageList.getItem(i).toString();
					tempImage.add(s1);
				}
			}
		}

		IsDropDownShowable = true;
		autoCompleteSource = new ArrayAdapter<String>(getContext(),
				R.layout.customizedview, tempString);
		autoCompleteImageSource = new ArrayAdapter<String>(getContext(),
				R.layout.customizedview1, tempImage);
		autoListView.setAdapter(autoCompleteSource);
		if (tempString != null && tempString.isEmpty()) {
			IsDropDownShowable = false;
		}
	}

	/**
	 * Builds the list of suggestions based on the Equals mode
	 * @param text
	 * @param myArrayList
	 * @param myImageList
	 */
	private void EqualsList(String text, ListAdapter myArrayList,
			ListAdapter myImageList) {

		if (tempString != null) {
			tempString.clear();
		}
		if (tempImage != null) {
			tempImage.clear();
		}
		if (tempPos != null) {
			tempPos.clear();
		}
		for (int i = 0; i < myArrayList.getCount(); i++) {
			String s = myArrayList.getItem(i).toString();

			if (s.equalsIgnoreCase(text) && text.length() > 0) {
				tempString.add(s);
				tempPos.add(i);
				if (myImageList != null && i < myImageList.getCount()) {
					String s1 = myImageList.getItem(i).toString();
					tempImage.add(s1);
				}
			}
		}

		IsDropDownShowable = true;
		autoCompleteSource = new ArrayAdapter<String>(getContext(),
				R.layout.customizedview, tempString);
		autoCompleteImageSource = new ArrayAdapter<String>(getContext(),
				R.layout.customizedview1, tempImage);
		autoListView.setAdapter(autoCompleteSource);
		if (tempString != null && tempString.isEmpty()) {
			IsDropDownShowable = false;
		}
	}

	/**
	 * Builds the list of suggestions based on the EqualswithCaseSensitive mode
	 * @param text
	 * @param myArrayList
	 * @param myImageList
	 */
	private void EqualswithCaseSensitive(String text, ListAdapter myArrayList,
			ListAdapter myImageList) {
		if (tempString != null) {
			tempString.clear();
		}
		if (tempImage != null) {
			tempImage.clear();
		}
		if (tempPos != null) {
			tempPos.clear();
		}
		for (int i = 0; i < myArrayList.getCount(); i++) {
			String s = myArrayList.getItem(i).toString();
			if (s.equals(text) && text.length() > 0) {
				tempString.add(s);
				tempPos.add(i);
				if (myImageList != null && i < myImageList.getCount()) {
					String s1 = myImageList.getItem(i).toString();
					tempImage.add(s1);
				}
			}
		}

		IsDropDownShowable = true;
		autoCompleteSource = new ArrayAdapter<String>(getContext(),
				R.layout.customizedview, tempString);
		autoCompleteImageSource = new ArrayAdapter<String>(getContext(),
				R.layout.customizedview1, tempImage);
		autoListView.setAdapter(autoCompleteSource);
		if (tempString != null && tempString.isEmpty()) {
			IsDropDownShowable = false;
		}
	}

	float downY = 0;
	float upY = 0;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			 downY = event.getY();
			 // Each new gesture starts unscrolled. The scroll listener sets this flag again only
			 // if the list actually moves.
			 isListScrolled = false;
			// With the popup set to INPUT_METHOD_NOT_NEEDED during a touch, it can be placed over
			// the keyboard area. The click listener switches it back to NEEDED.
			autoPopUpWindow.setInputMethodMode(
					PopupWindow.INPUT_METHOD_NOT_NEEDED);
			autoPopUpWindow.update();

			break;

		case MotionEvent.ACTION_UP:
			upY = event.getY();	
			// The clear-button hit area is a 48-pixel strip at the field's right edge. For example,
			// with getWidth() 500 and no padding, x must be in 452..500.
			rBounds = new Rect(0,0,48,48);
			int x = (int)event.getX();
			int y = (int)event.getY();
			if (v == autoEditText && x >= (getWidth() - rBounds.width()) && x <= (getWidth() - getPaddingRight())
	                   && y >= getPaddingTop() && y <= (getHeight() - getPaddingBottom())) {
				autoEditText.setText("");
				if(dataSource != null){
					selectedListData(dataSource);
					}
				SelectionChanged(this,String.valueOf(autoEditText.getText())); 
				// The event is turned into a cancel so the edit text does not also handle the
				// release as a normal tap.
				event.setAction(MotionEvent.ACTION_CANCEL);
				break;
			}
			int lListViewPosition;
			// A release on the popup, not the field, counts as a tap on a suggestion only when the
			// popup is showing, the list has not scrolled since ACTION_DOWN, and the y of the
			// release equals the y of the press. Any vertical movement means a drag, and no
			// completion happens.
			if (v != autoEditText && !isListScrolled && autoPopUpWindow.isShowing() && upY == downY) {
				isListScrolled = false;
				 // pointToPosition gives -1 when no row is under the point. performCompletion then
				 // leaves the text as it is, but still resolves the selection and notifies.
				 lListViewPosition = autoListView.pointToPosition(
						(int) event.getX(), (int) (event.getY()));
				long id = autoListView.getItemIdAtPosition(
						lListViewPosition);

				try {
					performCompletion(lListViewPosition, id);

					autoPopUpWindow.dismiss();

				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				}

			}

			break;

		default:
			break;

		}

		return super.onTouchEvent(event);
	}

}
