/*
 * Home screen: each button first passes a storage permission check, then opens settings, crop,
 * shape-cut or the gallery picker. The picker is started with a request code that onActivityResult
 * reads back to choose the next screen. Code 1 is the free grid and code 0 the nine grid, each
 * taking one image to ImageGridCutActivity; code 2 is the puzzle, taking up to nine images to
 * PuzzleActivity. When permission is missing, MainActivityPermissionsDispatcher asks for it and
 * calls onClick again once it is granted.
 */
package com.seldano.imagesegment.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldano.imagesegment.R;
import com.seldano.imagesegment.dialog.PrivacyDialog;
import com.seldano.imagesegment.util.MyGlideEngine;
import com.seldano.imagesegment.util.SharedPreferencesUtil;
import com.seldano.imagesegment.util.Utils;
import com.umeng.analytics.MobclickAgent;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    ArrayList<String> mSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must precede setContentView, which is why both window changes come
        // first.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The dialog shows on each launch while the preferences have no "privacy" entry.
        if (!new SharedPreferencesUtil(this).contain("privacy")) {
            new PrivacyDialog(this).showDialog();
        }
    }

    @OnClick({R.id.main_puzzle, R.id.main_grid, R.id.main_nine_grid, R.id.main_image_crop, R.id.main_setting, R.id.main_shape_cut})
    public void onClick(View view) {
        //先判断是否有存储权限
        if (!isHasPermission(view)) return;
        switch (view.getId()) {
            case R.id.main_setting:
                startActivity(new Intent(this, PersonActivity.class));
                break;
            case R.id.main_image_crop:
                Intent intent = new Intent(this, SaveSuccessActivity.class);
                intent.putExtra("TYPE_INTENT", "TYPE_INTENT_CROP");
                startActivity(intent);
                break;
            case R.id.main_grid:
                // The arguments are the maximum selection count and the request code; the nine
                // grid, for example, allows one image with code 0.
                toGoPhotoGallery(1, 1);
                break;
            case R.id.main_nine_grid:
                toGoPhotoGallery(1, 0);
                break;
            case R.id.main_puzzle:
                toGoPhotoGallery(9, 2);
                break;
            case R.id.main_shape_cut:
                startActivity(new Intent(this, PipActivity.class));
                break;
        }
    }

    /**
     * count limits how many images can be picked, and requestCode tags the result for
     * onActivityResult.
     */
    void toGoPhotoGallery(int count, int requestCode) {
        Matisse.from(MainActivity.this)
                .choose(MimeType.ofImage(), false)
                .showSingleMediaType(true)//单选类型时，选择类型后，其他类型不能在选
                .countable(true)//显示数量
                .maxSelectable(count)// 选择照片的最大数量
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .thumbnailScale(0.85f)// 缩略图的比例
                .imageEngine(new MyGlideEngine())// 使用的图片加载引擎
                .forResult(requestCode); // 设置作为标记的请求码
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 0 and 1 both take only the first selected path. The code decides whether
        // ImageGridCutActivity runs in free or nine-grid mode.
        if (1 == requestCode || requestCode == 0) {
            if (resultCode == RESULT_OK) {
                final List<String> mSelected = Matisse.obtainPathResult(data);
                // An empty or null selection with RESULT_OK shows a message and opens nothing. Any
                // other result code is ignored.
                if (mSelected == null || mSelected.size() < 1) {
                    Toast.makeText(this, R.string.no_image_select, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(this, ImageGridCutActivity.class);
                intent.putExtra("image_path", mSelected.get(0));
                if (1 == requestCode) {
                    intent.putExtra(ImageGridCutActivity.IMAGE_GRID_TYPE, ImageGridCutActivity.IMAGE_GRID_TYPE_ALL);
                } else {
                    intent.putExtra(ImageGridCutActivity.IMAGE_GRID_TYPE, ImageGridCutActivity.IMAGE_GRID_TYPE_NINE);
                }
                startActivity(intent);

            }
        }else if(2 == requestCode){
            if(resultCode == RESULT_OK){
                final List<String> path = Matisse.obtainPathResult(data);
                if (path == null || path.size() < 1) {
                    Toast.makeText(this, R.string.no_image_select, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The list is also stored in the field and goes to PuzzleActivity with "nine" set
                // to false.
                mSelected = (ArrayList<String>) path;
                Log.d("Matisse", "mSelected: " + mSelected);

                Intent intent = new Intent(this, PuzzleActivity.class);
                intent.putExtra("nine", false);
                intent.putStringArrayListExtra("image_path",mSelected);
                startActivity(intent);

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Called by the dispatcher when the permission request is denied or cancelled.
     */
    public void showRationForStorage() {
        Toast.makeText(this, R.string.storage_permission, Toast.LENGTH_SHORT).show();
    }

    private boolean isHasPermission(View view) {
        boolean isHasPermission = Utils.isHasPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean isHasPermissionWrite = Utils.isHasPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Either permission alone is enough to proceed here. Only when both are missing does the
        // dispatcher request them; this click then returns false and is dropped until the
        // dispatcher replays it.
        if (isHasPermission || isHasPermissionWrite) {
        } else {
            MainActivityPermissionsDispatcher.onClickWithPermissionCheck(MainActivity.this, view);
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause are paired so the analytics agent records each period the screen is
        // in front.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
