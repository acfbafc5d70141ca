/*
 * Stores a list of customer action strings, copied from a CustomerActionListModel and rebuilt into
 * one by toModel.
 */
package com.zalmefen.db.room.entities.subModels

import com.zalmefen.db.room.entities.base.BaseRoom
import com.zalmefen.model.BaseModel
import com.zalmefen.model.CustomerActionListModel

data class CustomerActionListRoom(var actions: List<String>? = null):
        BaseRoom(){

    constructor(requiredCustomerActions: CustomerActionListModel):
            this(requiredCustomerActions.actions){

        // setBaseParams runs only after the primary constructor has assigned the list.
        setBaseParams(requiredCustomerActions)

    }


    override fun toModel(): CustomerActionListModel
            = CustomerActionListModel(id,
            actions?.toCollection(ArrayList()))

    override fun isEqual(model: BaseModel): Boolean {

        val requiredCustomerActionsModel = model as CustomerActionListModel

        // List equality is element by element and depends on order. A null list matches only null.
        return requiredCustomerActionsModel._id == this.id &&
                requiredCustomerActionsModel.actions == this.actions

    }



}
