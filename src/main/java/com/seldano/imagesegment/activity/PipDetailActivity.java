/*
 * Runs a picture-in-picture template editor. On start it reads the template's layer layout from
 * the intent and opens the Matisse picker. The picked path goes to a worker thread, which
 * downloads the cover and photos with Glide, fits the cover to the screen and builds one Layer per
 * LayerInfo. The thread then signals the main-thread handler, which sizes the PosterView and
 * background view, installs the Model and sets the background, blurred by Blurry when a blur
 * radius was given. After that, the layer chosen through the layer-select listener is what the
 * filter, replace, scale and rotate controls act on, and save renders the whole poster container
 * to a file.
 */
package com.seldano.imagesegment.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.seldano.imagesegment.R;
import com.seldano.imagesegment.bean.LayerInfo;
import com.seldano.imagesegment.dialog.BackDialog;
import com.seldano.imagesegment.poster.ColorFilter;
import com.seldano.imagesegment.poster.FiltersAdapter;
import com.seldano.imagesegment.poster.Layer;
import com.seldano.imagesegment.poster.Model;
import com.seldano.imagesegment.poster.OnLayerSelectListener;
import com.seldano.imagesegment.poster.PosterView;
import com.seldano.imagesegment.util.FileUtil;
import com.seldano.imagesegment.util.MyGlideEngine;
import com.seldano.imagesegment.util.SharedPreferencesUtil;
import com.seldano.imagesegment.util.Utils;
import com.umeng.analytics.MobclickAgent;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import jp.wasabeef.blurry.Blurry;

public class PipDetailActivity extends AppCompatActivity {

    private static final String Tag = "PipDetailActivity";

