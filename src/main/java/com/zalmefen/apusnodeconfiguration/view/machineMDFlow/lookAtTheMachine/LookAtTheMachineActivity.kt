/*
 * Shows a scrollable Compose screen for describing a machine's driver, gearbox and driven
 * equipment, backed by LookAtTheMachineViewModel. The top-level composable extensions turn model
 * enums into localized labels. initializeTransitionStringMaps builds the reverse lookup from the
 * same string resources, so a picked label can be mapped back to its enum. onCreate needs a view
 * model first; it then collects the field counter and save-result flows while resumed and renders
 * MainView, which observes the data, loading and save-enabled flows. Back navigation and save
 * check hasChanges, offline mode and connection state to decide whether to leave at once, ask
 * first, warn or save.
 */
package com.zalmefen.apusnodeconfiguration.view.machineMDFlow.lookAtTheMachine

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.common.BaseActivity
import com.zalmefen.apusnodeconfiguration.view.machineMDFlow.ShowDialog
import com.zalmefen.designsystem.widgets.dialogs.CustomDialog
import com.zalmefen.designsystem.widgets.dialogs.CustomDialogListener
import com.zalmefen.designsystem.widgets.dialogs.InfoDialog
import com.zalmefen.designsystem.widgets.dialogs.ProgressDialog
import com.zalmefen.designsystem.widgets.dropdown.DropDown
import com.zalmefen.designsystem.widgets.texts.GenericTextField
import com.zalmefen.designsystem.widgets.texts.InfoLabel
import com.zalmefen.designsystem.widgets.texts.Label
import com.zalmefen.model.DriveConfigurationType
import com.zalmefen.model.DrivenDesignType
import com.zalmefen.model.DrivenType
import com.zalmefen.model.FoundationType
import com.zalmefen.model.GearboxConfigurationType
import com.zalmefen.model.MotorType
import com.zalmefen.model.OrientationType
import java.util.Locale


/**
 * Resolves through stringResource, so it can only be called during composition. Its string ids
 * must match the keys in motorMap, or a label shown here cannot be mapped back to the enum.
 */
@Composable
fun MotorType.title() : String {
    return when(this){
        MotorType.Electrical -> { stringResource(id = R.string.motor_type_electrical) }
        MotorType.Reciprocating -> { stringResource(id = R.string.motor_type_reciprocating) }
        MotorType.SteamTurbine -> { stringResource(id = R.string.motor_type_steam_turbine) }
    }
}

@Composable
fun GearboxConfigurationType.title() : String {
    return when(this){
        GearboxConfigurationType.GearboxDriven -> { stringResource(id = R.string.md_gearbox_type_driven) }
        GearboxConfigurationType.None -> { stringResource(id = R.string.md_gearbox_type_none) }
    }
}

@Composable
fun DrivenDesignType.title() : String {
    return when(this){
        DrivenDesignType.Centerhung -> { stringResource(id = R.string.fan_design_type_ceterhung) }
        DrivenDesignType.Overhung -> { stringResource(id = R.string.fan_design_type_overhung) }
    }
}

@Composable
fun DriveConfigurationType.title() : String{
    return when(this){
        DriveConfigurationType.BeltDriven -> { stringResource(id = R.string.drive_configuration_belt) }
        DriveConfigurationType.DirectDriven -> { stringResource(id = R.string.drive_configuration_direct_driven) }
        DriveConfigurationType.CouplingDriven -> { stringResource(id = R.string.drive_configuration_coupling_driven) }
    }
}

@Composable
fun OrientationType.title() : String{
    return when(this){
        OrientationType.Vertical -> { stringResource(id = R.string.orientation_vertical) }
        OrientationType.Horizontal -> { stringResource(id = R.string.orientation_horizontal) }
    }
}

@Composable
fun FoundationType.title() : String{
    return when(this){
        FoundationType.Rigid -> { stringResource(id = R.string.foundation_type_rigid) }
        FoundationType.Flexible -> { stringResource(id = R.string.foundation_type_flexible) }
    }
}

@Composable
fun DrivenType.title() : String{
    return when(this){
        DrivenType.Pump -> { stringResource(id = R.string.md_pump) }
        DrivenType.Fan -> { stringResource(id = R.string.md_fan) }
        DrivenType.Chiller -> { stringResource(id = R.string.md_chiller) }
        DrivenType.Compressor -> { stringResource(id = R.string.md_compressor) }
        DrivenType.Other -> { stringResource(id = R.string.md_driven) }
    }
}

