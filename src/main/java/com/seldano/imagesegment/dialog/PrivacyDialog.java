/*
 * Shows a consent dialog that cannot be cancelled, with a fixed notice whose two bracketed markers
 * become tappable links. Each link opens HtmlActivity with a different "from" extra. Agreeing
 * stores a "privacy" flag in preferences, dismisses the dialog and calls the optional confirm
 * listener, while declining finishes the host Activity. Register the listener with
 * setConfirmClickListener before the user taps agree, because it is read only at click time.
 */
package com.seldano.imagesegment.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.seldano.imagesegment.R;
import com.seldano.imagesegment.activity.HtmlActivity;
import com.seldano.imagesegment.util.SharedPreferencesUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.orhanobut.dialogplus.ViewHolder;

public class PrivacyDialog {

    /**
     * Both markers must occur in this text. If indexOf returned -1, the span ranges below would be
     * invalid and setSpan would throw.
     */
    private static final String privacyText = "欢迎使用图片九宫格！名片制作大师非常重视您的隐私和个人信息保护。在使用图片九宫格前，请认真阅读<<用户协议>>和<<隐私政策>>，您同意之后方可使用。";
    private String text;
    private String user = "<<用户协议>>";
    private String pri = "<<隐私政策>>";

    private Activity context;

    //用户点击同意的回调监听
    private OnConfirmClickListener listener;

    //用户点击同意的回调监听接口
    public interface OnConfirmClickListener {
        void confirm();
    }


    public PrivacyDialog(Activity context) {
        this.context = context;
    }

    public void setText(String text){
        this.text = text;
    }

    public void showDialog() {

        // Setting the dialog as not cancelable means back presses and outside taps leave it open,
        // so only the two buttons close it.
        final DialogPlus dialog = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.dialog_privacy))
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {

                    }
                })
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .setExpanded(false)
                .create();
        dialog.show();

        TextView textView = (TextView) dialog.findViewById(R.id.privacy_content);

        SpannableString spannableString = new SpannableString(privacyText);

        MyUserClickableSpan userClickableSpan = new MyUserClickableSpan();
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#0099EE"));

        // Worked range: the user marker is 8 characters long, so if it starts at index i, the
        // color span and the click span both cover i to i+8, with the end exclusive. The two flags
        // differ only for text inserted at the span edges, and this fixed string never gets any.
        spannableString.setSpan(foregroundColorSpan, spannableString.toString().indexOf(user), spannableString.toString().indexOf(user) + user.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(userClickableSpan, spannableString.toString().indexOf(user), spannableString.toString().indexOf(user) + user.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        MyPrivacyClickableSpan privacyClickableSpan = new MyPrivacyClickableSpan();
        ForegroundColorSpan priForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#0099EE"));

        spannableString.setSpan(priForegroundColorSpan, spannableString.toString().indexOf(pri), spannableString.toString().indexOf(pri) + pri.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacyClickableSpan, spannableString.toString().indexOf(pri), spannableString.toString().indexOf(pri) + pri.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // LinkMovementMethod routes taps to the ClickableSpans. Without it the links still draw
        // but do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(context.getResources().getColor(R.color.colorPrimary));
        textView.setText(spannableString);

        dialog.findViewById(R.id.privacy_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用户点击同意之后，存SP
                new SharedPreferencesUtil(context).put("privacy",true);
                // Stores the flag before dismissing, and the listener runs last, only if one was
                // set.
                dialog.dismiss();
                if (listener != null){
                    listener.confirm();
                }
            }
        });

        dialog.findViewById(R.id.privacy_not_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the Activity and then dismisses the dialog, so declining leaves the
                // screen instead of continuing into it.
                context.finish();
                dialog.dismiss();
            }
        });
    }


    /**
     * Declared as an inner, non-static class so it can reach the outer context to start
     * HtmlActivity for the user marker.
     */
    private class MyUserClickableSpan extends ClickableSpan {
        public MyUserClickableSpan() {

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Does not call super, so ClickableSpan's default link color and underline are
            // skipped. The color comes from the separate ForegroundColorSpan instead.
            ds.setUnderlineText(false);
        }

        /**
         * 重写父类点击事件
         */
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(context, HtmlActivity.class);
            intent.putExtra("from","from_user");
            context.startActivity(intent);
        }
    }

    /**
     * Link on the pri marker. It opens HtmlActivity with from = "from_pri".
     */
    private class MyPrivacyClickableSpan extends ClickableSpan {

        public MyPrivacyClickableSpan() {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }

        /**
         * 重写父类点击事件
         */
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(context, HtmlActivity.class);
            // Only this "from" value differs from the user span's click.
            intent.putExtra("from","from_pri");
            context.startActivity(intent);
        }
    }

    /**
     * 设置用户点击同意的回调
     * @param listener 监听接口
     */
    public void setConfirmClickListener(OnConfirmClickListener listener){
        this.listener = listener;
    }
}
