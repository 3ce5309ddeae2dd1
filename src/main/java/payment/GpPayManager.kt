package payment

/**
 * Where the user came from into the current make flow, for the reports that have no "from" of
 * their own. No screen of the app records one, so it stays null.
 */
object GpPayManager {
    private val from: String? = null

    @JvmStatic
    fun getFrom(): String? = from
}
