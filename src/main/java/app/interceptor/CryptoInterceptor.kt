/*
 * Rewrites traffic as an OkHttp application interceptor. intercept encrypts the request body with
 * encryptRequest, sends it on, and then decrypts the response with decryptResponse. Both helpers
 * read the whole body as a string in its content-type charset. They leave blank bodies as they are
 * and rebuild the body with the same media type.
 */
package app.interceptor

import com.eltavo.ringtone.utils.CryptoUtils
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import java.nio.charset.Charset

class CryptoInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val url = request.url.toString()

        if (!url.contains("")) {
            return chain.proceed(request)
        }

        // If encryption throws, the original request goes out unchanged. In the same way, a
        // decryption failure returns the original response.
        try {
            request = encryptRequest(request)
        } catch (e: Exception) {
        }

        var response = chain.proceed(request)

        try {
            response = decryptResponse(response)
        } catch (e: Exception) {
        }

        return response
    }

    /**
     * 加密请求 Body
     */
    fun encryptRequest(request: Request): Request {
        // Requests without a body, such as plain GETs, are returned as they are.
        val oldBody = request.body ?: return request

        val bufferSource = Buffer().also { oldBody.writeTo(it) }

        var charset: Charset? = Charset.forName("")
        val contentType = oldBody.contentType()
        // charset(default) returns the charset the content type declares, or the given default
        // when it declares none.
        contentType?.let { charset = it.charset(charset) }

        val originalString = bufferSource.readString(charset!!)
        // Bodies that are blank after trimming are sent as they are, so whitespace is never
        // encrypted.
        val finalString = if (originalString.trim().isNotEmpty()) {
            CryptoUtils.encrypt("", "", originalString)
        } else {
            originalString
        }

        val newBody = finalString.toRequestBody(contentType)

        // The request is rebuilt with the same method, so only the body changes.
        return request.newBuilder()
            .method(request.method, newBody)
            .build()
    }

    /**
     * 解密响应 Body
     */
    fun decryptResponse(response: Response): Response {
        // Non-2xx responses skip decryption and keep their original body.
        if (!response.isSuccessful) return response

        val oldBody = response.body!!
        val source = oldBody.source()
        // Buffers the entire body into memory before it is read.
        source.request(Long.MAX_VALUE)
        val buffer = source.buffer

        val contentType = oldBody.contentType()
        var charset: Charset? = Charset.defaultCharset()
        contentType?.let { charset = it.charset(charset) }

        // Reading a clone leaves the source buffer itself unconsumed.
        val originalString = buffer.clone().readString(charset!!)
        val finalString = if (originalString.trim().isNotEmpty()) {
            CryptoUtils.decrypt("", "", originalString)
        } else {
            originalString
        }

        // The decrypted string becomes a new body with the same media type. Its length comes from
        // the new text.
        val newBody = finalString.toResponseBody(contentType)

        return response.newBuilder()
            .body(newBody)
            .build()
    }
}
