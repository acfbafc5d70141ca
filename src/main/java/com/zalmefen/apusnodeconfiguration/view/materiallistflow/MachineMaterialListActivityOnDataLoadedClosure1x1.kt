package com.zalmefen.apusnodeconfiguration.view.materiallistflow

import androidx.compose.runtime.Composable

internal class MachineMaterialListActivityOnDataLoadedClosure1x1(
  private val activity: MachineMaterialListActivity
) : @Composable () -> Unit {

  @Composable
  override fun invoke() {
    activity.MainView()
  }
}
