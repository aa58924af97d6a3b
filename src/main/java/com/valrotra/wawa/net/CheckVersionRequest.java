/*
 * Asks the master server for the latest version. When the reply names a different version with a
 * higher versionCode, it runs the update flow. A previously downloaded APK whose MD5 matches is
 * offered for install; otherwise the user is prompted, or on Wi-Fi a background check starts the
 * download silently. The static dlgList lets closeAllDlg dismiss earlier update dialogs before a
 * new one appears. The static isForceUpdate decides whether cancelling exits the whole app.
 * onSuccess must set isForceUpdate and mfileMd5 before updateAppByApk reads them.
 */
package com.valrotra.wawa.net;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.valrotra.lib.ShowPlatform;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.model.Version;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.lib.utils.Utility;
import com.valrotra.net.download.DownloadService;
import com.valrotra.wawa.R;
import com.valrotra.wawa.modules.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.BaseRequest;
import unnamed.ConfirmDialog;
import unnamed.DialogCallback;
import unnamed.DialogHelper;
import unnamed.Logger;
import unnamed.ResourceUtil;
import unnamed.UpdateDialog;

/**
 * 检测新版本请求
 */
public class CheckVersionRequest extends BaseRequest {

    public static final String Tag = "CheckVersionRequest";

    /**
     * This flag is static, so it is shared by all instances. Each successful response and each
     * activeUpdate call overwrite it. Dialog callbacks read it when clicked, not when they are
     * built.
     */
    public static boolean isForceUpdate = false;

    /**
     * True when the user started the check. That enables toasts and always shows a prompt instead
     * of downloading silently.
     */
    private boolean bUpdateByUser = false;

    /**
     * Expected MD5 from the latest response. When it is null or blank, no file check is done.
     */
    private String mfileMd5;

    private UpdateDialog dlg;

    /**
     * Static, so closeAllDlg can also dismiss dialogs opened by earlier request instances.
     */
    private static List<Dialog> dlgList = new ArrayList<Dialog>();

    public boolean isbUpdateByUser() {
        return bUpdateByUser;
    }

    public void setbUpdateByUser(boolean bUpdateByUser) {
        this.bUpdateByUser = bUpdateByUser;
    }

    public CheckVersionRequest(boolean bUpdateByUser) {
        this.bUpdateByUser = bUpdateByUser;
        setRequestAddress(Platform.getInstance().getMasterServerUrl() + "service/misc/version/check");
        registerResponse();
        enableProgressDialog(false);
    }


    public interface CheckVersionListener {

        void onVersionChecked(Version version);

        void onCheckFailed(String error);
    }

    private CheckVersionListener mListener;

    public void setCheckVersionListener(CheckVersionListener listener) {
        mListener = listener;
    }

    /**
     * 更新 App，跳转到渠道对应的链接
     */
    protected void updateAppByJump(final Version version, Map<String, String> map) {
        // The download link is chosen by the current channelId from the supplied channel-to-URL
        // map.
        final String url = map.get(MyController.channelId);
        final Activity activity = Platform.getInstance().getTopActivity();

        // Without a top activity, no dialog is shown and nothing else happens.
        if (activity != null) {
            DialogHelper.reset();
            closeAllDlg();
            dlg = new UpdateDialog(Platform.getInstance().getTopActivity(), new UpdateDialog.Callback() {
                @Override
                public void onConfirm(View v) {
                    dlg.dismiss();
                    dlgList.remove(dlg);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(intent);
                }

                @Override
                public void onCancel(View v) {
                    // When the update is forced, cancelling tears down the platform, closes every
                    // activity and ends the process.
                    if (isForceUpdate) {
                        dlg.dismiss();
                        dlgList.remove(dlg);
                        ShowPlatform.destory();
                        Logger.log(Tag, Constants.LOG_PREFIX + "----closeAllActivity--------->");
                        Platform.getInstance().closeAllActivity();
                        System.exit(0);
                    }
                }
            });

            dlgList.add(dlg);
            dlg.setTitle(getUpgradeTitle(version));
            dlg.setContent(version.getContent() + "");
            dlg.show();
        }
    }

