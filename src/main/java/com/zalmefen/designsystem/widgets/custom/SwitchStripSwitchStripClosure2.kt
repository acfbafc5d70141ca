package com.zalmefen.designsystem.widgets.custom

internal object SwitchStripSwitchStripClosure2 : (Boolean) -> Unit {
    override fun invoke(selected: Boolean) {}
}
