package com.zalmefen.auguryapiclient

/**
 * A generic class that holds either a result value or an error message.
 */
sealed class Response<out T> {

    /**
     * Holds the result; its type parameter stays covariant.
     */
    data class Success<out T>(val data: T) : Response<T>()
    /**
     * Nothing type lets one Error serve as any Response type.
     */
    data class Error(val errorMsg: String) : Response<Nothing>()

}
