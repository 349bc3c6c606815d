/*
 * Queues analytics hits and sends them over HTTP POST on a background thread. track adds a hit to
 * a queue shared with HitSender and wakes the sender. The sender then posts each hit in order,
 * joining per-hit parameters with base parameters built once from the app package, locale and
 * screen. A lock and a woken flag hand off between the two threads, and a hit leaves the queue
 * only after a successful post.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;

public class AnalyticsTracker {

	/**
	 * Shared with the sender, which peeks and polls it while track adds from other threads.
	 */
	private final ConcurrentLinkedQueue<AnalyticsHit> hits = new ConcurrentLinkedQueue<AnalyticsHit>();

	private HitSender sender;

	/**
	 * Base parameters and the User-Agent are computed once here, and each tracker starts its own
	 * sender thread.
	 */
	public AnalyticsTracker(Context context, String trackingId) {
		sender = new HitSender(context, hits, trackingId);
		Utils.startThread(sender);
	}

	public void track(AnalyticsHit hit) {
		hits.add(hit);
		// Returns at once; the post happens later on the sender thread.
		sender.wake();
	}

	static class HitSender implements Runnable {

		private final Object lock = new Object();
		/** Set by wake, so a wake that comes before the sender waits is not lost. */
		private boolean woken;

		private final Context context;
		private final ConcurrentLinkedQueue<AnalyticsHit> queue;
		private final String baseParams;
		private final Bundle headers;

		public HitSender(Context context, ConcurrentLinkedQueue<AnalyticsHit> queue, String trackingId) {

			this.context = context;
			this.queue = queue;
			this.baseParams = buildBaseParams(context, trackingId);
			this.headers = new Bundle(1);
			headers.putString("User-Agent", userAgent());

		}

		// Waits until woken, then sends queued hits until the queue is empty or a send fails.
		@Override
		public void run() {
			while (true) {
				try {
					synchronized (lock) {
						// The loop guards against spurious wakeups, and clearing the flag makes
						// the next pass block until another wake.
						while (!woken) {
							lock.wait();
						}
						woken = false;
					}
				}
				catch (InterruptedException e) {
					// An interrupt is only printed, and the loop goes on to sending, so the thread
					// keeps running.
					e.printStackTrace();
				}

				try {
					// Hits tracked during this pause are sent in the same pass.
					Thread.sleep(100);
				}
				catch (InterruptedException e) {
					e.printStackTrace();
				}

				// A hit is removed only after its send succeeds. A failed send leaves it at the
				// head and ends the pass, so it is retried first after the next wake.
				while (!queue.isEmpty() && send(queue.peek())) {
					synchronized (queue) {
						queue.poll();
					}
				}
			}
		}

		private void wake() {
			synchronized (lock) {
				woken = true;
				lock.notify();
			}
		}

		private boolean send(AnalyticsHit hit) {
			boolean success = false;
			try {
				// The client id is set on the hit itself, so a retried hit keeps the id it got on
				// its first attempt.
				if (hit.getClientId() == null) {
					hit.setClientId(UserIds.getUserId(context));
				}
				Uri.Builder hitBuilder = Uri.parse("").buildUpon();
				hit.appendParams(hitBuilder);
				// The built URI is "?" plus the query, and substring(1) drops the "?" so the text
				// can follow baseParams and '&'.
				String sendParams = hitBuilder.build().toString().substring(1);
				// The collect endpoint is a setting: the system property "analytics.collect.url".
				success = HttpUtil
						.post(System.getProperty("analytics.collect.url", "http://www.google-analytics.com/collect"),
								(baseParams + '&' + sendParams).getBytes(), headers)
						.isSuccess();
			}
			catch (Exception e) {
				e.printStackTrace();
				success = false;
			}
			return success;
		}

		private static String userAgent() {
			return String.format("%s/%s (Linux; U; Android %s; %s; %s Build/%s)", "GoogleAnalytics", "3.0",
					Build.VERSION.RELEASE, Locale.getDefault().toString(), Build.MODEL, Build.ID);
		}

		@SuppressLint("DefaultLocale")
		private static String buildBaseParams(Context context, String trackingId) {
			String packageName = context.getPackageName();
			String installerStore = context.getPackageManager().getInstallerPackageName(packageName);
			DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
			// Height comes first, so a portrait screen 1080 wide and 1920 high gives "1920x1080".
			String resolution = String.format("%dx%d", displayMetrics.heightPixels, displayMetrics.widthPixels);
			String appVersion = null;
			try {
				appVersion = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
			}
			catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// Built the same way as in send, with the leading "?" removed, so the result starts
			// with "v=1".
			return Uri.parse("").buildUpon() //
					.appendQueryParameter("v", "1") //
					.appendQueryParameter("tid", trackingId) //
					.appendQueryParameter("an", packageName) //
					.appendQueryParameter("av", appVersion) //
					.appendQueryParameter("aid", packageName) //
					.appendQueryParameter("aiid", installerStore) //
					.appendQueryParameter("ul", Locale.getDefault().toString()) //
					.appendQueryParameter("sr", resolution) //
					.build().toString().substring(1);
		}
	}
}
