/*
 * One value per registration path, including the two steps of binding a mobile to an email login.
 */
package com.oblania.oblania18.DataClass

//Register Procedures
enum class RegisterType {
    EmailExistingUser,
    EmailNewUser,
    MobileExistingUser,
    MobileNewUser,
    BindNewMobileToOldEmailLoginUser_EmailPart,
    BindNewMobileToOldEmailLoginUser_MobilePart
}
