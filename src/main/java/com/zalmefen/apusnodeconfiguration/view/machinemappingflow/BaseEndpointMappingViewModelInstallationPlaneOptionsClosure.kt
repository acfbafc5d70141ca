/*
 * An integer list that starts out holding 0, 1 and 2.
 */
package com.zalmefen.apusnodeconfiguration.view.machinemappingflow

class BaseEndpointMappingViewModelInstallationPlaneOptionsClosure : ArrayList<Int>() {
    init {
        add(0)
        add(1)
        add(2)
    }
}
