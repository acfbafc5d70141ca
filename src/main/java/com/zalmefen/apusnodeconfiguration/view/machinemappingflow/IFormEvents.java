/*
 * Callback interface with a single method for reporting a changed form value.
 */
package com.zalmefen.apusnodeconfiguration.view.machinemappingflow;

public interface IFormEvents {

	void onFormValueChanged();
}
