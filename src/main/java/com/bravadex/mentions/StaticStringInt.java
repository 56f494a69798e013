/*
 * Declares an empty public class with no fields or methods.
 */
package com.bravadex.mentions;

public class StaticStringInt {
}
