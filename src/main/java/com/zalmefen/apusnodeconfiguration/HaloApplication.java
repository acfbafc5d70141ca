/*
 * Hands the application and its incoming base Context to FS.init before passing that Context to
 * the superclass.
 */
package com.zalmefen.apusnodeconfiguration;

import android.app.Application;
import android.content.Context;

import com.fullstory.FS;

public class HaloApplication extends Application {

    @Override
    public void attachBaseContext(final Context base) {
        FS.init(this, base);
        super.attachBaseContext(base);
    }
}
