/*
 * Asks for confirmation before leaving an Activity: the OK button dismisses the dialog and
 * finishes that Activity, while cancel only dismisses it. Any custom text must be set with setText
 * before showDialog, because the text is read only while the dialog is being built.
 */
package com.seldano.imagesegment.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldano.imagesegment.R;
import com.seldano.imagesegment.util.SharedPreferencesUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.orhanobut.dialogplus.ViewHolder;

public class BackDialog {

    public static final int MSG_BACK = 7;

    RelativeLayout adsAll;

    String TAG = "BackDialog";

    private Activity context;

    private String text;

    public BackDialog(Activity context) {
        this.context = context;
    }

    public void setText(String text){
        this.text = text;
    }

    /**
     * Each call builds and shows a new centered, non-expanded dialog. Its views are then looked up
     * inside that dialog's own content, so they must exist in the dialog_back layout.
     */
    public void showDialog() {
        final DialogPlus dialog = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.dialog_back))
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {

                    }
                })
                .setGravity(Gravity.CENTER)
                .setExpanded(false)
                .create();
        dialog.show();

        adsAll = (RelativeLayout) dialog.findViewById(R.id.ads);
        TextView textView = (TextView) dialog.findViewById(R.id.text);
        // A null or empty text leaves whatever the layout's text view already shows.
        if (!TextUtils.isEmpty(text)){
            textView.setText(text);
        }

        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog before finishing, so the dialog is closed before its host
                // Activity finishes.
                dialog.dismiss();
                context.finish();
            }
        });

        initAds(adsAll);
    }


    private void initAds(RelativeLayout layout) {
        if (!new SharedPreferencesUtil(context).contain("ads")) {
        }
    }
}
