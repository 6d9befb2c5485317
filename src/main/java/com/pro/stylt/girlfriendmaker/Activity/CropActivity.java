/*
 * Lets the user crop the image file named by the "image_uri" extra and returns the saved crop's
 * path to the caller. onCreate reads the path and calls initViews, which wires one shared click
 * listener to the done and crop-mode buttons and then starts loadImageFromPath. That method
 * media-scans the file and loads the returned content Uri into cropView. Crop-mode buttons only
 * reconfigure cropView, while the done button runs a background task that writes the crop to a PNG
 * in app storage through cropAndSave, sets that path under "cropp_path" as the OK result and
 * finishes. Back sets RESULT_CANCELED, and a native ad is loaded into its own layout container.
 */
package com.pro.stylt.girlfriendmaker.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.zalderia.wallpaper.ads.AdsHelper;
import com.zalderia.wallpaper.crop.CropLoadListener;
import com.zalderia.wallpaper.dialog.DialogHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalderia.wallpaper.util.AppConstants;
import com.zalderia.wallpaper.util.CrashReporter;
import com.zalderia.wallpaper.util.ImageUtils;
import com.isseiaoki.simplecropview.CropImageView;
import com.pro.stylt.girlfriendmaker.R;
import com.pro.stylt.girlfriendmaker.progressview.LoadingIndicator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropActivity extends BaseActivity {
	private CropImageView cropView;
	private NativeAd nativeAd;
	/**
	 * File path from the "image_uri" extra; despite the key it is used as a filesystem path and
	 * passed to new File in loadImageFromPath.
	 */
	private String imagePath;
	/**
	 * Log tag for CrashReporter messages, taken from the runtime simple class name.
	 */
	private String tag = getClass().getSimpleName();
	/**
	 * Target of the current save; it is assigned on the background thread just before cropAndSave,
	 * which reads it.
	 */
	File croppedFile;
	ImageView doneButton;
	private LinearLayout freeCropButton, fitImageCropButton, squareCropButton,
			ratio4x3Button, ratio3x2Button, ratio2x3Button, ratio3x4Button,
			ratio16x9Button, ratio9x16Button, ratio4x5Button;
	ImageLoader imageLoader;
	/**
	 * Created on the first showProgress(true) and reused for every later show and dismiss; it is
	 * null until then, so hiding before any show does nothing.
	 */
	LoadingIndicator progressDialog;

	private DialogHelper dialogHelper = new DialogHelper();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cropimageview);
		if (getSupportActionBar() != null) {
			getSupportActionBar().hide();
		}
		// Without an "image_uri" extra the activity finishes before any setup.
		if (getIntent() != null && getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey("image_uri")) {
			imagePath = getIntent().getExtras().getString("image_uri");
		} else {
			finish();
			return;
		}
		// The loader must be fetched before initViews(). If getInstance() throws, the error is
		// only logged and imageLoader stays null.
		initImageLoader();
		// initViews also starts loading the image, so the picture load is requested before the
		// native ad.
		initViews();
		loadNativeAd();

		// showAds comes from the base class and runs only when ImageUtils.shouldShowAds allows,
		// while the native ad above is requested in every case.
		if (ImageUtils.shouldShowAds(getContext())) {
			showAds();
		}

	}

	private void initImageLoader() {
		try {
			this.imageLoader = ImageLoader.getInstance();
		} catch (Exception e) {
			CrashReporter.logError(e);
		}
	}

	private void initViews() {
		doneButton = findViewById(R.id.imgdone);
		doneButton.setOnClickListener(this.clickListener);

		cropView = findViewById(R.id.cropImageView);
		// FREE is the starting mode, the same one freeCropButton selects; handles stay visible and
		// guides appear only during touch.
		cropView.setCropMode(CropImageView.CropMode.FREE);
		cropView.setHandleShowMode(CropImageView.ShowMode.SHOW_ALWAYS);
		cropView.setGuideShowMode(CropImageView.ShowMode.SHOW_ON_TOUCH);

		// The field names, not the layout ids, match the mode each button applies in
		// clickListener; for example lycrop8 becomes ratio3x4Button.
		freeCropButton = findViewById(R.id.lycrop1);
		fitImageCropButton = findViewById(R.id.lycrop2);
		squareCropButton = findViewById(R.id.lycrop4);
		ratio4x3Button = findViewById(R.id.lycrop5);
		ratio3x4Button = findViewById(R.id.lycrop8);
		ratio16x9Button = findViewById(R.id.lycrop7);
		ratio9x16Button = findViewById(R.id.lycrop10);
		ratio3x2Button = findViewById(R.id.lycrop6);
		ratio2x3Button = findViewById(R.id.lycrop9);
		ratio4x5Button = findViewById(R.id.lycrop11);

		// All ten buttons share clickListener, which tells them apart by reference, so each field
		// must be assigned before a click can arrive.
		this.freeCropButton.setOnClickListener(clickListener);
		this.fitImageCropButton.setOnClickListener(clickListener);
		this.squareCropButton.setOnClickListener(clickListener);
		this.ratio4x3Button.setOnClickListener(clickListener);
		this.ratio3x4Button.setOnClickListener(clickListener);
		this.ratio16x9Button.setOnClickListener(clickListener);
		this.ratio9x16Button.setOnClickListener(clickListener);
		this.ratio2x3Button.setOnClickListener(clickListener);
		this.ratio3x2Button.setOnClickListener(clickListener);
		this.ratio4x5Button.setOnClickListener(clickListener);

		// Called last, after cropView has been found, because the load draws into it.
		loadImageFromPath();
	}

	private void loadNativeAd() {
		// The ad placement id comes from AdsHelper.
		nativeAd = new NativeAd(this, AdsHelper.facebookAdIdOne);
		nativeAd.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded(Ad ad) {
				// Renders the loaded ad in the HEIGHT_100 template and appends it to the layout
				// container.
				View adView = NativeAdView.render(CropActivity.this, nativeAd,
						NativeAdView.Type.HEIGHT_100);
				LinearLayout nativeAdContainer = findViewById(R.id.linear_native_ad_fb);
				nativeAdContainer.addView(adView);
			}

			// Load errors are ignored, which leaves the ad container empty.
			@Override
			public void onError(Ad ad, AdError error) {
			}

			@Override
			public void onLoggingImpression(Ad ad) {
			}

			@Override
			public void onAdClicked(Ad ad) {

			}

		});

		nativeAd.loadAd();
	}

	/**
	 * A single listener for the done button and all crop-mode buttons, told apart by comparing
	 * view identity. When isNetworkAvailableForCrop() is false, every button does nothing except
	 * log cropOfflineStatus, including done.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			boolean shouldReturn = false;
			if (!CropActivity.this.isNetworkAvailableForCrop()) {
				shouldReturn = true;
				CropActivity.this.logStatus(AppConstants.cropOfflineStatus);
			}

			if (!shouldReturn) {

				if (v == CropActivity.this.doneButton) {
					try {
						// Saving runs off the UI thread; the indicator is shown before the work
						// starts and hidden just before finish().
						new AsyncTask<Void, Void, Void>() {
							@Override
							protected void onPreExecute() {
								super.onPreExecute();
								showProgress(true);
							}

							@Override
							protected Void doInBackground(Void... params) {
								try {

									// The name uses whole seconds of the current time; for example
									// a clock of 12,345,678 ms gives cropped_12345.png inside
									// getFilesDir().
									croppedFile = new File(getFilesDir(),"cropped_"+ (System.currentTimeMillis() / 1000) + ".png");

									Intent returnIntent = new Intent();
									// cropAndSave writes the file and returns its absolute path,
									// which the caller reads under the "cropp_path" key.
									returnIntent.putExtra("cropp_path", cropAndSave());
									CropActivity.this.setResult(Activity.RESULT_OK, returnIntent);

								} catch (Exception e) {
									// If cropping or writing throws, the error is reported and
									// setResult is skipped, but onPostExecute still finishes the
									// activity without an OK result from this task.
									CrashReporter.reportCrash(getContext(),"cropped_", e);
								}
								return null;
							}

							@Override
							protected void onPostExecute(Void result) {
								super.onPostExecute(result);
								showProgress(false);
								// finish() runs whether or not the save succeeded.
								finish();


							}
						}.execute();
					} catch (Exception ex) {
						CrashReporter.reportCrash(getContext(),"cropped_", ex);
					}

				} else if (v == CropActivity.this.freeCropButton) {
					try {
						// Each mode button first calls onUserAction from the base class and then
						// switches cropView; any exception is only logged.
						CropActivity.this.onUserAction();
						CropActivity.this.cropView
								.setCropMode(CropImageView.CropMode.FREE);
					} catch (Exception ex) {
						CrashReporter.logError(ex);
					}

				} else if (v == CropActivity.this.fitImageCropButton) {
					try {
						CropActivity.this.onUserAction();
						CropActivity.this.cropView
								.setCropMode(CropImageView.CropMode.FIT_IMAGE);
					} catch (Exception ex) {
						CrashReporter.logError(ex);
					}

				} else if (v == CropActivity.this.squareCropButton) {
					try {
						CropActivity.this.onUserAction();
						CropActivity.this.cropView
								.setCropMode(CropImageView.CropMode.SQUARE);
					} catch (Exception ex) {
						CrashReporter.logError(ex);
					}

				} else if (v == CropActivity.this.ratio4x3Button) {
					try {
						CropActivity.this.onUserAction();
						CropActivity.this.cropView
								.setCropMode(CropImageView.CropMode.RATIO_4_3);
					} catch (Exception ex) {
						CrashReporter.logError(ex);
					}

				} else if (v == CropActivity.this.ratio3x4Button) {
					try {
						CropActivity.this.onUserAction();
						CropActivity.this.cropView
								.setCropMode(CropImageView.CropMode.RATIO_3_4);
					} catch (Exception ex) {
						CrashReporter.logError(ex);
					}

				} else if (v == CropActivity.this.ratio16x9Button) {
					try {
						CropActivity.this.onUserAction();
						CropActivity.this.cropView
								.setCropMode(CropImageView.CropMode.RATIO_16_9);
					} catch (Exception ex) {
						CrashReporter.logError(ex);
					}

				} else if (v == CropActivity.this.ratio9x16Button) {
					try {
						CropActivity.this.onUserAction();
						CropActivity.this.cropView
								.setCropMode(CropImageView.CropMode.RATIO_9_16);
					} catch (Exception ex) {
						CrashReporter.logError(ex);
					}

				} else if (v == CropActivity.this.ratio3x2Button) {
					try {
						CropActivity.this.onUserAction();
						// The 3:2, 2:3 and 4:5 buttons use setCustomRatio instead of a predefined
						// CropMode.
						CropActivity.this.cropView.setCustomRatio(3, 2);
					} catch (Exception ex) {
						CrashReporter.logError(ex);
					}

				} else if (v == CropActivity.this.ratio2x3Button) {
					try {
						CropActivity.this.onUserAction();
						CropActivity.this.cropView.setCustomRatio(2, 3);
					} catch (Exception ex) {
						CrashReporter.logError(ex);
					}

				} else if (v == CropActivity.this.ratio4x5Button) {
					try {
						CropActivity.this.onUserAction();
						CropActivity.this.cropView.setCustomRatio(4, 5);
					} catch (Exception ex) {
						CrashReporter.logError(ex);
					}

				}

			}
		}
	};

	/**
	 * Writes the current crop at PNG quality 100 to croppedFile, which must already be set. It
	 * then runs ImageUtils.scanFile on it and returns the absolute path. If the file cannot be
	 * opened or written, the stack trace is printed and the error is thrown on to the caller.
	 */
	private String cropAndSave() throws IOException {
		// The cropped bitmap is taken on the calling worker thread, before the file is opened.
		Bitmap croppedBitmap = cropView.getCroppedBitmap();
		// try-with-resources closes the stream even if compress fails; the quality argument of 100
		// has no effect for lossless PNG.
		try (FileOutputStream out = new FileOutputStream(croppedFile)) {
			croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Only FileNotFoundException is caught here and rethrown; other IOExceptions from
			// closing the stream propagate directly.
			throw e;
		}
		// This runs only after the try block has closed the stream, so the scan sees the completed
		// file.
		ImageUtils.scanFile(getContext(), croppedFile);
		CrashReporter.logMessage(tag, "crop_path:" + croppedFile.getAbsolutePath());
		return croppedFile.getAbsolutePath();
	}

	@Override
	public void onBackPressed() {
		// Sets an explicit cancel result before the default back handling finishes the activity.
		setResult(Activity.RESULT_CANCELED);
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// nativeAd is null only when onCreate returned early because the extra was missing.
		if (nativeAd != null) {
			nativeAd.destroy();
		}
	}

	/**
	 * Scans the file at imagePath through MediaScannerConnection and
	 * loads the content Uri it gets back into cropView. If the path is not a regular file, or the
	 * scan yields no Uri, the progress indicator is hidden and the load failure is shown.
	 */
	private void loadImageFromPath() {

		CrashReporter.logMessage(tag, "file_path:" + imagePath);

		try {
			// The indicator is shown before the asynchronous scan. It is hidden again on load
			// success, on load failure, on a null Uri, for a path that is not a file, and when
			// this method throws.
			showProgress(true);
			File file = new File(imagePath);
			if (file.isFile()) {
				// The scan callback may arrive off the UI thread, so both of its branches post
				// back through runOnUiThread before touching views.
				MediaScannerConnection.scanFile(getContext(), new String[]{file
								.toString()}, null,
						new MediaScannerConnection.OnScanCompletedListener() {
							@Override
							public void onScanCompleted(String path, Uri uri) {
								if (uri != null) {
									try {
										getContext().runOnUiThread(new Runnable() {
											@Override
											public void run() {
												CrashReporter.logMessage(tag,"picUri : " + String.valueOf(uri));
												try {
                                                    // The CropLoadListener callbacks hide the indicator,
                                                    // and a failure also shows the Fail_to_load_image
                                                    // message.
                                                    cropView.startLoad(uri,new CropLoadListener() {
														@Override
														public void onLoadSuccess() {
															showProgress(false);
														}
														@Override
														public void onLoadFailed() {
															showProgress(false);
															dialogHelper.showMessage(getContext(),getString(R.string.Fail_to_load_image));
														}
													});
												} catch (Exception e) {
													CrashReporter.reportCrash(getContext(), tag, e);
												}

											}
										});

									} catch (Exception e) {
										CrashReporter.reportCrash(getContext(),tag, e);
										showProgress(false);
										dialogHelper.showMessage(getContext(),getString(R.string.Fail_to_load_image));
									}

								} else {
									getContext().runOnUiThread(new Runnable() {
										@Override
										public void run() {
											showProgress(false);
											dialogHelper.showMessage(getContext(), getString(R.string.Fail_to_load_image));
										}
									});
								}
							}
						});
			} else {
				// The path is missing or is a directory, so the method fails at once without
				// scanning.
				showProgress(false);
				dialogHelper.showMessage(getContext(), getString(R.string.Fail_to_load_image));
			}
		} catch (Exception e) {
			CrashReporter.reportCrash(getContext(), tag, e);
			showProgress(false);
			dialogHelper.showMessage(getContext(), getString(R.string.Fail_to_load_image));
		}
	}


	/**
	 * Shows or hides the shared indicator. Errors in either direction are reported and not
	 * rethrown directly.
	 */
	private void showProgress(boolean shouldShow) {
		if (shouldShow) {
			try {
				if (this.progressDialog == null) {
					this.progressDialog = new LoadingIndicator(getContext());
				}
				// The colour is reapplied on every show, including on a reused instance.
				progressDialog.setColor(Color.parseColor("#D32F2F"));
				this.progressDialog.run();
			} catch (Exception ex) {
				try {
					CrashReporter.reportCrash(getContext(), this.tag, ex);
				} catch (Exception e) {
					CrashReporter.reportCrash(getContext(), this.tag, e);
				}
			}
		} else {
			try {
				if (progressDialog != null) {
					this.progressDialog.dismiss();
				}

			} catch (Exception ex) {
				try {
					CrashReporter.reportCrash(getContext(), this.tag, ex);
				} catch (Exception e) {
					CrashReporter.reportCrash(getContext(), this.tag, e);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning from any launched activity hides the indicator, whatever the request code.
		showProgress(false);
	}

}
