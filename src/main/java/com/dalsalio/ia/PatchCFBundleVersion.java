/*
 * Rewrites the app bundle's Info.plist under the install directory so that the value line
 * following the CFBundleVersion key becomes 11.0. The install hook streams the plist line by line
 * into a temporary file, swapping only the line after the first key match. It then deletes the
 * original and copies the temporary file back line by line. Each open, read or write failure
 * prints a message and returns early. Uninstall does nothing.
 */
package com.dalsalio.ia;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Properties;

public class PatchCFBundleVersion extends CustomCodeAction {
	public void install(InstallerProxy ip) throws InstallException {
		// Resolves the installer variable holding the chosen install directory; a null result ends
		// the action with nothing changed.
		String userInstallDir=ip.substitute("$DALSALIO_INSTALL_DIR$");

		if (userInstallDir==null) {
			System.out.println("userInstallDir null");
			return;
		}
		System.out.println("userInstallDir="+userInstallDir);
		String appFileName=userInstallDir+"/"+"dalsalio.app/Contents/Info.plist";
		String lineToFind="<key>CFBundleVersion</key>";
		String patchString=" <string>11.0</string>";
		System.out.println("appFileName="+appFileName);

		FileInputStream fis=null;
		BufferedReader reader=null;

		try {
			fis=new FileInputStream(appFileName);
		}
		catch (Exception e) {
			System.out.println("File open failed");
			return;
		}
		reader = new BufferedReader(new InputStreamReader(fis));
		if (reader==null) {
			System.out.println("Reader open failed");
			return;
		}

		// System properties are the defaults here, so each getProperty below falls back to them.
		Properties props=new Properties(System.getProperties());
		String pathSep=null;
		String userHome=null;
		String userName=null;
		String tmp=null;
		String tmpFileName=null;

		pathSep="/";
		userHome=props.getProperty("user.home");
		userName=props.getProperty("user.name");
		tmp=props.getProperty("java.io.tmpdir");

		// Without a temp-directory property the temporary file goes in the user's home; with
		// tmpdir "/tmp" and user "bob" it becomes "/tmp/bob.plt".
		if (tmp==null) {
			tmp=userHome+pathSep;
		}
		else {
			tmp=tmp+pathSep;
		}

		if (userName==null) userName=" gsiusr";

		tmpFileName=tmp+userName+".plt";
		FileOutputStream fos=null;
		BufferedWriter writer=null;
		try {
			fos=new FileOutputStream(tmpFileName);
		}
		catch (Exception e) {
			System.out.println("Temp File create failed");
			return;
		}

		writer=new BufferedWriter(new OutputStreamWriter(fos));
		if (writer==null) {
			System.out.println("Temp Writer open failed");
			return;
		}

		String readline="";
		boolean replaced=false;
		try {
			while (readline!=null) {
				readline=reader.readLine();
				if (readline==null) break;
				// The replaced flag limits the patch to the first match, so later lines containing
				// the key are copied unchanged.
				if (!replaced&&(readline.indexOf(lineToFind)>-1)) {
					System.out.println("Key found");
					// replace the <string> in the next line
					writer.write(readline);
					writer.newLine();
					// Drops the original value line, which is expected right after the key; if the
					// key is the last line this reads null and the patch is still written.
					reader.readLine();
					writer.write(patchString);
					writer.newLine();
					replaced=true;
				}
				else {
					writer.write(readline);
					writer.newLine();
				}
			}

			reader.close();
			writer.flush();
			writer.close();
		}
		catch (Exception e) {
			System.out.println("Exception during patch");
			return;
		}
		// With no key found, the original Info.plist is left as it was, since deletion happens
		// only in the else branch.
		if (!replaced) {
			System.out.println("Patch failed");
			return;
		}
		else {
			// copy back over the previous Info.plist
			File f=new File(appFileName);
			f.delete();
			try {
				fis=new FileInputStream(tmpFileName);
				reader = new BufferedReader(new InputStreamReader(fis));
				fos=new FileOutputStream(appFileName);
				writer=new BufferedWriter(new OutputStreamWriter(fos));
				// newLine writes the platform line separator, so the rewritten file takes the
				// platform's line endings.
				while (true) {
					readline=reader.readLine();
					if (readline == null) break;
					writer.write(readline);
					writer.newLine();
				}
				reader.close();
				writer.flush();
				writer.close();
			}
			catch (Exception e) {
				System.out.println("Exception during Copy replace");
				return;
			}
		}
		return;
	}
	public void uninstall(UninstallerProxy up) throws InstallException {

	}
	public String getInstallStatusMessage() {
		return "My Action";
	}
	public String getUninstallStatusMessage() {
		return "My Action";
	}
}
