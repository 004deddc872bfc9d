/*
 * Works as an OkHttp interceptor that encrypts outgoing request bodies and decrypts the bodies of
 * successful responses through CryptoUtils. intercept runs encryptRequest, sends the result, then
 * runs decryptResponse. If either step throws, it falls back to the unchanged request or response,
 * so a crypto failure never stops the call. A body that is blank after trimming passes through
 * unchanged in both directions.
 */
package app.network

import com.eltavo.ringtone.utils.CryptoUtils
import com.eltavo.ringtone.utils.Logger

import java.nio.charset.Charset

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

import okio.Buffer

/**
 * 对匹配地址的请求加密请求体，并解密成功响应的响应体
 */
class CryptoInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.toString()
        if (!url.contains("")) {
            // 非加密接口，直接发送
            return chain.proceed(request)
        }
        // 1) 加密请求
        val encryptedRequest = try {
            encryptRequest(request)
        } catch (_: Exception) {
            request
        }

        // 2) 发送
        val response = chain.proceed(encryptedRequest)

        // 3) 解密响应
        return try {
            decryptResponse(response)
        } catch (_: Exception) {
            response
        }
    }

    fun encryptRequest(request: Request): Request {
        val body = request.body
        Logger.log("RINGTONE_TAG_NETWORK","encrypt: $body")
        // Requests without a body, such as GET, are returned unchanged.
        if (body == null) return request
        val buffer = Buffer()
        body.writeTo(buffer)
        // With no charset in the content type, UTF-8 is used to read the body.
        val charset = body.contentType()?.charset() ?: Charset.forName("UTF-8")
        val bodyString = buffer.readString(charset)
        Logger.log("RINGTONE_TAG_NETWORK","encrypt request before: $bodyString")

        // 加密请求体
        val encryptedString = if (bodyString.trim().isNotEmpty()){
            CryptoUtils.encrypt("", "", bodyString)
        }else{
            bodyString
        }

        Logger.log("RINGTONE_TAG_NETWORK","encrypt request end: $encryptedString")

        // The new body keeps the original media type. Rebuilding with the same method swaps in the
        // encrypted body, whose length comes from the encrypted bytes.
        val newBody = encryptedString.toRequestBody(body.contentType())
        return request.newBuilder().method(request.method, newBody).build()
    }

    fun decryptResponse(response: Response): Response {
        // Responses outside 2xx, and their error bodies, are returned untouched.
        if (!response.isSuccessful) return response
        val body = response.body!!
        val source = body.source()
        // Requesting Long.MAX_VALUE bytes makes the source buffer the whole body in memory before
        // it is read.
        source.request(Long.MAX_VALUE) // 读取全部内容
        val buffer = source.buffer
        // On this side the fallback charset is the platform default, not UTF-8.
        val charset: Charset = body.contentType()?.charset(Charset.defaultCharset()) ?: Charset.defaultCharset()
        // Reading a clone leaves the body's own buffer intact for the fallback path in intercept.
        val content = buffer.clone().readString(charset)
        Logger.log("RINGTONE_TAG_NETWORK","decrypt before:$content ")
        val encryptedString = if (content.trim().isNotEmpty()) {
            CryptoUtils.decrypt("", "", content)
        }else{
            content
        }
        Logger.log("RINGTONE_TAG_NETWORK","decrypt end:$encryptedString ")
        // The decrypted text replaces the body under the same content type, and the other response
        // fields are copied unchanged.
        val newBody = encryptedString.toResponseBody(body.contentType())
        return response.newBuilder().body(newBody).build()
    }
}
