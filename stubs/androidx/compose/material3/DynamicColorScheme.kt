// Stand-in for Android Compose's dynamicLightColorScheme / dynamicDarkColorScheme, which Material 3
// for desktop lacks: builds the scheme from the system palette (Android 12's system_accent and
// system_neutral tones) that the Context supplies.
package androidx.compose.material3

import android.content.Context
import androidx.compose.ui.graphics.Color

private fun Context.tone(id: Int) = Color(getColor(id))

/**
 * Only these roles come from the system palette; the rest, such as secondaryContainer and
 * tertiaryContainer, keep lightColorScheme's baseline defaults, whereas Android fills them from
 * the palette too.
 */
fun dynamicLightColorScheme(context: Context): ColorScheme = lightColorScheme(
    primary = context.tone(android.R.color.system_accent1_600),
    onPrimary = context.tone(android.R.color.system_accent1_0),
    primaryContainer = context.tone(android.R.color.system_accent1_100),
    onPrimaryContainer = context.tone(android.R.color.system_accent1_900),
    secondary = context.tone(android.R.color.system_accent2_600),
    onSecondary = context.tone(android.R.color.system_accent2_0),
    tertiary = context.tone(android.R.color.system_accent3_600),
    onTertiary = context.tone(android.R.color.system_accent3_0),
    background = context.tone(android.R.color.system_neutral1_10),
    onBackground = context.tone(android.R.color.system_neutral1_900),
    surface = context.tone(android.R.color.system_neutral1_10),
    onSurface = context.tone(android.R.color.system_neutral1_900),
    surfaceVariant = context.tone(android.R.color.system_neutral2_100),
    onSurfaceVariant = context.tone(android.R.color.system_neutral2_700),
    outline = context.tone(android.R.color.system_neutral2_500)
)

/**
 * Likewise, only these roles follow the palette; the others keep darkColorScheme's defaults.
 */
fun dynamicDarkColorScheme(context: Context): ColorScheme = darkColorScheme(
    primary = context.tone(android.R.color.system_accent1_200),
    onPrimary = context.tone(android.R.color.system_accent1_800),
    primaryContainer = context.tone(android.R.color.system_accent1_700),
    onPrimaryContainer = context.tone(android.R.color.system_accent1_100),
    secondary = context.tone(android.R.color.system_accent2_200),
    onSecondary = context.tone(android.R.color.system_accent2_800),
    tertiary = context.tone(android.R.color.system_accent3_200),
    onTertiary = context.tone(android.R.color.system_accent3_800),
    background = context.tone(android.R.color.system_neutral1_900),
    onBackground = context.tone(android.R.color.system_neutral1_100),
    surface = context.tone(android.R.color.system_neutral1_900),
    onSurface = context.tone(android.R.color.system_neutral1_100),
    surfaceVariant = context.tone(android.R.color.system_neutral2_700),
    onSurfaceVariant = context.tone(android.R.color.system_neutral2_200),
    outline = context.tone(android.R.color.system_neutral2_400)
)
