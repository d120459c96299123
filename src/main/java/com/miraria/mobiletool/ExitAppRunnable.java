/*
 * When run, ends the whole process with exit status zero.
 */
package com.miraria.mobiletool;

final class ExitAppRunnable implements Runnable {
	public void run() {
		System.exit(0);
	}
}
