/*
 * Shows a loading screen for one package, named by the intent extras, and sends the user on to
 * DetailActivity. Pressing start disables that button, copies the package's bundled asset into
 * private storage and runs a timed fake progress count on a worker thread; at 100% a continue
 * button appears. Continue sets shouldOpenDetail and shows an interstitial if one is loaded; when
 * it is dismissed, or if there is none, proceed() opens DetailActivity. Leaving through finish()
 * clears shouldOpenDetail, so the same callbacks close the activity instead. Ad requests are
 * personalized or not according to a stored flag that the consent form writes.
 */
package com.quadanix.RealisticPhysicsMod;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

public class LoadingActivity extends AppCompatActivity {


    /**
     * Read from the launching intent in onCreate and passed on to DetailActivity under the same
     * extra keys.
     */
    String packageKey, title, fileName;
    private InterstitialAd interstitialAd;
    /**
     * Chooses where proceed() goes once an interstitial closes: true opens DetailActivity, false
     * finishes this activity.
     */
    private boolean shouldOpenDetail;
    /**
     * Created during construction on the main thread, so posted runnables run on the UI thread and
     * may touch views.
     */
    private final Handler uiHandler = new Handler();
    /**
     * Written by the progress worker thread and read by the runnables it posts, so a label can
     * show a later value than the one current when it was posted.
     */
    private int progress = 0;
    public static final String PREFS_NAME = "riglaqptacic5sn";
    private static final String CONSENT_KEY = "dnmnqrjhehg4vl60";
    /**
     * Fixed once in onCreate from the stored flag; a consent change only affects ads after the
     * activity is created again.
     */
    private boolean personalizedAds;
    private ConsentForm consentForm;
    private AdView bannerAd;
    private ProgressBar progressBar;
    private TextView percentText;
    private TextView statusText;
    private Button startButton;
    private Button continueButton;

    // The stored flag is the inverse of the user's choice: true means ads must not be personalized.
    private void saveConsent(boolean personalizedAds) {
        boolean consent;

        if (personalizedAds) {
            consent = false;
        } else {
            consent = true;
        }

        SharedPreferences preferences = getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        // commit() writes the preference synchronously before returning.
        preferences.edit().putBoolean(CONSENT_KEY, consent).commit();
    }

