/*
 * Flag and note on a BaseModel; the secondary constructor also sets _id.
 */
package com.zalmefen.model

data class QualityCheckModel(var flag: Boolean = false, var note: String = ""): BaseModel(){
    constructor(id: String?, flag: Boolean, note: String): this(flag,note) {
        _id = id
    }
}