/**
 * Named driven types join their own title with the configuration word, for example Pump gives the
 * pump title, a space and the configuration word. Other has no meaningful title, so it uses the
 * generic drive word instead.
 */
@Composable
fun DrivenType.configuration() : String{
    return when(this){
        DrivenType.Pump, DrivenType.Fan, DrivenType.Chiller, DrivenType.Compressor -> { "${this.title()} ${stringResource(id = R.string.md_configuration)}" }
        DrivenType.Other -> { "${stringResource(id = R.string.md_drive)} ${stringResource(id = R.string.md_configuration)}" }
    }
}

/**
 * Gives the dropdown entries for each driven type. Other returns an empty array because
 * MachineTypeField shows a free text field for it instead of a dropdown.
 */
@Composable
fun DrivenType.options() : Array<String>{
    return when(this){
        DrivenType.Pump -> { stringArrayResource(R.array.md_pump_type_items) }
        DrivenType.Fan -> { stringArrayResource(R.array.md_fan_type_items) }
        DrivenType.Chiller -> { stringArrayResource(R.array.md_chiller_type_items) }
        DrivenType.Compressor -> { stringArrayResource(R.array.md_compressor_type_items) }
        DrivenType.Other -> { arrayOf() }
    }
}
class LookAtTheMachineActivity : BaseActivity() {

    // Maps the localized display strings to their model values
    internal var motorMap: Map<String, MotorType> = emptyMap()

    /**
     * Like motorMap, each of these maps stays empty until initializeTransitionStringMaps runs in
     * onCreate. That step is skipped when no view model is available, so lookups would then find
     * nothing.
     */
    internal var gearBoxConfigurationMap: Map<String, GearboxConfigurationType> = emptyMap()

    internal var fanDesignMap: Map<String, DrivenDesignType> = emptyMap()

    internal var driveConfigurationMap: Map<String, DriveConfigurationType> = emptyMap()

    internal var orientationMap: Map<String, OrientationType> = emptyMap()

    internal var foundationMap: Map<String, FoundationType> = emptyMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a view model, handleEmptyViewModel runs and onCreate returns before the maps,
        // collectors and content are set up, so no Compose content is set.
        if (!initViewModel(this)) {
            handleEmptyViewModel()
            return
        }

        initializeTransitionStringMaps()

        // launchWhenResumed suspends collection while the activity is not resumed. The elvis
        // return ends the coroutine when the view model or its flow is null, instead of waiting
        // forever.
        lifecycleScope.launchWhenResumed {
            getViewModel()?.fieldCounter?.collect(LookAtTheMachineActivityFieldCounterCollector(this@LookAtTheMachineActivity)) ?: return@launchWhenResumed
        }

        lifecycleScope.launchWhenResumed {
            getViewModel()?.isFinishedSuccessfully?.collect(LookAtTheMachineActivitySaveSuccessCollector(this@LookAtTheMachineActivity)) ?: return@launchWhenResumed
        }

