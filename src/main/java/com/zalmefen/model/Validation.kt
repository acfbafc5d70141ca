/*
 * Serializable pair of a validation method and a stud type, equal when both values match; Gson
 * reads and writes the method as Glue or D&T.
 */
package com.zalmefen.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Validation(var method: Method? = null,
                      var studType: String? = null) : Serializable {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as Validation

    if (method != other.method) return false
    if (studType != other.studType) return false

    return true
  }

  override fun hashCode(): Int {
    // Each null part counts as 0, so for example two nulls hash to 0, giving equal hashes whenever
    // equals holds.
    var result = method?.hashCode() ?: 0
    result = 31 * result + (studType?.hashCode() ?: 0)
    return result
  }

  enum class Method {
    @SerializedName("Glue")
    GLUE,
    @SerializedName("D&T")
    D_AND_T
  }
}
