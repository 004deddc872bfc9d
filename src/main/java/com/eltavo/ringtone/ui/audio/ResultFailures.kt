package com.eltavo.ringtone.ui.audio

/**
 * 创建一个封装了异常的失败结果
 *
 * @param exception 导致失败的异常对象
 * @return 封装了异常信息的失败结果
 */
fun failure(exception: Throwable): Any {
    // The return type is Any, so callers must cast to RequestResult to use it.
    return RequestResult.Failure(exception)
}
