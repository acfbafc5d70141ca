/*
 * Helpers to clear, delete, measure and count file trees.
 */
@file:JvmName("FileExtensionsKt")

package com.zalmefen.utils.extension

import java.io.File

/**
 * Non-directories give false, a null listing gives true, otherwise true only when every child
 * deletion succeeded.
 */
fun File.deleteContentOfFolder(): Boolean {
    return if (isDirectory) {
        // every child is deleted, even after one of them fails
        listFiles()?.map {
            it.deleteRecursively()
        }?.all { it } ?: true
    } else {
        false
    }
}

fun File.deleteFolderAndContent(): Boolean {
    return deleteRecursively()
}

fun File.getTotalSize(): Long {
    return walkTopDown()
        .filter { it.isFile }
        .map { it.length() }
        .sum()
}

/**
 * Counts direct children only, or zero when unlistable.
 */
fun File.getNumberOfFiles(): Int {
    return listFiles()?.size ?: 0
}
