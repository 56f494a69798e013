/*
 * Declares a class with no properties, constructors or methods of its own.
 */
package com.oblania.oblania18.DataClass.GsonObject

class JockeyDetailHorseObject
{
}
