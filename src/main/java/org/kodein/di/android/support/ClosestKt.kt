@file:JvmName("ClosestKt")

package org.kodein.di.android.support

import androidx.fragment.app.Fragment
import androidx.loader.content.Loader

import org.kodein.di.android.KodeinPropertyDelegateProvider

/**
 * Provides the closest [Kodein] structure, looked up from the activity of this [Fragment].
 */
fun Fragment.closestKodein() = org.kodein.di.android.closestKodein { activity!! }

/**
 * Provides the closest [Kodein] structure, looked up from the context of this [Loader].
 */
fun Loader<*>.closestKodein() = org.kodein.di.android.closestKodein { context }
