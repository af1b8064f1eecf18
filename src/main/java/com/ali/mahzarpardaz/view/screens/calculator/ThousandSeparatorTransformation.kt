/*
 * Shows a digit string with a comma between each three digits counted from the right, converts it
 * with toPersianNumbers, and maps cursor offsets both ways.
 */
package com.ali.mahzarpardaz.view.screens.calculator

import com.ali.mahzarpardaz.common.toPersianNumbers
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class ThousandSeparatorTransformation : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val originalText = text.text
        // Groups from the right: "1234567" reversed is "7654321", chunks 765/432/1, joined and
        // reversed back to "1,234,567".
        val transformedText = originalText.reversed().chunked(3).joinToString(",").reversed()

        // ✅ تبدیل اعداد به فارسی بعد از جداکننده
        val persianTransformedText = toPersianNumbers(transformedText)

        val simpleOffsetMapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int {
                if (offset <= 0) return 0
                val originalWithCommas =
                    originalText.substring(0, offset).reversed().chunked(3).joinToString(",")
                        .reversed()
                val commasAfter = (originalText.length - offset) / 3
                val commasInTransformed =
                    if (originalText.isNotEmpty()) (originalText.length - 1) / 3 else 0
                // Commas before the cursor are all commas minus those after it; for "1234567" at
                // offset 2, 2 + (2 - 1) = 3.
                return offset + (commasInTransformed - commasAfter)
            }

            override fun transformedToOriginal(offset: Int): Int {
                // The offset is clamped to the shown length, and counting the non-comma characters
                // before it gives the raw position.
                val subString = persianTransformedText.substring(0, offset.coerceAtMost(persianTransformedText.length))
                return subString.replace(",", "").length
            }
        }
        return TransformedText(AnnotatedString(persianTransformedText), simpleOffsetMapping)
    }
}
