// Stand-in for ijkplayer's IjkTrackInfo: the type that getTrackInfo returns; the app's players return none.
package tv.danmaku.ijk.media.player.misc;

/**
 * Empty here; ijkplayer's describes one stream's type and language.
 */
public class IjkTrackInfo {
}
