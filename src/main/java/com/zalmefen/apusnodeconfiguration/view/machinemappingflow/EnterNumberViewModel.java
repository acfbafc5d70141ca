/*
 * Holds the state behind a number-entry screen: an optional integer value, a hint string and a
 * request code, all set at construction. The two setters replace a value and notify data binding
 * of the change. Two static helpers convert between an EditText's text and a nullable Integer.
 */
package com.zalmefen.apusnodeconfiguration.view.machinemappingflow;

import android.widget.EditText;

import androidx.databinding.Bindable;

import com.zalmefen.apusnodeconfiguration.common.BaseViewModel;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.logging.LoggerActions;

public class EnterNumberViewModel extends BaseViewModel {

	private Integer value;
	private String hint;
	private int requestCode;

	public EnterNumberViewModel(Dispatcher dispatcher, LoggerActions mLogger,
                                int requestCode, Integer startValue, String hint) {
		super(dispatcher, mLogger);
		this.value = startValue;
		this.hint = hint;
		this.requestCode = requestCode;
	}

	public void setValue(Integer value) {
		this.value = value;
		notifyPropertyChanged(285);
	}

	public void setHint(String hint){
		this.hint = hint;
		notifyPropertyChanged(100);
	}

	/**
	 * Converts the value to text, with null becoming an empty string, and writes it only when it
	 * differs from what the field already shows. An unchanged value therefore leaves the field's
	 * text and cursor untouched.
	 */
	public static void setText(EditText view, Integer value) {
		String oldText = value == null ? "" : Integer.toString(value);
		if (!oldText.equals(view.getText().toString()))
			view.setText(oldText);
	}

	/**
	 * Returns null for empty or unparseable text rather than throwing. For example, "42" gives 42,
	 * while "abc", "-" and "99999999999" (beyond the int range) all give null.
	 */
	public static Integer getText(EditText view) {
		if (view.getText() == null || view.getText().toString().equals("")) {
			return null;
		}

		try {
			return Integer.parseInt(view.getText().toString());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	@Bindable
	public String getHint() {
		return hint;
	}

	public int getRequestCode() {
		return requestCode;
	}

	@Bindable
	public Integer getValue() {
		return value;
	}
}
