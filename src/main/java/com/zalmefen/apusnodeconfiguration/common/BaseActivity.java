/*
 * Ties an activity's lifecycle to a BaseViewModel found in ViewModelMap under the key stored as
 * the "viewmodelkey" extra, and forwards start, stop, resume, pause, back presses and permission
 * results to it. In return it serves the view model's view events by showing dialogs, toasts,
 * snackbars and a loading dialog. The alertDialog field is shared by the dialog helpers, so each
 * new dialog replaces the reference to the previous one. initViewModel is the full setup; onResume
 * falls back to a bare lookup and finishes the activity when no view model can be found.
 */
package com.zalmefen.apusnodeconfiguration.common;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.designsystem.widgets.dialogs.LoadingDialog;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.libs.ViewModelMap;
import com.zalmefen.logging.LoggerManager;
import com.zalmefen.utils.permission.PermissionsUtilities;

public abstract class BaseActivity extends AppCompatActivity
    implements BaseViewModel.IBaseViewEvents {

  /**
   * Whether the generic loading dialog is shown on loading state changes
   */
  protected boolean shouldShowGenericLoader = false;
  private ProgressDialog progressDialog;
  protected AlertDialog alertDialog;
  private BaseViewModel viewModel;
  protected AlertDialog confirmExitDialog;
  private boolean isLoading;

  /**
   * Returns false and leaves the field untouched when the map has no entry; on success the
   * activity is registered for view events before onViewModelLoaded runs.
   */
  protected boolean initViewModel(BaseActivity baseActivity) {
    BaseViewModel viewModel = null;

    Intent intent = baseActivity.getIntent();
    if (intent != null && intent.hasExtra("viewmodelkey")) {
      viewModel = (BaseViewModel) ViewModelMap.getViewModel(intent.getStringExtra("viewmodelkey"));
    } else {
      viewModel = (BaseViewModel) ViewModelMap.getViewModel("");
    }

    if (viewModel != null) {
      this.viewModel = viewModel;

      this.viewModel.setViewEvents(baseActivity);

      this.viewModel.onViewModelLoaded();

      return true;
    }
    return false;
  }

  @Deprecated
  public boolean loadViewModel(Intent intent) {
    BaseViewModel viewModel = null;

    if (intent != null && intent.hasExtra("viewmodelkey")) {
      viewModel = (BaseViewModel) ViewModelMap.getViewModel(intent.getStringExtra("viewmodelkey"));
    } else {
      viewModel = (BaseViewModel) ViewModelMap.getViewModel("");
    }

    if (viewModel != null) {
      this.viewModel = viewModel;
      return true;
    }

    return false;
  }

  @Override
  protected void onStart() {
    super.onStart();
    if (viewModel != null) {
      viewModel.onStart();
    }

    // Runs on every onStart unless a subclass overrides isAskForPermissions.
    if (isAskForPermissions()) {
      PermissionsUtilities.requestBaseAppPermissions(this);
    }
  }

  @Override
  protected void onStop() {
    super.onStop();

    if (viewModel != null) {
      viewModel.onStop();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    if (viewModel == null) {
      if (LoggerManager.logger != null) {
        LoggerManager.logger.log(
            String.format("Activity [%s] onResume: no view model, trying to load it", this));
      }
      // Passing null skips the intent check and uses the fallback lookup; if that also fails the
      // activity finishes and returns before viewModel.onResume could be called on null.
      if (!loadViewModel(null)) {
        handleEmptyViewModel();
        return;
      }
    } else if (LoggerManager.logger != null) {
      // This branch logs only when the logger exists, as the one above does.
      LoggerManager.logger.log(
          String.format("Activity [%s] onResume: found view model", this));
    }

    viewModel.onResume(this);

    // Reapplies the last recorded loading state, including any change received while the activity
    // was in the background.
    handleLoadingDialog();
  }

  @Override
  protected void onPause() {
    super.onPause();

    if (viewModel != null) {
      viewModel.onPause(this);
    }

    // Dialogs are closed when the activity leaves the foreground and are not shown again on
    // resume.
    if (alertDialog != null) {
      alertDialog.cancel();
    }

    if (confirmExitDialog != null) {
      confirmExitDialog.dismiss();
    }

    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    toggleProgressDialog(false);
  }

  public void handleEmptyViewModel() {
    if (LoggerManager.logger != null) {
      LoggerManager.logger.log(
          String.format("Activity [%s] onResume: can't find view model, finished!", this));
    }
    finish();
  }

  @Override
  public void onBackPressed() {
    if (viewModel != null) {
      viewModel.backClicked(this);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Shows/Hides the circular progress dialog
   *
   * @param show   true to show, false to hide.
   * @param params [0]: loading title, [1]: loading message.
   */
  public void toggleProgressDialog(boolean show, int... params) {
    // Posted to the UI thread so callers on other threads can toggle the dialog.
    runOnUiThread(() -> {
      if (!show) {
        if (progressDialog != null) {
          progressDialog.dismiss();
        }
        return;
      }

      // Showing with no resource ids is a no-op, and any dialog already shown stays up.
      if (params.length == 0) {
        return;
      }

      if (progressDialog != null) {
        progressDialog.dismiss();
      }

      int title = params[0];
      // Example: one id gives msg -1 and a dialog with an empty message and default options; two
      // ids give an indeterminate dialog that cannot be cancelled.
      int msg = params.length > 1 ? params[1] : -1;

      if (msg == -1) {
        progressDialog = ProgressDialog.show(this, getString(title), "");
      } else {
        progressDialog = ProgressDialog.show(this, getString(title), getString(msg), true, false);
      }
    });
  }

  protected void showInfoDialog(final String message) {
    // A new info dialog is created only when none is showing; otherwise the message is dropped.
    if ((alertDialog == null) || (alertDialog.isShowing() == false)) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setMessage(message)
          .setPositiveButton(R.string.status_ok, null);
      // Create the AlertDialog object and show it
      alertDialog = builder.create();
      alertDialog.show();
    }
  }

  public void toggleAlertDialog(DialogInterface.OnClickListener dialogClickListener,
      boolean cancelable, int... valuesToMap) {
    // Expects exactly three string ids in order title, message, button, and does nothing
    // otherwise; unlike the String variant it runs on the calling thread.
    if (valuesToMap.length != 3) {
      return;
    }
    int titleToShow = valuesToMap[0];
    int messageToShow = valuesToMap[1];
    int buttonStringToShow = valuesToMap[2];

    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(titleToShow)
        .setMessage(messageToShow)
        .setPositiveButton(buttonStringToShow, dialogClickListener)
        .setCancelable(cancelable);

    alertDialog = builder.create();
    alertDialog.show();
  }

  public void toggleAlertDialog(DialogInterface.OnClickListener dialogClickListener,
      boolean cancelable, String... valuesToMap) {
    if (valuesToMap.length != 3) {
      return;
    }

    runOnUiThread(() -> {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle(valuesToMap[0])
          .setMessage(valuesToMap[1])
          .setPositiveButton(valuesToMap[2], dialogClickListener)
          .setCancelable(cancelable);

      alertDialog = builder.create();
      alertDialog.show();

      // Looked up after show(), once the dialog's content view exists; the message is made
      // selectable and a long press copies it.
      View alertDialogMessage = alertDialog.findViewById(android.R.id.message);
      if (alertDialogMessage instanceof TextView) {
        TextView textView = ((TextView)alertDialogMessage);
        textView.setTextIsSelectable(true);

        textView.setOnLongClickListener(view -> {
          ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
          clipboard.setPrimaryClip(ClipData.newPlainText(((TextView)view).getText(), ((TextView)view).getText()));
          Toast.makeText(view.getContext(), getString(R.string.alert_dialog_copied_to_clipboard), Toast.LENGTH_SHORT).show();
          return true;
        });
      }
    });
  }


  public void toggleInfiniteSnackbar(String title, String msg) {
    StringBuilder builder = new StringBuilder();

    // Example: title "Cam1" and msg "Failed" give "<b>Cam1</b><br>Failed"; with a null or empty
    // title only msg is used, and markup in msg is interpreted as HTML.
    if (title != null && !title.isEmpty()) {
      String boldTitle = String.format("<b>%s</b>", title);
      builder.append(boldTitle).append("<br>");
    }

    String convertedMsg = builder.append(msg).toString();

    Spanned finalMsg;
    finalMsg = Html.fromHtml(convertedMsg);

    SnackbarHelper.infinite(getCurrentContext(), finalMsg);
  }

  public void showExitConfirmationDialog(IDialogCallbacks callbacks) {
    showConfirmDialog(
        R.string.leave_screen,
        R.string.changes_wont_be_saved_msg,
        R.string.stay,
        R.string.leave,
        callbacks
    );
  }

  public void showConfirmDialog(int title, int msg, int positiveMsg,
      int negativeMsg,
      IDialogCallbacks callbacks) {
    // Closes any dialog still showing so the field refers to the one on screen.
    if (alertDialog != null && alertDialog.isShowing()) {
      alertDialog.dismiss();
    }

    final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getCurrentContext());
    alertDialogBuilder
        .setTitle(title)
        .setMessage(msg)
        .setNegativeButton(positiveMsg, (dialog, which) -> {
          if (callbacks != null) {
            callbacks.onNegativeCallback();
          }
        })
        .setPositiveButton(negativeMsg, (dialog, which) -> {
          if (callbacks != null) {
            callbacks.onPositiveCallback();
          }
        });

    alertDialog = alertDialogBuilder.create();
    alertDialog.show();
  }

  /**
   * Hides the keyboard.
   */
  public void hideKeyboard() {
    InputMethodManager imm = (InputMethodManager) getSystemService(
        Context.INPUT_METHOD_SERVICE);
    View view = getCurrentFocus();
    if (view != null) {
      imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  /**
   * Both the fragment's argument key and the map entry are needed for the fragment to resolve its
   * view model; this replaces any arguments the fragment had.
   */
  public void setViewModelToFragment(BaseFragment baseFragment, BaseViewModel viewModel) {
    Bundle bundle = new Bundle();
    bundle.putString("viewmodelkey", viewModel.getUniqueId());
    baseFragment.setArguments(bundle);

    ViewModelMap.putViewModel(viewModel.getUniqueId(), viewModel);
  }

  /**
   * Does nothing when the fragment holds no view model; otherwise the view model is cleaned before
   * its map entry is removed.
   */
  public void removeViewModelFromFragment(BaseFragment baseFragment) {
    BaseViewModel savedViewModel = baseFragment.getViewModel();

    if (savedViewModel != null) {
      savedViewModel.clean();
      ViewModelMap.removeViewModel(savedViewModel.getUniqueId());
    }
  }

  public boolean isWifiScanPermissions() {
    return PermissionsUtilities.hasLocationPermission(this);
  }

  @Override
  public void onFailure(EventError error, String deviceName) {
    // Looks up a string resource named after the enum constant; getIdentifier returns 0 when none
    // exists, which selects the generic message, and deviceName is passed as the format argument.
    int resourceId = getResources()
        .getIdentifier(error.name(), "string", getPackageName());
    String msg = resourceId > 0 ? getString(resourceId, deviceName) :
        getString(R.string.something_went_wrong_error_msg);
    // Image upload errors get a snackbar that stays up, titled with the device name; every other
    // error gets a toast.
    if (error.equals(EventError.EVENT_ERROR_IMAGE_UPLOAD)) {
      toggleInfiniteSnackbar(deviceName, msg);
    } else {
      ToastHelper.error(this, msg);
    }
  }

  @Override
  public void onFailure(EventError errorCode) {
    onFailure(errorCode, "");
  }

  @Override
  public void onLoadingState(boolean isLoading) {
    // With the generic loader off, loading states are ignored entirely and isLoading is not
    // updated.
    if (!shouldShowGenericLoader) {
      return;
    }
    this.isLoading = isLoading;
    handleLoadingDialog();
  }

  private void handleLoadingDialog(){
    runOnUiThread(() -> {
      FragmentManager fragmentManager = getSupportFragmentManager();
      DialogFragment dialogFragment = (DialogFragment) fragmentManager
          .findFragmentByTag("LOADING_DIALOG_TAG");
      // A loading dialog counts as present when the fragment with that tag exists, is not being
      // removed and is shown as a dialog; this check keeps a second one from being added.
      boolean isDialogFragmentVisible = dialogFragment != null &&
          !dialogFragment.isRemoving() &&
          dialogFragment.getShowsDialog();

      if (isLoading) {
        if (!isDialogFragmentVisible) {
          LoadingDialog.showDialog(this);
        }
      } else {
        if (isDialogFragmentVisible && (dialogFragment.isVisible() || dialogFragment.isResumed())) {
          // Allowing state loss avoids the exception that a plain dismiss throws after the
          // activity state has been saved.
          dialogFragment.dismissAllowingStateLoss();
        }
      }
    });
  }

  /**
   * Callbacks for the two buttons of showConfirmDialog; the dialog calls them only when a non-null
   * instance is passed.
   */
  public interface IDialogCallbacks {

    void onPositiveCallback();

    void onNegativeCallback();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    if (viewModel != null) {
      viewModel.onPermissionsResults(requestCode, grantResults);
    }
  }

  @Override
  public Context getCurrentContext() {
    // Used as the context for the snackbar and the confirm dialog builder.
    return this;
  }

  public BaseViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Override {@code false} if activity does not need running permissions
   * @return whether we need to ask for them or not
   */
  protected boolean isAskForPermissions() {
    // Subclasses that need no runtime permissions override this to skip the request in onStart.
    return true;
  }

  /**
   * Sets the view model directly, without a map lookup, view event registration or
   * onViewModelLoaded.
   */
  public void setViewModel(BaseViewModel viewModel) {
    this.viewModel = viewModel;
  }
}
