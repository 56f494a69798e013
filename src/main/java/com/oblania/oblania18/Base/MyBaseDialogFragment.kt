/*
 * Dialog fragment base that fills annotated argument fields from the arguments bundle during
 * onCreate.
 */
package com.oblania.oblania18.Base

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.hannesdorfmann.fragmentargs.FragmentArgs

abstract class MyBaseDialogFragment : DialogFragment(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subclasses can read injected fields after their super.onCreate call.
        FragmentArgs.inject(this)
    }

}
