/*
 * Base list item holding a logger; getId returns null unless a subclass overrides it.
 */
package com.zalmefen.apusnodeconfiguration.common;

import com.zalmefen.logging.LoggerActions;

public class BaseViewItem {

    protected LoggerActions logger;

    public BaseViewItem(LoggerActions logger) {
        this.logger = logger;
    }

    public String getId() {
        return null;
    }

}
