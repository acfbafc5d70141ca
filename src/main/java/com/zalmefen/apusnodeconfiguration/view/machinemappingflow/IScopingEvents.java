/*
 * Callback interface with two no-argument events, one for operation data and one for environment
 * data.
 */
package com.zalmefen.apusnodeconfiguration.view.machinemappingflow;

public interface IScopingEvents {

	void onOperationData();
	void onEnvironmentData();
}
