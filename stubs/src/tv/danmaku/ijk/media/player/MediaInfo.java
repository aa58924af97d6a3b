// Stand-in for ijkplayer's MediaInfo: the type that getMediaInfo returns; the app's players return none.
package tv.danmaku.ijk.media.player;

/**
 * Empty here; ijkplayer's holds player and codec details.
 */
public class MediaInfo {
}
