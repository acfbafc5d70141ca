/*
 * Wraps the activity's MainView composable in an object that can be passed where composable
 * content is expected.
 */
package com.zalmefen.apusnodeconfiguration.view.materiallistflow

import androidx.compose.runtime.Composable

internal class MachineMaterialListActivityMainViewContent(
  private val activity: MachineMaterialListActivity
) : @Composable () -> Unit {

  @Composable
  override fun invoke() {
    activity.MainView()
  }
}
