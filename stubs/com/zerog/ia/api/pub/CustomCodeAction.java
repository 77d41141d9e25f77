// Stand-in for InstallAnywhere's API (IAClasses.zip): the members this project calls.
package com.zerog.ia.api.pub;

public abstract class CustomCodeAction {
	public abstract void install(InstallerProxy ip) throws InstallException;
	public abstract void uninstall(UninstallerProxy up) throws InstallException;
	public abstract String getInstallStatusMessage();
	public abstract String getUninstallStatusMessage();
}
