package com.ixvirex.unionvipfusionclientlib

/**
 * Outcome of one bind to the VIP host's service.
 */
internal data class BindResult(val success: Boolean)
