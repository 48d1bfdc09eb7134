/*
 * Lays out one horizontal row of views, one per adapter item, for choosing a USB entry. refresh
 * has to run first: it clears the row and stores the size, handler and hover images that
 * setAdapter uses to build each child. Clicking a child stores its path and index and sends
 * GET_USBPATH to the handler, so the receiver can read getPath and getUposition. Focus moves the
 * rowHover image under the focused child and hides entryHover.
 */
package teldenex.filemanager.wedgit;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import teldenex.filemanager.bean.UsbInfo;

public class UsbView extends LinearLayout {

    private BaseAdapter adapter;
    private LayoutInflater inflater = null;
    private AdapterView.OnItemClickListener onItemClickListener;
    private Context mContext;
    private int width;
    private View view;
    private ImageView rowHover;
    private ImageView entryHover;
    private int height;
    private String path;
    private Handler handler;
    private int uPosition;// 当前选中项的位置
    /**
     * The message code sent to the handler on each click.
     */
    protected static final int GET_USBPATH = 102;

    public String getPath() {

        return path;
    }

    public int getUposition() {
        return uPosition;
    }

    private float previousX;

    public UsbView(Context context) {
        super(context);
        mContext = context;
        setOrientation(HORIZONTAL);
    }

    public UsbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(HORIZONTAL);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            view = adapter.getView(i, null, null);
            // Every adapter item must be a UsbInfo, or this cast throws.
            final UsbInfo info = (UsbInfo) adapter.getItem(i);
            final int p = i;
            // Each child keeps a 303 by 130 size from a 1920 by 1080 layout, scaled to the row; a
            // width of 1280 gives 202 and a height of 720 gives 86.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (width / 1920F * 303F),
                    (int) (height / 1080F * 130F));
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    path = info.getPath();
                    uPosition = p;
                    // The handler must already be set by refresh, since a click only stores the
                    // path and index and then signals.
                    handler.sendEmptyMessage(GET_USBPATH);
                }
            });
            view.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // Clearing the animation first stops any animation still running on
                        // entryHover before it is hidden.
                        entryHover.clearAnimation();
                        entryHover.setVisibility(View.GONE);
                        rowHover.setVisibility(View.VISIBLE);
                        // rowHover slides sideways in 200 ms from the last focused item's
                        // x to this one and stays there. previousX starts at 0, so the first slide
                        // comes from the left edge.
                        TranslateAnimation ani = new TranslateAnimation(previousX, v.getX(), 0, 0);
                        ani.setFillAfter(true);
                        ani.setDuration(200);
                        rowHover.startAnimation(ani);
                        previousX = v.getX();
                    } else {
                        rowHover.setVisibility(View.GONE);
                    }
                }
            });

            // Children are added in adapter order, so the click index p matches the child's index
            // in this row.
            addView(view, layoutParams);

        }
    }

    public void setOnItemClickListener(
            AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void refresh(BaseAdapter adapter, int width, int height, Handler handler, ImageView rowHover, ImageView entryHover) {
        // Clearing first keeps the row from growing with repeated refreshes, since setAdapter only
        // adds views.
        removeAllViews();
        this.handler = handler;
        this.width = width;
        this.height = height;
        this.rowHover = rowHover;
        this.entryHover = entryHover;
        // setAdapter runs last because it reads the width, height, handler and hover images set
        // just above.
        setAdapter(adapter);
    }

}