    private void showConsentForm() {
        URL privacyUrl = null;
        try {
            // If the resource string is not a valid URL, privacyUrl stays null when it is passed
            // to the builder.
            privacyUrl = new URL(getString(R.string.zzna9ctdnf0j));
        } catch (MalformedURLException ignored) {
        }

        consentForm = new ConsentForm.Builder(LoadingActivity.this, privacyUrl)
                .withListener(new ConsentFormListener() {


                    @Override
                    public void onConsentFormLoaded() {
                        // Loading is asynchronous, so the form is shown only from this callback.
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {

                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Any status other than PERSONALIZED, including an unknown one, is stored
                        // as a request for non-personalized ads.
                        if (consentStatus.equals(ConsentStatus.PERSONALIZED)) {
                            saveConsent(true);
                        } else {
                            saveConsent(false);
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {

                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();

        consentForm.load();
    }

    private void loadBannerAd() {
        AdRequest adRequest;
        if (personalizedAds) {
            adRequest = new AdRequest.Builder()
                    .build();
        } else {
            Bundle extras = new Bundle();
            // The "npa" extra set to "1" asks AdMob to serve only non-personalized ads.
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }

        // The listener is attached after loadAd; the banner stays in its layout visibility until a
        // load succeeds.
        bannerAd.loadAd(adRequest);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        });
    }

    private void showInterstitialAd(){
        // The banner is hidden before moving on, whether or not an interstitial is shown.
        bannerAd.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(LoadingActivity.this);
        } else {
            // No interstitial is ready, so the user moves on at once.
            proceed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A shown ad is cleared in its callback, so returning to this screen, for example from
        // DetailActivity, loads a fresh one.
        if (interstitialAd == null) {
            loadInterstitialAd();
        }
    }
    private void loadInterstitialAd() {
        AdRequest adRequest;
        if (personalizedAds) {
            adRequest = new AdRequest.Builder()
                    .build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }

        // The ad unit id comes from a string resource; the request uses the same personalization
        // rule as the banner.
        InterstitialAd.load(LoadingActivity.this, getString(R.string.Uvhgryw5s2vfo8o),
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Clearing the field once shown keeps finish() and
                                // showInterstitialAd() from showing the same ad again.
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // proceed() decides between DetailActivity and closing, depending
                                // on which path showed the ad.
                                proceed();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                interstitialAd = null;
                                proceed();
                            }
                        });
                        // The banner is loaded only after the interstitial request finishes,
                        // whether it succeeds here or fails below.
                        loadBannerAd();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                       interstitialAd = null;
                       loadBannerAd();
                    }
                });
    }

    // Shows a pending interstitial before closing; the activity closes once it is dismissed.
    @Override
    public void finish() {
        // Clearing the flag makes the dismissal callback call proceed(), which then calls finish()
        // again; that second call reaches super.finish() because the shown ad was cleared.
        shouldOpenDetail = false;
        bannerAd.setVisibility(View.GONE);
        if (interstitialAd != null) {
            interstitialAd.show(LoadingActivity.this);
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

    private void proceed(){
        // Set true only by the continue button; otherwise this path ends the activity.
        if (shouldOpenDetail) {
            Intent intent = new Intent(LoadingActivity.this, DetailActivity.class);
            intent.putExtra("Ggsfwfh", fileName);
            intent.putExtra("vmy0phvv7hhh", title);
            intent.putExtra("lgt2pzbvkh", packageKey);
            startActivity(intent);
        } else {
            // With no pending interstitial, finish() goes straight to super.finish().
            finish();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dp8nhqongbu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The privacy menu item opens the same URL that the consent form uses.
        if (id == R.id.S5ebz2uw7nc) {
            String url = getString(R.string.zzna9ctdnf0j);
            Uri uri = Uri.parse(url);
            // Any exception, such as no app able to handle the view intent, is swallowed and the
            // menu stays usable.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
            }
        } else if (id == R.id.Vye6t8kombner8ox6) {
            // The consent form item reopens the form; exceptions from building or loading it are
            // ignored.
            try {
                showConsentForm();
            } catch (Exception e) {
            }
        }

        // Every item, including unknown ones, is reported as handled.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hjdbcpa0);

        SharedPreferences preferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key reads as false, which sets personalizedAds to true.
        if (preferences.getBoolean(CONSENT_KEY, false)) {
            personalizedAds = false;
        } else {
            personalizedAds = true;
        }

        bannerAd = findViewById(R.id.bannerAdView);

        fileName = getIntent().getStringExtra("Ggsfwfh");
        title = getIntent().getStringExtra("vmy0phvv7hhh");
        packageKey = getIntent().getStringExtra("lgt2pzbvkh");
        ImageView packImage = findViewById(R.id.Smrmh24csjqn);
        // The drawable name is built from the package key, for example key "7" gives
        // "r8xbl7s47one".
        String imageName = "r8xbl7s4" + packageKey + "one";
        // getIdentifier yields 0 when no drawable has that name.
        int imageId = getResources().getIdentifier(imageName, "drawable", getPackageName());
        packImage.setImageResource(imageId);
        TextView titleText = findViewById(R.id.kaw3k0ir69b6);
        titleText.setText(title);

        progressBar = findViewById(R.id.iopxperomung);
        percentText = findViewById(R.id.Mllz4nw5jo8o);
        statusText = findViewById(R.id.Y308upt6);
        continueButton = findViewById(R.id.dppjkrahlbxftkki);
        // Hidden until the progress count reaches 100%.
        continueButton.setVisibility(View.INVISIBLE);
        startButton = findViewById(R.id.tgx2g6k42q3nrefao);
        // Simulated progress: counts to 100% with random delays, then reveals the continue button.
        Runnable progressRunnable = new Runnable() {
            @Override
            public void run() {
                // Waits 1725 ms before the count starts.
                SystemClock.sleep(1725);
                while (progress < 100) {
                    Random random = new Random();
                    progress++;
                    // Each step sleeps 1 + [0..562] + 8, that is 9 to 571 ms, so 100 steps take
                    // about 0.9 to 57 seconds after the first delay.
                    SystemClock.sleep(1+random.nextInt(563) + 8);
                    // Views may be changed only on the UI thread, so each update is posted through
                    // uiHandler.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            percentText.setText(String.valueOf(progress) + "%");
                        }
                    });
                }
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        percentText.setText("100%");
                        // Resetting progress lets a later start run count from 0 again.
                        progress = 0;
                        statusText.setText(getString(R.string.Vmhgapyuerhhysl5));
                        progressBar.setVisibility(View.INVISIBLE);
                        continueButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        };
        continueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                continueButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                percentText.setText("");
                startButton.setEnabled(true);
                progress = 0;
                percentText.setVisibility(View.INVISIBLE);
                statusText.setVisibility(View.INVISIBLE);
                // Marks this as the forward path before the interstitial shows, so its dismissal
                // opens DetailActivity.
                shouldOpenDetail = true;
                showInterstitialAd();
            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Disabling start keeps a second worker thread from running until continue enables
                // the button again.
                startButton.setEnabled(false);
                continueButton.setVisibility(View.INVISIBLE);
                percentText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(getString(R.string.Sphrmlu2trryv));
                // The worker only updates the display; the file copy below runs on the UI thread
                // and does not wait for it.
                new Thread(progressRunnable).start();
                // Copies the bundled package asset into the app's private files.
                try (InputStream inputStream = getAssets().open("packages/" + packageKey + getString(R.string.Vmoblqk2vrtu))) {
                    try (FileOutputStream fileOutputStream = openFileOutput(fileName, Context.MODE_PRIVATE)) {
                        byte[] buffer = new byte[1024];
                        int length;
                        // read() returns -1 at end of stream, ending the loop; on an IOException
                        // the trace is printed and the progress count carries on anyway.
                        while ((length = inputStream.read(buffer)) > 0) {
                            fileOutputStream.write(buffer, 0, length);
                        }
                    }
                } catch (IOException error) {
                    error.printStackTrace();
                }
            }
        });
    }
}
