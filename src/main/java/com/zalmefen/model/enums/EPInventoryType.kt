/*
 * Gson maps five inventory type strings onto constants through SerializedName; any other string
 * deserializes to null.
 */
package com.zalmefen.model.enums

import com.google.gson.annotations.SerializedName

enum class EPInventoryType {
    @SerializedName("alpha_plus")
    AlphaPlus,

    @SerializedName("halo_ep2")
    HaloEP2,

    @SerializedName("canary_ea00019.rev_")
    CanaryEa00019RevA,

    @SerializedName("canary_r4000.gen_b")
    CanaryR4000GenB,

    @SerializedName("70M303")
    RangerPro
}
