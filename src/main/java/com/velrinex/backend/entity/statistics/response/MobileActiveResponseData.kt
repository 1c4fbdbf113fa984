/*
 * Serializable response payload holding a single integer statisticsId.
 */
package com.velrinex.backend.entity.statistics.response

import kotlinx.serialization.Serializable

@Serializable
data class MobileActiveResponseData(
    val statisticsId: Int,
)
