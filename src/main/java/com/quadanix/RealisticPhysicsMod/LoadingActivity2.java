/*
 * Plays a simulated loading sequence for one pack and then hands the pack's extras on to
 * LevelActivity, with the same consent, banner and interstitial handling as that screen. Start
 * runs a background thread that sleeps and counts progress up to 100, posting each value to the
 * main thread through the shared handler; its last post reveals the continue button. Continue sets
 * returnToMain and goes through showAdThenProceed, so leaveActivity opens LevelActivity after any
 * held ad. onCreate may also show a one-time rating dialog once the current time passes a number
 * read from a string resource.
 */
package com.quadanix.RealisticPhysicsMod;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.Random;

public class LoadingActivity2 extends AppCompatActivity {

	public static final String PREFS_NAME = "riglaqptacic5sn";
	private static final String CONSENT_KEY = "dnmnqrjhehg4vl60";
	
    /**
     * This preference file is separate from the consent one and holds only whether the rating
     * dialog has been attempted.
     */
    public static final String RATING_PREFS_NAME = "fimtfuzgbzz3vd5pa";
    private static final String RATING_SHOWN_KEY = "qtcjoktawm";
    
    /**
     * Written by the worker thread and read by posted main-thread runnables; both the final post
     * and the continue button reset it to 0.
     */
    private int progress = 0;
    private ProgressBar progressBar;
    private TextView percentText;
	private TextView statusText;
    private Button continueButton;
    private Button startButton;
    /**
     * Built during construction on the main thread, so runnables posted to it from the worker run
     * on the main thread.
     */
    private final Handler handler = new Handler();
    
	private boolean personalizedAds;
	private boolean returnToMain;
	private InterstitialAd interstitialAd;
	private AdView bannerAd;	
	String fileName;
	String title;
	String packageKey;
    private ConsentForm consentForm;

	private void saveAdsConsent(boolean personalizedAds) {
		boolean nonPersonalized = !personalizedAds;
		SharedPreferences preferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		preferences.edit().putBoolean(CONSENT_KEY, nonPersonalized).commit();
	}
	
