/*
 * Holds one composable lambda, built once by composableLambdaInstance around
 * ComposableSingletonsHomeLoadingContentKtClosure and cast to a plain composable function type so
 * callers can reuse the same instance.
 */
package io.intercom.android.sdk.m5.home.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ClassName")
internal object `ComposableSingletons$HomeLoadingContentKt` {
    @Suppress("UNCHECKED_CAST")
    val `lambda-1`: @Composable () -> Unit = composableLambdaInstance(
        706921222,
        false,
        ComposableSingletonsHomeLoadingContentKtClosure
    ) as @Composable () -> Unit
}
