/*
 * Runs Runnables on the UI thread only while this dialog fragment is resumed, and queues the rest
 * until the next onResume. A resumed field, set in onResume and cleared in onPause under one lock,
 * is checked together with the framework's isResumed(). It also starts AsyncTasks on a parallel
 * executor where the platform has one.
 */
package com.fenvobex.coloringbooks.ui;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.LinkedList;
import java.util.List;

public class ResumeAwareDialogFragment extends DialogFragment implements
		ResumeDispatcher {
	// Guards pendingTasks and resumed
	private final Object lock = new Object();

	private List<Runnable> pendingTasks = new LinkedList<Runnable>();

	private Boolean resumed = false;

	public ResumeAwareDialogFragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();

		synchronized (lock) {
			resumed = true;
		}

		if (this.isResumed()) {
			synchronized (lock) {
				// The count is read once, and because onResume runs on the UI thread,
				// runOnUiThread runs each task at once, oldest first, with the lock still held.
				int c = pendingTasks.size();
				while (c > 0) {
					c--;
					if (pendingTasks.size() > 0) {

						postToUi(pendingTasks.remove(0));

					}
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		synchronized (lock) {
			resumed = false;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void runWhenResumed(Runnable task) {
		// Both flags must be set, otherwise the task waits for the next onResume. The check and
		// the enqueue hold the lock, so no task is queued just after onResume's drain.
		synchronized (lock) {
			if (this.resumed && this.isResumed()) {
				postToUi(task);
			} else {
				enqueue(task);
			}
		}
	}

	@SuppressLint("NewApi")
	public void executeTask(AsyncTask<Void, ?, ?> task) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			task.execute();
		}
	}

	private void postToUi(Runnable task) {
		getActivity().runOnUiThread(task);
	}

	private void enqueue(Runnable task) {
		// The lock is reentrant, so calls from runWhenResumed do not block.
		synchronized (lock) {
			pendingTasks.add(task);
		}
	}
}