    /**
     * 更新 app 下载 apk
     */
    protected void updateAppByApk(final Version version) {
        Logger.log(Tag, Constants.LOG_PREFIX + " updateAppByApk 1");
        // For example, channelId "c1" and version "2.0" give the name "HappyWawa_c1_2.0.apk".
        StringBuffer sbApkName = new StringBuffer();
        sbApkName.append("HappyWawa_");
        sbApkName.append(MyController.channelId + "_");
        sbApkName.append(version.getVersion());
        final String newFile = ".apk";
        sbApkName.append(newFile);
        Logger.log(Tag, Constants.LOG_PREFIX + " updateAppByApk 2");
        File dir = Platform.getInstance().getContext().getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable, and the update is
        // then skipped.
        if (dir == null) {
            return;
        }
        Logger.log(Tag, Constants.LOG_PREFIX + " updateAppByApk 3");
        final String filePath = dir.getPath() + "/" + sbApkName;
        final File newestApp = new File(filePath);
        Logger.log(Tag, Constants.LOG_PREFIX + " updateAppByApk 4");
        // A file whose hash does not match is deleted so it gets downloaded again. A blank
        // expected MD5 counts as a match, so any existing file is kept.
        if (newestApp.exists() && !matchesFileMd5(newestApp, mfileMd5)) {
            newestApp.delete();
        }
        if (newestApp.exists()) {
            Logger.log(Tag, Constants.LOG_PREFIX + " updateAppByApk 5");
            installApp(version, filePath, newestApp);
        } else {
            Logger.log(Tag, Constants.LOG_PREFIX + " updateAppByApk 6");
            Logger.log(Tag, Constants.LOG_PREFIX + "===latest app not exist:" + isForceUpdate);

            // A prompt is shown when the user asked, when the update is forced, or when not on
            // Wi-Fi. Only a background, optional check on Wi-Fi goes on to download silently.
            if (bUpdateByUser || isForceUpdate || !(Utility.getNetWork().equals("wifi"))) {
                Logger.log(Tag, Constants.LOG_PREFIX + " updateAppByApk 7");
                activeUpdate(version, sbApkName);
            }else {
                Logger.log(Tag, Constants.LOG_PREFIX + " updateAppByApk 8");
                // No second download starts while DownloadService reports one in progress.
                if (!DownloadService.downloading) {
                    Logger.log(Tag, Constants.LOG_PREFIX + " updateAppByApk 9");
                    if (Utility.getNetWork().equals("wifi")) {
                        Logger.log(Tag, Constants.LOG_PREFIX + " updateAppByApk 10");
                        startDownloadService(sbApkName, bUpdateByUser, mfileMd5);
                    }
                }
            }
        }
    }

