/*
 * Binds MustEvent items to flippable cards in a horizontal RecyclerView, and each holder keeps the
 * item it was last bound to. A tap builds two half-turn animations and starts the first. When the
 * first ends, the item's show flag and the card face are flipped and the second plays. The new
 * state is posted on event 108 at once. A long press posts the item on event 9 instead.
 */
package com.quavoto.note.ui.nav.matter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.note.R;
import com.quavoto.note.model.MustEvent;
import com.quavoto.note.util.BundleFactory;
import com.quavoto.note.util.EventBus;
import com.quavoto.note.util.FlipAnimation;

import java.util.List;

public class MatterCardAdapter extends RecyclerView.Adapter<MatterCardAdapter.MatterCardHolder> {
    private final Context context;
    private final List<MustEvent> items;

    public MatterCardAdapter(Context context, List<MustEvent> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull MatterCardAdapter.MatterCardHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public MatterCardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MatterCardHolder(View.inflate(context, R.layout.matter_pending_card, null));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Item types only split holders into separate recycling pools. onCreateViewHolder ignores
        // viewType, so every type gets the same card layout.
        return items.get(position).getType();
    }

    public static class MatterCardHolder extends RecyclerView.ViewHolder {
        /**
         * Replaced on each bind. The listeners read this field when they fire, so they always act
         * on the item currently bound.
         */
        private MustEvent item;
        private final View cardView;
        private FlipAnimation frontAnimation;
        private FlipAnimation backAnimation;

        public MatterCardHolder(View itemView) {
            super(itemView);

            cardView = itemView;
        }

        /** 翻牌效果，初始化翻牌动画，并不直接执行；
         * 前半段结束后切换正反面并播放后半段
         */
        private void flip() {
            // The pivot is taken from the card's current size, so flip must run after layout; it
            // does, because it runs from a click.
            float centerX = cardView.getWidth() / 2.0f;
            float centerY = cardView.getHeight() / 2.0f;

            // The first half turns 0 to 90 degrees about Y and leaves the card edge-on; the second
            // runs 270 to 360. Each half takes 500 ms at a linear rate, so a full flip lasts one
            // second.
            frontAnimation = new FlipAnimation(
                    0, 90, centerX, centerY,
                    0.0f, FlipAnimation.AXIS_Y, true);
            frontAnimation.setInterpolator(new LinearInterpolator());
            frontAnimation.setDuration(500);
            backAnimation = new FlipAnimation(
                    270, 360, centerX, centerY,
                    0.0f, FlipAnimation.AXIS_Y, true);
            backAnimation.setInterpolator(new LinearInterpolator());
            backAnimation.setDuration(500);
            frontAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The faces are swapped while the card is edge-on, so the change itself is not
                    // seen. This call also toggles the item's show flag.
                    applyFlipState(!item.isShow());
                    cardView.startAnimation(backAnimation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

        /** 应用正反面显示状态 */
        private void applyFlipState(boolean isShow) {
            // 应用属性
            item.setShow(isShow);

            // 应用显示
            float iconScale = isShow ? -1 : 1;
            // A shown card mirrors its icon horizontally and displays the label in place of the
            // tag image and the name text.
            cardView.findViewById(R.id.cardIcon).setScaleX(iconScale);

            cardView.findViewById(R.id.cardTagView).setVisibility(isShow ? View.GONE : View.VISIBLE);
            cardView.findViewById(R.id.cardTextView).setVisibility(isShow ? View.GONE : View.VISIBLE);
            cardView.findViewById(R.id.cardLabel).setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

        public void bind(MustEvent event) {
            item = event;
            cardView.findViewById(R.id.cardIcon).setBackground(
                    ResourcesCompat.getDrawable(cardView.getResources(), item.getIconResId(), null));
            ((ImageView) cardView.findViewById(R.id.cardTagView)).setImageDrawable(
                    ResourcesCompat.getDrawable(cardView.getResources(), item.getLabelResId(), null));
            ((TextView) cardView.findViewById(R.id.cardTextView)).setText(item.getEventName());

            // Re-applies the stored side so a recycled holder shows the new item's face, not the
            // face of the item it held before.
            applyFlipState(item.isShow());

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.post(9, BundleFactory.idNameTypeBundle(
                            item.getId(), item.getEventName(), 1));
                    // Returning true consumes the long press, so the click listener's flip does
                    // not also run.
                    return true;
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 初始化动画效果
                    flip();

                    // 应用翻转动画
                    cardView.startAnimation(frontAnimation);

                    // The posted status is !isShow, read before the first half ends. That equals
                    // the value applyFlipState writes 500 ms later.
                    EventBus.post(108, BundleFactory.idStatusBundle(
                            item.getId(), !item.isShow()));
                }
            });
        }
    }
}
