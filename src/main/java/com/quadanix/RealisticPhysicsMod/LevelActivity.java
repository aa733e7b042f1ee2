/*
 * Shows one pack's image and title from intent extras, lets the user launch a separate app named
 * by a string resource, and routes every exit through an optional full-screen ad. Ad
 * personalization comes from a flag in shared preferences. The consent form writes that flag and
 * onCreate reads it. onResume loads an interstitial into a field, and the load callback then
 * requests the banner. The back button and finish() both check that field: a held ad is shown
 * first, and its callbacks call leaveActivity, which either opens MainActivity or finishes.
 */
package com.quadanix.RealisticPhysicsMod;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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

public class LevelActivity extends AppCompatActivity {

	/**
	 * Same preference file and key as LoadingActivity2, so a consent choice made on either screen
	 * applies to both.
	 */
	public static final String PREFS_NAME = "riglaqptacic5sn";
	private static final String CONSENT_KEY = "dnmnqrjhehg4vl60";		

	private boolean personalizedAds;
	/**
	 * Chooses where leaveActivity goes: the back button sets it to true, and finish() clears it so
	 * an ad shown on the way out ends in finishing.
	 */
	private boolean returnToMain;
	/**
	 * Non-null only between a successful load and the ad being shown or failing to show; the null
	 * checks in showAdThenProceed and finish() decide whether an ad appears at all.
	 */
	private InterstitialAd interstitialAd;
	private AdView bannerAd;
	String fileName;
	String title;
	String packageKey;
	private ConsentForm consentForm;

	private void saveAdsConsent(boolean personalizedAds) {
		// Stores the inverse of the argument, and onCreate inverts it again, so
		// saveAdsConsent(true) ends with personalizedAds true on the next onCreate. commit()
		// writes synchronously.
		boolean nonPersonalized = !personalizedAds;
		SharedPreferences preferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		preferences.edit().putBoolean(CONSENT_KEY, nonPersonalized).commit();
	}
	
