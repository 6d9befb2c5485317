/*
 * Photo editor screen. onCreate reads the "image_uri" path, binds the layered views inside
 * editFrame, builds one adapter per tool from asset folders, fills the girl strip and decodes the
 * photo. Crop, effect, text and share start child screens for a result, and onActivityResult
 * applies what they return; the other tool buttons swap the adapter of the single horizontal list
 * itemList. A tap in that list is dispatched by which adapter is current at that moment. Saving
 * draws the whole editFrame into one JPEG, so what is on screen is what gets saved. photoPath and
 * photoBitmap hold the current unfiltered photo, which crop and effects both start from.
 */
package com.pro.stylt.girlfriendmaker.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalderia.wallpaper.adapter.BackgroundAdapter2;
import com.zalderia.wallpaper.adapter.BikeImageAdapter;
import com.zalderia.wallpaper.adapter.ColorAdapter;
import com.zalderia.wallpaper.adapter.ColorSwatchAdapter;
import com.zalderia.wallpaper.adapter.FontAdapter;
import com.zalderia.wallpaper.adapter.OutlineAdapter;
import com.zalderia.wallpaper.adapter.PatternAdapter2;
import com.zalderia.wallpaper.adapter.StickerAdapter;
import com.zalderia.wallpaper.clicksupport.ItemClickSupport;
import com.zalderia.wallpaper.database.DatabaseHelper;
import com.zalderia.wallpaper.model.StickerItem;
import com.zalderia.wallpaper.prefs.Payload;
import com.zalderia.wallpaper.util.BitmapScaler;
import com.zalderia.wallpaper.util.CrashReporter;
import com.zalderia.wallpaper.util.ImageUtils;
import com.zalderia.wallpaper.util.UriResolver;
import com.pro.stylt.girlfriendmaker.R;
import com.pro.stylt.girlfriendmaker.hlistview.widget.AbsHListView;
import com.pro.stylt.girlfriendmaker.hlistview.widget.HListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;

/**
 * The photo editor: the photo from the "image_uri" path on a background, with a girlfriend
 * picture, stickers, a line of text and a frame, saved as one picture.
 */
