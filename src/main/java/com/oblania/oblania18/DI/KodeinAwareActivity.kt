/*
 * Lazily builds a per-activity Kodein container that binds this activity as a tagged Context, a
 * helper, a calendar resource holder and a Room database, then inherits the nearest parent
 * container's bindings, so subclasses inject through the kodein property.
 */
package com.oblania.oblania18.DI

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.room.Room
import com.oblania.oblania18.Calcender.CalenderResourceHolder
import com.oblania.oblania18.DI.Model.BIND_TAG
import com.oblania.oblania18.SQLRoom.HorseNotesDataDatabase
import com.oblania.oblania18.Util.AddIndexPoinToVPHelper
import io.reactivex.disposables.CompositeDisposable
import org.kodein.di.Copy
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton

open class KodeinAwareActivity: FragmentActivity(), KodeinAware {
    /**
     * Resolved through the closest Kodein in the context hierarchy and read only when the lazy
     * container is first built.
     */
    private val parentKodein: Kodein by closestKodein()

    /**
     * Rebuilt for each activity instance so bindings never outlive the activity they refer to.
     */
    override val kodein: Kodein = Kodein.lazy {
        bind<Context>(tag = BIND_TAG.ACTIVITY_CONTEXT) with provider { this@KodeinAwareActivity }
        // The provider builds a new helper for every injection, and CompositeDisposable is not
        // bound here, so it must come from the parent bindings.
        bind<AddIndexPoinToVPHelper>() with provider { AddIndexPoinToVPHelper(instance(BIND_TAG.ACTIVITY_CONTEXT),instance<CompositeDisposable>()) }
        // -------- OTHERS --------
        bind<CalenderResourceHolder>() with singleton { CalenderResourceHolder(instance(BIND_TAG.ACTIVITY_CONTEXT)) }
        bind<HorseNotesDataDatabase>() with singleton {
            // The file name is fixed, so every activity's container opens the same database file,
            // and a schema version without a migration drops and recreates its tables.
            Room.databaseBuilder(instance(BIND_TAG.ACTIVITY_CONTEXT), HorseNotesDataDatabase::class.java,"HorseNotesDataDatabase")
                .fallbackToDestructiveMigration()
                .build()
        }

        // Inherit every binding of the closest parent container, including cached instances
        extend(parentKodein, copy = Copy.All)

    }
}
