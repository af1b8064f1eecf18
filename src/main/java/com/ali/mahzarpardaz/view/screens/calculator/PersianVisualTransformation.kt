package com.ali.mahzarpardaz.view.screens.calculator

import com.ali.mahzarpardaz.common.toPersianNumbers
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * OffsetMapping.Identity is only correct while toPersianNumbers keeps the string exactly the same
 * length.
 */
class PersianVisualTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        return TransformedText(
            AnnotatedString(toPersianNumbers(text.text)),
            OffsetMapping.Identity
        )
    }
}
