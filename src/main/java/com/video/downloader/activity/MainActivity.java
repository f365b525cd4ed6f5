/*
 * Runs the app's main screen, which hosts a home fragment, a browser fragment and a
 * finished-downloads list in one content frame. Those fragments are switched from a bottom
 * navigation bar, a drawer and three tab text views. fileItems is rebuilt from the files in an
 * external-storage folder named after the app, and FinishFragment's static adapter shows that
 * list. The select-all, share and delete buttons act on the adapter's selected items, and
 * DeleteFilesTask removes files off the main thread and then rebuilds the list. Opening the
 * download list or the settings screen can first show an interstitial ad, depending on a status
 * string from ControlApp.config. The current site is saved to preferences on back, navigation and
 * destroy, and initFragments reads it back at startup.
 */
package com.video.downloader.activity;

import all.video.downloader.allvideodownloader.videodownloader.all.social.media.R;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.core.app.ShareCompat;
import androidx.fragment.app.FragmentTransaction;

import helpers.SnackbarUtils;
import toast.MessageBuilder;
import toast.style.AlertType;
import toast.style.ToastDuration;
import network.NetworkUtils;
import app.tasks.FileDateComparator;
import app.tasks.ProgressRunnable;
import app.ads.MarshMallowPermission;
import app.fragments.BrowserFragment;
import app.fragments.FinishFragment;
import app.fragments.HomeFragment;
import app.model.DownloadItem;
import app.prefs.AppConstants;
import app.prefs.PrefsHelper;
import app.video.adapter.VideoListAdapter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.video.downloader.extra.ControlApp;
import com.video.downloader.service.ClipboardService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Several fields are static so that other classes can reach the tab views, the list toolbar and
 * currentActivity. onCreate reassigns them, so they always point at the most recently created
 * instance.
 */
@SuppressLint({"StaticFieldLeak"})
public class MainActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener, View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {
    public MarshMallowPermission marshMallowPermission;
    // Request code passed to requestPermissions in onCreate and matched in
    // onRequestPermissionsResult, where it triggers initFragments.
    public static final int REQUEST_STORAGE_PERMISSION = 101;
    // Set in onCreate to the instance being created, so it refers to the newest MainActivity.
    public static Activity currentActivity;
    // Select-all toggle state: onClick flips it, and also forces it true when every item is
    // already selected by hand.
    public boolean allSelected;
    // Result of the last listFiles call on the download folder, sorted newest first. It is null
    // when the folder is missing or cannot be listed. DeleteFilesTask scans it to find the files
    // to remove.
    public File[] files;
    public ImageView ivsetting;
    public Handler handler = new Handler();
    public DrawerLayout drawerLayout;
    public BottomNavigationView bottomNavigationView;
    // Value of the "homeItemClick" intent extra. initFragments opens the browser first when it
    // equals "url" and a site URL is saved.
    public String launchAction;
    public ImageView selectAllButton;
    public ImageView shareButton;
    public ImageView deleteButton;
    public static LinearLayout modifyListLayout;
    public static TextView homeTab, recentTab, downloadTab;
    public int retryCount = 0;

