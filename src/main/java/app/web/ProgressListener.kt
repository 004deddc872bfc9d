package app.web

/**
 * Loading progress (0-100) and title of the page shown by a WebViewWrapper.
 */
interface ProgressListener {
    fun onProgress(progress: Int)

    fun onTitle(title: String)
}
