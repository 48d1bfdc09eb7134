/*
 * Shows a vertical list as a scrolling window of adapter rows. A window of at most five child
 * views moves with a Scroller, and computeScroll applies its offset to the view each frame.
 * Setting an adapter registers an observer and calls notifyDataSetChanged, which rebuilds the
 * window through bindLinearLayout. smoothScrollBy then either moves the focused row within the
 * window or, when the focus sits on the middle row, drops a view from one end and loads the next
 * adapter item at the other. currentPos (the focused child index) and nowMax (the adapter index of
 * the last loaded child) are shared by every scrolling and binding method.
 */
package teldenex.filemanager.wedgit;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

/** 
 * 滚轮控件 继承自LinearLayout，使用Scroller对象，重写 computeScroll方法以实现控制移动 
 * 通过Adapter进行数据的加载 
 */  
public class PageWheelLinearLayout extends LinearLayout {  
    /**
     * The window holds SHOWNUMBER+1 = 5 children, and child index SHOWNUMBER (4) is its last slot.
     */
    private static int SHOWNUMBER = 4;  
    private Scroller scroller;  
    private AdapterForPageLinearLayout adapter;  
    /**
     * Index of the focused child inside the window (0..4), not an adapter position.
     */
    private int currentPos = 0;  
    /**
     * Adapter position of the last child in the window; the first child is at nowMax-SHOWNUMBER
     * once the window is full.
     */
    private int nowMax = 0;  
    /**
     * Adapter position of the first row loaded by bindLinearLayout(select, dy).
     */
    private int initPos = 0;  
  
    public PageWheelLinearLayout(Context context) {  
        super(context);  
    }  
  
    public PageWheelLinearLayout(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        // Only this constructor creates the Scroller that the scrolling methods use.
        scroller = new Scroller(context);  
        setOrientation(LinearLayout.VERTICAL);  
    }  
  
    public int getCurrentPos() {  
        return currentPos;  
    }  
  
    public void setCurrentPos(int currentPos) {  
        // Moving the scroller's end to 0 makes the next startScroll, which begins at getFinalY(),
        // start from the top.
        scroller.setFinalY(0);  
        this.currentPos = currentPos;  
        View view=this.getChildAt(currentPos);
        if(null!=view)
        {
        view.requestFocus();  
        }
    }  
  
    public AdapterForPageLinearLayout getAdapter() {  
        return adapter;  
    }  
  
    public void setAdapter(AdapterForPageLinearLayout newAdapter) {  
        this.adapter=newAdapter;  
        initPos = 0;  
        this.adapter.registerDataSetObserver(new DataSetObserver(){  
  
            @Override  
            public void onChanged() {  
                super.onChanged();  
                bindLinearLayout();  
            }  
  
            @Override  
            public void onInvalidated() {  
                super.onInvalidated();  
                invalidate();  
            }  
              
        });  
        // Notifying at once fires onChanged on the observer just registered, so the children are
        // loaded right away.
        adapter.notifyDataSetChanged();  
    }  
      
    public void setAdapter(AdapterForPageLinearLayout newAdapter, int pos, final int dy, final int select)  
    {  
        this.adapter=newAdapter;  
        initPos = pos;  
        this.adapter.registerDataSetObserver(new DataSetObserver(){  
  
            @Override  
            public void onChanged() {  
                super.onChanged();  
                bindLinearLayout(select,dy);  
            }  
  
            @Override  
            public void onInvalidated() {  
                super.onInvalidated();  
                invalidate();  
            }  
              
        });  
        adapter.notifyDataSetChanged();  
    }  
  
    public void reset()  
    {  
        scroller.setFinalY(0);  
        this.setCurrentPos(0);  
    }  
      
    /** 
     * 加载子元素 
     */  
    public void bindLinearLayout()  
    {  
        // Old children are removed at once, but new ones are added only when the posted task runs
        // on this thread's looper.
        this.removeAllViews();  
        Handler handler = new Handler();  
        handler.post(new Runnable() {  
  
            @Override  
            public void run() {  
                int count = adapter.getCount();  
                if(count>SHOWNUMBER+1)  
                {  
                    for(int i = 0;i<SHOWNUMBER+1;i++)  
                    {  
                        View v=adapter.getView(i, null, null);  
                        PageWheelLinearLayout.this.addView(v, i);  
                        // If count is 0 neither loop runs, so nowMax keeps its previous value.
                        nowMax = SHOWNUMBER;  
                    }  
                }  
                else  
                {  
                    for(int i=0;i<count;i++)  
                    {  
                        View v=adapter.getView(i, null, null);  
                        PageWheelLinearLayout.this.addView(v, i);  
                        nowMax = count-1;  
                    }  
                }  
            }  
              
        });  
    }  
      
