/*
 * Shows a dialog that cannot be dismissed and tells the user their session has expired, offering
 * password login, password reset, SSO login or sign-out. onCreate binds the view model, collects
 * its authentication state through SessionExpiredActivityLoginResultCollector, logs an analytics event and then
 * sets the Compose content. MainView builds the dialog and lays a progress dialog over it while
 * the view model reports it is authenticating. LoginContainer holds the password field, which
 * writes typedPassword and isLoginEnabled; the login button reads both. Every button action is
 * forwarded to the view model with the current context.
 */
package com.zalmefen.apusnodeconfiguration.view.launchflow.homeview

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.lifecycleScope
import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.common.BaseActivity
import com.zalmefen.designsystem.utils.fontBodyM
import com.zalmefen.designsystem.utils.fontCaption
import com.zalmefen.designsystem.widgets.buttons.SimpleTextButton
import com.zalmefen.designsystem.widgets.dialogs.DialogMainContent
import com.zalmefen.designsystem.widgets.dialogs.Header
import com.zalmefen.designsystem.widgets.dialogs.ProgressDialog
import com.zalmefen.designsystem.widgets.texts.GenericOutlinedTextField
import com.zalmefen.dispatcher.Analytics
import java.util.Locale

class SessionExpiredActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When initViewModel reports failure, handleEmptyViewModel runs and the rest of setup is
        // skipped, so no collector, analytics event or content is set up.
        if (!initViewModel(this)) {
            handleEmptyViewModel()
            return
        }

        // launchWhenResumed suspends the collection while the activity is below RESUMED, so
        // authentication results are only handled while the dialog is in the foreground.
        lifecycleScope.launchWhenResumed {
            viewModel?.authenticationState?.collect(
                SessionExpiredActivityLoginResultCollector(this@SessionExpiredActivity)
            )
        }

        Analytics.getInstance(getCurrentContext()).trackEvent("SESSION_EXPIRED_DIALOG_SHOWING")

        setContent {
            MainView()
        }
    }

    /**
     * Narrows the base view model with a safe cast, so any other view model type yields null and
     * every viewModel?. call in this class becomes a no-op.
     */
    override fun getViewModel(): SessionExpiredViewModel? {
        return super.getViewModel() as? SessionExpiredViewModel
    }

    override fun onPause() {
        super.onPause()
        // Passing 0 for both animations removes the transition when the activity is left.
        overridePendingTransition(0, 0)
    }

    /**
     * Compose state, so the login button recomposes when it flips; it starts false, keeping login
     * disabled until something is typed.
     */
    private val isLoginEnabled = mutableStateOf(false)

    @Composable
    fun MainView() {

        // collectAsState subscribes this composable to isAuthenticating, so the progress dialog
        // appears and disappears as the flow changes; a null view model never shows it.
        if (viewModel?.isAuthenticating?.collectAsState()?.value == true) {
            ProgressDialog(
                title = stringResource(R.string.just_a_moment),
                message = stringResource(R.string.almost_done)
            )
        }

        // Both dismiss flags are false and onDismissRequest does nothing, so the user can only
        // leave through one of the dialog's actions.
        Dialog(
            onDismissRequest = {},
            properties = DialogProperties(dismissOnClickOutside =  false, dismissOnBackPress = false)
        ) {
            Column(
                Modifier.background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Header(
                    R.color.zalmefen_red3,
                    R.drawable.ic_warning
                )
                Column(
                    Modifier.padding(
                        start = dimensionResource(id = R.dimen.baseline_6),
                        top = dimensionResource(id = R.dimen.baseline_5),
                        end = dimensionResource(id = R.dimen.baseline_6),
                        bottom = dimensionResource(id = R.dimen.baseline_2)
                    ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The description is formatted with the view model's userEmail.
                    DialogMainContent(
                        title = getString(R.string.session_expired_title),
                        titleColor = R.color.zalmefen_red3,
                        description = getString(R.string.session_expired_description, viewModel?.userEmail)
                    )

                    LoginContainer()

                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.baseline_11)))

                    Row(
                        modifier = Modifier.align(Alignment.End),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Sign-out is always enabled, independent of the password field.
                        SimpleTextButton(
                            text = getString(R.string.sign_out).uppercase(Locale.getDefault()),
                            textSize = dimensionResource(id = R.dimen.font_small).value.sp,
                            textColor = colorResource(id = R.color.zalmefen_red3),
                            onClick = {
                                viewModel?.signOut(getCurrentContext())
                            },
                        )

                        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.baseline_2)))

                        // Color and enabled state both come from isLoginEnabled.value; reading it
                        // here makes the button recompose on each change. The click passes
                        // whatever typedPassword holds at that moment.
                        SimpleTextButton(
                            text = getString(R.string.session_expired_login).uppercase(Locale.getDefault()),
                            textSize = dimensionResource(id = R.dimen.font_small).value.sp,
                            textColor = colorResource(
                                id = if (isLoginEnabled.value) R.color.zalmefen_blue
                                else R.color.nc_on_surface_dimmed
                            ),
                            enabled = isLoginEnabled.value,
                            onClick = {
                                viewModel?.signIn(typedPassword)
                            },
                        )
                    }
                }
            }
        }
    }

    /**
     * Plain field, not Compose state: writing it causes no recomposition, which is fine because it
     * is only read when the login button is clicked.
     */
    var typedPassword: String = ""

    @Composable
    fun LoginContainer() {
        Column(
            Modifier.background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(
                modifier = Modifier
                    .height(dimensionResource(id = R.dimen.baseline_6))
                    .fillMaxWidth()
            )
            // Each edit stores the text and enables login only when it is non-empty, e.g. typing
            // "a" enables it and deleting back to "" disables it again.
            GenericOutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                hint = stringResource(id = R.string.session_expired_enter_password),
                labelText = stringResource(id = R.string.prompt_password),
                borderAndLabelColor = colorResource(R.color.hint_color),
                onValueChange = {
                    typedPassword = it
                    isLoginEnabled.value = it.isNotEmpty()
                },
                textAlign = TextAlign.Left
            )
            // Password reset goes through the view model and does not use the typed password.
            SimpleTextButton(
                text = getString(R.string.forgot_password),
                style = fontCaption,
                modifier = Modifier.align(Alignment.End),
                textColor = colorResource(R.color.nc_dusky),
                onClick = {
                    viewModel?.forgetPassword(getCurrentContext())
                },
            )
            Spacer(
                modifier = Modifier
                    .height(dimensionResource(id = R.dimen.baseline_5))
                    .fillMaxWidth()
            )
            // SSO login is an alternative path that also ignores the password field.
            SimpleTextButton(
                text = getString(R.string.login_via_sso),
                style = fontBodyM,
                textColor = colorResource(R.color.zalmefen_dark_gray),
                onClick = {
                    viewModel?.onLoginViaSSO(getCurrentContext())
                },
            )
            Spacer(
                modifier = Modifier
                    .height(dimensionResource(id = R.dimen.baseline_2))
                    .fillMaxWidth()
            )
            // A 1dp dimmed line separates the login options from the action row that MainView
            // places below this container.
            Divider(
                color = colorResource(R.color.nc_on_surface_dimmed),
                thickness = 1.dp,
            )
        }
    }

    /**
     * Renders only the password section for the IDE preview, using the same resources as the live
     * dialog.
     */
    @Preview(showBackground = true)
    @Composable
    fun LoginContainerPreview() {
        LoginContainer()
    }
}