    /**
     * Intent extra keys for this screen.
     */
    public static final String LAYER_INFOS = "layerInfos";
    public static final String DETAIL_URL = "detailUrl";
    public static final String THUMB_URL = "thumbUrl";
    public static final String PHOTO_NUMBER = "photonumber";
    /**
     * Request codes passed to Matisse. PUZZLE_REQUEST is the first pick, which starts loading.
     * EXCHANGE_REQUEST swaps the selected layer's image. onActivityResult branches on them.
     */
    public static final int PUZZLE_REQUEST = 1002;
    public static final int EXCHANGE_REQUEST = 1003;
    public static final String PHOTO_BLUR = "photo_blur";
    public static final String VIP = "vip";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.pip_posterview_bg)
    ImageView pipPosterViewBg;

    @BindView(R.id.poster_all)
    RelativeLayout posterAllView;

    RequestManager requestManager;
    /**
     * Filled by the worker runnable and then handed to the Model by the handler. The filter
     * listener walks it when no layer is selected.
     */
    List<Layer> layers = new ArrayList<>();
    /**
     * Color matrices in the order the filter strip shows them. inItFilters fills the list once,
     * before the adapter is built on it.
     */
    private List<float[]> filters = new ArrayList<>();

    View menu;
    private int photoNumber = 0;
    private ArrayList<LayerInfo> layerInfos;
    private String coverdetailUrl;
    /**
     * Blur radius from the intent. 0 means the background image is shown unblurred.
     */
    private int blurNumber;
    private Bitmap posterBgBitmap;
    private boolean isVip;
    private SharedPreferencesUtil spUtil;

    private PosterView posterView;
    private FiltersAdapter filtersAdapter;
    /**
     * Cover size in pixels after fitting. It is written on the worker thread and read by the
     * handler once message 0 arrives.
     */
    private int coverHeight;
    private int screenHeight;
    private int coverWidth;
    private int screenWidth;
    private float coverScale;
    /**
     * Layer currently selected in the poster, or null. onLayerSelectListener sets and clears it,
     * and every layer-editing button checks it first.
     */
    private Layer selectdLayer;
    /**
     * Tallest the fitted cover may be: the screen height less 100 dp.
     */
    private int maxHeight;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removing the title has to come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pip_detail);

        ButterKnife.bind(this);
        spUtil = new SharedPreferencesUtil(this);

        screenHeight = Utils.getScreenHeight(this);
        screenWidth = Utils.getScreenWidth(this);
        // Starting cover width is the screen width less 60 dp. The worker runnable may narrow it
        // further.
        coverWidth = screenWidth - Utils.dip2px(this, 60);
        maxHeight = screenHeight - Utils.dip2px(this, 100);
        // initData also launches the picker, so loading only begins once a photo comes back in
        // onActivityResult.
        initData();

        // finish does not stop the rest of onCreate, so the views below are still set up before
        // the screen closes.
        if (photoNumber == 0) {
            Toast.makeText(this, "初始化问题", Toast.LENGTH_SHORT).show();
            finish();
        }

        resources = getResources();
        requestManager = Glide.with(this);

        posterView = findViewById(R.id.posterview);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        // Filters must be in the list before the adapter is created with that same list.
        inItFilters();
        filtersAdapter = new FiltersAdapter(requestManager, getLayoutInflater(), filters);
        filtersAdapter.setOnItemSelectListener(onItemSelectListener);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(filtersAdapter);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (PUZZLE_REQUEST == requestCode && resultCode == RESULT_OK) {

            // Kept in the field because the worker runnable reads the paths from it.
            pathLists = Matisse.obtainPathResult(data);
            if (pathLists != null && pathLists.size() >= 1) {
                // A separate thread is needed because getBitmapFromURL blocks until each download
                // finishes.
                showDialogLoading("正在处理中...");
                new Thread(runnable).start();
            } else {
                Toast.makeText(this, R.string.no_image_select, Toast.LENGTH_SHORT).show();
                finish();
            }
        } else if (EXCHANGE_REQUEST == requestCode && resultCode == RESULT_OK) {
            // This local list shadows the field, so the paths used for the first load stay as they
            // were.
            List<String> pathLists = Matisse.obtainPathResult(data);
            if (pathLists != null && pathLists.size() > 0) {
                // The newly picked image both replaces the selected layer's content and becomes
                // the new background.
                Glide.with(this)
                        .asBitmap()
                        .load(pathLists.get(0))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                showDialogLoading("正在处理中...");
                                selectdLayer.setExchangeLayer(bitmap);
                                posterView.getModelView().invalidate();
                                // Same background rule as the first load: radius 0 sets the image
                                // directly, otherwise Blurry blurs it and the dialog closes when
                                // the result is ready.
                                if (blurNumber == 0) {
                                    hideDialogLoading();
                                    pipPosterViewBg.setImageBitmap(bitmap);
                                } else {
                                    Blurry.with(PipDetailActivity.this)
                                            .radius(blurNumber)
                                            .async(new Blurry.ImageComposer.ImageComposerListener() {
                                                @Override
                                                public void onImageReady(BitmapDrawable drawable) {
                                                    hideDialogLoading();
                                                    pipPosterViewBg.setImageBitmap(drawable.getBitmap());

                                                }
                                            })
                                            .from(bitmap)
                                            .into(pipPosterViewBg);
                                }
                            }
                        });
            }
        } else {
            // Any other result, including a cancelled pick for either request, shows a toast and
            // closes the screen.
            Toast.makeText(this, R.string.no_image_select, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Worker started after the first pick. It fills cover, posterBgBitmap, the cover size fields
     * and layers, then posts message 0 so the handler can lay them out on the main thread.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // download cover and layer
            cover = getBitmapFromURL(coverdetailUrl);
            posterBgBitmap = getBitmapFromURL(pathLists.get(0));//背景图片一定采用第一张图片
            if (cover == null || posterBgBitmap == null) {
                // Either picture failed to load, so the screen ends with message 8.
                handler.sendEmptyMessage(8);
                return;
            }

            // Worked example, assuming 60 dp is 180 px: screen 1080x2000, cover 600x1200. Then
            // coverWidth is 900, scale is 1.5 and height is 1800. That exceeds maxHeight of 1700
            // (2000 less 300), so the loop below runs.
            coverScale = coverWidth * 1.0f / cover.getWidth();
            coverHeight = (int) (cover.getHeight() * coverScale);
            // Tries i from 2 to 6, narrowing the width by a further 60 dp each time until the
            // height fits. In the example, i = 2 gives width 720, scale 1.2 and height 1440, which
            // fits. If it still doesn't fit after i = 6, the last values stay.
            for (int i = 2; i < 7; i++) {
                if (coverHeight <= maxHeight) {
                    break;
                }
                Log.d(Tag, "校对次数:" + (i-1));
                coverWidth = screenWidth - Utils.dip2px(PipDetailActivity.this, i * 60);
                coverScale = coverWidth * 1.0f / cover.getWidth();
                coverHeight = (int) (cover.getHeight() * coverScale);
            }

            // The i-th picked path goes to the i-th LayerInfo, so pathLists needs at least as many
            // entries as there are layer infos.
            int i = 0;
            for (LayerInfo info : layerInfos) {
                // The four corner points come in cover pixels and are multiplied by coverScale to
                // land in view pixels. Each LayerInfo must therefore carry at least four points.
                layers.add(new Layer(getBitmapFromURL(pathLists.get(i++)), info.getDegree())
                        .markPoint(info.getPoints().get(0).getX() * coverScale, info.getPoints().get(0).getY() * coverScale)
                        .markPoint(info.getPoints().get(1).getX() * coverScale, info.getPoints().get(1).getY() * coverScale)
                        .markPoint(info.getPoints().get(2).getX() * coverScale, info.getPoints().get(2).getY() * coverScale)
                        .markPoint(info.getPoints().get(3).getX() * coverScale, info.getPoints().get(3).getY() * coverScale)
                        .build());
            }
            handler.sendEmptyMessage(0);
        }
    };

    /**
     * Handles three messages. BackDialog.MSG_BACK comes from the back key after a 500 ms delay and
     * opens the finish dialog. Message 8 means the cover or the photo failed to load, and the
     * screen ends. Any other message means the worker thread has finished loading, and the layout
     * is applied.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == BackDialog.MSG_BACK) {
                showFinishDialog();
                return;
            }
            if (msg.what == 8) {
                hideDialogLoading();
                Toast.makeText(PipDetailActivity.this, "初始化问题", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            Log.d(Tag, "coverHeight:" + coverHeight);
            Log.d(Tag, "coverWidth:" + coverWidth);
            // The same params object goes to both the poster and the background view, so both take
            // the fitted cover size.
            ViewGroup.LayoutParams layoutParams = posterView.getLayoutParams();
            layoutParams.width = coverWidth;
            layoutParams.height = coverHeight;
            posterView.setLayoutParams(layoutParams);
            pipPosterViewBg.setLayoutParams(layoutParams);
            // The Model is built only here, after the worker has finished writing cover and
            // layers.
            posterView.setModel(new Model(cover, layers));
            posterView.getModelView().setOnLayerSelectListener(onLayerSelectListener);

            // With radius 0 the background is set at once. Otherwise the loading dialog stays up
            // until Blurry reports the blurred image.
            if (blurNumber == 0) {
                hideDialogLoading();
                pipPosterViewBg.setImageBitmap(posterBgBitmap);
            } else {
                Blurry.with(PipDetailActivity.this)
                        .radius(blurNumber)
                        .async(new Blurry.ImageComposer.ImageComposerListener() {
                            @Override
                            public void onImageReady(BitmapDrawable drawable) {
                                hideDialogLoading();
                                pipPosterViewBg.setImageBitmap(drawable.getBitmap());
                            }
                        })
                        .from(posterBgBitmap)
                        .into(pipPosterViewBg);
            }

            super.handleMessage(msg);
        }
    };

    /**
     * A null color array clears filters. With a layer selected only that layer changes. Otherwise
     * every layer gets the same filter or clearing.
     */
    FiltersAdapter.OnItemSelectListener onItemSelectListener = new FiltersAdapter.OnItemSelectListener() {
        @Override
        public void selected(float[] colors) {
            if (null != selectdLayer) {

                if (null != colors) {
                    Log.i(Tag, "onItemSelectListener");
                    Bitmap filterLayer = ColorFilter.setColorMatrix(selectdLayer.getLayer(), colors, false);
                    selectdLayer.setFilterLayer(filterLayer);
                    posterView.getModelView().invalidate();
                } else {
                    selectdLayer.clearFilter();
                    posterView.getModelView().invalidate();
                }
            } else {
                for (Layer layer : layers) {
                    if (null != colors) {
                        Log.i(Tag, "onItemSelectListener");
                        Bitmap filterLayer = ColorFilter.setColorMatrix(layer.getLayer(), colors, false);
                        layer.setFilterLayer(filterLayer);
                        posterView.getModelView().invalidate();
                    } else {
                        layer.clearFilter();
                        posterView.getModelView().invalidate();
                    }

                }
            }
        }
    };

    /**
     * Reads the template data from the launching intent. Missing numbers default to 0 and a
     * missing VIP flag to false.
     */
    private void initData() {
        Intent intent = getIntent();
        layerInfos = intent.getParcelableArrayListExtra(LAYER_INFOS);
        coverdetailUrl = intent.getStringExtra(DETAIL_URL);
        photoNumber = intent.getIntExtra(PHOTO_NUMBER, 0);
        blurNumber = intent.getIntExtra(PHOTO_BLUR, 0);
        isVip = intent.getBooleanExtra(VIP, false);
        toSelectPhoto();
    }

    /**
     * Opens a single-image picker whose result returns to onActivityResult with PUZZLE_REQUEST.
     */
    private void toSelectPhoto() {
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(1)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new MyGlideEngine())
                .forResult(PUZZLE_REQUEST);
    }

    /**
     * Order here sets the order of items in the filter strip.
     */
    private void inItFilters() {

        filters.add(ColorFilter.colormatrix_heibai);
        filters.add(ColorFilter.colormatrix_fugu);
        filters.add(ColorFilter.colormatrix_gete);
        filters.add(ColorFilter.colormatrix_chuan_tong);
        filters.add(ColorFilter.colormatrix_danya);
        filters.add(ColorFilter.colormatrix_guangyun);
        filters.add(ColorFilter.colormatrix_fanse);
        filters.add(ColorFilter.colormatrix_hepian);
        filters.add(ColorFilter.colormatrix_huajiu);
        filters.add(ColorFilter.colormatrix_jiao_pian);
        filters.add(ColorFilter.colormatrix_landiao);
        filters.add(ColorFilter.colormatrix_langman);
        filters.add(ColorFilter.colormatrix_ruise);
        filters.add(ColorFilter.colormatrix_menghuan);
        filters.add(ColorFilter.colormatrix_qingning);
        filters.add(ColorFilter.colormatrix_yese);
    }



    /**
     * Blocks the calling thread until Glide has loaded and decoded the image, so only the worker
     * runnable calls it. A failed or interrupted load prints the trace and returns null.
     */
    private Bitmap getBitmapFromURL(String imageUrl) {

        FutureTarget<Bitmap> futureTarget = Glide.with(this)
                .asBitmap()
                .load(imageUrl)
                .submit();
        try {
            return futureTarget.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    private List<String> pathLists;
    public SweetAlertDialog pDialog;
    Resources resources;

    /**
     * Upper and lower bounds for layer scaling. maxScale and minScale hold the factor for the next
     * scaleLayer call.
     */
    private static final float MAX_SCALE = 2f;
    private static final float MIN_SCALE = 0.5f;
    private float maxScale = 1.0f;
    private float minScale = 1.0f;


    @OnClick({R.id.suoxiao, R.id.back, R.id.lvjing, R.id.fangda, R.id.xuanzhuan, R.id.save, R.id.tihuan})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tihuan:
                if (null == selectdLayer) {
                    Toast.makeText(this, R.string.please_select_image, Toast.LENGTH_SHORT).show();
                    return;
                }
                Matisse.from(this)
                        .choose(MimeType.ofImage(), false)
                        .showSingleMediaType(true)
                        .countable(true)
                        .maxSelectable(1)
                        .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(new MyGlideEngine())
                        .forResult(EXCHANGE_REQUEST);
                break;
            case R.id.suoxiao:
                if (null == selectdLayer) {
                    Toast.makeText(this, R.string.please_select_image, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each shrink press resets maxScale to 1 and passes 0.9 to scaleLayer, so a later
                // enlarge starts again from 1.1.
                maxScale = 1f;
                minScale = maxScale - 0.1f;
                if (maxScale <= MIN_SCALE) {
                    maxScale = MIN_SCALE;
                }
                selectdLayer.scaleLayer(minScale);

                Log.d(Tag, "min scale:" + minScale);
                posterView.getModelView().invalidate();
                break;
            case R.id.fangda:
                if (null == selectdLayer) {
                    Toast.makeText(this, R.string.please_select_image, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each enlarge press resets minScale and adds 0.1 to maxScale, capped at 2. From
                // 1.0, presses give 1.1, 1.2 and so on, holding at 2 once the cap is reached.
                minScale = 1f;
                maxScale = maxScale + 0.1f;
                if (maxScale >= MAX_SCALE) {
                    maxScale = MAX_SCALE;
                }
                selectdLayer.scaleLayer(maxScale);

                Log.d(Tag, "max scale:" + maxScale);
                posterView.getModelView().invalidate();
                break;
            case R.id.xuanzhuan:
                if (null == selectdLayer) {
                    Toast.makeText(this, R.string.please_select_image, Toast.LENGTH_SHORT).show();
                    return;
                }
                //90是代表每次旋转的角度
                selectdLayer.setRotating(90);
                posterView.getModelView().invalidate();
                break;
            case R.id.save:
                // A VIP template needs the stored ali_zhifu flag to be true before it can save.
                // Otherwise the VIP dialog opens and nothing is saved.
                if (isVip && !(boolean) spUtil.getSharedPreference("ali_zhifu", false)) {
                    showVipDialog();
                    return;
                }
                // Focus is released before the whole poster container, background included, is
                // rendered to a bitmap.
                posterView.releaseFocus();
                Bitmap bitmap = Utils.viewToBitmap(posterAllView);
                File file = new File(FileUtil.getImagePath());
                String path = file.getAbsolutePath();
                Log.d(Tag, "path:" + path);

                // On success the saved path goes to SaveSuccessActivity under the image_path
                // extra. On failure only a toast is shown.
                if (FileUtil.saveBitmap(path, bitmap)) {
                    Intent intent = new Intent(this, SaveSuccessActivity.class);
                    intent.putExtra("image_path", path);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "出现了错误", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.back:
                showFinishDialog();
                break;
            case R.id.lvjing:
                // Toggles the filter strip between visible and gone.
                recyclerView.setVisibility(recyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
        }
    }

    /**
     * Both buttons only dismiss the dialog.
     */
    void showVipDialog() {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
        sweetAlertDialog.setTitle("提示");
        sweetAlertDialog.setContentText("该模版为VIP模板,升级为VIP可用~");
        sweetAlertDialog.setCancelButton(R.string.give_up, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        });
        sweetAlertDialog.setConfirmButton(R.string.buy_vip, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        });

        sweetAlertDialog.show();
    }

    /**
     * Each call creates a new non-cancelable progress dialog and stores it in pDialog, which
     * hideDialogLoading and onDestroy dismiss.
     */
    public void showDialogLoading(String title) {
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(R.color.title_bar_color);
        pDialog.setTitleText(title + "...");
        pDialog.setCancelable(false);
        pDialog.show();
    }

    public void hideDialogLoading() {
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a loading dialog that is still open from outliving the activity's
        // window.
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    OnLayerSelectListener onLayerSelectListener = new OnLayerSelectListener() {
        @Override
        public void onSelected(Layer layer) {
            Log.d(Tag, "onSelected");
            selectdLayer = layer;
        }

        @Override
        public void dismiss(Layer layer) {
            // Only a dismiss of the currently selected layer clears the selection and hides the
            // menu. Dismisses for other layers are ignored.
            if (selectdLayer == layer) {
                selectdLayer = null;
                posterView.dissMenu();
            }
        }
    };

    /**
     * The back key is consumed here. The finish dialog opens 500 ms later through
     * BackDialog.MSG_BACK instead of the activity closing directly.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handler.sendEmptyMessageDelayed(BackDialog.MSG_BACK, 500);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Cover bitmap set by the worker runnable and passed into the Model by the handler.
     */
    Bitmap cover;

    /**
     * Reached from the back button and from the delayed back-key message.
     */
    private void showFinishDialog() {
        new BackDialog(this).showDialog();

    }
}
