/*
 * Decoded config: a list of platforms, each with a name and key, both required.
 */
package com.ixtenia.bridgeanalytics.domain

import kotlinx.serialization.Serializable

// {"platforms":[{"name":"amplitude","key":"<api key>"}]}
@Serializable
data class Config(
    val platforms: List<Platform>,
) {
    @Serializable
    data class Platform(
        val name: String,
        val key: String,
    )
}
