/*
 * Holds account sign-up fields; phone, area code and nickname may be null.
 */
package com.oblania.oblania18.DataClass

data class CreateAccountData(
    val lastName: String,
    val firstName: String,
    val phone: String?,
    val email: String,
    val areaCode: String?,
    val nickname: String?
)
