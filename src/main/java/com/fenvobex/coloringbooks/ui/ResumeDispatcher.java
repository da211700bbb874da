package com.fenvobex.coloringbooks.ui;

/**
 * Lets work reach the UI only while its host is resumed.
 */
public interface ResumeDispatcher {
	
	/**
	 * Runs the code on the UI thread right away when resumed, otherwise
	 * queues it until the next resume.
	 */
	void runWhenResumed(Runnable code);
}
