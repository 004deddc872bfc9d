/*
 * A TextSwitcher that rotates through a list of strings. A Handler message with what 100 drives
 * the rotation: each handled message shows the next string and posts another one delayTime (10
 * seconds) later. setTextList and resumeScrolling start that chain, and pauseScrolling cancels it.
 * Window focus changes pause and resume the rotation, and viewText records the string shown last.
 */
package com.eltavo.ringtone.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.ixvirex.ringtone.R;
import com.eltavo.ringtone.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FreeAutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory{
    public Context context;
    public int hotWorldIndex = 0;
    public List<String> textList = new ArrayList<>();
    public int delayTime = 10 * 1000;
    public final int msgWhat = 100;
    public final int textColor;
    public final int hintTextColor;
    public String viewText;
    public TextView hintView;
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == msgWhat) {
                LogUtil.debug("tn_searchbox", "handle mTextList.size() :" + textList.size());
                if (textList.size() > 0) {
                    // The pending rotation message is removed before the next one is posted, so a
                    // single message stays queued and ticks never double up.
                    if (handler.hasMessages(msgWhat)) {
                        handler.removeMessages(msgWhat);
                    }
                    // When the index reaches the list size, the tick only resets it to 0 and shows
                    // nothing. A list of 3 therefore shows items 0, 1 and 2, then waits one extra
                    // delay before item 0 appears again.
                    if (hotWorldIndex < textList.size()) {
                        LogUtil.debug("tn_searchbox", "handle v2:" + textList.get(hotWorldIndex));
                        setText(textList.get(hotWorldIndex));
                        setViewText(textList.get(hotWorldIndex));
                        hotWorldIndex++;
                    } else {
                        hotWorldIndex = 0;
                    }

                    LogUtil.debug("tn_searchbox", "handle v2 hot_world_index :" + hotWorldIndex);
                    Message message = handler.obtainMessage();
                    message.what = msgWhat;
                    handler.sendMessageDelayed(message, delayTime);
                }
            }
            return false;
    }});

    public FreeAutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // context must be set before initAnimations, because setFactory calls makeView, which
        // builds its TextView from this field.
        this.context = context;
        initAnimations();
        LogUtil.debug("tn_search", "AutoTextView hot_world_index :" + hotWorldIndex + ",delayTime = " + delayTime);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.AutoTextView);
        // The hint color comes from index 0 and the text color from index 1 of the AutoTextView
        // attributes, and both default to the same color resource.
        hintTextColor = t.getColor(0, getResources().getColor(R.color.hint_tips_textcolor));
        textColor = t.getColor(1, getResources().getColor(R.color.hint_tips_textcolor));
        LogUtil.debug("tn_search", "AutoTextView mTextColor :" + textColor + "" + hintView);
        // The children iterated here are the views makeView produced when setFactory ran, so they
        // get the colors that makeView itself does not set.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(textColor);
                ((TextView) view).setHintTextColor(hintTextColor);
            }
        }
    }

    public final void initAnimations() {
        setFactory(this);
        setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom));
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_up));
    }

    public String getViewText() {
        return this.viewText;
    }

    /**
     * Ends the chain by removing every pending message; hotWorldIndex is kept, so resuming
     * continues from the same item.
     */
    public void pauseScrolling() {
        handler.removeCallbacksAndMessages(null);
        LogUtil.debug("tn_searchbox", "onPause :" + this.hashCode());
    }

    public void resumeScrolling() {
        if (handler.hasMessages(msgWhat)) {
            handler.removeMessages(msgWhat);
        }
        LogUtil.debug("tn_searchbox", "onResume :" + this.hashCode()+", visibility:"+getVisibility());
        // Restarting only when VISIBLE means a hidden view stays stopped until a later resume; the
        // first tick comes a full delayTime later.
        if(getVisibility() == VISIBLE) {
            Message message = handler.obtainMessage();
            message.what = msgWhat;
            handler.sendMessageDelayed(message, delayTime);
        }
    }

    @Override
    public View makeView() {
        // ViewSwitcher's setFactory calls this twice, so hintView ends up holding the second of
        // the two children.
        hintView = new TextView(context);
        hintView.setBackground(null);
        hintView.setGravity(Gravity.CENTER_VERTICAL);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.hint_tips_textsize));
        hintView.setEllipsize(TextUtils.TruncateAt.END);
        hintView.setSingleLine();
        hintView.setHint(getResources().getString(R.string.ring_search_hint));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        hintView.setLayoutParams(layoutParams);
        return hintView;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        LogUtil.debug("tn_search","AutoTextView onWindowFocusChanged hasWindowFocus-->"+hasWindowFocus);
        if(hasWindowFocus){
            resumeScrolling();
        }else{
            pauseScrolling();
        }
    }

    /**
     * 设置要循环显示的文字
     *
     * @param textViews 文字列表
     */
    public void setTextList(List<String> textViews) {
        // A null or empty list stops the rotation but keeps the previous textList. A new list is
        // kept by reference, not copied, and hotWorldIndex is not reset. With index 5 and a new
        // list of 3, the first tick 10 ms later only resets the index to 0, and item 0 appears one
        // delayTime after that.
        handler.removeCallbacksAndMessages(null);
        if (textViews == null || textViews.size() == 0) {
            return;
        }
        textList = textViews;
        Message message = handler.obtainMessage();
        message.what = msgWhat;
        handler.sendMessageDelayed(message, 10);
    }

    public void setViewText(String textView) {
        this.viewText = textView;
    }
}
