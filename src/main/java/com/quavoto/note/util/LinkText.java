/*
 * Turns regex matches inside a TextView's text into coloured, non-underlined clickable spans.
 * linkify compiles each LinkRule's pattern and wraps every match in a ClickSpan carrying that
 * rule's colour and listener. It then sets LinkMovementMethod so that taps reach the spans.
 */
package com.quavoto.note.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 链接高亮文本工具
 */
public class LinkText {
    
    public static void linkify(TextView textView,String content,LinkRule ...rules){
        // A null text, view or rule array leaves the view unchanged, and a rule with a null
        // pattern is skipped.
        if (content == null||rules == null||textView == null)return;
        SpannableString spannableString = new SpannableString(content);
        for (LinkRule rule : rules) {
            if (rule.getPattern() == null)continue;
            Pattern pattern = Pattern.compile(rule.getPattern());
            Matcher matcher = pattern.matcher(spannableString);
            // Rules run in array order over the same text, and each match gets its own span, so
            // overlapping matches from different rules all stay attached.
            while (matcher.find()){
                int start = matcher.start();
                int end = matcher.end();
                ClickSpan span = new ClickSpan(rule.getColor(),rule.getListener());
                spannableString.setSpan(span,start,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setClickable(true);
        // Without LinkMovementMethod the spans would still draw, but taps would not reach
        // ClickSpan.onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString);
    }

    public static class LinkRule{
        private final String pattern;//正则表达式
        private final int color;
        private final View.OnClickListener listener;

        /**
         * 链接规则
         * @param pattern 正则表达式
         * @param color 高亮颜色
         * @param listener 点击处理监听
         */
        public LinkRule(String pattern,int color, View.OnClickListener listener){
            this.pattern = pattern;
            this.color = color;
            this.listener = listener;
        }

        View.OnClickListener getListener() {
            return listener;
        }

        int getColor() {
            return color;
        }

        String getPattern() {
            return pattern;
        }
    }

    private static class ClickSpan extends ClickableSpan{
        private final int color;
        private final View.OnClickListener listener;

        ClickSpan(@ColorInt int color, @NonNull View.OnClickListener listener){
            this.color = color;
            this.listener = listener;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (listener != null){
                listener.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(false);
        }
    }
}
