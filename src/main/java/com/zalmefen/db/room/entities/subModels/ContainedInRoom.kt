/*
 * Stores where an item is contained: a type, a name, ancestor ids and an optional nested company.
 * The model constructor wraps the company in a ContainedInCompanyRoom, and toModel unwraps it
 * again. isEqual converts the stored company to a model before comparing it.
 */
package com.zalmefen.db.room.entities.subModels

import com.zalmefen.db.room.entities.base.BaseRoom
import com.zalmefen.model.BaseModel
import com.zalmefen.model.ContainedInModel

data class ContainedInRoom(var type: String? = null,
                           var name: String? = null,
                           var ancestorsIds: List<String>? = null,
                           var company: ContainedInCompanyRoom? = null):
        BaseRoom(){

    constructor(model: ContainedInModel) : this(
            model.type,
            model.name,
            model.ancestorsIds,
            model.company?.run{
                ContainedInCompanyRoom(this)
            }
    ){
        setBaseParams(model)
    }

    override fun toModel(): ContainedInModel
            = ContainedInModel(id,
            type,
            name,
            ancestorsIds?.toCollection(ArrayList()),
            company?.toModel())

    override fun isEqual(model: BaseModel): Boolean {

        // The cast throws ClassCastException for other model types.
        val containedInModel = model as ContainedInModel

        return containedInModel._id == this.id &&
                containedInModel.type == this.type &&
                containedInModel.name == this.name &&
                containedInModel.ancestorsIds == this.ancestorsIds &&
                containedInModel.company == this.company?.toModel()

    }


}
