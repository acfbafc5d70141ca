/*
 * Callback for a photo click, passing the context and which of three photo kinds was clicked.
 */
package com.zalmefen.apusnodeconfiguration.view.machinemappingflow;

import android.content.Context;

public interface IPhotosClickEvents {

	enum PhotoClickType {
		MACHINE,
        NAMEPLATE,
        NODE_LOCATION,
	}

	void onPhotosClicked(Context context, PhotoClickType photoClickType);
}
