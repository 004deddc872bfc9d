/*
 * Immutable, serializable holder of ten integer settings; every field must be passed to the
 * constructor, since none has a default value.
 */
package com.eltavo.ringtone.ad

import java.io.Serializable

data class ConfigData(
    val aid_sw: Int,
    val its_cd_t: Int,
    val its_cl_t: Int,
    val its_sw: Int,
    val its_ty: Int,
    val rw_sw: Int,
    val spl_cd_t: Int,
    val spl_sw: Int,
    val tt_ty: Int,
    val ved_sw: Int
) : Serializable
