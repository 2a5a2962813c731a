/*
 * Lets the user crop one picture and cut the crop into a grid of pieces, either a fixed
 * three-by-three square grid or a layout chosen from a ratio bar. onCreate reads the intent
 * through setImageData, which compresses the picture and hands it to the crop view, then sets the
 * target ratio and the overlay's grid-line counts from the mode. Tapping a ratio entry changes
 * xPiece and yPiece, the shared state that the save button later reads. Saving crops the image,
 * splits it into pieces framed by two label images, and opens the result screen with the list of
 * file paths.
 */
package com.seldano.imagesegment.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.seldano.imagesegment.R;
import com.seldano.imagesegment.util.BitmapUtils;
import com.seldano.imagesegment.util.FileUtil;
import com.seldano.imagesegment.view.CutCropImageView;
import com.seldano.imagesegment.view.CutOverlayView;
import com.seldano.imagesegment.view.CutUCropView;
import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 图片九宫格裁剪界面
 */
public class ImageGridCutActivity extends AppCompatActivity {
    public static final String IMAGE_GRID_TYPE = "image_grid_type";  //用于区分传递过来的类型为任意宫格或者九宫格,九宫格该项为”image_grid_type_nine“，任意宫则为”image_grid_type_all“

    public static final String IMAGE_GRID_TYPE_ALL = "image_grid_type_all";  //任意宫格
    public static final String IMAGE_GRID_TYPE_NINE = "image_grid_type_nine";//九宫格

    /**
     * Indexed by the position of a child in the ratio bar. Each ratio is the column piece count
     * over the row piece count taken from grids, so the cells come out square: index 1 is 3/2 with
     * 3 by 2 pieces.
     */
    private float[] ratios = {1, (float) 3 / 2, 3, 2, 1};//保存比例数据
    /**
     * Entries are grid-line counts, so the piece count along an axis is one more: {2, 2} gives 3
     * by 3 pieces and {1, 0} gives 2 by 1. Both arrays have five entries, so the ratio bar must
     * not hold more than five children.
     */
    private int[][] grids = {{2, 2}, {2, 1}, {2, 0}, {1, 0}, {1, 1}};//保存点数数据[][0]表示横向点数，[][1]表示纵向点数
    /**
     * Starts at 2 and 1, the counts for the 3/2 entry at index 1, which onCreate highlights for
     * the free grid mode.
     */
    private int xPiece = 2;
    private int yPiece = 1;
    @BindView(R.id.cut_rate)
    LinearLayout cutRateLL;

    @BindView(R.id.ucrop)
    CutUCropView ucrop;
    private CutCropImageView mGestureCropImageView;
    private CutOverlayView mOverlayView;

    @BindView(R.id.title)
    TextView titleView;
    /**
     * Filled by setImageData from the intent. imagePath is replaced by the compressed file path
     * once compression succeeds.
     */
    private String gridType;
    private String imagePath;

    public static final int DEFAULT_COMPRESS_QUALITY = 90;
    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;

