/*
 * Downloads an APK update to app-specific external storage, checks it against an expected MD5 and
 * hands it to the system package installer. Each start command reads the URL, file name, flags and
 * hash from the intent. It shows an UpdateDialog for user-started or forced updates, and begins a
 * download unless the static downloading flag says one is already running. The xUtils callbacks
 * drive the rest: progress into the dialog, rename from the temporary name on success, hash check,
 * install, and event reporting on failure. The dialog's buttons read the shared downloadCompleted
 * and forceUpdate fields to choose between installing, dismissing and ending the process.
 */
package com.valrotra.net.download;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.valrotra.lib.R;
import com.valrotra.lib.ShowPlatform;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.modules.VrHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.Logger;
import unnamed.Md5Utils;
import unnamed.ResourceUtil;
import unnamed.UpdateDialog;

public class DownloadService extends Service {
    private static final String tag = DownloadService.class.getSimpleName();
    private UpdateDialog updateDialog;
    /**
     * Static, so it is shared by every instance and start command. It is set when a download
     * starts and cleared on success, failure, unknown length, null intent and destroy; it keeps a
     * second start from launching a parallel download.
     */
    public static boolean downloading = false;
    private boolean updateByUser;
    private boolean forceUpdate;
    /**
     * Set only after the renamed file passes the hash check; the dialog's confirm button reads it
     * to decide between installing and closing.
     */
    private boolean downloadCompleted = false;
    /**
     * Appended to the file name while downloading, so an unfinished file never carries the final
     * APK name; for files dir /d and apkName game.apk the download goes to /d/game.apktemp.
     */
    private static final String tempSuffix = "temp";
    /**
     * Empty until a download succeeds, then the save path minus the suffix; used by the hash check
     * and by installApk.
     */
    private String apkPath = "";
    private String fileMd5 = "";
    private StringBuffer savePath;

