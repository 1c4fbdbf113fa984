/*
 * Decodes the data of a successful login, registration or one-click login reply, which must carry
 * a token.
 */
package com.velrinex.backend.entity.response

import kotlinx.serialization.Serializable

@Serializable
data class LoginResponseData(
    val token: String,
)
