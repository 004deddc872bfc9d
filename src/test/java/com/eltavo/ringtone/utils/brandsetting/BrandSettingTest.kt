/*
 * Checks seven IRingtoneSetting schemes against Robolectric's system settings. Each scheme lists
 * the keys that decide isAvailable and the key its SIM 2 write must reach. For each scheme the
 * loop blanks those keys and expects it to be unavailable, fills them and expects it to be
 * available. It then writes the test URI for SIM 2 and reads it back both from settings and
 * through buildUri.
 */
package com.eltavo.ringtone.utils.brandsetting

import android.app.Application
import android.net.Uri
import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Second-SIM ringtone schemes: when each may be used, and which system key it writes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BrandSettingTest {

    private val context = RuntimeEnvironment.getApplication()
    private val resolver = context.contentResolver
    private val uri = Uri.parse("content://media/external/audio/media/9")

    /**
     * probedKeys are blanked and then filled around each isAvailable call, and secondSimKey is
     * where invokeProvider with SIM 2 must write.
     */
    private class Scheme(val setting: IRingtoneSetting, val probedKeys: List<String>, val secondSimKey: String)

    private val schemes = listOf(
        Scheme(Sim2Setting(), listOf("ringtone", "ringtone_sim2"), "ringtone_sim2"),
        Scheme(Sim2OnlySetting(), listOf("ringtone", "ringtone_sim2"), "ringtone_sim2"),
        Scheme(SoundSlot2Setting(), listOf("ringtone_sound_slot_1", "ringtone_sound_slot_2"), "ringtone_sound_slot_2"),
        Scheme(SoundPhoneSetting(), listOf("ringtone_sound_phone_1", "ringtone_sound_phone_2"), "ringtone_sound_phone_2"),
        Scheme(Ringtone2SettingsSetting(), listOf("ringtone2"), "ringtone2"),
        Scheme(RingtoneAndRingtone2Setting(), listOf("ringtone", "ringtone2"), "ringtone2"),
        Scheme(ConstantPathRingtoneSetting(),
            listOf("ringtone", "ringtone_2", "ringtone_CONSTANT_PATH", "ringtone_2_CONSTANT_PATH"), "ringtone_2"),
    )

    @Test
    fun keySchemesNeedTheirKeysAndWriteOnlyTheSecondSim() {
        for (scheme in schemes) {
            val name = scheme.setting.javaClass.simpleName
            // With every probed key blank, no scheme may report itself available.
            for (key in scheme.probedKeys) Settings.System.putString(resolver, key, "")
            assertFalse(name, scheme.setting.isAvailable(context))

            // Each key gets its own old value, so the check below can tell whether ringtone was
            // overwritten.
            for (key in scheme.probedKeys) Settings.System.putString(resolver, key, "content://old/$key")
            assertTrue(name, scheme.setting.isAvailable(context))

            // SIM index 2 with empty trailing arguments must report success.
            assertTrue(name, scheme.setting.invokeProvider(context, 2, uri, "", ""))
            assertEquals(name, uri.toString(), Settings.System.getString(resolver, scheme.secondSimKey))
            assertEquals(name, uri, scheme.setting.buildUri(context, 2))
            // This covers Sim2Setting, Sim2OnlySetting, RingtoneAndRingtone2Setting and
            // ConstantPathRingtoneSetting. The first SIM's ringtone key must keep its old value.
            if (scheme.secondSimKey != "ringtone" && "ringtone" in scheme.probedKeys) {
                assertEquals(name, "content://old/ringtone", Settings.System.getString(resolver, "ringtone"))
            }
        }
    }
}
