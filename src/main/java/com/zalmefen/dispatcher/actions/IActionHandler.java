package com.zalmefen.dispatcher.actions;

public interface IActionHandler {
    /**
     * Called when an action is dispatched
     *
     * @param action the action that triggered this handler
     * @param data   data that is attached to the action
     */
    void onAction(ActionType action, Object data);
}
