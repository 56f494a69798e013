/*
 * Kodein scope that keeps one scope registry per Android lifecycle owner. The owner is taken from
 * the context, or else from the receiver. A registry is created on first lookup, and an ON_DESTROY
 * observer clears it and removes it from the map. The singleItem object and the multiItem
 * companion differ only in the repository type their registries use.
 */
package org.kodein.di.android.support

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import org.kodein.di.bindings.ScopeRegistry
import org.kodein.di.bindings.ScopeRepositoryType
import org.kodein.di.bindings.SimpleScope
import org.kodein.di.bindings.newScopeRegistry

open class AndroidLifecycleScope private constructor(
    private val repositoryType: ScopeRepositoryType
) : SimpleScope<Any, Any> {

    private val map = HashMap<LifecycleOwner, ScopeRegistry<Any>>()

    object singleItem : AndroidLifecycleScope(ScopeRepositoryType.SINGLE_ITEM)

    override fun getRegistry(receiver: Any?, context: Any): ScopeRegistry<in Any> {
        // The context is tried first; when neither is a LifecycleOwner, lookup throws rather than
        // falling back to a shared registry.
        val key = (context as? LifecycleOwner ?: receiver as? LifecycleOwner)
            ?: throw IllegalStateException("Either the receiver or the activity must be LifecycleOwner")

        // The map is read and written only under its lock, so each owner
        // gets one registry.
        return synchronized(map) {
            map[key] ?: run {
                val scopeRegisty = newScopeRegistry<Any>(repositoryType)
                map[key] = scopeRegisty
                // The registry lives as long as its lifecycle owner
                key.lifecycle.addObserver(object : LifecycleObserver {
                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    fun onDestroy() {
                        key.lifecycle.removeObserver(this)
                        scopeRegisty.clear()
                        // The lock is taken again because this callback runs later, outside the
                        // getRegistry block.
                        synchronized(map) { map.remove(key) }
                    }
                })
                scopeRegisty
            }
        }
    }

    @Suppress("ClassName")
    companion object multiItem : AndroidLifecycleScope(ScopeRepositoryType.MULTI_ITEM)
}
