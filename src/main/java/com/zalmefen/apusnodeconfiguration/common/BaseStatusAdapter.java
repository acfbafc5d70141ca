/*
 * Bound recycler adapter base that stores an IAdapterHandler, set after construction, for
 * subclasses to call back.
 */
package com.zalmefen.apusnodeconfiguration.common;

public abstract class BaseStatusAdapter extends BaseBoundRecyclerViewAdapter {

    protected IAdapterHandler handler;

    public BaseStatusAdapter(BaseViewModel baseViewModel, int i) {
        super(baseViewModel, i);
    }

    public void registerAdapterHandler(IAdapterHandler handler){
        this.handler = handler;
    }

}