public class MainActivity extends BaseActivity {
    /**
     * Cleared in onDestroy only when it still points at this instance, so an older editor being
     * destroyed does not wipe a newer editor's reference.
     */
    public static Activity activeActivity;
    /**
     * These codes tell onActivityResult which of the five child screens is answering.
     */
    private static final int REQUEST_CROP = 1, REQUEST_EFFECT = 2, REQUEST_TEXT = 3, REQUEST_GIRL = 4, REQUEST_SHARE = 5;
    private String tag = getClass().getSimpleName();
    /**
     * Sent to crop and effects as "image_uri"; replaced by the crop result.
     */
    private String photoPath;
    /**
     * The decoded, unfiltered photo. Effects are applied to this and shown only in photoView, so
     * choosing a second effect replaces the first instead of stacking on it.
     */
    private Bitmap photoBitmap;
    private FrameLayout editFrame;
    private ImageView backgroundView, photoView, girlView, outlineView;
    private LinearLayout stickerLayer;
    private TextView textView;
    private HListView itemList;
    private ImageLoader imageLoader;
    /**
     * Index 0 is the "add" entry that opens the picker; the rest come from the girls asset folder.
     */
    private ArrayList<StickerItem> girls = new ArrayList<>();
    private ArrayList<String> colors;
    private FontAdapter fontAdapter;
    private ColorAdapter colorAdapter;
    private StickerAdapter stickerAdapter;
    private BackgroundAdapter2 backgroundAdapter;
    private ColorSwatchAdapter swatchAdapter;
    private PatternAdapter2 patternAdapter;
    private OutlineAdapter outlineAdapter;
    /**
     * Empty until the pattern tool is first opened; loadPatterns then fills it.
     */
    private List<Payload> patterns = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        activeActivity = this;
        imageLoader = ImageLoader.getInstance();
        photoPath = getIntent().getStringExtra("image_uri");
        editFrame = findViewById(R.id.frame_edit);
        backgroundView = findViewById(R.id.img_background);
        photoView = findViewById(R.id.img_photo);
        girlView = findViewById(R.id.img_girl);
        stickerLayer = findViewById(R.id.layout_stickers);
        textView = findViewById(R.id.txt_text);
        outlineView = findViewById(R.id.img_outline);
        itemList = findViewById(R.id.list_items);
        // One listener serves every adapter that itemList can hold; it branches on which adapter
        // is current.
        itemList.setOnItemClickListener(itemClickListener);
        // colorAdapter and swatchAdapter share this list, so the same position means the same
        // colour string in both.
        colors = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.colors)));
        setupAdapters();
        setupGirls();
        // All twelve tool buttons share toolClickListener, which branches on the view id.
        for (int id : new int[]{R.id.btn_crop, R.id.btn_effect, R.id.btn_text, R.id.btn_font, R.id.btn_text_color,
                R.id.btn_sticker, R.id.btn_background, R.id.btn_background_color, R.id.btn_pattern, R.id.btn_frame,
                R.id.btn_save, R.id.btn_share}) {
            findViewById(id).setOnClickListener(toolClickListener);
        }
        showPhoto(photoPath);
    }

    /** Asset paths under a folder, each with the given prefix. */
    private ArrayList<String> assetPaths(String folder, String prefix) {
        ArrayList<String> paths = new ArrayList<>();
        try {
            for (String name : getAssets().list(folder)) {
                paths.add(prefix + folder + "/" + name);
            }
        } catch (IOException e) {
            CrashReporter.logError(e);
        }
        return paths;
    }

    private void setupAdapters() {
        fontAdapter = new FontAdapter(this);
        // An empty prefix leaves asset-relative paths such as "fonts/x.ttf", which is what
        // Typeface.createFromAsset needs at click time.
        fontAdapter.setItems(assetPaths("fonts", ""));
        colorAdapter = new ColorAdapter(this);
        colorAdapter.setItems(colors);
        ArrayList<StickerItem> stickers = new ArrayList<>();
        for (String path : assetPaths("stickers", "assets://")) {
            stickers.add(new StickerItem(path));
        }
        stickerAdapter = new StickerAdapter(this, imageLoader);
        stickerAdapter.setItems(stickers);
        backgroundAdapter = new BackgroundAdapter2(this, imageLoader);
        backgroundAdapter.setItems(assetPaths("backgrounds", "assets://"));
        swatchAdapter = new ColorSwatchAdapter(this);
        swatchAdapter.setItems(colors);
        outlineAdapter = new OutlineAdapter(this, imageLoader);
        outlineAdapter.setItems(assetPaths("outlines", "assets://"));
    }

    /** The background patterns: an empty first entry, then the stored images. */
    private void loadPatterns() {
        DatabaseHelper db = new DatabaseHelper(this);
        // The database is seeded only when it is empty, so the pattern assets are copied on first
        // use and reused later. A file that fails to read is skipped and logged, and the rest are
        // still stored.
        if (db.getBackItems().isEmpty()) {
            // Empty prefix because getAssets().open takes a relative path such as "patterns/name".
            for (String path : assetPaths("patterns", "")) {
                try (InputStream in = getAssets().open(path)) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    ImageUtils.copy(in, bytes);
                    Payload payload = new Payload();
                    payload.setBytes(bytes.toByteArray());
                    db.saveBackItem(payload);
                } catch (IOException e) {
                    CrashReporter.logError(e);
                }
            }
        }
        // An empty placeholder goes first, so list positions equal adapter positions and position
        // 0 means "no pattern"; its bytes are never decoded.
        patterns.add(new Payload());
        patterns.addAll(db.getBackItems());
        patternAdapter = new PatternAdapter2(this, patterns, "file:///android_asset/addImage/add.png");
    }

    private void setupGirls() {
        girls.add(new StickerItem("assets://addImage/add.png"));
        for (String path : assetPaths("girls", "file:///android_asset/")) {
            girls.add(new StickerItem(path));
        }
        RecyclerView girlList = findViewById(R.id.recycler_girls);
        girlList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        girlList.setAdapter(new BikeImageAdapter(this, girls));
        ItemClickSupport.from(girlList).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, int position, View v) {
                // Every tap in the strip counts toward interstitial pacing, including taps on the
                // add entry.
                onUserAction();
                // Position 0 opens the system picker, whose answer arrives in the REQUEST_GIRL
                // branch; negative positions are ignored.
                if (position == 0) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_GIRL);
                } else if (position > 0) {
                    Glide.with(getActivity()).load(girls.get(position).path).into(girlView);
                }
            }
        });
    }

    /**
     * photoPath is updated before decoding, so if the decode throws, the old bitmap stays on
     * screen while photoPath already names the new file. The error is logged and not shown to the
     * user.
     */
    private void showPhoto(String path) {
        try {
            photoPath = path;
            photoBitmap = BitmapScaler.getInstance().decodeScaled(this, path);
            photoView.setImageBitmap(photoBitmap);
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    /**
     * Rebuilt from scratch on each change. Each selected sticker gets weight 1 with width 0, so
     * three selected stickers take a third of the row each, in adapter order.
     */
    private void showStickers() {
        stickerLayer.removeAllViews();
        for (int i = 0; i < stickerAdapter.getCount(); i++) {
            if (stickerAdapter.getItemAt(i).selected) {
                ImageView sticker = new ImageView(this);
                stickerLayer.addView(sticker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                imageLoader.displayImage(stickerAdapter.getItemAt(i).path, sticker);
            }
        }
    }

    View.OnClickListener toolClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onUserAction();
            int id = v.getId();
            if (id == R.id.btn_crop) {
                startActivityForResult(new Intent(getActivity(), CropActivity.class).putExtra("image_uri", photoPath), REQUEST_CROP);
            } else if (id == R.id.btn_effect) {
                startActivityForResult(new Intent(getActivity(), EffectsActivity.class).putExtra("image_uri", photoPath), REQUEST_EFFECT);
            } else if (id == R.id.btn_text) {
                startActivityForResult(new Intent(getActivity(), EditTextDialogActivity.class)
                        .putExtra("edit_text", textView.getText().toString()), REQUEST_TEXT);
            } else if (id == R.id.btn_font) {
                itemList.setAdapter(fontAdapter);
            } else if (id == R.id.btn_text_color) {
                itemList.setAdapter(colorAdapter);
            } else if (id == R.id.btn_sticker) {
                itemList.setAdapter(stickerAdapter);
            } else if (id == R.id.btn_background) {
                itemList.setAdapter(backgroundAdapter);
            } else if (id == R.id.btn_background_color) {
                itemList.setAdapter(swatchAdapter);
            } else if (id == R.id.btn_pattern) {
                // Built only on the first tap; later taps reuse the same adapter, so loadPatterns
                // never appends to patterns twice.
                if (patternAdapter == null) {
                    loadPatterns();
                }
                itemList.setAdapter(patternAdapter);
            } else if (id == R.id.btn_frame) {
                itemList.setAdapter(outlineAdapter);
            } else if (id == R.id.btn_save) {
                // A null file means the write failed and was reported, so no next screen is
                // started.
                File file = saveFrame();
                if (file != null) {
                    startActivity(new Intent(getActivity(), ShareNewActivity.class).putExtra("result", file.getAbsolutePath()));
                }
            } else if (id == R.id.btn_share) {
                File file = saveFrame();
                if (file != null) {
                    // Started for a result: an OK answer from the share screen makes this editor
                    // finish as well, in the REQUEST_SHARE branch.
                    startActivityForResult(new Intent(getActivity(), ShareActivity.class)
                            .putExtra("image_uri", file.getAbsolutePath()).putExtra("from_main", true), REQUEST_SHARE);
                }
            }
        }
    };

    AbsHListView.HListItemClickListener itemClickListener = new AbsHListView.HListItemClickListener() {
        @Override
        public void onItemClick(AbsHListView<?> parent, View view, int position, long id) {
            onUserAction();
            // Compared by identity against the adapter fields; position indexes whichever adapter
            // is set at the moment of the tap.
            Object adapter = parent.getAdapter();
            if (adapter == fontAdapter) {
                textView.setTypeface(Typeface.createFromAsset(getAssets(), fontAdapter.getItemAt(position)));
            } else if (adapter == colorAdapter) {
                // Color.parseColor throws IllegalArgumentException on a string it cannot read, so
                // every entry of R.array.colors must be in a form such as "#RRGGBB".
                textView.setTextColor(Color.parseColor(colorAdapter.getItemAt(position)));
            } else if (adapter == stickerAdapter) {
                stickerAdapter.toggleSelection(position);
                showStickers();
            } else if (adapter == backgroundAdapter) {
                imageLoader.displayImage(backgroundAdapter.getItemAt(position), backgroundView);
            } else if (adapter == swatchAdapter) {
                // The image is cleared first because a background image would cover the background
                // colour.
                backgroundView.setImageDrawable(null);
                backgroundView.setBackgroundColor(Color.parseColor(swatchAdapter.getItemAt(position)));
            } else if (adapter == patternAdapter) {
                // Position 0 is the placeholder with no bytes set, so that branch only clears the
                // background.
                byte[] bytes = patterns.get(position).getBytes();
                if (position == 0) {
                    backgroundView.setImageDrawable(null);
                } else {
                    backgroundView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                }
            } else if (adapter == outlineAdapter) {
                imageLoader.displayImage(outlineAdapter.getItemAt(position), outlineView);
            }
        }
    };

    /** Draws the editing frame into a JPEG in the saved-photos folder; null if it cannot be written. */
    private File saveFrame() {
        // Needs editFrame to have been laid out, since createBitmap throws on a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(editFrame.getWidth(), editFrame.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the whole view tree in layer order: background, photo (with any effect shown),
        // girl, stickers, text and outline.
        editFrame.draw(new Canvas(bitmap));
        File folder = photoFolder();
        // The result of mkdirs is not checked; if the folder cannot exist, opening the stream
        // throws FileNotFoundException, an IOException, and the method returns null.
        folder.mkdirs();
        // The millisecond timestamp gives successive saves distinct names.
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            CrashReporter.reportCrash(this, tag, e);
            return null;
        }
        ImageUtils.scanFile(this, file);
        return file;
    }

    /** Applies lookup filter lookupFliter/lookup(index).png to the photo, off the UI thread. */
    private void applyEffect(final int index) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                try {
                    GPUImageLookupFilter filter = new GPUImageLookupFilter();
                    filter.setBitmap(ImageUtils.getBitmapFromAsset(getActivity(), "lookupFliter/lookup" + index + ".png"));
                    GPUImage gpuImage = new GPUImage(getActivity());
                    // Starts from photoBitmap rather than from the image currently shown, so
                    // effects do not accumulate.
                    gpuImage.setImage(photoBitmap);
                    gpuImage.setFilter(filter);
                    return gpuImage.getBitmapWithFilterApplied();
                } catch (Exception e) {
                    CrashReporter.logError(e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // On failure the doInBackground path returns null, and the image currently shown
                // stays.
                if (bitmap != null) {
                    photoView.setImageBitmap(bitmap);
                }
            }
        }.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK answer is ignored, including one from the share screen, which then leaves the
        // editor open.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CROP && data != null) {
            // showPhoto replaces both photoPath and photoBitmap, so an effect shown before
            // cropping is not kept in the new photo.
            showPhoto(data.getStringExtra("cropp_path"));
        } else if (requestCode == REQUEST_EFFECT && data != null) {
            // A missing extra defaults to 0, the "no effect" entry, which restores the decoded
            // photo.
            int position = data.getIntExtra("effect_position", 0);
            if (position > 0) {
                applyEffect(position - 1);
            } else {
                photoView.setImageBitmap(photoBitmap);
            }
        } else if (requestCode == REQUEST_TEXT && data != null) {
            textView.setText(data.getStringExtra("edttext_path"));
        } else if (requestCode == REQUEST_GIRL && data != null && data.getData() != null) {
            // The picked content Uri is turned into a file path; when that gives null, the girl
            // image stays as it was.
            String path = UriResolver.resolvePath(this, data.getData());
            if (path != null) {
                Glide.with(this).load(new File(path)).into(girlView);
            }
        } else if (requestCode == REQUEST_SHARE) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed() finishes the activity, so the caller receives a cancel.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activeActivity == this) {
            activeActivity = null;
        }
    }
}
