package com.zalmefen.apusnodeconfiguration.view.materiallistflow

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

class MachineMaterialListActivity : BaseComposeActivity<MachineMaterialListViewModel>({
    MachineMaterialListViewModel(application = ApusApplication.dependencies.application)
}) {

  /** Enum for which info dialog, if any, is currently shown to the user. */
  enum class InfoMode {
    GLUE,
    DRILL_AND_TAP,
    NONE
  }

  @Composable
  fun MainView() {
    val showInfoAlert = remember { mutableStateOf(InfoMode.NONE) }
    Scaffold(content = MachineMaterialListActivityMainViewClosure2(showInfoAlert, this))
  }

  @Composable
  override fun onDataLoaded() {
      MachineMaterialListActivityOnDataLoadedClosure1x1(this).invoke()
  }
}
