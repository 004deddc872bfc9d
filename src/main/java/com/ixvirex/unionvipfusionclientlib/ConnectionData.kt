/*
 * Holds a ServiceConnection together with a nullable, replaceable ServiceWrapper.
 */
package com.ixvirex.unionvipfusionclientlib

import android.content.ServiceConnection

internal data class ConnectionData(val connection: ServiceConnection, var service:ServiceWrapper?)
