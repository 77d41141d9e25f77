// Does InstallAnywhere's part: runs the action on the install folder given as the first argument.
import com.dalsalio.ia.PatchCFBundleVersion;
import com.zerog.ia.api.pub.InstallerProxy;

public class RunInstall {
	public static void main(String[] args) throws Exception {
		InstallerProxy ip=new InstallerProxy();
		// The first argument is required; without one, this throws ArrayIndexOutOfBoundsException
		// before the action runs.
		ip.setVariable("DALSALIO_INSTALL_DIR", args[0]);
		PatchCFBundleVersion action=new PatchCFBundleVersion();
		System.out.println(action.getInstallStatusMessage());
		action.install(ip);
	}
}
