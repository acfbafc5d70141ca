/*
 * Process-wide holder for UI state that ToastHelper shares, currently the last toast shown.
 */
package com.zalmefen.apusnodeconfiguration.common;

import com.muddzdev.styleabletoast.StyleableToast;

public class UIAppState {

    // SINGLETONE
    private static UIAppState mInstance;

    /**
     * Created lazily on the first call without locking.
     */
    public static UIAppState getInstance(){
        if(mInstance == null){
            mInstance = new UIAppState();
        }

        return mInstance;
    }

    private UIAppState(){
        // DO NOTHING
    }

    // APP STATE
    private StyleableToast mPreviousToast;

    /**
     * Package-private, so only classes in this package such as ToastHelper read or replace the
     * stored toast.
     */
    StyleableToast getPreviousToast() {
        return mPreviousToast;
    }

    void setPreviousToast(StyleableToast toast) {
        this.mPreviousToast = toast;
    }

}
