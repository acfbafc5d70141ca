/*
 * Content-type function that returns null for every item, whatever is passed.
 */
package com.zalmefen.designsystem.widgets.custom

object ImageRadioGroupNullContentType : (Any?) -> Any? {

    override fun invoke(item: Any?): Any? {
        return null
    }
}
