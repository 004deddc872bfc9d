package app.network

/**
 * The one setting for the server address: the Java system property `ringtone.server`
 * (default http://127.0.0.1:8765/, the replacement server's port). Every URL the app fetches is
 * built from it.
 */
object ServerConfig {
    const val PROPERTY = "ringtone.server"
    private const val DEFAULT = "http://127.0.0.1:8765/"

    /** Read on each access, so a test that starts the server first is seen. Always ends in "/". */
    val baseUrl: String
        get() = System.getProperty(PROPERTY, DEFAULT).let { if (it.endsWith("/")) it else "$it/" }

    /** baseUrl + path (a leading "/" of path is dropped). */
    fun url(path: String): String = baseUrl + path.removePrefix("/")
}
