/*
 * Walks the asset tree from its root and mirrors it under the given folder. A path that lists
 * children is treated as a folder and recursed into. Any other path is opened and streamed to a
 * file at the same relative name. Top-level names that also appear in the system's asset list are
 * skipped.
 */
package com.norlanex.sorakuro;

import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Copies the app's assets, folders included, into a folder on the device; the system's own assets,
 * which the app's asset list also gives, are left out.
 */
public class AssetCopyer {

	public static boolean copy(String out) throws IOException {
		AssetManager assets = AppContext.getInstance().getAssets();
		String[] names = assets.list("");
		if (names == null) {
			return false;
		}
		List<String> system = Arrays.asList(Resources.getSystem().getAssets().list(""));
		for (String name : names) {
			if (!system.contains(name)) {
				copy(assets, name, new File(out, name));
			}
		}
		return true;
	}

	private static void copy(AssetManager assets, String path, File target) throws IOException {
		String[] children = assets.list(path);
		// A file lists no children, so only a non-empty list is treated as a folder.
		if (children != null && children.length > 0) {
			for (String child : children) {
				copy(assets, path + "/" + child, new File(target, child));
			}
			return;
		}
		// Parent folders are made on demand and the result of mkdirs is not checked, so if a
		// folder cannot be made, FileOutputStream throws instead.
		target.getParentFile().mkdirs();
		InputStream in = assets.open(path);
		OutputStream os = new FileOutputStream(target);
		try {
			byte[] buffer = new byte[8192];
			// read returns -1 at end of stream, and the loop stops on any n <= 0.
			for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
				os.write(buffer, 0, n);
			}
		} finally {
			in.close();
			os.close();
		}
	}
}