    public void bindLinearLayout(final int select,final int dy)  
    {  
        this.removeAllViews();  
        Handler handler = new Handler();  
        handler.post(new Runnable() {  
  
            @Override  
            public void run() {  
                int count = adapter.getCount();  
                // With initPos 3 and 10 items, 10 > 8, so items 3..7 are loaded and nowMax becomes
                // 7.
                if(count>initPos+SHOWNUMBER+1)  
                {  
                    for(int i = 0;i<SHOWNUMBER+1;i++)  
                    {  
                        View v=adapter.getView(initPos+i, null, null);  
                        PageWheelLinearLayout.this.addView(v, i);  
                        nowMax = initPos + SHOWNUMBER;  
                    }  
                }  
                else  
                {  
                    for(int i=0;i<count-initPos;i++)  
                    {  
                        View v=adapter.getView(initPos+i, null, null);  
                        PageWheelLinearLayout.this.addView(v, i);  
                        nowMax = count-1;  
                    }  
                }  
                // Restores a saved offset: with select 3 and dy 60 the end Y becomes 180, where
                // the next scroll starts.
                scroller.setFinalY(dy*select);  
                currentPos=select;  
            }  
              
        });  
    }
    public void smoothScrollBy(int dx,int dy) {  
        if(dy>0)  
        {  
            // The end is reached when the last item is loaded and the focus is on the last slot,
            // or on the last child when there are fewer than five.
            if(nowMax==adapter.getCount()-1 && (currentPos==SHOWNUMBER ||currentPos==nowMax))  
            {  
                // 已到末尾，不再滚动
            }  
            else  
            {  
                if(currentPos==2)  
                {  
                    if(adapter.getCount() > nowMax+1)//还有未加载的项  
                    {  
                        // The window slides down one item: the top child is dropped and the next
                        // adapter item is appended at slot 4.
                        removeViewAt(0);  
                        View v=adapter.getView(++nowMax, null, null);  
                        this.addView(v, SHOWNUMBER);  
                        // Starting dy above the current end and moving dy ends at the same offset,
                        // so the content animates while the focus stays on child 2; with an end of
                        // 120 and dy 60 it animates 60 to 120.
                        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY()-dy, dx, dy, 1000);  
                    }  
                    else  
                    {  
                        // Every item is already loaded, so the focus moves down instead of the
                        // window.
                        currentPos++;  
                        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy, 1000);  
                    }  
                }  
                else  
                {  
                    currentPos++;  
                    scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy, 1000);  
                }  
            }          
        } else  
        {  
            if(currentPos==0)  
            {  
                // 已到开头，不再滚动
            }  
            else  
            {  
                if(currentPos==2)  
                {  
                    // nowMax above 4 means items exist before the window; with nowMax 6 the window
                    // holds 2..6, item 1 is inserted at the front and nowMax drops to 5.
                    if(nowMax>SHOWNUMBER)  
                    {  
                        removeViewAt(SHOWNUMBER);  
                        View v=adapter.getView(nowMax-SHOWNUMBER-1, null, null);  
                        this.addView(v, 0);  
                        --nowMax;  
                        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY()-dy, dx, dy, 1000);  
                    }  
                    else  
                    {  
                        currentPos--;  
                        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy, 1000);  
                    }  
                }  
                else  
                {  
                    currentPos--;  
                    scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy, 1000);  
                }      
            }          
        } 
        // Focusing the child at currentPos marks which row is selected after the move.
        View v=PageWheelLinearLayout.this.getChildAt(currentPos); 
        if(null!=v)
        {
        v.requestFocus();  
        }
        invalidate();  
    }  
  
    @Override  
    public void computeScroll() {  
        // While the scroller is animating, each draw pass moves the content to its current offset
        // and requests another frame.
        if (scroller.computeScrollOffset()) {  
            // 产生了动画效果  
            scrollTo(scroller.getCurrX(), scroller.getCurrY());  
            postInvalidate();  
        }  
          
        super.computeScroll();  
    }  
  
}
