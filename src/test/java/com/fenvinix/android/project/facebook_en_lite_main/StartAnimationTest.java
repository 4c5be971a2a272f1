/*
 * Checks the splash activity under Robolectric. It plays one of two raw clips, chosen by display
 * height, and swaps to a cover background when the clip ends. One second later it starts
 * PhotoShower and finishes, and on a restart it goes to PhotoShower at once.
 */
package com.fenvinix.android.project.facebook_en_lite_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.facebook.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartAnimationTest {

	private ActivityController<StartAnimation> launch() {
		// The package's launch intent is the one the launcher would send.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.facebook.android");
		return Robolectric.buildActivity(StartAnimation.class, intent).setup();
	}

	private static VideoView video(StartAnimation splash) {
		ViewGroup content = splash.findViewById(android.R.id.content);
		// The video is expected as the first child of the content's root layout.
		return (VideoView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}

	@Test
	public void clipPlaysThenCoverShowsAndPhotoShowerOpensOneSecondLater() throws Exception {
		StartAnimation splash = launch().get();
		VideoView video = video(splash);
		// The clip is addressed by resource id; opening that raw resource and reading one byte
		// shows the id names a real resource.
		assertEquals("android.resource://com.facebook.android/2131034112", shadowOf(video).getVideoURIString());
		assertTrue(splash.getResources().openRawResource(2131034112).read() >= 0);

		// Calling the completion listener directly ends playback without running the clip.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		ViewGroup content = splash.findViewById(android.R.id.content);
		assertEquals(R.drawable.cover, shadowOf(content.getChildAt(0).getBackground()).getCreatedFromResId());
		// At 990 ms nothing has started; 10 ms more, 1000 ms in all, starts PhotoShower, which
		// pins the delay to one second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(990));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		assertEquals(PhotoShower.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	@Config(qualifiers = "w320dp-h480dp-mdpi")
	public void displayHeight480PlaysTheOtherClip() throws Exception {
		StartAnimation splash = launch().get();
		assertEquals("android.resource://com.facebook.android/2131034113", shadowOf(video(splash)).getVideoURIString());
		assertTrue(splash.getResources().openRawResource(2131034113).read() >= 0);
	}

	@Test
	public void restartOpensPhotoShowerAtOnce() {
		ActivityController<StartAnimation> controller = launch();
		// Pausing, stopping and restarting drives onRestart, which must start PhotoShower without
		// waiting.
		controller.pause().stop().restart();
		assertEquals(PhotoShower.class.getName(),
				shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(controller.get().isFinishing());
	}
}
