/*
 * Hosts the first-launch intro screen: it locks the activity to portrait and full screen, inflates
 * its layout, places the intro fragment into its container and wires a presenter to that fragment.
 */
package me.priviza.youyouyun.module.newVersion;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import me.priviza.youyouyun.R;

public class NewVersionActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_new_version);
		init();
	}

	private void init() {
		NewVersionFragment fragment = (NewVersionFragment) getSupportFragmentManager()
				.findFragmentById(R.id.newversion_content_flt);
		if (fragment == null) {
			fragment = NewVersionFragment.newInstance();
		}
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.newversion_content_flt, fragment)
				.commit();

		// The presenter's constructor hands itself to the fragment through setPresenter, so no
		// reference needs keeping here.
		new NewVersionPresenter(fragment);
	}

}
