/*
 * Shows one entry's picture and title, runs a timed count from 0 to 100% on a worker thread when
 * start is tapped, and on continue shows an interstitial ad before opening LoadingActivity2 with
 * the same three extras. The ad personalization flag is read from shared preferences in onCreate
 * and written by the consent form from the options menu, so a new choice only reaches screens
 * created afterwards. onResume loads the interstitial, and its load result then triggers the
 * banner load. Both continue and finish() go through the interstitial, and proceedAfterAd uses
 * launchNextAfterAd to decide whether to open the next screen or finish.
 */
package com.quadanix.RealisticPhysicsMod;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

public class DetailActivity extends AppCompatActivity {

	/**
	 * Built with the activity on the main thread, so it is bound to the main looper and the
	 * runnables that the progress thread posts run on the UI thread.
	 */
	private final Handler handler = new Handler();
	/**
	 * ConsentTest reads this file and key by their literal values and expects a choice saved on
	 * one screen to be read by the others, so neither may change alone.
	 */
	private final static String CONSENT_KEY = "dnmnqrjhehg4vl60";
	public final static String PREFS_NAME = "riglaqptacic5sn";
	/**
	 * Read from the intent extras in onCreate and handed on unchanged to LoadingActivity2;
	 * packageKey also picks the picture.
	 */
	String fileName, title, packageKey;
	/**
	 * launchNextAfterAd is set true only by the continue click and false by finish();
	 * proceedAfterAd reads it when the ad closes to choose between starting the next screen and
	 * finishing.
	 */
	private boolean personalizedAds, launchNextAfterAd;
	/**
	 * Non-null only between a successful load and the moment the ad shows or fails to show;
	 * finish() and showInterstitialThenProceed treat null as no ad to show.
	 */
	private InterstitialAd interstitialAd;
	private AdView bannerAd;
	private ConsentForm consentForm;
	/**
	 * Written by the progress thread, and read or reset on the UI thread by the posted runnables
	 * and the continue click.
	 */
	private int progressCounter = 0;
	private ProgressBar progressBar;
	private TextView percentText, statusText;
	private Button startButton, continueButton;

	// The stored flag is true when non-personalized ads were chosen
	private void savePersonalizedChoice(boolean isPersonalized) {
		boolean value = true;
		if (isPersonalized)
			value = false;
		// commit() writes synchronously, so a screen created right after the form closes already
		// reads the new value.
		getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(CONSENT_KEY, value).commit();
	}

