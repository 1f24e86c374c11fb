// For Robolectric only: its WallpaperManager shadow names this SDK 36 class, which android-all 15 lacks.
package android.app.wallpaper;

/**
 * Has no members: nothing here builds or reads one, and only the name has to resolve.
 */
public class WallpaperDescription {
}
