/*
 * Holds a company name in stored form, built from a ContainedInCompanyModel and turned back into
 * one by toModel with the stored id.
 */
package com.zalmefen.db.room.entities.subModels

import com.zalmefen.db.room.entities.base.BaseRoom
import com.zalmefen.model.BaseModel
import com.zalmefen.model.ContainedInModel

data class ContainedInCompanyRoom(var name: String? = null): BaseRoom(){

    constructor(model: ContainedInModel.ContainedInCompanyModel) : this(model.name){
        setBaseParams(model)
    }

    override fun toModel(): ContainedInModel.ContainedInCompanyModel
            = ContainedInModel.ContainedInCompanyModel(id,name)

    override fun isEqual(model: BaseModel): Boolean {
        // The cast throws ClassCastException for other model types. Both id and name must match,
        // and null matches null.
        val containedInCompanyModel = model as ContainedInModel.ContainedInCompanyModel

        return containedInCompanyModel._id == this.id &&
                containedInCompanyModel.name == this.name
    }



}
