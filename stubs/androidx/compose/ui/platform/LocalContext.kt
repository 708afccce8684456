// Stand-in for Android Compose's androidx.compose.ui.platform.LocalContext, which Compose for
// desktop lacks: the Android Context that the composition runs in.
package androidx.compose.ui.platform

import android.content.Context
import androidx.compose.runtime.staticCompositionLocalOf

val LocalContext = staticCompositionLocalOf<Context> {
    error("CompositionLocal LocalContext not present")
}
