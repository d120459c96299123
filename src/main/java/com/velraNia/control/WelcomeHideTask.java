/*
 * Hides its welcome screen when run; WelcomeScreen posts it with a delay.
 */
package com.velraNia.control;

class WelcomeHideTask implements Runnable {
	final WelcomeScreen screen;

	 WelcomeHideTask(WelcomeScreen welcomeScreen) {
		screen = welcomeScreen;
	}

	public void run() {
		screen.hide();
	}
}