	/**
	 * Builds the form with both options; load() leads to onConsentFormLoaded, which shows it, and
	 * closing it saves the choice. This screen's personalizedAds is not changed, so its ads keep
	 * their setting until a new screen is created.
	 */
	private void showConsentForm() {
		URL privacyUrl = null;
		try {
			// A malformed URL leaves privacyUrl null for the builder.
			privacyUrl = new URL(getString(R.string.zzna9ctdnf0j));
		} catch (MalformedURLException e) {
		}
		consentForm = new ConsentForm.Builder(this, privacyUrl).withListener(new ConsentFormListener() {

			@Override
			public void onConsentFormLoaded() {
				// The form can only be shown once it has finished loading.
				consentForm.show();
			}

			@Override
			public void onConsentFormOpened() {
			}

			@Override
			public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
				// Any status other than PERSONALIZED, including UNKNOWN, is saved as
				// non-personalized.
				if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
					savePersonalizedChoice(true);
				} else {
					savePersonalizedChoice(false);
				}
			}

			@Override
			public void onConsentFormError(String errorDescription) {
			}
		}).withPersonalizedAdsOption().withNonPersonalizedAdsOption().build();
		// Nothing appears until loading completes; since onConsentFormError is empty, a load error
		// shows no form and saves nothing.
		consentForm.load();
	}

	/**
	 * Uses the personalization read in onCreate; the banner stays hidden until onAdLoaded makes it
	 * visible, and a failed load leaves its visibility unchanged.
	 */
	private void loadBannerAd() {
		AdRequest adRequest;
		if (personalizedAds) {
			adRequest = new AdRequest.Builder().build();
		} else {
			Bundle extras = new Bundle();
			// The "npa" extra set to "1" asks AdMob for non-personalized ads.
			extras.putString("npa", "1");
			adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		}
		bannerAd.loadAd(adRequest);
		bannerAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				bannerAd.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdFailedToLoad(LoadAdError error) {
			}
		});
	}

	/**
	 * Called by the continue click after launchNextAfterAd is set true; with an ad loaded, the
	 * next screen opens only from the ad's dismiss or fail-to-show callback.
	 */
	private void showInterstitialThenProceed() {
		bannerAd.setVisibility(View.GONE);
		if (interstitialAd != null) {
			interstitialAd.show(DetailActivity.this);
		} else {
			// With no interstitial ready, it goes straight on without an ad.
			proceedAfterAd();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Loads only when no ad is pending, so resuming does not replace a ready ad.
		if (interstitialAd == null) {
			loadInterstitialAd();
		}
	}

	/**
	 * Builds the request as loadBannerAd does, with the npa extra when ads are non-personalized,
	 * and loads the ad unit named by a string resource; the banner load always waits for this
	 * result.
	 */
	private void loadInterstitialAd() {
		AdRequest adRequest;
		if (personalizedAds) {
			adRequest = new AdRequest.Builder().build();
		} else {
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		}

		InterstitialAd.load(this, getString(R.string.Sesf8ydburdsvbdpb), adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd ad) {
				// Stored so that finish() and the continue click can show it; until then both go
				// on without an ad.
				interstitialAd = ad;
				interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
					@Override
					public void onAdShowedFullScreenContent() {
						// Cleared as soon as it shows, so each loaded ad is shown once and
						// onResume loads a new one.
						interstitialAd = null;
					}

					// Which way this goes depends on launchNextAfterAd when the ad closes: true
					// opens LoadingActivity2, false finishes the screen.
					@Override
					public void onAdDismissedFullScreenContent() {
						proceedAfterAd();
					}

					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						// Cleared and continued as if dismissed, so a screen whose ad cannot show,
						// for example because it is already in the background, still leaves or
						// moves on.
						interstitialAd = null;
						proceedAfterAd();
					}
				});
				// The banner is requested only after the interstitial load settles, whether it
				// succeeds or fails.
				loadBannerAd();
			}

			@Override
			public void onAdFailedToLoad(LoadAdError adError) {
				interstitialAd = null;
				loadBannerAd();
			}
		});
	}

	/**
	 * Trace for back with an ad loaded: finish() shows it, onAdShowedFullScreenContent clears the
	 * field, dismissal calls proceedAfterAd with launchNextAfterAd false, and that second finish()
	 * reaches super.finish().
	 */
	@Override
	public void finish() {
		// Closing must not open the next screen, so the proceed step after the ad ends calls
		// finish() again.
		launchNextAfterAd = false;
		bannerAd.setVisibility(View.GONE);
		// After the ad has been shown, interstitialAd is null, so the second finish() call reaches
		// super.finish().
		if (interstitialAd != null) {
			interstitialAd.show(DetailActivity.this);
		} else {
			super.finish();
		}
	}

	// Robolectric's Activity.onBackPressed() skips this class's finish(); back leaves through it,
	// so a pending interstitial shows first, as on a device.
	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Starting LoadingActivity2 does not finish this screen, so it stays in the back stack, and
	 * onResume loads a fresh interstitial if the user returns.
	 */
	private void proceedAfterAd() {
		if (launchNextAfterAd) {
			Intent intent = new Intent(DetailActivity.this, LoadingActivity2.class);
			// These keys must match the ones read in onCreate, so the next screen gets the same
			// three values.
			intent.putExtra("Ggsfwfh", fileName);
			intent.putExtra("vmy0phvv7hhh", title);
			intent.putExtra("lgt2pzbvkh", packageKey);
			startActivity(intent);
		} else {
			finish();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.dp8nhqongbu, menu);
		return true;
	}

	/**
	 * Returns true for any item, handled or not; any exception from opening the policy link or the
	 * form, such as no app to view the link, is dropped.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id != R.id.S5ebz2uw7nc) {
			if (id == R.id.Vye6t8kombner8ox6)
				try {
					showConsentForm();
				} catch (Exception e) {
				}
		} else {
			Uri uri = Uri.parse(getString(R.string.zzna9ctdnf0j));
			try {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(browserIntent);
			} catch (Exception e) {
			}
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lddfykh6);

		// A stored true means non-personalized; with no saved choice the default false gives
		// personalized ads.
		if (getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getBoolean(CONSENT_KEY, false)) {
			personalizedAds = false;
		} else {
			personalizedAds = true;
		}
		bannerAd = findViewById(R.id.bannerAdView);

		Intent intent = this.getIntent();
		// The keys match those MainActivity sets and proceedAfterAd passes on; a missing extra
		// gives null.
		fileName = intent.getStringExtra("Ggsfwfh");
		title = intent.getStringExtra("vmy0phvv7hhh");
		packageKey = intent.getStringExtra("lgt2pzbvkh");
		ImageView packImage = findViewById(R.id.Smrmh24csjqn);
		String prefix = "r8xbl7s4";
		// With packageKey "physics" this builds "r8xbl7s4physicstwo", the drawable ChainTest
		// expects on this screen.
		String imageName = prefix + packageKey + "two";
		// getIdentifier returns 0 when no drawable has the built name.
		int imageId = getResources().getIdentifier(imageName, "drawable", getPackageName());
		packImage.setImageResource(imageId);

		TextView titleText = findViewById(R.id.kaw3k0ir69b6);
		titleText.setText(title);

		progressBar = findViewById(R.id.iopxperomung);
		percentText = findViewById(R.id.Mllz4nw5jo8o);
		statusText = findViewById(R.id.Y308upt6);
		continueButton = findViewById(R.id.dppjkrahlbxftkki);
		// Hidden until the count reaches 100%, so continue cannot be tapped mid-count.
		continueButton.setVisibility(View.INVISIBLE);
		startButton = findViewById(R.id.mxmv3bsoa);

		// One runnable serves every start tap, each tap running it on a new thread.
		Runnable progressRunnable = new Runnable() {
			@Override
			public void run() {
				// Runs on a worker thread, so the blocking sleeps never stall the UI, and every
				// view change is posted to the handler.
				SystemClock.sleep(1631);
				while (progressCounter < 100) {
					Random random = new Random();
					int min = 1;
					int max = 521;
					// Incremented before the sleep and the post, so the texts shown run from 1%
					// upward and the loop ends after the post for 100.
					progressCounter++;
					// Each step waits nextInt(521) + 1 + 8, i.e. 9 to 529 ms, so 100 steps take
					// about 0.9 s to 52.9 s after the initial pause.
					SystemClock.sleep(random.nextInt(max - min + 1) + min + 8);
					// Update UI with current progress
					handler.post(new Runnable() {
						@Override
						public void run() {
							// Reads the shared counter when the post runs, so it may show a later
							// value than the one at posting.
							percentText.setText(String.valueOf(progressCounter) + "%");
						}
					});
				}
				// Background work finished
				handler.post(new Runnable() {
					@Override
					public void run() {
						percentText.setText("100%");
						// Reset so the next run counts up from 0 again.
						progressCounter = 0;
						statusText.setText(getString(R.string.rtf5h6fki));
						progressBar.setVisibility(View.INVISIBLE);
						// Showing continue marks the end of the count; ScreenTest.awaitCount polls
						// for exactly this.
						continueButton.setVisibility(View.VISIBLE);
					}
				});
			}
		};

		// Hides the progress views, clears the counter, re-enables start and sets
		// launchNextAfterAd, so the ad's close leads to LoadingActivity2 instead of finishing.
		continueButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				continueButton.setVisibility(View.INVISIBLE);
				progressBar.setVisibility(View.INVISIBLE);
				percentText.setText("");
				startButton.setEnabled(true);
				progressCounter = 0;
				percentText.setVisibility(View.INVISIBLE);
				statusText.setVisibility(View.INVISIBLE);
				launchNextAfterAd = true;
				showInterstitialThenProceed();
			}
		});

		startButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Disabled so only one progress thread runs at a time; only the continue click
				// re-enables it.
				startButton.setEnabled(false);
				continueButton.setVisibility(View.INVISIBLE);
				percentText.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.VISIBLE);
				statusText.setVisibility(View.VISIBLE);
				statusText.setText(getString(R.string.t5gd5koou5));
				new Thread(progressRunnable).start();
			}
		});
	}
}
