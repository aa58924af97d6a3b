/*
 * Logs wired headset plug and unplug broadcasts through one shared static receiver. Callers
 * register it with a context and later unregister it through the same kind of context. The filter
 * also admits the audio-becoming-noisy broadcast, but only headset plug intents are handled, and
 * only while MyController.vrPlugin is set.
 */
package com.valrotra.lib.modules;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import unnamed.Logger;

public class HeadsetHelper {
	
	public static BroadcastReceiver headsetPlugReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	Logger.log("rgbvrlib", "action:"+intent.getAction());
            if (MyController.vrPlugin != null&&intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                // The state extra is 0 for unplugged and 1 for plugged; a missing extra reads as
                // -1 and falls to the unknown branch.
                int state = intent.getIntExtra("state", -1);
                switch (state) {
                case 0:
                	Logger.log("rgbvrlib", "拔出耳机state:"+state);
                    break;
                case 1:
                	Logger.log("rgbvrlib", "插耳机state:"+state);
                    break;
                default:
                	Logger.log("rgbvrlib", "未知状态");
                    break;
                }
            }
        }
    };

	
	public static void registerHeadsetPlugReceiver(Context context) {
		if(context != null){
	        IntentFilter intentFilter = new IntentFilter(
	                AudioManager.ACTION_AUDIO_BECOMING_NOISY);
	        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
	        context.registerReceiver(headsetPlugReceiver, intentFilter);
	        Logger.log("rgbvrlib", "registerHeadsetPlugReceiver:");
		}
    }
    
	public static void unregisterReceiver(Context context){
		// Android throws IllegalArgumentException if the receiver isn't registered with this
		// context.
		context.unregisterReceiver(headsetPlugReceiver);
	}


}