	private void showConsentForm() {		
		URL privacyUrl = null;
		try { privacyUrl = new URL(getString(R.string.zzna9ctdnf0j)); }
		catch(MalformedURLException e) {}
		consentForm = new ConsentForm.Builder(this, privacyUrl)
				.withListener(new ConsentFormListener() {
					@Override
					public void onConsentFormLoaded() { consentForm.show(); }
					@Override
					public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
						// A closed form with any status but PERSONALIZED saves non-personalized.
						if(consentStatus.equals(ConsentStatus.PERSONALIZED)) {
							LoadingActivity2.this.saveAdsConsent(true);
						}
						else LoadingActivity2.this.saveAdsConsent(false);
					}
					@Override public void onConsentFormOpened() {}
					@Override public void onConsentFormError(String errorDescription) {}
				})
				.withPersonalizedAdsOption()
				.withNonPersonalizedAdsOption()
				.build();
		consentForm.load();

	}
	
	private void loadBannerAd()	{
		AdRequest adRequest;
		// The only difference is the "npa"="1" extra that requests non-personalized ads, matching
		// LevelActivity.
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
				bannerAd.setVisibility(View.VISIBLE);
			}
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {}
		});
	}   
	
	private void showAdThenProceed() {
		// The banner is hidden first. Without a held ad, leaveActivity runs at once; otherwise the
		// ad callbacks call it.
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
		// Uses a different ad unit resource from LevelActivity's interstitial.
		InterstitialAd.load( this, getString(R.string.kgvfqmsofkhvs5eei), adRequest,
			new InterstitialAdLoadCallback() {
				@Override
				public void onAdLoaded(InterstitialAd ad) {
					interstitialAd = ad;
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
							// Clearing here, before dismissal, means the finish() reached from
							// leaveActivity calls super.finish() instead of showing the ad again.
							interstitialAd = null;
						}
					});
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
		// finish() from back or elsewhere always forces returnToMain false, so after any ad the
		// activity just closes.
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
		// Passes the same three extras under the keys LevelActivity.onCreate reads, so the next
		// screen shows the same pack; this activity is not finished.
		if(returnToMain) {
			Intent intent = new Intent(this, LevelActivity.class);
			intent.putExtra("Ggsfwfh", fileName);
			intent.putExtra("vmy0phvv7hhh", title);
			intent.putExtra("lgt2pzbvkh", packageKey);
			startActivity(intent);
		}
		else finish();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.dp8nhqongbu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
			case R.id.S5ebz2uw7nc:
				Uri webpage = Uri.parse(getString(R.string.zzna9ctdnf0j));
				Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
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
		setContentView(R.layout.gjepcrl1m2edxsdb);
		SharedPreferences preferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// Same inverted flag as LevelActivity: a stored true means non-personalized, and a missing
		// key means personalized.
		if(preferences.getBoolean(CONSENT_KEY, false))
			personalizedAds = false;
		else personalizedAds = true;
		bannerAd = findViewById(R.id.bannerAdView);
		
		fileName = getIntent().getStringExtra("Ggsfwfh");
		title = getIntent().getStringExtra("vmy0phvv7hhh");		
		packageKey = getIntent().getStringExtra("lgt2pzbvkh");

		ImageView packImage = findViewById(R.id.Smrmh24csjqn);
		// Same name-based lookup as LevelActivity, with the suffix "one".
		String imageName = "r8xbl7s4" + packageKey + "one";
		packImage.setImageResource(getResources().getIdentifier(imageName, "drawable", getPackageName()));
		TextView titleText = findViewById(R.id.kaw3k0ir69b6);
		titleText.setText(title);
		
		// Seconds since the epoch, to match the resource number parsed on the next line.
		long currentTime = (System.currentTimeMillis()/1000);
		long promptTime = Long.parseLong(getString(R.string.i0dxk5vp8pavklm));
        progressBar = findViewById(R.id.iopxperomung);
        percentText = findViewById(R.id.Mllz4nw5jo8o);
        statusText = findViewById(R.id.Y308upt6);
        continueButton = findViewById(R.id.dppjkrahlbxftkki);
        // Stays hidden until the worker's final post makes it visible.
        continueButton.setVisibility(View.INVISIBLE);
        startButton = findViewById(R.id.s54pvu4jfd);
        
        if (currentTime > promptTime)
        {
            SharedPreferences settings = getSharedPreferences(RATING_PREFS_NAME, MODE_PRIVATE);
            // A missing key reads false, so the dialog is attempted the first time onCreate runs
            // after the prompt time.
            boolean shown = settings.getBoolean(RATING_SHOWN_KEY, false);
            if (!shown)
            {
                try
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View layout = inflater.inflate(R.layout.mli4cpqpyl, null);
                    RatingBar ratingBar = layout.findViewById(R.id.ojnigxbsiph3qy);
                    // Not cancelable, so the dialog closes only through its button.
                    builder.setCancelable(false);
                    builder.setTitle(getString(R.string.Mxrpkbsz6));
                    builder.setMessage(getString(R.string.kdgscuqz636u1));
                    builder.setPositiveButton(getString(R.string.a4arvoqz2c), new DialogInterface.OnClickListener()
                    {
                        @Override
						public void onClick(DialogInterface dialog, int which)
                        {
                            // A rating below 4 stars (for example 3.5) only shows a toast; 4.0 or
                            // more opens the store listing for this app's package.
                            if (ratingBar.getRating() < 4.0)
                            	Toast.makeText(LoadingActivity2.this, getString(R.string.Sewawr7bo6vvkuz), Toast.LENGTH_LONG).show();
                            else
                            {
                                try
                                {
                                    // A market: link needs a store app; without one,
                                    // ActivityNotFoundException leads to the web listing instead.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                                }
                                catch (ActivityNotFoundException anfe)
                                {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                                }
                            }
                        }
                    });
                    builder.setView(layout);
                    builder.show();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // Written after the try, so even a dialog that threw counts as shown and is never
                // attempted again.
                SharedPreferences prefs = getSharedPreferences(RATING_PREFS_NAME, MODE_PRIVATE);
                prefs.edit().putBoolean(RATING_SHOWN_KEY, true).commit();
            }
        }

        final Runnable progressRunnable = new Runnable()
        {
            @Override
			public void run()
            {
            	SystemClock.sleep(1524); // smoke and mirror loading time
                // Each of the 100 steps sleeps 10 to 479 ms, 244.5 ms on average. With the initial
                // 1524 ms, a run lasts from about 2.5 s to 49.4 s, near 26 s on average.
                while (progress < 100)
                {
                	Random generator = new Random();
                	progress++;
                	int randomNum = generator.nextInt(470) + 1; // smoke and mirror progress bar time
                	SystemClock.sleep(9 + randomNum);
                    // The posted runnable reads progress when it runs on the main thread, not when
                    // it was posted.
                    handler.post(new Runnable()
                    {
                        @Override
						public void run()
                        {
                            percentText.setText(String.valueOf(progress) + "%");
                        }
                    });
                }
                // Posted after the last step, so it runs after every percent update queued before
                // it, leaving the text at 100% and showing continue.
                handler.post(new Runnable()
                {
                    @Override
					public void run()
                    {
                    	percentText.setText("100%");
                    	// The reset lets a later start count up from 1 again.
                    	progress = 0;
                		statusText.setText(getString(R.string.Wg6hb8nnxdj4q));
                		progressBar.setVisibility(View.INVISIBLE);
                		continueButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        };
        
        continueButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Puts the views back to their pre-start state and re-enables start before
				// leaving, so another run is possible on returning to this screen.
				continueButton.setVisibility(View.INVISIBLE);
        		progressBar.setVisibility(View.INVISIBLE);
        		percentText.setText("");
				startButton.setEnabled(true);
				progress = 0;
				percentText.setVisibility(View.INVISIBLE);
				statusText.setVisibility(View.INVISIBLE);
				// Makes leaveActivity open LevelActivity with this pack's extras.
				returnToMain = true;
				showAdThenProceed();
			}
        });
        
        startButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Disabled during a run, so this button cannot start a second worker until
				// continue re-enables it.
				startButton.setEnabled(false);
				continueButton.setVisibility(View.INVISIBLE);
				percentText.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.VISIBLE);
				statusText.setVisibility(View.VISIBLE);
				statusText.setText(getString(R.string.Ryh9vgeu0h0gpr));
				// Each press starts a new thread, and its UI changes come back through handler
				// posts.
				new Thread(progressRunnable).start();
			}
		});

	}

}
