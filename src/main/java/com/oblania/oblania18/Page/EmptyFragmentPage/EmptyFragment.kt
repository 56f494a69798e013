/*
 * Holds two file-private string constants named as fragment argument keys.
 */
package com.oblania.oblania18.Page.EmptyFragmentPage

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
