// Stand-in for AndroidX's androidx.activity.ComponentActivity, which no registry serves for a JVM
// build: an Android Activity that owns a ViewModelStore and a Lifecycle, and keeps the Compose
// content set on it until whatever hosts the activity (a test, the desktop start) composes it.
package androidx.activity

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

open class ComponentActivity : Activity(), ViewModelStoreOwner, LifecycleOwner {
    override val viewModelStore = ViewModelStore()

    /**
     * Always RESUMED here; AndroidX's follows the activity's lifecycle.
     */
    private val lifecycleRegistry = LifecycleRegistry.createUnsafe(this).apply {
        currentState = Lifecycle.State.RESUMED
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /** The content that setContent set, or null before it was called. */
    var content: (@Composable () -> Unit)? = null
}