        setContent {
            // collectAsState recomposes MainView whenever isSaveEnabled changes. A missing view
            // model passes null rather than false.
            MainView(getViewModel()?.isSaveEnabled?.collectAsState()?.value)
        }
    }

    override fun onBackPressed() {
        // hasChanges is null when there is no view model, and null is not false. That case
        // therefore goes to showExitDialog unless offline mode is true.
        val hasChanges = getViewModel()?.hasChanges

        // Leave directly when nothing changed or in offline mode, otherwise ask first
        if (hasChanges == false || getViewModel()?.isOfflineMode == true) {
            super.onBackPressed()
        } else {
            showExitDialog()
        }
    }

    /**
     * Uses a safe cast, so a base view model of another type yields null. Every caller in this
     * class therefore goes through ?. chains.
     */
    override fun getViewModel(): LookAtTheMachineViewModel? {
        return super.getViewModel() as? LookAtTheMachineViewModel
    }

    @Composable
    private fun MainView(isSaveEnabled: Boolean?) {
        // The floating button is built by a closure holding isSaveEnabled and this activity. Body
        // is drawn only when the data flow exists. ProgressDialog is layered over it while
        // isLoading is true.
        Scaffold(
            floatingActionButton = { LookAtTheMachineActivityMainViewClosure(isSaveEnabled, this)() },
            backgroundColor = colorResource(id = R.color.background), content = {
                val data = getViewModel()?.mdDataState?.collectAsState()
                data?.let { Body(data = data.value) }
                val loading = getViewModel()?.isLoading?.collectAsState()
                if (loading?.value == true) {
                    ProgressDialog(
                        stringResource(R.string.just_a_moment),
                        stringResource(R.string.almost_done)
                    )
                }
            })

    }

    /**
     * Preview with driven type Other, an electrical motor, no gearbox and all remaining fields
     * null.
     */
    @Preview(showBackground = true, showSystemUi = true)
    @Composable
    fun BodyPreview() {
        Body(
            LookAtTheMachineViewModel.LookAtTheMachineData(
                DrivenType.Other,
                MotorType.Electrical,
                GearboxConfigurationType.None,
                null,
                null,
                null,
                null,
                null
            )
        )
    }

    @Composable
    fun Body(data: LookAtTheMachineViewModel.LookAtTheMachineData) {
        // Remembered across recompositions and starts hidden, with an empty title and text. The
        // card content receives this state and changes it to open an info dialog.
        val dialogData = remember {
            mutableStateOf(
                ShowDialog(
                    false,
                    "",
                    ""
                )
            )
        }
        // Resolved here because stringResource needs composition. They are passed to the card
        // content, which copies them into dialogData when an info icon is tapped.
        val foundationInfoTxtDialogTitle = stringResource(R.string.md_foundation_type)
        val foundationInfoTxtDialogMessage = stringResource(R.string.info_foundation)
        val drivenTypeInfoTxtDialogTitle = stringResource(R.string.md_driven_type)
        val drivenTypeInfoTxtDialogMessage = stringResource(R.string.md_info_driven_type)

        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(dimensionResource(R.dimen.baseline_4)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.title_look_at_machine),
                fontSize = dimensionResource(id = R.dimen.font_normal).value.sp
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.baseline_4)))
            Card(
                shape = RoundedCornerShape(dimensionResource(R.dimen.baseline)),
                content = { LookAtTheMachineActivityBodyContent(
                    data,
                    this@LookAtTheMachineActivity,
                    dialogData,
                    drivenTypeInfoTxtDialogTitle,
                    drivenTypeInfoTxtDialogMessage,
                    foundationInfoTxtDialogTitle,
                    foundationInfoTxtDialogMessage
                )() }
            )
        }
    }

    @Composable
    fun PresentInfoDialog(
        title: String,
        text: String,
        onDismissRequest: () -> Unit
    ) {
        // The dismiss callback is wrapped in an action object, not passed straight to InfoDialog.
        InfoDialog(
            title = title,
            text = text,
            confirmButton = stringResource(id = R.string.status_ok),
            onDismissRequest = LookAtTheMachineActivityInfoDialogDismissAction(onDismissRequest)
        )
    }

    @Preview(showBackground = true, showSystemUi = true)
    @Composable
    fun MainViewPreview() {
        MainView(true)
    }

    @Composable
    fun MachineTypeField(
        machineType: DrivenType,
        type: String?,
        onInfoClick: () -> Unit
    ) {
        // For example, a Fan produces the fan title, a space and the type word.
        val format =
            machineType.title() + " " + stringResource(id = R.string.md_type)

        // Only Other gets a label with an info icon that calls onInfoClick; the named types get a
        // plain label.
        if (machineType == DrivenType.Other) {
            InfoLabel(
                title = format,
                drawableResInt = R.drawable.ic_info,
                infoTipTitle = LookAtTheMachineActivityMachineTypeInfoClickAction(onInfoClick)
            )
        } else {
            Label(
                text = format
            )
        }
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.baseline_3)))

        // Other takes free text, while the named types pick from options(). Both paths push the
        // value through setDrivenTypeValue, and a null type shows as empty.
        if (machineType == DrivenType.Other) {
            GenericTextField(
                value = TextFieldValue(type ?: ""),
                hint = stringResource(id = R.string.driven_type_text_filed),
                onValueChange = {
                    getViewModel()?.setDrivenTypeValue(it)
                }
            )
        } else {
            DropDown(
                hint = stringResource(
                    R.string.md_hint_driven_type,
                    machineType.title()
                ),
                items = machineType.options().toList(),
                value = type ?: "",
                onItemSelected = {
                    getViewModel()?.setDrivenTypeValue(it)
                }
            )
        }
    }

    /**
     * Keys come from getString with the same ids that the title() extensions use, so a selected
     * display label maps back to its enum. If two of these strings were equal in a locale, mapOf
     * would keep only the later pair.
     */
    private fun initializeTransitionStringMaps() {
        motorMap = mapOf(
            getString(R.string.motor_type_electrical) to MotorType.Electrical,
            getString(R.string.motor_type_steam_turbine) to MotorType.SteamTurbine,
            getString(R.string.motor_type_reciprocating) to MotorType.Reciprocating
        )

        gearBoxConfigurationMap = mapOf(
            getString(R.string.md_gearbox_type_driven) to GearboxConfigurationType.GearboxDriven,
            getString(R.string.md_gearbox_type_none) to GearboxConfigurationType.None
        )

        fanDesignMap = mapOf(
            getString(R.string.fan_design_type_ceterhung) to DrivenDesignType.Centerhung,
            getString(R.string.fan_design_type_overhung) to DrivenDesignType.Overhung
        )

        driveConfigurationMap = mapOf(
            getString(R.string.drive_configuration_belt) to DriveConfigurationType.BeltDriven,
            getString(R.string.drive_configuration_direct_driven) to DriveConfigurationType.DirectDriven,
            getString(R.string.drive_configuration_coupling_driven) to DriveConfigurationType.CouplingDriven
        )

        orientationMap = mapOf(
            getString(R.string.orientation_horizontal) to OrientationType.Horizontal,
            getString(R.string.orientation_vertical) to OrientationType.Vertical
        )

        foundationMap = mapOf(
            getString(R.string.foundation_type_flexible) to FoundationType.Flexible,
            getString(R.string.foundation_type_rigid) to FoundationType.Rigid
        )
    }

    /**
     * Every button callback of the listener does nothing, so the dialog only informs the user. The
     * save is not retried.
     */
    private fun showNoInternetDialog() {
        CustomDialog.showDialog(
            context = this,
            cancelable = true,
            title = getString(R.string.md_no_internet_connection_title),
            titleTextColor = R.color.zalmefen_red3,
            description = getString(R.string.no_internet_md_description),
            descriptionTextColor = R.color.zalmefen_red3,
            iconRes = R.drawable.ic_attention,
            firstBtnText = getString(R.string.status_ok),
            customDialogListener = LookAtTheMachineActivityShowNoInternetDialogClosure()
        )
    }

    private fun showExitDialog() {
        // Checks hasChanges again because this can be reached directly. When it is false, the
        // activity leaves without a prompt.
        if (getViewModel()?.hasChanges == false) {
            super.onBackPressed()
            return
        }

        CustomDialog.showDialog(
            context = this,
            cancelable = true,
            title = getString(R.string.md_exit_dialog_title),
            titleTextColor = R.color.zalmefen_red3,
            description = getString(R.string.md_exit_dialog_description),
            descriptionTextColor = R.color.zalmefen_red3,
            iconRes = R.drawable.ic_lost_data,
            firstBtnText = getString(R.string.stay).uppercase(Locale.getDefault()),
            secondBtnText = getString(R.string.leave).uppercase(Locale.getDefault()),
            customDialogListener = object : CustomDialogListener {
                // The stay button runs no code of its own here.
                override fun onFirstButtonClick() {
                }

                override fun onSecondButtonClick() {
                    // Unsaved edits are reverted before leaving. The qualified super call uses the
                    // base onBackPressed, which skips this class's override and does not ask
                    // again.
                    getViewModel()?.revertUnsavedChanges()
                    super@LookAtTheMachineActivity.onBackPressed()
                }

                override fun onThirdButtonClick() {
                }
            },
        )
    }

    /**
     * Offline mode leaves the screen at once without calling the view model's save. With no
     * connection, the no-internet dialog is shown. Otherwise the view model saves, and the result
     * arrives through the isFinishedSuccessfully collector set up in onCreate.
     */
    internal fun save() {
        val isOffline = getViewModel()?.isOfflineMode

        if (isOffline == true) {
            // Calls the base onBackPressed so the exit prompt in this class's override is skipped.
            super.onBackPressed()
            return
        }

        val connectionState = getViewModel()?.connectionState
        if (connectionState?.isOffline() == true) {
            showNoInternetDialog()
        } else {
            getViewModel()?.save()
        }
    }
}
