/*
 * Plays a full-screen startup video, then shows a cover image and opens PhotoShower. The video is
 * chosen by display height: exactly 480 pixels uses the start_movie_480 clip, any other height
 * uses start_movie. When playback completes, setBackImage swaps in the cover, and after
 * SPLASH_DISPLAY_LENGHT milliseconds PhotoShower starts and this screen finishes. A restart skips
 * the video entirely.
 */
package com.fenvinix.android.project.facebook_en_lite_main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.facebook.android.R;

/**
 * The class is to deal with the startup Movie
 */
public class StartAnimation extends Activity {
	private LinearLayout baseLayout;
	private WindowManager manager;
	/**
	 * display 1s
	 */
	private final int SPLASH_DISPLAY_LENGHT = 1000;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must run before setContentView is called, otherwise Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		manager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		getWindow()
		.setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		baseLayout = new LinearLayout(this);
		baseLayout.setBackgroundResource(R.drawable.mainpage_bg);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		baseLayout.setLayoutParams(params1);
		VideoView videoView = new VideoView(StartAnimation.this);
		
		// Sizes the video to the raw display pixels, so it fills the screen in both width and
		// height.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				manager.getDefaultDisplay().getWidth(), manager
						.getDefaultDisplay().getHeight());
		videoView.setLayoutParams(params);
		// Only an exact height match selects the 480 clip; for example, a display 800 pixels high
		// plays start_movie.
		if (manager.getDefaultDisplay().getHeight() == 480){
			// Builds an android.resource URI from the package name and the raw resource id.
			Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.start_movie_480);
			videoView.setVideoURI(uri);
		}
		else{
			Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.start_movie);
			videoView.setVideoURI(uri);
		}
		videoView.requestFocus();
		baseLayout.addView(videoView);
		videoView.start();
		setContentView(baseLayout);
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
			@Override
			public void onCompletion(MediaPlayer mp) {
				setBackImage();
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						/* Create an Intent that will start the photo shower. */
						Intent mainIntent = new Intent(StartAnimation.this,
								PhotoShower.class);
						StartAnimation.this.startActivity(mainIntent);
						// Finishing removes the splash from the back stack, so pressing Back does
						// not replay it.
						StartAnimation.this.finish();
					}
				}, SPLASH_DISPLAY_LENGHT);
				
			}
		});

	}

	/**
	 * On restart, skip the movie and go straight to the photo shower.
	 */
	public void onRestart() {
		super.onRestart();
		// Called when the activity comes back from being stopped.
		Intent mainIntent = new Intent(StartAnimation.this, PhotoShower.class);
		StartAnimation.this.startActivity(mainIntent);
		StartAnimation.this.finish();
	}
	
	private void setBackImage() {
		// Replaces the video layout held in the field, so the VideoView is dropped from the
		// screen.
		baseLayout = new LinearLayout(this);
		baseLayout.setBackgroundResource(R.drawable.cover);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		baseLayout.setLayoutParams(params1);
		setContentView(baseLayout);
	}
}
