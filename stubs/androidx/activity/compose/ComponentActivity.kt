// Stand-in for AndroidX's androidx.activity.compose.setContent: keeps the content on the activity,
// wrapped so that it sees the activity as its Context, ViewModelStoreOwner and LifecycleOwner.
package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

fun ComponentActivity.setContent(content: @Composable () -> Unit) {
    val activity = this
    // Only stores it; AndroidX's installs a ComposeView as content.
    activity.content = {
        CompositionLocalProvider(
            LocalContext provides activity,
            LocalViewModelStoreOwner provides activity,
            LocalLifecycleOwner provides activity,
            content = content
        )
    }
}
