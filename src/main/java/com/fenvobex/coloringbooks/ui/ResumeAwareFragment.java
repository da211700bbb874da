/*
 * Defers Runnables until this fragment is resumed, then runs them on the UI thread. onResume and
 * onPause flip a lock-guarded resumed field. runWhenResumed posts a task only when that field and
 * isResumed() agree, and otherwise appends it to pendingTasks, which onResume drains in insertion
 * order.
 */
package com.fenvobex.coloringbooks.ui;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.LinkedList;
import java.util.List;

public class ResumeAwareFragment extends Fragment implements ResumeDispatcher {
	// Guards pendingTasks and resumed
	private final Object lock = new Object();

	private List<Runnable> pendingTasks = new LinkedList<Runnable>();

	private Boolean resumed = false;

	public ResumeAwareFragment() {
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
			// Cleared so that tasks sent after the pause wait in the queue.
			resumed = false;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void runWhenResumed(Runnable task) {
		// The task is queued unless both the field and isResumed() report resumed. The check and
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
		// From Honeycomb on, execute() is serial by default, so the thread pool lets tasks run in
		// parallel; older releases use plain execute().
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
		synchronized (lock) {
			pendingTasks.add(task);
		}
	}
}