    // Registered in onCreate through LocalBroadcastManager for "progress_update" and unregistered
    // in onDestroy. Only a broadcast whose downloadComplete extra is true shows the completion
    // snackbar; plain progress updates do nothing here.
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @SuppressLint("WrongConstant")
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The intent filter only passes "progress_update", so for this registration the action
            // is never null and this branch is always taken.
            if (action.equals("progress_update")) {


                // The default of false means a broadcast without the extra is treated as still in
                // progress and shows nothing.
                boolean isCompleted = intent.getBooleanExtra("downloadComplete", false);

                if (isCompleted) {

                    SnackbarUtils.showSnackbar("#e84393",
                            SnackbarUtils.buildSnackbar(MessageBuilder.create()
                                    .setContext(MainActivity.this)
                                    .setText("Downloading Completed")
                                    .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                                    .setAlertType(AlertType.SUCCESS), ToastDuration.LONG, 5, 10),
                            Color.parseColor("#fd79a8"), Color.parseColor("#ffffff"), 30, 15);


                }

            }
        }
    };

    // Static entry point that forwards to replaceFragment on the given activity. The tab listeners
    // in onCreate use it.
    public static void showFragment(MainActivity mainActivity, Fragment fragment) {
        mainActivity.replaceFragment(fragment);
    }

    // Returns the field itself rather than a copy, so the adapter receives the same list object
    // that loadFileList later clears and refills.
    public List<Object> getFileItems() {
        return fileItems;
    }

    // Holds one DownloadItem for each file in the download folder, built from its absolute path
    // and name. It is typed as Object, so callers cast each entry. loadFileList and
    // DeleteFilesTask.onPostExecute fill it.
    public List<Object> fileItems = new ArrayList<Object>();


    // Picks the first fragment from the saved "webURL" preference. When it is empty, the browser
    // tab is hidden and home is shown and selected. When it is set, a "url" launch opens the
    // browser and a launch without the extra opens home. Any other launch value replaces no
    // fragment.
    public void initFragments() {
        if (PrefsHelper.getString(getApplicationContext(), "webURL", "").equals("")) {
            bottomNavigationView.getMenu().findItem(R.id.menu_tab).setVisible(false);
            replaceFragment(new HomeFragment());
            bottomNavigationView.setSelectedItemId(R.id.home);
        } else {
            if (launchAction != null && launchAction.equals("url")) {
                replaceFragment(new BrowserFragment());
            } else if (!PrefsHelper.getString(getApplicationContext(), "webURL", "").equals("") && launchAction == null) {
                replaceFragment(new HomeFragment());
                bottomNavigationView.setSelectedItemId(R.id.home);
            }
        }
        // The listener is attached only after the programmatic setSelectedItemId calls above, so
        // those calls do not run onNavigationItemSelected and replace the fragment a second time.
        bottomNavigationView.setOnNavigationItemSelectedListener(this);

        bottomNavigationView.setOnNavigationItemSelectedListener(this);
    }

    // A null fragment is ignored. commit only schedules the transaction, so getFragments does not
    // list the new fragment until the transaction runs. Calling this after the activity state is
    // saved throws IllegalStateException.
    public final void replaceFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_frame, fragment);
            transaction.commit();
        }
    }

    // Back first leaves selection mode if it is active: it hides the toolbar, clears the
    // selections and refreshes the list, which needs FinishFragment.videoAdapter to exist.
    // Otherwise it saves the site URL and offers the press to the attached fragments.
    @SuppressLint({"WrongConstant"})
    @Override
    public void onBackPressed() {
        if (VideoListAdapter.selectionMode) {
            VideoListAdapter.selectionMode = false;
            modifyListLayout.setVisibility(View.GONE);
            VideoListAdapter.clearSelections();
            FinishFragment.videoAdapter.notifyDataSetChanged();
        } else {
            saveWebUrl();
            // Fragments are asked in the order the manager lists them, and each is asked through
            // its own type's isBackHandled. The first one that returns true consumes the press.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {

                if ((fragment instanceof BrowserFragment && ((BrowserFragment) fragment).isBackHandled())) {
                    return;
                } else if ((fragment instanceof FinishFragment && ((FinishFragment) fragment).isBackHandled())) {
                    return;
                } else if ((fragment instanceof HomeFragment && ((HomeFragment) fragment).isBackHandled())) {
                    return;
                }

            }
            // No fragment took Back, so the activity handles it.
            super.onBackPressed();
        }
    }


    // Handles the three buttons of the list toolbar (select all, delete and share), which onCreate
    // wires to this activity.
    @SuppressLint({"WrongConstant"})
    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (id == R.id.select_all) {
            // If the user already selected every item by hand, the toggle is forced to true so
            // this tap clears them. For example, 3 files with 3 selected means the tap deselects
            // all.
            if (FinishFragment.videoAdapter.getSelectedItems().size() == fileItems.size()) {
                allSelected = true;
            }


            // Items are flagged directly on the model objects, so selectedCount is set by hand to
            // match (the full size or 0) before the adapter redraws.
            if (!allSelected) {
                allSelected = true;
                for (int i = 0; i < fileItems.size(); i++) {
                    ((DownloadItem) fileItems.get(i)).setSelected(true);
                }

                allSelected = true;
                VideoListAdapter.selectedCount = fileItems.size();
                FinishFragment.videoAdapter.notifyDataSetChanged();

            } else {
                allSelected = false;
                for (int i = 0; i < fileItems.size(); i++) {
                    ((DownloadItem) fileItems.get(i)).setSelected(false);
                }
                allSelected = false;
                VideoListAdapter.selectedCount = 0;
                FinishFragment.videoAdapter.notifyDataSetChanged();
            }

            // After a deselect, or with an empty list, nothing is selected, so selection mode ends
            // and the toolbar hides.
            if (FinishFragment.videoAdapter.getSelectedItems().size() == 0) {
                VideoListAdapter.selectionMode = false;
                modifyListLayout.setVisibility(View.GONE);
                VideoListAdapter.clearSelections();
            }
        } else if (id == R.id.delete) {

            // Asks for confirmation in a custom dialog. Deleting starts only from btn_delete, and
            // both buttons close the dialog.
            final Dialog dialog = new Dialog(this, R.style.CustomDialog);
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.delete_dialog, null);
            dialogView.setBackgroundDrawable(new BitmapDrawable());

            TextView title = dialogView.findViewById(R.id.textView1);
            TextView textMessage = dialogView.findViewById(R.id.tv_dialogText);

            dialog.setContentView(dialogView);

            View deleteBtn = dialogView.findViewById(R.id.btn_delete);
            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @SuppressLint({"WrongConstant"})
                @Override
                public void onClick(View view) {
                    DeleteFilesTask deleteFilesTask = new DeleteFilesTask();
                    // execute runs onPreExecute on this thread first, so the progress dialog is
                    // already up when the confirmation dialog is dismissed.
                    deleteFilesTask.execute();

                    dialog.dismiss();

                }
            });

            View cancelBtn = dialogView.findViewById(R.id.btn_cancel);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @SuppressLint({"WrongConstant"})
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();



        } else if (id == R.id.share) {

            // Each selected item's name field is used as a file path and turned into a content URI
            // through the FileProvider authority formed from the package name plus
            // ".fileprovider".
            ArrayList<Uri> fileList = new ArrayList<>();
            for (int i = 0; i < FinishFragment.videoAdapter.getSelectedItems().size(); i++) {
                File file = new File(((DownloadItem) FinishFragment.videoAdapter.getSelectedItems().get(i)).name);
                fileList.add(FileProvider.getUriForFile(this, this.getApplication().getPackageName() + ".fileprovider", file));
            }

            if (fileList.size() > 0) {
                // Two or more files go out as SEND_MULTIPLE with a STREAM list. A single file uses
                // ShareCompat's default send action with setStream. The read-grant flag lets the
                // receiving app open the content URIs.
                if (fileList.size() > 1) {
                    startActivity(ShareCompat.IntentBuilder.from(this).getIntent().putParcelableArrayListExtra("android.intent.extra.STREAM", fileList)
                            .setType("video/*")
                            .setAction("android.intent.action.SEND_MULTIPLE")
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                } else {
                    startActivity(ShareCompat.IntentBuilder.from(this).setType("video/*")
                            .setStream(fileList.get(0)).getIntent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                }
                // In selection mode this clears the selection and hides the toolbar after the
                // share sheet is launched.
                onBackPressed();
            } else {

                // Reached when no item is selected, so there is nothing to share.
                SnackbarUtils.showSnackbar("#e84393",
                        SnackbarUtils.buildSnackbar(MessageBuilder.create()
                                .setContext(MainActivity.this)
                                .setText("Please Select Item")
                                .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                                .setAlertType(AlertType.INFO), ToastDuration.LONG, 5, 10),
                        Color.parseColor("#fd79a8"), Color.parseColor("#ffffff"), 30, 15);

            }
        }
    }

    // Inner class, so it reads and writes the activity's files and fileItems. onPreExecute shows a
    // blocking dialog, doInBackground deletes the files, and onPostExecute rebuilds the list and
    // refreshes the adapter on the main thread.
    public class DeleteFilesTask extends AsyncTask<Void, Integer, Void> {
        public ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user cannot leave while files are being deleted.
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setTitle("Please wait...");
            progressDialog.setMessage("It takes a while, depending on file size");
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Walks the adapter's selected items. Iteration ends when hasNext fails, because i
            // never exceeds the size first. For example, with 2 items i goes 0 and 1, and the
            // third check stops on hasNext.
            int i = 0;
            Iterator<DownloadItem> iterator =
                    FinishFragment.videoAdapter.getSelectedItems().iterator();
            int bookmarkSize = FinishFragment.videoAdapter.getSelectedItems().size();
            // Delete each selected item and the stored file of the same name
            while (i <= bookmarkSize && iterator.hasNext()) {
                DownloadItem object = iterator.next();

                File file = new File(object.name);
                // For each item this starts a new thread running ProgressRunnable with this task,
                // and sets the bar to the fixed value 10 rather than a share of the item count.
                Thread background = new Thread(new ProgressRunnable(this));
                background.start();
                progressDialog.setProgress(10);
                // files must already be filled by loadFileList or onPostExecute, or this loop
                // fails. Each file name is compared whole with the item's url field.
                for (File file1 : files) {
                    if (file1.getName().equals(object.url)) {
                        file1.delete();
                    }
                }


                // The result of delete is not checked; for a path that no longer exists it just
                // returns false.
                file.delete();
                i++;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread after the deletions and re-lists the download folder so that
            // removed files drop out of the list.
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            String path = String.valueOf(Environment.getExternalStorageDirectory());
            String tagName = getResources().getString(R.string.app_name);
            files = new File(path + "/" + tagName).listFiles();
            fileItems.clear();
            if (files != null) {
                // Sorting with FileDateComparator only happens when there are at least two
                // entries.
                if (files.length > 1)
                    Arrays.sort(files, new FileDateComparator(this));
            }

            if (files != null) {
                for (File file : files) {
                    fileItems.add(new DownloadItem(file.getAbsolutePath(), file.getName()));
                }
            }

            // loadFileList lists, sorts and refills fileItems again, this time newest first by
            // lastModified, so its order is the one the adapter receives.
            loadFileList();

            FinishFragment.videoAdapter.setItems(getFileItems());
            FinishFragment.videoAdapter.notifyDataSetChanged();

            // Ends selection mode (hides the toolbar and clears the selections) once the list is
            // refreshed.
            onBackPressed();


        }
    }

    // Sets up the views, reads the launch extra and checks storage permissions. It then wires the
    // toolbar, registers the progress receiver, starts the clipboard service, animates the
    // settings icon and prepares both interstitial ads and the three tab listeners.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        marshMallowPermission = new MarshMallowPermission(this);

        selectAllButton = findViewById(R.id.select_all);
        shareButton = findViewById(R.id.share);
        deleteButton = findViewById(R.id.delete);

        bottomNavigationView = findViewById(R.id.bottom_nav_view);
        modifyListLayout = findViewById(R.id.modify_list_tool);
        drawerLayout = findViewById(R.id.drawer_layout);
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);

        launchAction = getIntent().getStringExtra("homeItemClick");
        currentActivity = MainActivity.this;

        allSelected = false;

        // Both read and write permission must be granted. If either is missing, both are requested
        // and initFragments waits for onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            initFragments();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
        }

        selectAllButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);


        // Listen for download progress broadcasts ("progress_update").
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver,
                new IntentFilter("progress_update"));

        // Started on every onCreate. Starting a service that is already running only delivers
        // another start request to it.
        Intent clipboardService = new Intent(getApplicationContext(), ClipboardService.class);
        startService(clipboardService);

        // Turns the settings icon from 0 to 180 degrees around its own centre at a constant speed
        // over 5000 ms. No repeat is set, so the animation plays once.
        RotateAnimation rot = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rot.setDuration(5000);
        rot.setInterpolator(new LinearInterpolator());
        ivsetting = findViewById(R.id.ivsetting);

        ivsetting.startAnimation(rot);

        // One shared dialog, shown while the download tab or the settings icon waits for an ad and
        // dismissed by the ad callbacks.
        adProgressDialog = new ProgressDialog(MainActivity.this);
        adProgressDialog.setMessage("Ad Loading...");
        adProgressDialog.setIndeterminate(false);

        // Google interstitial, loaded here once with the unit ID from the config. onAdClosed
        // requests a new one when none is loaded.
        adInterstitial = new InterstitialAd(getApplicationContext());
        // set the ad unit ID
        adInterstitial.setAdUnitId(ControlApp.config.getInterstitialId());

        AdRequest adRequest = new AdRequest.Builder().build();

        adInterstitial.loadAd(adRequest);

        // This listener shows the interstitial as soon as it loads, so the first load shows an ad
        // without any tap. The settings icon's flow later replaces the listener.
        fbInterstitial = new com.facebook.ads.InterstitialAd(this,"YOUR_PLACEMENT_ID");
        fbInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                fbInterstitial.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        // load the ad
        fbInterstitial.loadAd();

        // Three text views act as a second tab bar. A click swaps the fragment and restyles the
        // tabs: the chosen tab gets the rounded background with white text, and the others get
        // rounded2 with black text.
        homeTab = findViewById(R.id.tvhome);
        recentTab = findViewById(R.id.tvrecent);
        downloadTab = findViewById(R.id.tvdownload);

        homeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // replaceFragment is called once for each attached fragment that is not a
                // HomeFragment. For example, with only a BrowserFragment attached one HomeFragment
                // is added, and with only a HomeFragment attached nothing is replaced.
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof HomeFragment) {

                        continue;
                    }
                    showFragment(MainActivity.this, new HomeFragment());
                }
                SnackbarUtils.applyBackground(MainActivity.this, R.drawable.rounded2, recentTab);
                SnackbarUtils.applyBackground(MainActivity.this, R.drawable.rounded, homeTab);
                SnackbarUtils.applyBackground(MainActivity.this, R.drawable.rounded2, downloadTab);
                homeTab.setTextColor(Color.parseColor("#ffffff"));
                recentTab.setTextColor(Color.parseColor("#000000"));
                downloadTab.setTextColor(Color.parseColor("#000000"));

            }
        });

        // Same pattern as the home tab, targeting BrowserFragment.
        recentTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof BrowserFragment) {

                        continue;
                    }
                    showFragment(MainActivity.this, new BrowserFragment());
                }
                SnackbarUtils.applyBackground(MainActivity.this, R.drawable.rounded, recentTab);
                SnackbarUtils.applyBackground(MainActivity.this, R.drawable.rounded2, homeTab);
                SnackbarUtils.applyBackground(MainActivity.this, R.drawable.rounded2, downloadTab);
                recentTab.setTextColor(Color.parseColor("#ffffff"));
                homeTab.setTextColor(Color.parseColor("#000000"));
                downloadTab.setTextColor(Color.parseColor("#000000"));

            }
        });

        // When offline, only a warning is shown. Online, status "1" puts the Google interstitial
        // before the list, while status "0" and any other value open the list directly.
        downloadTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isOnline = NetworkUtils.isOnline(MainActivity.this);
                if (isOnline) {


                    // Both tests accept only the exact string "1", since as a regex "1" matches
                    // only itself.
                    if (ControlApp.config.getFbAdsStatus().matches("1") || ControlApp.config.getFbAdsStatus().contentEquals("1")) {
                        adProgressDialog.show();
                        // When an ad is ready it is shown, and the list opens from onAdClosed.
                        // Otherwise the dialog is closed and the list opens at once.
                        if (adInterstitial.isLoaded()) {

                            // display the ad
                            adInterstitial.show();

                        } else {
                            if (adInterstitial != null && !adInterstitial.isLoaded()) {
                                adProgressDialog.dismiss();
                            }
                            adProgressDialog.dismiss();
                            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                                if (fragment instanceof FinishFragment) {

                                    continue;
                                }
                                replaceFragment(new FinishFragment());
                                // Refills fileItems from disk for the newly created list fragment.
                                loadFileList();
                            }
                            SnackbarUtils.applyBackground(MainActivity.this, R.drawable.rounded, downloadTab);
                            SnackbarUtils.applyBackground(MainActivity.this, R.drawable.rounded2, recentTab);
                            SnackbarUtils.applyBackground(MainActivity.this, R.drawable.rounded2, homeTab);
                            downloadTab.setTextColor(Color.parseColor("#ffffff"));
                            recentTab.setTextColor(Color.parseColor("#000000"));
                            homeTab.setTextColor(Color.parseColor("#000000"));
                            Log.e("mm", "else:-");
                        }

                        // A new listener is attached on each tap, replacing the previous one, so
                        // its callbacks reflect the most recent tap.
                        adInterstitial.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                adProgressDialog.dismiss();
                                // Requests the next ad only if none is loaded, so a later tap can
                                // show an ad again.
                                if (adInterstitial != null && !adInterstitial.isLoaded()) {
                                    adInterstitial.loadAd(new AdRequest.Builder().build());
                                }
                                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                                    if (fragment instanceof FinishFragment) {

                                        continue;
                                    }
                                    replaceFragment(new FinishFragment());
                                    loadFileList();
                                }
                                SnackbarUtils.applyBackground(MainActivity.this, R.drawable.rounded, downloadTab);
                                SnackbarUtils.applyBackground(MainActivity.this, R.drawable.rounded2, recentTab);
                                SnackbarUtils.applyBackground(MainActivity.this, R.drawable.rounded2, homeTab);
                                downloadTab.setTextColor(Color.parseColor("#ffffff"));
                                recentTab.setTextColor(Color.parseColor("#000000"));
                                homeTab.setTextColor(Color.parseColor("#000000"));

                            }

                            @Override
                            public void onAdFailedToLoad(int errorcode) {
                                Log.e("mm", "failed:-");
                                // The tap was already handled unless it still waits behind the dialog.
                                if (!adProgressDialog.isShowing()) {
                                    return;
                                }
                                adProgressDialog.dismiss();

                                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                                    if (fragment instanceof FinishFragment) {

                                        continue;
                                    }
                                    replaceFragment(new FinishFragment());

                                    loadFileList();
                                }
                                SnackbarUtils.applyBackground(MainActivity.this, R.drawable.rounded, downloadTab);
                                SnackbarUtils.applyBackground(MainActivity.this, R.drawable.rounded2, recentTab);
                                SnackbarUtils.applyBackground(MainActivity.this, R.drawable.rounded2, homeTab);
                                downloadTab.setTextColor(Color.parseColor("#ffffff"));
                                recentTab.setTextColor(Color.parseColor("#000000"));
                                homeTab.setTextColor(Color.parseColor("#000000"));
                            }

                            @Override
                            public void onAdLoaded() {

                                adProgressDialog.dismiss();
                            }

                            @Override
                            public void onAdOpened() {

                            }

                            @Override
                            public void onAdLeftApplication() {

                            }

                            @Override
                            public void onAdClicked() {

                            }
                        });
                    } else if (ControlApp.config.getFbAdsStatus().matches("0") || ControlApp.config.getFbAdsStatus().contentEquals("0")) {
                        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                            if (fragment instanceof FinishFragment) {

                                continue;
                            }
                            showFragment(MainActivity.this, new FinishFragment());
                            loadFileList();
                        }
                        SnackbarUtils.applyBackground(MainActivity.this, R.drawable.rounded, downloadTab);
                        SnackbarUtils.applyBackground(MainActivity.this, R.drawable.rounded2, recentTab);
                        SnackbarUtils.applyBackground(MainActivity.this, R.drawable.rounded2, homeTab);
                        downloadTab.setTextColor(Color.parseColor("#ffffff"));
                        recentTab.setTextColor(Color.parseColor("#000000"));
                        homeTab.setTextColor(Color.parseColor("#000000"));

                    } else {
                        adProgressDialog.dismiss();
                        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                            if (fragment instanceof FinishFragment) {

                                continue;
                            }
                            replaceFragment(new FinishFragment());
                            loadFileList();
                        }
                        SnackbarUtils.applyBackground(MainActivity.this, R.drawable.rounded, downloadTab);
                        SnackbarUtils.applyBackground(MainActivity.this, R.drawable.rounded2, recentTab);
                        SnackbarUtils.applyBackground(MainActivity.this, R.drawable.rounded2, homeTab);
                        downloadTab.setTextColor(Color.parseColor("#ffffff"));
                        recentTab.setTextColor(Color.parseColor("#000000"));
                        homeTab.setTextColor(Color.parseColor("#000000"));
                    }

                } else {
                    adProgressDialog.dismiss();

                    SnackbarUtils.showSnackbar("#e84393",
                            SnackbarUtils.buildSnackbar(MessageBuilder.create()
                                    .setContext(MainActivity.this)
                                    .setText("Please Check Internet Connection..")
                                    .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                                    .setAlertType(AlertType.WARNING), ToastDuration.LONG, 5, 10),
                            Color.parseColor("#fd79a8"), Color.parseColor("#ffffff"), 30, 15);

                }
            }
        });

        // Same gating as the download tab, but the destination is Setting_Activity. Status "0"
        // here goes through the Facebook interstitial instead of opening directly.
        ivsetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean isOnline = NetworkUtils.isOnline(MainActivity.this);
                if (isOnline) {

                    if (ControlApp.config.getFbAdsStatus().matches("1") || ControlApp.config.getFbAdsStatus().contentEquals("1")) {
                        adProgressDialog.show();
                        if (adInterstitial.isLoaded()) {

                            // display the ad
                            adInterstitial.show();

                        } else {
                            if (adInterstitial != null && !adInterstitial.isLoaded()) {
                                adProgressDialog.dismiss();
                            }
                            adProgressDialog.dismiss();
                            startActivity(new Intent(MainActivity.this, Setting_Activity.class));

                            Log.e("mm", "else:-");
                        }

                        adInterstitial.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                adProgressDialog.dismiss();
                                if (adInterstitial != null && !adInterstitial.isLoaded()) {
                                    adInterstitial.loadAd(new AdRequest.Builder().build());
                                }
                                startActivity(new Intent(MainActivity.this, Setting_Activity.class));
                            }

                            @Override
                            public void onAdFailedToLoad(int errorcode) {
                                Log.e("mm", "failed:-");
                                // The tap was already handled unless it still waits behind the dialog.
                                if (!adProgressDialog.isShowing()) {
                                    return;
                                }
                                adProgressDialog.dismiss();

                                startActivity(new Intent(MainActivity.this, Setting_Activity.class));
                            }

                            @Override
                            public void onAdLoaded() {

                                adProgressDialog.dismiss();
                            }

                            @Override
                            public void onAdOpened() {

                            }

                            @Override
                            public void onAdLeftApplication() {

                            }

                            @Override
                            public void onAdClicked() {

                            }
                        });
                    } else if (ControlApp.config.getFbAdsStatus().matches("0") || ControlApp.config.getFbAdsStatus().contentEquals("0")) {

                        adProgressDialog.show();
                        // A loaded ad is shown at once and the settings screen opens when it is
                        // dismissed. Otherwise a load starts and the dialog stays up until a
                        // callback arrives.
                        if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {

                            adProgressDialog.dismiss();
                            // display the ad
                            fbInterstitial.show();

                        } else {
                            fbInterstitial.loadAd();
                        }
                        // Replaces the listener set in onCreate. A loaded ad is shown, and both
                        // dismissal and error lead to the settings screen.
                        fbInterstitial.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onAdLoaded(Ad ad) {

                                adProgressDialog.dismiss();
                                // display the ad
                                fbInterstitial.show();
                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {

                                adProgressDialog.dismiss();

                                startActivity(new Intent(MainActivity.this, Setting_Activity.class));
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                adProgressDialog.dismiss();

                                startActivity(new Intent(MainActivity.this, Setting_Activity.class));


                            }

                            @Override
                            public void onInterstitialDisplayed(Ad ad) {

                            }
                        });

                    } else {
                        // Statuses other than "1" and "0" open settings with no ad.
                        adProgressDialog.dismiss();
                        startActivity(new Intent(MainActivity.this, Setting_Activity.class));
                    }
                } else {
                    adProgressDialog.dismiss();

                    SnackbarUtils.showSnackbar("#e84393",
                            SnackbarUtils.buildSnackbar(MessageBuilder.create()
                                    .setContext(MainActivity.this)
                                    .setText("Please Check Internet Connection..")
                                    .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                                    .setAlertType(AlertType.WARNING), ToastDuration.LONG, 5, 10),
                            Color.parseColor("#fd79a8"), Color.parseColor("#ffffff"), 30, 15);

                }

            }
        });


    }

    // Ad objects and their waiting dialog are created in onCreate and used by the tab and settings
    // listeners.
    public ProgressDialog adProgressDialog;
    public InterstitialAd adInterstitial;
    public com.facebook.ads.InterstitialAd fbInterstitial;

    @Override
    public void onDestroy() {
        // The site is saved before teardown. Destroying the interstitial releases its resources,
        // and the progress receiver is unregistered.
        saveWebUrl();
        if (fbInterstitial != null) {
            fbInterstitial.destroy();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);

        super.onDestroy();
    }

    // Forwards the pause to the shared static WebView so its page stops running while the activity
    // is in the background. onResume does the reverse.
    @Override
    public void onPause() {
        super.onPause();
        if (BrowserFragment.webView != null)
            BrowserFragment.webView.onPause();
    }

    // For the storage request code, initFragments runs without reading grantResults. Any other
    // request code shows the snackbar instead.
    @Override
    @SuppressLint({"WrongConstant"})
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            initFragments();
        } else {
            SnackbarUtils.showSnackbar("#e84393",
                    SnackbarUtils.buildSnackbar(MessageBuilder.create()
                            .setContext(MainActivity.this)
                            .setText("Permission Granted")
                            .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                            .setAlertType(AlertType.SUCCESS), ToastDuration.LONG, 5, 10),
                    Color.parseColor("#fd79a8"), Color.parseColor("#ffffff"), 30, 15);
        }
    }

    // Resumes the shared WebView paused in onPause, if the browser fragment created one.
    @Override
    public void onResume() {
        super.onResume();
        if (BrowserFragment.webView != null)
            BrowserFragment.webView.onResume();
    }

    // Maps the WebView's current URL to a site's start page by substring, and the first match in
    // the order listed wins. For example, a URL containing "instagram" stores
    // AppConstants.instagramUrl. A null WebView, a null URL or a URL matching no site leaves the
    // stored value as it was.
    public void saveWebUrl() {
        if (BrowserFragment.webView != null) {
            if (BrowserFragment.webView.getUrl() != null) {
                if (BrowserFragment.webView.getUrl().contains("facebook")) {
                    PrefsHelper.putString(getApplicationContext(), "webURL", "https://m.facebook.com/");
                } else if (BrowserFragment.webView.getUrl().contains("instagram")) {
                    PrefsHelper.putString(getApplicationContext(), "webURL", AppConstants.instagramUrl);
                } else if (BrowserFragment.webView.getUrl().contains("twitter")) {
                    PrefsHelper.putString(getApplicationContext(), "webURL", AppConstants.twitterUrl);
                } else if (BrowserFragment.webView.getUrl().contains("dailymotion")) {
                    PrefsHelper.putString(getApplicationContext(), "webURL", "https://www.dailymotion.com");
                } else if (BrowserFragment.webView.getUrl().contains("vimeo")) {
                    PrefsHelper.putString(getApplicationContext(), "webURL", AppConstants.vimeoUrl);
                }
            }
        }
    }

    // Lists the folder named after the app under external storage. When the folder is missing,
    // listFiles returns null, and both the sort and the rebuild are skipped, which leaves
    // fileItems unchanged.
    public void loadFileList() {
        String path = String.valueOf(Environment.getExternalStorageDirectory());
        String tagName = getResources().getString(R.string.app_name);
        files = new File(path + "/" + tagName).listFiles();

        if (files != null) {
            if (files.length > 1)
                Arrays.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File f1, File f2) {
                        // Compares f2 to f1, so the order is descending. For example, times 100
                        // and 200 sort as 200 then 100.
                        return Long.valueOf(f2.lastModified()).compareTo(f1.lastModified());
                    }
                });
        }

        if (files != null) {
            float value = files.length / 5f;

            String stringtosplit = String.valueOf(value);
            int index = stringtosplit.lastIndexOf(".");

            int remainder = Integer.parseInt(stringtosplit.substring(index + 1));
            int num1;
            if (remainder > 0) {
                String summ = String.valueOf(value);
                int indextosplit = summ.lastIndexOf(".");
                num1 = Integer.parseInt(summ.substring(0, indextosplit));
            } else {
                num1 = files.length / 5;
            }
            // The list is cleared only once a listing exists, and then holds one item per file in
            // the sorted order.
            fileItems.clear();
            for (File file : files) {
                fileItems.add(new DownloadItem(file.getAbsolutePath(), file.getName()));
            }
        }
    }

    // Handles both the bottom bar and the drawer. Each bottom-tab case ends selection mode, hides
    // the list toolbar and saves the site URL first, and the settings icon stays visible only on
    // home. Returning true marks the item as selected.
    @SuppressLint("WrongConstant")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        switch (item.getItemId()) {
            case R.id.home: {
                VideoListAdapter.selectionMode = false;
                modifyListLayout.setVisibility(View.GONE);
                saveWebUrl();
                ivsetting.setVisibility(View.VISIBLE);


                // One HomeFragment is added for each attached fragment of another type, and
                // nothing is added when only a HomeFragment is attached.
                for (Fragment fragment : fragments) {
                    if (fragment instanceof HomeFragment) {
                        Log.d("fragment", "HomeFragment");
                        continue;
                    }
                    replaceFragment(new HomeFragment());
                }

                return true;
            }

            case R.id.menu_finished: {
                VideoListAdapter.selectionMode = false;
                modifyListLayout.setVisibility(View.GONE);
                ivsetting.setVisibility(View.GONE);

                saveWebUrl();

                for (Fragment fragment : fragments) {
                    if (fragment instanceof FinishFragment) {

                        Log.d("fragment", "DownloadFragment");

                        continue;
                    }
                    replaceFragment(new FinishFragment());
                    // Refills fileItems from disk each time a list fragment is added.
                    loadFileList();
                }

                return true;
            }

            case R.id.menu_tab: {
                VideoListAdapter.selectionMode = false;
                modifyListLayout.setVisibility(View.GONE);
                ivsetting.setVisibility(View.GONE);

                saveWebUrl();

                for (Fragment fragment : fragments) {
                    if (fragment instanceof BrowserFragment) {
                        Log.d("fragment", "RecentFragment");
                        continue;
                    }
                    replaceFragment(new BrowserFragment());
                }

                return true;
            }


            // Tries the store app's market URI first. If no app handles it,
            // ActivityNotFoundException triggers the web store page instead.
            case R.id.nav_rate: {
                drawerLayout.closeDrawer(GravityCompat.START);
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id="
                                    + getPackageName()));
                    startActivity(i);
                } catch (ActivityNotFoundException anfe) {
                    Intent i = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + getPackageName()));
                    startActivity(i);
                }
                return true;
            }


            // Shares a plain-text message that ends with the store link built from this package's
            // name.
            case R.id.nav_share: {
                //for application link
                drawerLayout.closeDrawer(GravityCompat.START);
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        new StringBuilder()
                                .append("Check out Video Downloader App at:")
                                .append("\n ")
                                .append(
                                        "https://play.google.com/store/apps/details?id=")
                                .append(getPackageName()).toString());
                shareIntent.setType("text/plain");
                startActivity(shareIntent);

                return true;
            }


            case R.id.nav_use: {
                drawerLayout.closeDrawer(GravityCompat.START);
                // Shows the usage dialog with no buttons wired here. Dialogs are cancelable by
                // default, so Back closes it.
                final Dialog dialog = new Dialog(this, R.style.CustomDialog);
                LayoutInflater inflater = getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.use_dialog, null);
                dialogView.setBackgroundDrawable(new BitmapDrawable());

                dialog.setContentView(dialogView);

                dialog.show();

                return true;
            }


        }


        // Unhandled item IDs return false, so the item is not shown as selected.
        return false;
    }
}
