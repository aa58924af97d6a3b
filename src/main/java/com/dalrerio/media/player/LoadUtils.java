/*
 * Loads native libraries by name and keeps one static flag per known library, so a library already
 * marked loaded is skipped on later calls.
 */
package com.dalrerio.media.player;

import unnamed.Logger;

public class LoadUtils {
    private final static String TAG = "LoadUtils";

    /**
     * Each flag is set only after System.loadLibrary returns, so a load that throws
     * UnsatisfiedLinkError leaves it false and a later call tries again.
     */
    static Boolean mIsLoaded_ijkffmpeg = false;
    static String mLibraryName_ijkffmpeg = "ijkffmpeg";

    static Boolean mIsLoaded_ijksdl = false;
    static String mLibraryName_ijksdl = "ijksdl";

    static Boolean mIsLoaded_ijkplayer = false;
    static String mLibraryName_ijkplayer = "ijkplayer";

    static Boolean mIsLoaded_FFmpegExtractor = false;
    static String mLibraryName_FFmpegExtractor = "FFmpegExtractorNative";

    static Boolean mIsLoaded_FFmpegDecoder = false;
    static String mLibraryName_FFmpegDecoder = "FFmpegDecoderNative";

    static Boolean mIsLoaded_FlvExtractor= false;
    static String mLibraryName_FlvExtractor = "FlvExtractorNative";

    /**
     * Each known name is used as a regular expression against name. The known names hold no
     * special characters, so this acts as exact equality. An unrecognised name loads nothing.
     * Example: "ijksdl" loads on the first call and is skipped on the second.
     */
    public static void LoadLibraries(String name) {
        if (name.matches(mLibraryName_ijkffmpeg)) {
            if (!mIsLoaded_ijkffmpeg) {
                System.loadLibrary(name);
                mIsLoaded_ijkffmpeg = true;
            }
        } else if (name.matches(mLibraryName_ijksdl)) {
            if (!mIsLoaded_ijksdl) {
                System.loadLibrary(name);
                mIsLoaded_ijksdl = true;
            }
        } else if (name.matches(mLibraryName_ijkplayer)) {
            if (!mIsLoaded_ijkplayer) {
                System.loadLibrary(name);
                mIsLoaded_ijkplayer = true;
            }
        } else if (name.matches(mLibraryName_FFmpegExtractor)) {
            if (!mIsLoaded_FFmpegExtractor) {
                System.loadLibrary(name);
                mIsLoaded_FFmpegExtractor = true;
            }
        } else if (name.matches(mLibraryName_FFmpegDecoder)) {
            if (!mIsLoaded_FFmpegDecoder) {
                System.loadLibrary(name);
                mIsLoaded_FFmpegDecoder = true;
            }
        } else if (name.matches(mLibraryName_FlvExtractor)) {
            if (!mIsLoaded_FlvExtractor) {
                System.loadLibrary(name);
                // Only this library logs its name after loading.
                Logger.log(TAG, "devuser *********************** name: " + name);
                mIsLoaded_FlvExtractor = true;
            }
        }
    }
}