	private void showConsentForm() {		
		URL privacyUrl = null;
		// If the string is not a valid URL, the exception is dropped and the builder gets null.
		try { privacyUrl = new URL(getString(R.string.zzna9ctdnf0j)); }
		catch(MalformedURLException e) {}
		consentForm = new ConsentForm.Builder(this, privacyUrl)
				.withListener(new ConsentFormListener() {
					@Override
					public void onConsentFormLoaded() { consentForm.show(); }
					@Override
					public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
						// Any status other than PERSONALIZED, including an unknown one, is stored
						// as non-personalized.
						if(consentStatus.equals(ConsentStatus.PERSONALIZED)) {
							LevelActivity.this.saveAdsConsent(true);
						}
						else LevelActivity.this.saveAdsConsent(false);
					}
					@Override public void onConsentFormOpened() {}
					@Override public void onConsentFormError(String errorDescription) {}
				})
				.withPersonalizedAdsOption()
				.withNonPersonalizedAdsOption()				
				.build();
		// personalizedAds is read only in onCreate, so a new choice takes effect the next time
		// this screen is created.
		consentForm.load();

	}
	
	private void loadBannerAd()	{
		AdRequest adRequest;
		// The two branches differ only in the "npa"="1" network extra, which asks AdMob for
		// non-personalized ads; loadInterstitialAd builds the same request.
		if(personalizedAds) adRequest = new AdRequest.Builder().build();
		else {
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		}
		bannerAd.loadAd(adRequest);
		bannerAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// The banner stays hidden unless a load succeeds, and it is requested again after
				// each interstitial load attempt.
				bannerAd.setVisibility(View.VISIBLE);
			}
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {}
		});
	}   
	
	private void showAdThenProceed() {
		// The banner is hidden before leaving. With no ad held, this goes straight to
		// leaveActivity; otherwise the full-screen callbacks call it once the ad is dismissed or
		// fails to show.
		bannerAd.setVisibility(View.GONE);
		if (interstitialAd != null) {
			interstitialAd.show(this);
		} else	{
			leaveActivity();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A held but unshown ad is kept. Once shown or failed to show, the field is cleared, so
		// resuming afterwards fetches a new one.
		if (interstitialAd == null) {
			loadInterstitialAd();
		}
	}

	private void loadInterstitialAd() {
		AdRequest adRequest;
		if(personalizedAds) adRequest = new AdRequest.Builder().build();
		else {
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		}
		InterstitialAd.load( this, getString(R.string.m1yijip411e6), adRequest,
			new InterstitialAdLoadCallback() {
				@Override
				public void onAdLoaded(InterstitialAd ad) {
					interstitialAd = ad;
					// Dismissal does not clear the field; onAdShowedFullScreenContent already has.
					// So the finish() reached through leaveActivity sees null and really finishes
					// instead of showing the ad again.
					interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
						@Override
						public void onAdDismissedFullScreenContent() {
							leaveActivity();
						}
						@Override
						public void onAdFailedToShowFullScreenContent(AdError adError) {
							interstitialAd = null;
							leaveActivity();
						}
						@Override
						public void onAdShowedFullScreenContent() {
							interstitialAd = null;
						}
					});
					// The banner is requested on both outcomes, so it always waits for the
					// interstitial attempt to end.
					loadBannerAd();
				}
				@Override
				public void onAdFailedToLoad(LoadAdError loadAdError) {
					interstitialAd = null;
					loadBannerAd();
				}
			});
	}

	@Override
	public void finish() {
		// Example: back with an ad held sets this to false and shows the ad. Showing clears the
		// field, dismissal calls leaveActivity, which calls finish() again, and this time
		// super.finish() runs.
		returnToMain = false;
		bannerAd.setVisibility(View.GONE);
		if(interstitialAd != null) {
			interstitialAd.show(this);
		} else super.finish();
	}

	// Robolectric's Activity.onBackPressed() skips this class's finish(); back leaves through it,
	// so a pending interstitial shows first, as on a device.
	@Override
	public void onBackPressed() {
		finish();
	}
	
	private void leaveActivity() {
		// Opens MainActivity without finishing this activity.
		if(returnToMain) startActivity(new Intent(this, MainActivity.class));
		else finish();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.dp8nhqongbu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every path returns true, even for items not matched here; the second case falls out of
		// the switch to the final return.
		switch(item.getItemId()) {
			case R.id.S5ebz2uw7nc:
				Uri webpage = Uri.parse(getString(R.string.zzna9ctdnf0j));
				Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
				// Exceptions, such as no app being able to open the link, are dropped.
				try { startActivity(intent); }
				catch(Exception ex) {}
				return true;
			case R.id.Vye6t8kombner8ox6:
				try { showConsentForm(); }
				catch (Exception e) {}
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cgjzmokdnyvk);
		SharedPreferences preferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// A missing key reads as false, so before any choice personalizedAds is true.
		if(preferences.getBoolean(CONSENT_KEY, false))
			personalizedAds = false;
		else personalizedAds = true;
		bannerAd = findViewById(R.id.bannerAdView);

		// These are the three extras LoadingActivity2.leaveActivity sends under the same keys.
		fileName = getIntent().getStringExtra("Ggsfwfh");
		title = getIntent().getStringExtra("vmy0phvv7hhh");
		packageKey = getIntent().getStringExtra("lgt2pzbvkh");
		
		ImageView packImage = findViewById(R.id.Smrmh24csjqn);
		// The drawable is looked up by name at run time from a fixed prefix, the pack key and the
		// suffix "two" (LoadingActivity2 uses "one"); getIdentifier returns 0 when no drawable has
		// that name.
		String imageName = "r8xbl7s4" + packageKey + "two";
		packImage.setImageResource(getResources().getIdentifier(imageName, "drawable", getPackageName()));
		TextView titleText = findViewById(R.id.kaw3k0ir69b6);
		titleText.setText(title);
		
		Button openButton = findViewById(R.id.Al65n1rhhburcqu);
		Button backButton = findViewById(R.id.Ncn1v0l);
		Button adsButton = findViewById(R.id.Oojp1umxe24ra9cdb);
		
		backButton.setOnClickListener(new View.OnClickListener() {		
			public void onClick(View v) {
				// Sends leaveActivity to MainActivity, after the interstitial if one is held.
				returnToMain = true;
				showAdThenProceed();
			}
		});
		
		openButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// This is null when no launchable app with that package name is installed,
					// which leads to the dialog instead.
					Intent intent = getPackageManager().getLaunchIntentForPackage(getString(R.string.Ml7w6rtcd7akux));
					if(intent != null) {
						// Starts the other app in its own task, since it is launched from this
						// activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
					else
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(LevelActivity.this);
						builder.setTitle(getString(R.string.yilu27d))
						.setMessage(getString(R.string.rnqpqtg8))
						.setPositiveButton(getString(R.string.znglonf0bnxefx), new DialogInterface.OnClickListener() {							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});
						builder.create();
						builder.show();						
					}
				}
				catch (Exception e) {}
			}
		});

		adsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Failures are swallowed, so the button does nothing if the form cannot be built.
				try { showConsentForm(); }
				catch (Exception e) {}
			}
		});
		
	}
}
