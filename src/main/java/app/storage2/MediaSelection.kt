/*
 * Builds MediaStore selection strings with matching argument lists: buildSelection creates a
 * SelectionClause from optional fields, and appendClause adds one condition to an existing clause.
 * Each condition's `?` is appended together with its argument, so placeholders and arguments stay
 * in the same order.
 */
package app.storage2

import android.os.Build
import android.provider.MediaStore
import androidx.annotation.RequiresApi

/**
 * Pass needAddPre as true once the selection already holds a condition; otherwise the two
 * conditions are joined without "and".
 */
fun SelectionClause.appendClause(selection: String, arg: String, needAddPre: Boolean) {
    this.selection.append(
        (if (needAddPre) {
            " and "
        } else {
            " "
        }) + ' ' + selection
    )
    this.selectionArgs.add(arg)
}

/**
 * Builds a MediaStore selection with one `?` placeholder per non-blank field.
 */
@RequiresApi(Build.VERSION_CODES.Q)
@JvmOverloads
fun buildSelection(
    displayName: String? = null,
    relativePath: String? = null,
    mimeType: String? = null,
    title: String? = null,
    isFuzzy: Boolean = false,
): SelectionClause {
    // Fuzzy mode only switches to "like"; any wildcards such as % must already be in the values.
    val relation = if (isFuzzy) {
        " like "
    } else {
        " = "
    }

    val clause = " and "

    val stringBuilder = StringBuilder()
    var hasSelection = false
    val selectionArray = mutableListOf<String>()


    // Conditions follow this order rather than the parameter order; title "a" with relativePath
    // "Music/" yields args [a, Music/].
    if (!displayName.isNullOrBlank()) {
        stringBuilder.append("${MediaStore.Audio.Media.DISPLAY_NAME} $relation ? ")
        selectionArray.add(displayName)
        hasSelection = true
    }

    if (!mimeType.isNullOrBlank()) {
        stringBuilder.append(
            (if (hasSelection) clause else " ") + "${MediaStore.Audio.Media.MIME_TYPE} $relation ? "
        )
        selectionArray.add(mimeType)
        hasSelection = true
    }

    if (!title.isNullOrBlank()) {
        stringBuilder.append(
            (if (hasSelection) clause else " ") + "${MediaStore.Audio.Media.TITLE} $relation ? "
        )
        selectionArray.add(title)
        hasSelection = true
    }
    if (!relativePath.isNullOrBlank()) {
        stringBuilder.append(
            (if (hasSelection) clause else " ") + "${MediaStore.Audio.Media.RELATIVE_PATH} $relation ? "
        )
        selectionArray.add(relativePath)
    }

    // When every field is blank, both the selection and the argument list are empty.
    return SelectionClause(stringBuilder, selectionArray)
}
