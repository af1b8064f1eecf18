package com.ali.mahzarpardaz.common

/**
 * Replaces each Latin digit with its Persian form; every other character, and so the length,
 * stays the same.
 */
fun toPersianNumbers(text: String): String =
    text.map { if (it in '0'..'9') "۰۱۲۳۴۵۶۷۸۹"[it - '0'] else it }.joinToString("")
