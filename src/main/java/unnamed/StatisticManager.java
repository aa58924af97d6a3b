/*
 * Module that owns the log and pay channels. onLoad builds both channels, opens the shared
 * database and starts each channel's sender thread. offerEvent stores a new event in the matching
 * channel and notifies that channel's lock so an idle sender wakes. cancelByKey, cancelEvent and
 * updateEvent are called back by the requests to delete or rewrite stored rows, and each catches
 * and logs its own exceptions. onDump stops both senders on a separate thread.
 */
package unnamed;

import com.valrotra.lib.ShowSetting;
import com.valrotra.lib.modules.Module;
import com.valrotra.lib.modules.Parameter;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.ping.PBEventType;

import java.util.HashMap;
import java.util.Map;

public final class StatisticManager extends Module {
    private static String TAG = "StatisticManager";
    private PingChannel logChannel;
    private PingChannel payChannel;
    private Map<PBEventType, PingChannel> channels;

    @Override
    protected void onLoad(Parameter parameter) {
    	channels = new HashMap<>();
        logChannel = new PingChannel(PBEventType.STREAM_LOG, new LogTable(this.kernel.getContext()), new Object());
        payChannel = new PingChannel(PBEventType.PAY, new PayTable(this.kernel.getContext()), new Object());

        // Runs only after both channels have been built and have opened their stores.
        PingDbHelper.getInstance(this.kernel.getContext()).openDatabase(this.kernel.getContext());

        channels.put(PBEventType.STREAM_LOG, logChannel);
        channels.put(PBEventType.PAY, payChannel);
        // 启动发送线程
        logChannel.getSender().start();
        payChannel.getSender().start();

    }

    @Override
    protected void onDump() {
        // Each shutdown can block for up to 5 seconds in join, so both run one after the other,
        // off the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (logChannel != null) {
                    logChannel.getSender().shutdown();
                }
                if (payChannel != null) {
                    payChannel.getSender().shutdown();
                }

            }
        }).start();
    }

    public void offerEvent(PBEventType type, String actionType, String dataString, String key) {
        Logger.log("PingBackEvent", "offer event actionType " + actionType
				+ " dataString " + dataString + " dataKey " + key);
        try {
            ShowSetting showSetting= Platform.getInstance().getShowSetting();
            // When pinging is turned off, the event is dropped rather than stored.
            if(showSetting.isNotPing()){
                Logger.log(TAG,"sendActionInfo is not ping "+showSetting.isNotPing());
                return;
            }
            PingChannel channel = this.channels.get(type);
            if (channel != null) {
            	PingEvent event = new PingEvent();
            	event.setDataString(dataString);
            	// The URL is the master server URL with actionType appended directly, with no
            	// separator added.
            	event.setUrl(buildServerUrl(actionType));
            	event.setDataKey(key);
                channel.getStore().insertEvent(event);
                // Notifies the object this channel's EventSender waits on, which ends an
                // indefinite wait after an empty poll.
                wake(channel.getData());
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLog.logError("sendActionInfo Failed:" + e.getLocalizedMessage());
        }
    }

    public void cancelByKey(PBEventType type, String dataKey) {
        try {
            Logger.log(this.getClass().getSimpleName(), "cancelActionInfo et " + type.toString() + " key " + dataKey);
            PingChannel channel = this.channels.get(type);
            if (channel != null) {
                // Deletes every row whose data_key equals the key, e.g. all rows stored for one
                // order.
                channel.getStore().deleteWhere("data_key", dataKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(this.getClass().getSimpleName(), "cancelActionInfo Failed " + e.getMessage());
        }
    }

    public void cancelEvent(PBEventType type, PingEvent event) {
        try {
            Logger.log(this.getClass().getSimpleName(), "cancelActionInfo et " + type.toString() + " ID " + event.getId());
            PingChannel channel = this.channels.get(type);
            if (channel != null) {
                channel.getStore().deleteEvent(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(this.getClass().getSimpleName(), "cancelActionInfo Failed " + e.getMessage());
        }
    }

    public void updateEvent(PBEventType type, PingEvent event){
    	try {
			PingChannel channel = this.channels.get(type);
			if (channel != null) {
				channel.getStore().updateEvent(event);
			}
		} catch (Exception e) {
            e.printStackTrace();
            Logger.log(this.getClass().getSimpleName(), "updateActionInfo Failed " + e.getMessage());
        }
    }

    public void wake(Object lock) {
        synchronized (lock) {
            // notify wakes at most one thread waiting on this object; if none is waiting, nothing
            // happens.
            lock.notify();
        }
    }

    private String buildServerUrl(String actionType){
        String url = Platform.getInstance().getMasterServerUrl() + actionType;
        return url;
    }
}
