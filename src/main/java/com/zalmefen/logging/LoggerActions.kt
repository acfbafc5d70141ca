/*
 * Declares the logging contract: plain lines, a user email tag and report overloads.
 */
package com.zalmefen.logging

interface LoggerActions {
    fun log(message: String)
    fun setUserEmail(email: String)
    fun clearUserEmail()
    fun report(message: String)
    fun report(throwable: Throwable)
    fun report(throwable: Throwable, message: String)
}
