package app.storage2

/**
 * A MediaStore selection and its arguments, one argument per `?` in the selection.
 */
data class SelectionClause(val selection: StringBuilder, val selectionArgs: MutableList<String>)
