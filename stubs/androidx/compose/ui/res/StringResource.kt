// Stand-in for Android Compose's androidx.compose.ui.res.stringResource, which Compose for desktop
// lacks: reads the string from the Android resources of the composition's Context.
package androidx.compose.ui.res

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

@Composable
fun stringResource(id: Int): String = LocalContext.current.resources.getString(id)