    @Override
    protected void onSuccess(Result result) {
        try {
            // The version fields come from the "data" object of the response JSON.
            Version version = JSON.parseObject(result.getJsonData().getJSONObject("data").toString(), Version.class);
            // Only the exact string "true" makes the update forced; any other value makes it
            // optional.
            isForceUpdate = version.getForceUpdate().equals("true") ? true : false;
            mfileMd5 = version.getFileMd5();

            Logger.log(Tag, Constants.LOG_PREFIX + " onSuccess 1");

            if (version != null) {
                // Both conditions must hold. Installed 1.2/12 against server 1.3/13 starts an
                // update. Server 1.3/12 does not, because the code is not higher.
                if (!MyController.versionName.equals(version.getVersion()) && MyController.versionCode < version.getVersionCode()) {
                    Logger.log(Tag, Constants.LOG_PREFIX + " onSuccess 2");
                    updateAppByApk(version);
                } else {
                    Logger.log(Tag, Constants.LOG_PREFIX + " onSuccess 3");
                    // The "already newest" toast appears only for checks the user started.
                    if (bUpdateByUser) {
                        Logger.log(Tag, Constants.LOG_PREFIX + " onSuccess 4");
                        MyController.uiHelper.showToast(R.string.current_is_newest);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void installApp(Version version, String filePath, File newestApp) {
        Logger.log(Tag, "===latest app exist:" + newestApp.getPath());
        StringBuffer title = new StringBuffer();
        // The title is the discovered-version text, three spaces, then the version name, for
        // example "… 2.0".
        title.append(Platform.getInstance().getContext().getResources().getString(R.string.dialog_title_discover_version));
        title.append("   ");
        title.append(version.getVersion());

        closeAllDlg();
        DialogHelper.reset();

        // An analytics event is logged with whether the update is forced. The confirm and cancel
        // clicks log their own events.
        VrHelper.onEvent(ResourceUtil.format("2D_$0", new String[]{ResourceUtil.getString(R.string.dialog_title_discover_version)}), String.valueOf(isForceUpdate));

        dlg = new UpdateDialog(Platform.getInstance().getTopActivity(), new UpdateDialog.Callback() {
            @Override
            public void onConfirm(View v) {
                VrHelper.onEvent(ResourceUtil.format("2D_$0_$1", new String[]{ResourceUtil.getString(R.string.dialog_title_discover_version),
                        ResourceUtil.getString(R.string.dialog_confirm)}), String.valueOf(isForceUpdate));

                Intent intent = new Intent(
                        Intent.ACTION_VIEW);
                // NEW_TASK is needed because the installer is started from the application
                // context, not from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A file URI to the downloaded APK, typed as an Android package archive, hands the
                // APK to the system installer.
                Uri uri = Uri.parse("file://" + filePath);
                intent.setDataAndType(uri,
                        "application/vnd.android.package-archive");
                Platform.getInstance().getContext().startActivity(intent);
                Logger.log(Tag, "===开始安装......");
            }

            @Override
            public void onCancel(View v) {
                VrHelper.onEvent(ResourceUtil.format("2D_$0_$1", new String[]{ResourceUtil.getString(R.string.dialog_title_discover_version),
                        ResourceUtil.getString(R.string.dialog_cancle)}), String.valueOf(isForceUpdate));

                // Cancelling a forced update quits the app. Cancelling an optional update only
                // closes this dialog.
                if (isForceUpdate) {
                    dlg.dismiss();
                    dlgList.remove(dlg);
                    ShowPlatform.destory();
                    Logger.log(Tag, Constants.LOG_PREFIX + "----closeAllActivity--------->");
                    Platform.getInstance().closeAllActivity();
                    System.exit(0);
                } else {
                    dlg.dismiss();
                    dlgList.remove(dlg);
                }
            }
        });

        dlg.setTitle(title);
        dlg.setContent(version.getContent() + "");
        dlg.show();
        dlgList.add(dlg);
    }

    public static void closeAllDlg() {
        try {
            Logger.log(Tag, "===close dlg size =" + dlgList.size());
            if (dlgList != null && dlgList.size() > 0) {
                // Only dialogs still showing are dismissed, but every entry is cleared afterwards.
                // Errors are reported to VrHelper instead of being thrown.
                for (Dialog dlg : dlgList) {
                    if (dlg.isShowing()) {
                        dlg.dismiss();
                    }
                    Logger.log(Tag, "===close dlg");
                }
                dlgList.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
            VrHelper.onEvent(e, "CheckVersionRequest closeAllDialog");
        }
    }

    protected String getUpgradeTitle(Version version) {
        return ResourceUtil.format(R.string.version_update_title, new String[]{version.getVersion()});
    }

    private static boolean matchesFileMd5(File file, String expectedMd5) {
        // A missing or blank expected hash is treated as a match.
        if (expectedMd5 == null || expectedMd5.trim().length() == 0) {
            return true;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // The file is hashed in 8 KB chunks, so it is never fully loaded into memory.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff makes each byte unsigned, and single digits get a leading
                // zero. For example, byte 0x0A becomes "0a", not "a".
                String hex = Integer.toHexString(b & 0xff);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            // The comparison ignores case and surrounding whitespace in the expected value.
            return sb.toString().equalsIgnoreCase(expectedMd5.trim());
        } catch (Exception e) {
            e.printStackTrace();
            // Any read or digest error counts as a mismatch, so the caller deletes the file.
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void activeUpdate(final Version version, final StringBuffer sbApkName) {
        // The forced flag is recomputed from this version before the dialog's callbacks can read
        // it.
        isForceUpdate = version.getForceUpdate().equals("true") ? true : false;
        DialogHelper.reset();
        closeAllDlg();
        dlg = new UpdateDialog(Platform.getInstance().getTopActivity(), new UpdateDialog.Callback() {
            @Override
            public void onConfirm(View v) {
                try {
                    dlg.dismiss();
                    dlgList.remove(dlg);
                    // On Wi-Fi the download starts at once. On any other network a second dialog
                    // first warns about downloading without Wi-Fi.
                    if (Utility.getNetWork().equals("wifi")) {
                        startDownloadService(sbApkName, bUpdateByUser, mfileMd5);
                    } else {
                        // Marking the request as user-driven means the download started from the
                        // warning dialog is flagged update_by_user.
                        bUpdateByUser = true;
                        new ConfirmDialog.Builder().setContent(ResourceUtil.getString(R.string.down_load_enquire_not_wifi)).setCallback(new DialogCallback() {
                            @Override
                            public void closeClick(View view) {

                            }

                            @Override
                            public void confirmClick(View view) {
                                try {
                                    startDownloadService(sbApkName, bUpdateByUser, mfileMd5);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void cancelClick(View view) {
                                try {
                                    // Declining the non-Wi-Fi download of a forced update also
                                    // exits the app.
                                    if (isForceUpdate) {
                                        ShowPlatform.destory();
                                        Logger.log(Tag, Constants.LOG_PREFIX + "----closeAllActivity--------->");
                                        Platform.getInstance().closeAllActivity();
                                        System.exit(0);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).build().show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel(View v) {
                if (isForceUpdate) {
                    dlg.dismiss();
                    dlgList.remove(dlg);
                    ShowPlatform.destory();
                    Logger.log(Tag, Constants.LOG_PREFIX + "----closeAllActivity--------->");
                    Platform.getInstance().closeAllActivity();
                    System.exit(0);
                } else {
                    dlg.dismiss();
                    dlgList.remove(dlg);
                }
            }
        });

        dlgList.add(dlg);
        dlg.setTitle(getUpgradeTitle(version));
        dlg.setContent(version.getContent() + "");
        dlg.show();
    }

    private void startDownloadService(StringBuffer sbApkName, boolean updateByUser, String fileMd5) {
        Logger.log(Tag, Constants.LOG_PREFIX + "startDownloadService sbApkName " + sbApkName + " upDateByUser " + updateByUser);
        Intent it = new Intent(Platform.getInstance().getContext(), DownloadService.class);

        StringBuffer path = new StringBuffer();
        // For example, the resulting URL is master URL +
        // "service/misc/version/download?channel=c1".
        path.append(Platform.getInstance().getMasterServerUrl() + "service/misc/version/download");
        path.append("?channel=");
        path.append(MyController.channelId);

        it.putExtra("path", path.toString());
        Logger.log(Tag, Constants.LOG_PREFIX + "startDownloadService path" + path.toString());
        it.putExtra("apkName", sbApkName.toString());
        it.putExtra("update_by_user", updateByUser);
        // The current static forced flag is sent along with the name and MD5 so DownloadService
        // can act on them.
        it.putExtra("force_update", isForceUpdate);
        it.putExtra("fileMd5", fileMd5);
        Platform.getInstance().getTopActivity().startService(it);
    }

    @Override
    protected void onFailed(int errorCode, String detail, String message) {
        try {
            Logger.log("Show", message);
            // The failure is always logged, but the toast appears only when the user started the
            // check.
            if (bUpdateByUser) {
                MyController.uiHelper.showToast(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
