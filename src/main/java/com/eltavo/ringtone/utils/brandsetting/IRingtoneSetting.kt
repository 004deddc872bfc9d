package com.eltavo.ringtone.utils.brandsetting

/** The brand settings' common interface stands in this package as BrandSettingHelper. */
typealias IRingtoneSetting = BrandSettingHelper