    /**
     * Started only, never bound: returning null refuses binding.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String path = intent.getStringExtra("path");
            String apkName = intent.getStringExtra("apkName");
            updateByUser = intent.getBooleanExtra("update_by_user", false);
            forceUpdate = intent.getBooleanExtra("force_update", false);
            fileMd5 = intent.getStringExtra("fileMd5");
            Logger.d(tag,"onStartCommand:" + updateByUser + ":" + forceUpdate + ":fileMd5:" + fileMd5 + " path " + path);
            // Only user-started or forced updates get a dialog; background downloads run without
            // UI and leave updateDialog null, which later branches test.
            if (updateByUser || forceUpdate) {
                updateDialog = new UpdateDialog(forceUpdate);
                updateDialog.init(Platform.getInstance().getTopActivity(), new UpdateDialog.Callback() {
                    @Override
                    public void onConfirm() {
                        // Confirm after the download installs the file; a forced update does not
                        // dismiss the dialog, so it stays on screen while the installer opens.
                        if (downloadCompleted) {
                            if (!forceUpdate) {
                                updateDialog.dismiss();
                            }
                            installApk();
                            downloading = false;

                        } else {
                            // Confirm before the download finishes acts like cancel: it dismisses,
                            // and for a forced update it ends the whole process after tearing down
                            // the platform and all activities.
                            updateDialog.dismiss();
                            if (forceUpdate) {
                                ShowPlatform.destory();
                                Platform.getInstance().closeAllActivity();
                                System.exit(0);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        updateDialog.dismiss();
                        // Declining a forced update ends the process the same way.
                        if (forceUpdate) {
                            ShowPlatform.destory();
                            Platform.getInstance().closeAllActivity();
                            System.exit(0);
                        }
                    }
                });
            }
            // getExternalFilesDir returns null when shared storage is unavailable; with nowhere to
            // save, the service stops without downloading.
            File externalFile = getExternalFilesDir(null);
            if (externalFile == null) {
                stopSelf();
                return super.onStartCommand(intent, flags, startId);
            }
            // Rebuilt on every start from the files directory, apkName and the temporary suffix.
            savePath = new StringBuffer();
            savePath.append(externalFile.getPath());
            savePath.append("/");
            savePath.append(apkName);
            savePath.append(tempSuffix);
            Logger.d(tag,"====apk_local_save_path:" + savePath.toString());
            Logger.d(tag,"path==>>" + path);
            Logger.d(tag,"apkName==>>" +apkName);
            if (path != null) {
                if (updateByUser || forceUpdate) {
                    // The dialog is shown even when a download is already running, so a repeated
                    // request just brings up its UI.
                    updateDialog.show();
                }
                // Checking and setting the flag here keeps one download at a time;
                // downloadCompleted is reset so the confirm button does not install an earlier
                // file.
                if (!downloading) {
                    downloading = true;
                    downloadCompleted = false;
                    final String finalPath = path;
                    HttpUtils httpUtils = new HttpUtils();
                    httpUtils.download(path, savePath.toString(),true,true, new RequestCallBack<File>() {

                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo) {
                            Logger.d(tag,"success download apk!");
                            File file = new File(savePath.toString());
                            // Strips the four-character suffix, so /d/game.apktemp becomes
                            // /d/game.apk; the file is renamed to it before hashing.
                            apkPath = file.getPath().substring(0, file.getPath().length() - tempSuffix.length());
                            file.renameTo(new File(apkPath));
                            downloading = false;
                            stopSelf();
                            // On a hash mismatch, isApkFileSafe has already deleted the file and
                            // reported it; only the toast remains to do.
                            if (!isApkFileSafe()) {
                                MyController.uiHelper.showToast(R.string.loaded_apk_file_not_safe);
                                stopSelf();
                                downloading = false;
                            } else {
                                Logger.d(tag,"down load compeleted apk_save_path:" + apkPath);
                                downloadCompleted = true;
                                // With a dialog, the install starts at once; without one, the
                                // verified file is kept but not installed.
                                if (updateDialog != null) {
                                    updateDialog.showMessage(R.string.down_load_compelet);
                                    installApk();
                                } else {
                                    stopSelf();
                                    downloading = false;
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            Logger.d(tag,"failure  download apk!" + e + "===" + s);
                            // Any failure clears both flags so a new start can retry; the toast
                            // only appears when a dialog was shown.
                            stopSelf();
                            downloading = false;
                            downloadCompleted = false;
                            if (updateDialog != null) {
                                MyController.uiHelper.showToast(R.string.network_not_available);
                            }
                            // Reported with the URL, the library's text and the exception message
                            // only when an exception object is present.
                            if (e != null) {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("PATH", finalPath);
                                map.put("arg1", "" + s);
                                map.put("Exception", e.getMessage());
                                reportEvent("onFailure", map);
                            }
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            // A total of -1 means the length is unknown: the service stops, both
                            // flags clear and the values are reported, with no progress shown.
                            if (total == -1) {
                                stopSelf();
                                downloading = false;
                                downloadCompleted = false;
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("TOTAL", "" + total);
                                map.put("CURRENT", "" + current);
                                map.put("ISUPLOADING", String.valueOf(isUploading));
                                reportEvent("onLoading", map);
                            } else {
                                if (updateDialog != null) {
                                    // Multiplying before dividing keeps precision in long
                                    // arithmetic: 512 of 2048 bytes gives 51200 / 2048 = 25
                                    // percent.
                                    updateDialog.setProgress((int) ((current * 100) / total));
                                }
                            }
                        }
                    });

                }
            }

        } else {
            // A null intent, as when the system restarts the service, carries nothing to download.
            stopSelf();
            downloading = false;
            downloadCompleted = false;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Passes when no expected hash was given, meaning empty or the text null in any case.
     * Otherwise it compares the hash of apkPath with fileMd5 by exact, case-sensitive string
     * equality, and on mismatch deletes the file and reports both hashes.
     */
    private boolean isApkFileSafe() {
        if (!TextUtils.isEmpty(fileMd5) && !fileMd5.toLowerCase().equals("null")) {
            String new_file_md5 = Md5Utils.fileMd5(apkPath);
            Logger.d(tag,"====isApkFileSafe:originale_fileMd5 = " + fileMd5 + "_new_file_md5:" + new_file_md5);
            if (!fileMd5.equals(new_file_md5)) {
                File file = new File(apkPath);
                if (file.exists()) {
                    file.delete();
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("PATH", apkPath);
                map.put("CLIENT_MD5", new_file_md5);
                map.put("SERVER_MD5", fileMd5);
                reportEvent("APK_NOT_SAFE", map);
                return false;
            }
        }
        return true;
    }

    private void reportEvent(String action, Map<String, String> map) {
        try {
            // Builds the event name from a template and the action and sends it with the device
            // udid; any Throwable is swallowed so reporting never breaks a download callback.
            VrHelper.onEvent(ResourceUtil.format("2D_DOWNLOADSERVICE_$0", new String[]{action}), MyController.devicePrivacy.udid, map);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Only shows a toast when apkPath does not name an existing file, which includes the empty
     * path before any download succeeds.
     */
    protected void installApk() {
        try {
            File file = new File(apkPath);
            if (file.exists()) {
                Intent intent = new Intent(
                        Intent.ACTION_VIEW);
                // Required because a Service, not an Activity, starts the installer.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(file),
                        "application/vnd.android.package-archive");
                startActivity(intent);
            } else {
                MyController.uiHelper.showToast(R.string.apk_file_down_load_error);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared flag so the next start of the service can download again.
        downloading = false;
    }
}
