package com.zalmefen.apusnodeconfiguration.view.machineMDFlow.lookAtTheMachine

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource

import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.model.DriveConfigurationType
import com.zalmefen.model.DrivenDesignType
import com.zalmefen.model.DrivenType
import com.zalmefen.model.FoundationType
import com.zalmefen.model.GearboxConfigurationType
import com.zalmefen.model.MotorType
import com.zalmefen.model.OrientationType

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

@Composable
fun DrivenType.configuration() : String{
    return when(this){
        DrivenType.Pump, DrivenType.Fan, DrivenType.Chiller, DrivenType.Compressor -> { "${this.title()} ${stringResource(id = R.string.md_configuration)}" }
        DrivenType.Other -> { "${stringResource(id = R.string.md_drive)} ${stringResource(id = R.string.md_configuration)}" }
    }
}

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
