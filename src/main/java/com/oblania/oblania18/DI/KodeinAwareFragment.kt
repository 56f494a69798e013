/*
 * Gives each fragment a lazy Kodein container that extends the closest enclosing one, such as the
 * application's, copying all its bindings.
 */
package com.oblania.oblania18.DI

import androidx.fragment.app.Fragment
import org.kodein.di.Copy
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.support.closestKodein

open class KodeinAwareFragment : Fragment(), KodeinAware{

    private val parentKodein by closestKodein()

    override val kodein= Kodein.lazy {
        extend(parentKodein, copy = Copy.All)
    }

}
