/*
 * Delivers an autocomplete result tagged with the requesting id.
 */
package com.zalmefen.apusnodeconfiguration.common;

public interface IAutoCompleteCallback{
    void onAutoCompleteResult(int id, String result);
}
