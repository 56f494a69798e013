/*
 * A TypeToken subclass that carries ErrorObject's reflected type for parsing error bodies.
 */
package com.oblania.oblania18.APIServices

import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject

class TrainerListErrorTypeToken : TypeToken<ErrorObject>()
