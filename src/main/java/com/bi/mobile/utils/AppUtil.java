/*
 * Checks the server's version record against the locally stored one and, when VersionManager
 * allows an update, downloads either a zip package or an APK through ZipUtil. The package type
 * from the server picks the download URL, and in the new download mode a type "2" record is first
 * turned into "0" or "1" from the local apkInstall setting. After a download with result 3 the new
 * version is saved and the app is relaunched. After result 1 with type "1" the downloaded APK is
 * handed to the system installer. The optional ICallback gets false on any failure and true only
 * when no update is needed and a local version already exists.
 */
package com.bi.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.bi.mobile.activity.SynActivity;
import com.bi.mobile.dao.manager.VersionManager;
import com.bi.mobile.http.HttpServiceManager;
import com.bi.mobile.models.HttpModel;
import com.bi.mobile.models.Version;
import com.bi.mobile.syn.LoadZipFile;
import com.bi.mobile.syn.ZipFileDialog;
import com.bi.mobile.syn.ZipUtil;
import com.torronex.hybridmobilelib.BuildConfig;

import java.io.File;

public class AppUtil {

    public static void synVersion(Activity context) {
        synVersion(context, null);
    }

    public static void synVersion(final Activity activity, final ICallback iCallback) {
        //获取版本控制表中的最新版程序
        HttpServiceManager.getVersion(new HttpServiceManager.HttpCallback() {
            @Override
            public void success(HttpModel httpModel) {
                // A null model means the version record could not be read, so the caller is told
                // there is no usable result and nothing else runs.
                if (httpModel == null) {
                    LogHelper.e("AppUtil", "读取配置文件异常");
                    if (iCallback != null) {
                        iCallback.call(false);
                    }
                    return;
                }
                final Version version = httpModel.getVersion();
                final Version localVersion = VersionManager.getInstance().getVersion();
                //判断程序是否可以更新
                if (VersionManager.getInstance().isUpdate(activity, version)) {
                    //新下载模式：类型 2 由本地 apkInstall 决定下载 apk 还是 zip
                    if (BuildConfig.NEW_DOWN_TYPE) {
                        // Type "2" is resolved from the stored local version. apkInstall 1 forces
                        // the APK route, and apkInstall 2 forces the zip route only when a zip
                        // path exists. For example, type "2" with apkInstall 2 and an empty zip
                        // path stays "2" and falls through to the APK path below.
                        if (version.getType().equals("2")) {
                            if (localVersion.getApkInstall() == 1) {
                                version.setType("1");
                            } else if (localVersion.getApkInstall() == 2 && !TextUtils.isEmpty(version.getZipPath())) {
                                version.setType("0");
                            }
                        }
                    }
                    // The generic path is the fallback for every type. Type "0" swaps in the zip
                    // path, and types "1" and "2" swap in the APK path, each only when that path
                    // is non-empty.
                    String srcPath = version.getPath();
                    if (version.getType().equals("0")) {
                        if (!TextUtils.isEmpty(version.getZipPath())) {
                            srcPath = version.getZipPath();
                        }
                    } else if (version.getType().equals("1")) {
                        if (!TextUtils.isEmpty(version.getApkPath())) {
                            srcPath = version.getApkPath();
                        }
                    } else if (version.getType().equals("2")) {
                        if (!TextUtils.isEmpty(version.getApkPath())) {
                            srcPath = version.getApkPath();
                        }
                    }
                    //是则下载
                    final LoadZipFile loadZipFile = new LoadZipFile(srcPath, activity.getFilesDir().getAbsolutePath(), "0".equals(version.getType()));
                    //新下载模式
                    if (BuildConfig.NEW_DOWN_TYPE) {
                        loadZipFile.setPassword(version.getZipPasswd());
                        // In the new download mode the loader also gets the zip password, a fixed
                        // project identifier and the files directory as its index path.
                        loadZipFile.setProject("cn.dalvaro.esurvey");
                        loadZipFile.setIndexPath(activity.getFilesDir().getAbsolutePath());
                    }

                    try {
                        ZipUtil.getInstance().downloadZipFile(activity, loadZipFile, new ZipFileDialog.ZipCallBack() {
                            @Override
                            public void onSuccess(int iId) {
                                // Result 3 triggers a version save and a restart. The restart runs
                                // on a new thread after a 300 ms pause, so it does not happen
                                // inside the download callback.
                                if (iId == 3) {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                Thread.sleep(300);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                            //设置更新之后的版本号
                                            VersionManager.getInstance().saveVersion(version);
                                            // Activities are compared by simple class name. The
                                            // sync screen relaunches the app's launch activity and
                                            // finishes itself, and any other screen restarts the
                                            // whole app.
                                            if (SynActivity.class.getSimpleName().equals(activity.getClass().getSimpleName())) {
                                                Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                activity.startActivity(intent);
                                                activity.finish();
                                            } else {
                                                RestartAPPTool.restartAPP(activity);
                                            }
                                        }
                                    }).start();
                                } else if (iId == 1 && "1".equals(version.getType())) {
                                    // The APK is expected under the app storage directory's "apk"
                                    // folder, named after the last segment of the source URL, so a
                                    // source ending in "/x/app.apk" maps to ".../apk/app.apk".
                                    File apkFile = new File(FileHelper.getAppStorageDirectory(activity) + "/apk/" + loadZipFile.getSrc().substring(loadZipFile.getSrc().lastIndexOf("/") + 1));
                                    install(activity, apkFile);
                                }

                            }

                            @Override
                            public void onFail(int iCode) {
                                if (iCallback != null) {
                                    iCallback.call(false);
                                }
                                ToastUtils.toast(activity, "更新失败");
                            }
                        });
                    } catch (Exception e) {
                        if (iCallback != null) {
                            iCallback.call(false);
                        }
                        ToastUtils.toast(activity, "更新文件配置出错");
                        LogHelper.e(activity.getClass().getSimpleName(), e.getMessage());
                        e.printStackTrace();
                    }
                } else {
                    /**
                     * 当程序内部有版本信息，不更新
                     * 当程序内部没有版本信息，重启程序
                     */
                    if (localVersion == null) {
                        //如果是配置页，需要跳转到主页
                        if (SynActivity.class.getSimpleName().equals(activity.getClass().getSimpleName())) {
                            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.startActivity(intent);
                            activity.finish();
                        } else {
                            RestartAPPTool.restartAPP(activity);
                        }
                    } else {
                        if (iCallback != null) {
                            iCallback.call(true);
                        }
                    }
                }
            }

            @Override
            public void error(HttpServiceManager.HttpError e) {
                if (iCallback != null) {
                    iCallback.call(false);
                }
                ToastUtils.toast(activity, "获取更新信息失败,请检测网络");
            }
        });

    }

    /**
     * Opens the system package installer for the given APK file. NEW_TASK is set because the
     * context may not be an Activity.
     */
    public static void install(Context mContext, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //安卓7.0前缀必须加
            Uri contentUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        mContext.startActivity(intent);
    }

    /**
     * @包名 com.bi.mobile.utils
     */
    public interface ICallback {
        void call(boolean isUpdate);
    }
}
