/*
 * Gson type token for deserializing a JSON array into a List<Int>.
 */
package com.oblania.oblania18.Util

import com.google.gson.reflect.TypeToken

internal class JockeySelectedDistanceTypeToken : TypeToken<List<Int>>()