    SweetAlertDialog pDialog;
    public static final int SHOW_IMAGE = 1;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nine_grid_cut);
        ButterKnife.bind(this);

        mGestureCropImageView = ucrop.getCropImageView();
        // The crop and overlay views must be fetched before setImageData, whose compression
        // callbacks load the picture into the crop view. setImageData must in turn run before the
        // mode check, since it is what reads gridType; null or any value other than the nine-grid
        // constant falls into the free grid branch.
        mOverlayView = ucrop.getOverlayView();

        //获取传入的图片并设置显示
        setImageData();

        //区分是九宫格或者任意宫格设置不同显示
        if (IMAGE_GRID_TYPE_NINE.equals(gridType)) {
            //九宫格
            cutRateLL.setVisibility(View.GONE);
            // Nine-grid mode fixes two lines each way, giving 3 by 3 pieces at ratio 1, and hides
            // the ratio bar so the counts cannot change.
            xPiece = 2;
            yPiece = 2;
            mGestureCropImageView.setTargetAspectRatio(1);
            titleView.setText(R.string.nine_grid_cut);//在标题栏显示九宫格
        } else {
            //任意宫格
            cutRateLL.setVisibility(View.VISIBLE);
            // Only this branch attaches listeners, so the selection can change only in free mode,
            // which otherwise keeps the field defaults of 2 and 1.
            setRateClick();//设置比例选中时切换比例
            mGestureCropImageView.setTargetAspectRatio((float) 3 / 2);
            titleView.setText(R.string.grid_cut);//在标题栏显示任意宫格
        }
        // Applies the counts from either branch to the overlay, so the drawn grid lines match what
        // split later cuts.
        mOverlayView.setCropGridColumnCount(xPiece);
        mOverlayView.setCropGridRowCount(yPiece);

        // Highlights entry 1, matching the default 3/2 ratio and its 2-by-1 grid lines. In
        // nine-grid mode the bar is hidden, so the highlight is not seen.
        setSelectorBg(1);
    }

    /**
     * 设置比例选中时切换比例
     */
    private void setRateClick() {
        int childCount = cutRateLL.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // The tag stores the child's position, which the listener reads back to index ratios
            // and grids.
            cutRateLL.getChildAt(i).setTag(i);
            cutRateLL.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    // One tap updates the crop ratio, the overlay lines and the stored counts
                    // together, so the save step cuts along the lines the user sees.
                    mGestureCropImageView.setTargetAspectRatio(ratios[index]);

                    xPiece = grids[index][0];
                    mOverlayView.setCropGridColumnCount(xPiece);//设置横向的份量

                    yPiece = grids[index][1];
                    mOverlayView.setCropGridRowCount(yPiece);//设置纵向的份量

                    setSelectorBg(index);
                }
            });
        }
    }

    /**
     * Marks the child at index as selected and every other child as unselected. Each child must be
     * a TextView or the cast fails.
     */
    private void setSelectorBg(int index) {
        int childCount = cutRateLL.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView textView = (TextView) cutRateLL.getChildAt(i);
            if (i == index) {
                textView.setBackgroundResource(R.drawable.filter_rounded_border_tv_seletor);
                textView.setTextColor(getResources().getColor(R.color.white));
            } else {
                textView.setBackgroundResource(R.drawable.filter_rounded_border_tv);
                textView.setTextColor(getResources().getColor(R.color.other_title));
            }
        }
    }

    //获取传入的图片并设置显示
    private void setImageData() {
        Intent intent = getIntent();
        // imagePath and gridType are both read here, which is why onCreate must call this before
        // checking the mode.
        imagePath = intent.getStringExtra("image_path");
        gridType = intent.getStringExtra(IMAGE_GRID_TYPE);

        //裁剪的图片过大，进行压缩
        Luban.with(this)
                .load(imagePath)//图片源
                .ignoreBy(600)//小于600kb不压缩
                .setTargetDir(FileUtil.getCacheDir())//设置压缩后文件存储位置
                .filter(new CompressionPredicate() {
                    // Returning false skips compression for an empty path or a path ending in .gif
                    // in any letter case.
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })//过滤gif图片
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        imagePath = file.getAbsolutePath();
                        Log.d("ImageCutActivity", "file:" + file.getAbsolutePath());

                        // The cropped output goes to a fresh cache file kept apart from the input,
                        // whether the compressed copy or, in onError, the original is loaded.
                        Uri inputUri = Uri.fromFile(new File(imagePath));
                        Uri outUri = Uri.fromFile(new File(FileUtil.createCacheImageFile()));
                        try {
                            mGestureCropImageView.setImageUri(inputUri, outUri);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // On failure imagePath still holds the path from the intent, so the original
                    // picture is loaded into the crop view instead.
                    @Override
                    public void onError(Throwable e) {
                        // 压缩出现问题时使用原图
                        Uri inputUri = Uri.fromFile(new File(imagePath));
                        Uri outUri = Uri.fromFile(new File(FileUtil.createCacheImageFile()));
                        try {
                            mGestureCropImageView.setImageUri(inputUri, outUri);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }).launch();
    }

    @OnClick({R.id.back, R.id.right_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_btn:
                // A new dialog is created on each press. onBitmapCropped, its IOException branch
                // and onCropFailure each hide it.
                showDialogLoading(getResources().getString(R.string.saving));

                // 以下是进行裁剪
                mGestureCropImageView.cropAndSaveImage(DEFAULT_COMPRESS_FORMAT, DEFAULT_COMPRESS_QUALITY, new BitmapCropCallback() {
                    @Override
                    public void onBitmapCropped(Uri resultUri, int imageWidth, int imageHeight) {
                        // The list is ordered: the first label image path, then whatever split
                        // adds from the cropped bitmap, then the last label image path.
                        ArrayList<String> paths = new ArrayList<>();
                        try {
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                            Log.d("ImageGridCutActivity", "xPiece:" + xPiece);
                            Log.d("ImageGridCutActivity", "yPiece:" + yPiece);
                            Bitmap iconOne = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_number_one);
                            String iconOnePath = FileUtil.getLabelPath();
                            FileUtil.saveBitmap(iconOnePath, iconOne);
                            paths.add(iconOnePath);
                            // Grid-line counts become piece counts here; nine-grid mode, for
                            // example, passes 3 and 3.
                            BitmapUtils.split(paths, bitmap, xPiece + 1, yPiece + 1);

                            Bitmap iconLast = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_last_one);
                            String iconLastPath = FileUtil.getLabelPath();
                            FileUtil.saveBitmap(iconLastPath, iconLast);
                            paths.add(iconLastPath);
                        } catch (IOException e) {
                            // On an IOException the save fails and the result screen stays closed.
                            e.printStackTrace();
                            hideDialogLoading();
                            Toast.makeText(ImageGridCutActivity.this, R.string.save_fail, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Log.d("ImageGridCutActivity", "Thread.currentThread():" + Thread.currentThread());
                        Intent intent = new Intent(ImageGridCutActivity.this, ImageCutResultActivity.class);
                        // The whole ordered list travels as one extra under "image_path", so the
                        // result screen receives labels and pieces together.
                        intent.putExtra("image_path", paths);
                        startActivity(intent);
                        hideDialogLoading();
                    }

                    @Override
                    public void onCropFailure(Throwable t) {
                        // A crop failure only closes the progress dialog; no message is shown.
                        hideDialogLoading();
                    }
                });
                break;
        }
    }

    /**
     * show
     */
    public void showDialogLoading(String msg) {
        // Each call replaces pDialog, so hideDialogLoading only dismisses the latest dialog. Back
        // or an outside touch can also cancel it.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(R.color.title_bar_color);
        pDialog.setTitleText(msg + "...");
        pDialog.setCancelable(true);
        pDialog.setCanceledOnTouchOutside(true);
        pDialog.show();
    }

    /**
     * hide
     */
    public void hideDialogLoading() {
        // pDialog is null until the first save press, so the check keeps an earlier call from
        // throwing.
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }
}
