package com.bridetra.booking.download;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 安装包相关的工具
 */
public class ApkTools {

	private static final String CHANNEL_PREFIX = "META-INF/dkchannel_";

	/**
	 * @return the channel written into the APK as the empty entry META-INF/dkchannel_&lt;channel&gt;,
	 * "" when there is none or the file cannot be read
	 */
	public static String getChannelFromZip(File apk) {
		// try-with-resources closes the zip even on the early return.
		try (ZipFile zip = new ZipFile(apk)) {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				String name = entries.nextElement().getName();
				// The first matching entry wins; an entry named exactly the prefix gives "".
				if (name.startsWith(CHANNEL_PREFIX)) {
					return name.substring(CHANNEL_PREFIX.length());
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}
}
