/*
 * Declares RaceObject as a class with no properties or members.
 */
package com.oblania.oblania18.DataClass.GsonObject

class RaceObject
