/*
 * Checks the install action against Info.plist files built under a fresh temporary install root,
 * which is passed in as DALSALIO_INSTALL_DIR on an InstallerProxy. Each test writes the file, runs
 * install, then compares its lines.
 */
package com.dalsalio.ia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zerog.ia.api.pub.InstallerProxy;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PatchCFBundleVersionTest {
	@Rule
	public TemporaryFolder installDir=new TemporaryFolder();

	/**
	 * Writes one line per argument to dalsalio.app/Contents/Info.plist, creating the folders
	 * first.
	 */
	private Path writePlist(String... lines) throws Exception {
		Path plist=installDir.getRoot().toPath().resolve("dalsalio.app/Contents/Info.plist");
		Files.createDirectories(plist.getParent());
		return Files.write(plist, Arrays.asList(lines));
	}

	private void install() throws Exception {
		InstallerProxy ip=new InstallerProxy();
		ip.setVariable("DALSALIO_INSTALL_DIR", installDir.getRoot().getPath());
		new PatchCFBundleVersion().install(ip);
	}

	@Test
	public void installRewritesTheStringAfterCFBundleVersion() throws Exception {
		Path plist=writePlist("<dict>", "<key>CFBundleVersion</key>", "<string>10.2</string>", "<key>CFBundleName</key>", "<string>dalsalio</string>", "</dict>");
		install();
		// Only the string after the CFBundleVersion key changes, to 11.0 with a leading space.
		assertEquals(Arrays.asList("<dict>", "<key>CFBundleVersion</key>", " <string>11.0</string>", "<key>CFBundleName</key>", "<string>dalsalio</string>", "</dict>"), Files.readAllLines(plist));
	}

	@Test
	public void installLeavesAMissingOrKeylessInfoPlistAlone() throws Exception {
		// With no plist at all, install must not create the bundle folder.
		install();
		assertFalse(new File(installDir.getRoot(), "dalsalio.app").exists());

		List<String> lines=Arrays.asList("<dict>", "<key>CFBundleName</key>", "<string>dalsalio</string>", "</dict>");
		Path plist=writePlist(lines.toArray(new String[0]));
		// A plist lacking the CFBundleVersion key must stay unchanged.
		install();
		assertEquals(lines, Files.readAllLines(plist));
	}
}
