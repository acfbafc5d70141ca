/*
 * Base for flow coordinators that open activities and dialog fragments, hand each screen its view
 * model through ViewModelMap under the "viewmodelkey" extra or argument, and track those view
 * models on a stack of weak references so a flow can be unwound from the top. Coordinators form a
 * tree: addToParent links child and parent. finish closes the coordinator's own screens, forces
 * any remaining children to finish, then reports the result to the parent, which drops the child
 * from its list. Subclasses implement start to open their first screen.
 */
package com.zalmefen.apusnodeconfiguration.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.libs.ViewModelMap;
import com.zalmefen.logging.LoggerActions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseCoordinator {

    /**
     * RECURSIVE marks a child forced to finish by its parent; childCoordinatorFinished keeps such
     * a child in the list because the parent is still iterating over it.
     */
    public enum CoordinatorResult {
        COORDINATOR_RESULT_SUCCESS,
        COORDINATOR_RESULT_FAILURE,
        COORDINATOR_RESULT_BACK,
        COORDINATOR_RESULT_RECURSIVE
    }

    private final ArrayList<BaseCoordinator> childCoordinators = new ArrayList<>();
    private BaseCoordinator parentCoordinator;
    protected LoggerActions mLogger;
    protected Dispatcher mDispatcher;
    protected ConcurrentHashMap<Object, Object> extraArguments;
    protected boolean surveyFlow = false;
    protected boolean offlineTaggingEnabled = false;
    /**
     * The top of the stack is the view model of the most recently opened screen; weak references
     * let a view model be collected while its entry stays until popped.
     */
    private final Stack<WeakReference<BaseViewModel>> flowRunningViewModels = new Stack<>();

    public BaseCoordinator(LoggerActions logger, Dispatcher dispatcher, ConcurrentHashMap<Object, Object> extraArguments) {
        mLogger = logger;
        mDispatcher = dispatcher;
        // A null map is replaced by an empty one so subclasses can read it without null checks;
        // the flags below still test the argument itself.
        this.extraArguments = extraArguments != null ? extraArguments : new ConcurrentHashMap<>();

        // Each flag is true only when the key maps to Boolean.TRUE; a missing key, any other value
        // or a null map leaves it false.
        this.surveyFlow = extraArguments != null && extraArguments.containsKey("surveyFlow") && extraArguments.get("surveyFlow") == Boolean.TRUE;
        this.offlineTaggingEnabled = extraArguments != null && extraArguments.containsKey("offlineTaggingFlowEnabled") && extraArguments.get("offlineTaggingFlowEnabled") == Boolean.TRUE;
    }

    abstract protected void start(Context context);

    /**
     * Links both sides; the parent keeps this child in its list until the child reports a
     * non-recursive finish.
     */
    public void addToParent(BaseCoordinator parentCoordinator) {
        parentCoordinator.addChildCoordinator(this);
        this.parentCoordinator = parentCoordinator;
    }

    private void addChildCoordinator(BaseCoordinator coordinator) {
        childCoordinators.add(coordinator);
    }

    protected void startActivity(Context context, Class<?> clazz, BaseViewModel viewModel, boolean shouldCloseCurrent) {
        startActivity(context, clazz, viewModel, shouldCloseCurrent, false, null);
    }

    /**
     * Does nothing when context is null. A caller-supplied intent is reused with its component
     * replaced by clazz; otherwise a new explicit intent is built.
     */
    protected void startActivity(Context context, Class<?> clazz, BaseViewModel viewModel, boolean shouldCloseCurrent, @Deprecated boolean reorderToFront, Intent activityIntent) {

        if (context == null)
            return;

        Intent intent = activityIntent != null ? activityIntent : new Intent(context, clazz);


        if (activityIntent != null)
        {
            intent.setComponent(new ComponentName(context, clazz));
        }

        if (reorderToFront)
        {
            // setFlags replaces any flags already set on a supplied intent rather than adding to
            // them.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }

        // The current activity is closed and its view model popped before the new view model is
        // pushed, so the stack stays ordered by screen. A Context that is not a BaseActivity is
        // never closed.
        if (shouldCloseCurrent && context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            removeViewModel(activity);
            activity.finishAfterTransition();
        }

        // The view model is registered in ViewModelMap before launch so the new screen can look it
        // up by the key passed as the extra.
        if (viewModel != null) {
            addViewModel(viewModel);
            String key = viewModel.getUniqueId();
            intent.putExtra("viewmodelkey", key);
            mLogger.log(String.format("insertViewModel - inserting %s", key));
        }

        ViewModelMap.logViewModelMapStats(mLogger);

        context.startActivity(intent);
    }

    /**
     * With cancelling turned off the user cannot dismiss the dialog, so it closes through
     * finishDialogFragment or finishFlowUpToHere, which also pop its stack entry.
     */
    protected void startDialogFragment(Context context, BaseDialogFragment dialog, BaseViewModel viewModel, String tag) {
        dialog.setCancelable(false);
        if (viewModel != null) {
            addViewModel(viewModel);
            Bundle arguments = new Bundle();
            String key = viewModel.getUniqueId();
            arguments.putString("viewmodelkey", key);
            dialog.setArguments(arguments);
            mLogger.log(String.format("insertViewModel - inserting %s", key));
        }

        ViewModelMap.logViewModelMapStats(mLogger);

        // The cast requires the context to be a FragmentActivity; with a null context the dialog
        // is not shown.
        FragmentActivity activity = (FragmentActivity) context;
        if (activity != null) {
            dialog.show(activity.getSupportFragmentManager(), tag);
        }
    }

    protected void finishDialogFragment(BaseDialogFragment fragment) {
        fragment.dismiss();
        removeViewModel(fragment);
    }

    /**
     * The screen is finished first, then its view model is cleaned, unmapped and its stack entry
     * popped.
     */
    protected void finishActivity(BaseActivity activity) {
        activity.finish();
        removeViewModel(activity);
    }

    /**
     * Each pushed view model is also registered in ViewModelMap under its unique id.
     */
    private void addViewModel(BaseViewModel viewModel) {
        ViewModelMap.putViewModel(viewModel.getUniqueId(), viewModel);
        flowRunningViewModels.push(new WeakReference<>(viewModel));
    }

    /**
     * Unwinds screens from the top of the stack until flowSource is on top, leaving flowSource and
     * everything below it in place. Example: with A, B, C pushed in that order and flowSource A, C
     * and then B are finished and A stays on top. A null flowSource never matches, so the whole
     * stack is emptied.
     */
    protected void finishFlowUpToHere(BaseViewModel flowSource) {

        while (!flowRunningViewModels.empty()) {

            // Each pass must pop one entry, either directly or through removeViewModel, or the
            // loop would see the same top again.
            BaseViewModel currentVM = flowRunningViewModels.peek().get();

            // Stop once we reach the view model from which the flow was started
            if (currentVM != null && currentVM == flowSource) {
                return;
            }

            // A cleared reference has no screen left to finish, so only its entry is dropped
            if (currentVM == null) {
                flowRunningViewModels.pop();
                continue;
            }

            mLogger.log(String.format("Popping %s from %s view model stack", currentVM, this));

            // The view bound to the view model decides how it is closed.
            Object currentVIew = currentVM.getViewEvents();

            // If our current element is a BaseActivity we can finish it, and finishActivity() calls removeViewModel()
            if (currentVIew instanceof BaseActivity) {
                finishActivity((BaseActivity) currentVIew);
            }
            // If our current element is a BaseDialog we can finish it, and finishDialogFragment() calls removeViewModel()
            else if (currentVIew instanceof BaseDialogFragment) {
                finishDialogFragment(((BaseDialogFragment) currentVIew));
            }
            // If our current element is something else that we can't finish (which is weird to have in flowRunningViewModels),
            // remove the view model and pop it, while reporting the bad usage.
            else {
                removeViewModel(currentVM);
                String message = String.format("Trying to pop a view which isn't a BaseActivity or a BaseDialogFragment when finishing a flow. View Model - %s, View - %s ", currentVM, currentVM.getViewEvents());
                mLogger.report(message);
            }
        }

        // Log whatever is left on the stack
        mLogger.log(String.format("Finished popping all needed elements from %s view model stack. %d elements remaining", this, flowRunningViewModels.size()));
        // Only logs the remaining entries; an entry whose view model was collected prints as null.
        for (int i = 0; i < flowRunningViewModels.size(); i++) {
            mLogger.log(String.valueOf(flowRunningViewModels.elementAt(i).get()));
        }
    }

    /**
     * Empties the stack through finishFlowUpToHere(null); anything left afterwards is reported.
     */
    protected void finishFlowCompletely() {
        finishFlowUpToHere(null);
        if (flowRunningViewModels.size() > 0) {
            mLogger.report(String.format("All view models in %s view model stack should be popped, however %dremain", this, flowRunningViewModels.size()));
        }
    }

    private void removeViewModel(BaseActivity activity) {
        removeViewModel(activity.getViewModel());
    }

    private void removeViewModel(BaseDialogFragment dialog) {
        removeViewModel(dialog.getViewModel());
    }

    /**
     * Cleans the model and removes it from ViewModelMap, then pops whatever entry is on top of the
     * stack, which is this model's entry when the closed screen is the most recent one. A null
     * model leaves the map and the stack unchanged.
     */
    private void removeViewModel(BaseViewModel model) {
        if (model != null) {
            mLogger.log(String.format("Removing viewModel %s", model.getUniqueId()));
            model.clean();
            ViewModelMap.removeViewModel(model.getUniqueId());

            if (!flowRunningViewModels.isEmpty()) {
                flowRunningViewModels.pop();
            }
        }
    }

    /**
     * Order matters: own screens are closed first, then children are forced to finish with
     * RECURSIVE, which makes them skip removal from this list while it is being iterated; the list
     * is cleared afterwards. The parent link is cleared so a second call does not notify the
     * parent again.
     */
    protected void finish(CoordinatorResult result, ConcurrentHashMap<Object, Object> extraArguments) {

        // This coordinator is finishing, so all view models of its flow are finished first
        finishFlowCompletely();

        if (childCoordinators != null) {
            for (BaseCoordinator coordinator : childCoordinators) {
                mLogger.report(String.format("Child coordinator didn't finish, forcing finish [%s-%s]", this, coordinator));
                coordinator.finish(CoordinatorResult.COORDINATOR_RESULT_RECURSIVE, null);
            }
            childCoordinators.clear();
        }

        if (parentCoordinator != null) {
            parentCoordinator.childCoordinatorFinished(this, result, extraArguments);
            parentCoordinator = null;
        }
    }

    /**
     * context is not used; the results map is passed up to the parent as the extra arguments.
     */
    protected void finishWithSuccess(Context context, ConcurrentHashMap<Object, Object> results) {
        finish(CoordinatorResult.COORDINATOR_RESULT_SUCCESS, results);
    }

    /**
     * For every result except RECURSIVE the child is removed from the list; a RECURSIVE child is
     * left for the parent's finish loop to clear.
     */
    protected void childCoordinatorFinished(BaseCoordinator aChild, CoordinatorResult result, ConcurrentHashMap<Object, Object> optionalExtra) {
        switch (result) {
            case COORDINATOR_RESULT_SUCCESS:
                mLogger.log(String.format("Child coordinator [%s] finished with success result", aChild));
                break;
            case COORDINATOR_RESULT_FAILURE:
                mLogger.log(String.format("Child coordinator [%s] finished with failure result", aChild));
                break;
            case COORDINATOR_RESULT_BACK:
                mLogger.log(String.format("Child coordinator [%s] finished with back result", aChild));
                break;
            case COORDINATOR_RESULT_RECURSIVE:
                mLogger.log(String.format("Child coordinator [%s] finished with recursive result", aChild));
                return;
        }

        childCoordinators.remove(aChild);
    }

    /**
     * Returns the live list held by this coordinator.
     */
    ArrayList<BaseCoordinator> getChildCoordinators() {
        return childCoordinators;
    }

    public Stack<WeakReference<BaseViewModel>> getFlowRunningViewModels() {
        return flowRunningViewModels;
    }

    protected BaseCoordinator getParentCoordinator() {
        return parentCoordinator;
    }
}
