/*
 * Keeps one shared application storage root in appPath and builds subfolders under it on demand.
 * The init methods try a base directory plus package and app name, and store the result only when
 * FileUtils can create or find that directory. The initAppStoragePathDataData method and
 * setAppPath store a path unconditionally. When no init succeeded, getAppStoragePath derives a
 * default under the SD card. Every getPath* helper goes through getFileSavePath, so it shares that
 * root and returns an empty string when no directory is available.
 */
package thc.utils.files;

import java.io.File;

import thc.utils.StringUtil;
import thc.utils.baseapp.AppManager;

public class FileAppHelp {

	/**
	 * Empty until an init method succeeds or setAppPath is called; getAppStoragePath treats empty
	 * as "not yet chosen".
	 */
	String appPath = "";

	public  static FileAppHelp getInstance() {
		return FileAppHelpInstance.INSTANCE;
	}

	/**
	 * Holder class: INSTANCE is built when getInstance first touches this class, and the JVM's
	 * class-initialisation lock makes that creation happen once.
	 */
	private static class FileAppHelpInstance {
		private static FileAppHelp INSTANCE = new FileAppHelp();
	}


	/**
	 * Prefers the SD card location and falls back to the data directory only when the first
	 * directory cannot be created; false means neither worked and appPath is unchanged.
	 */
	public boolean initAppStoragePathAuto(String yourPackageName, String yourAppName) {
		if (initAppStoragePath(yourPackageName, yourAppName)) {
			return true;
		} else if (initAppStoragePathData(yourPackageName, yourAppName)) {
			return true;
		}
		return false;
	}

	/**
	 * 根据包名，自定义app name
	 */
	public boolean initAppStoragePath(String yourPackageName, String yourAppName) {
		return initAppStoragePathBy(SDCardUtils.getSDCardPath(), yourPackageName, yourAppName);
	}


	public boolean initAppStoragePathData(String yourPackageName, String yourAppName) {
		return initAppStoragePathBy(SDCardUtils.getDataDir(), yourPackageName, yourAppName);
	}

	public void  initAppStoragePathDataData() {
		// Unlike initAppStoragePathBy, appPath is set here even if the directory could not be
		// created.
		String value = "/data/data/" + AppManager.getApp().getPackageName() +"/cache";
		FileUtils.createOrExistsDir(value);
		appPath=value;
	}
	public boolean initAppStoragePathBy(String dir, String yourPackageName, String yourAppName) {
		// Example: dir "/sdcard", package "p", app "a" gives "/sdcard" + File.separator + "p" +
		// File.separator + "a".
		String value = dir + File.separator + yourPackageName + File.separator + yourAppName;
		if (FileUtils. createOrExistsDir(value)) {
			appPath = value;
			return true;
		}
		return false;
	}

	public void setAppPath(String appPath) {
		this.appPath = appPath;
	}


	/**
	 * 你也可以自定义路径
	 */
	public String getAppStoragePath() {

		// The fallback puts the app folder before the package name, the reverse of
		// initAppStoragePathBy. If creation fails, appPath stays empty and empty is returned.
		if (StringUtil.isEmpty(appPath)) {
			String yourPackageName = AppManager.getApp().getPackageName();
			String yourAppName = "appFragm";
			String value = SDCardUtils.getSDCardPath() + File.separator + yourAppName + File.separator + yourPackageName;
			if (FileUtils.createOrExistsDir(value)) {
				appPath = value;
				return value;
			}
		}
		return appPath;
	}

	public String getPathTemp() {
		return getFileSavePath("temp");
	}

	public String getPathConfig() {
		return getFileSavePath("config");
	}

	public String getPathFile() {
		return getFileSavePath("file");
	}

	public String getPathDownload() {
		return getFileSavePath("download");
	}

	public String getPathLog() {
		return getFileSavePath("log");
	}

	public String getPathIcon() {
		return getFileSavePath("icon");
	}

	public String getFileSavePath(String path) {

		// This local shadows the field; reading it through getAppStoragePath triggers the
		// default-path fallback when nothing was initialised.
		String appPath = getAppStoragePath();
		String value = appPath + File.separator + path;

		// A blank root is rejected so a bare subfolder name like File.separator + "temp" is never
		// returned; "" signals failure to callers.
		if (StringUtil.isNotEmptyByTrim(appPath) && FileUtils.createOrExistsDir(value)) {
			return value;
		}
		return "";
	}


	public File getPhotoSavePatchDir() {
		return FileUtils.getPhotoSavePatchDir();
	}

	public File getPhotoSavePatchDir2() {
		return FileUtils.getPhotoSavePatchDir2();
	}

	public File getVideoSavePatchDir() {
		return FileUtils.getVideoSavePatchDir();
	}

	public File getVoiceSavePatchDir() {
		return FileUtils.getVoiceSavePatchDir();
	}

	public File getSysSavePatchDir(String suffixFileName) {
		return FileUtils.getSysSavePatchDir(suffixFileName);
	}

}
