/*
 * Declares an empty class with no properties, constructor parameters or behaviour.
 */
package com.oblania.oblania18.DataClass.GsonObject

class HorseDetailTrialsObject
