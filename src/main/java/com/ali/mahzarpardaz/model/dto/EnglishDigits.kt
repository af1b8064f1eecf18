/*
 * Replaces each listed Persian digit in a string with its ASCII counterpart.
 */
package com.ali.mahzarpardaz.model.dto

/**
 * Index i maps to char code 48+i, so '۵' at index 5 becomes '5'.
 */
fun String.toEnglishDigits(): String =
    listOf('۰','۱','۲','۳','۴','۵','۶','۷','۸','۹')
        .foldIndexed(this) { i, s, p -> s.replace(p, 48.plus(i).toChar()) }
