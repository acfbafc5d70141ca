/*
 * An integer list type that starts out empty, with no entries added.
 */
package com.zalmefen.apusnodeconfiguration.view.machinemappingflow

class BaseEndpointMappingViewModelXOrientationOptionsOptionsClosure : ArrayList<Int>()
