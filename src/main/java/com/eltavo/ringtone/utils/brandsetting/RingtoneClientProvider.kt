/*
 * Supplies a new RingtoneClient on each invocation, for use wherever a () -> RingtoneClient
 * factory is expected.
 */
package com.eltavo.ringtone.utils.brandsetting

object RingtoneClientProvider : () -> RingtoneClient {
    override fun invoke() = RingtoneClient()
}
