package com.oblania.oblania18.DataClass.GsonObject

/**
 * An empty class with no fields or methods, so it carries no data.
 */
class HorseDetailFormObject
