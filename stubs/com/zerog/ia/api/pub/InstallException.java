// Stand-in for InstallAnywhere's API (IAClasses.zip): the members this project calls.
package com.zerog.ia.api.pub;

public class InstallException extends Exception {
}
