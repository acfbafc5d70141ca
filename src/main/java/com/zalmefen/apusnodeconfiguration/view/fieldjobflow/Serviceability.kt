/*
 * The two serviceability states that ServiceabilityHelper assigns to machines.
 */
package com.zalmefen.apusnodeconfiguration.view.fieldjobflow

enum class Serviceability {
    PENDING,
    SERVICEABLE
}
