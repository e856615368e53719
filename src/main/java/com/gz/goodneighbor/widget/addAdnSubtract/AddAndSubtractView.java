/*
 * A stepper control that inflates a layout holding a minus text, a number field and a plus text,
 * and keeps a count between 1 and maxNum. A touch on plus or minus changes the count once at once.
 * Holding for 500 ms starts a worker thread that, every 300 ms, sends a message to a Handler, and
 * the Handler calls add or subtract. This goes on until the finger lifts or a bound is hit. The
 * flags mIsAdding and mIsSubtracting are shared by the touch listeners, the worker loops and
 * add/subtract. The listener hears the count only once neither flag is set, that is on release or
 * at a bound.
 */
package com.gz.goodneighbor.widget.addAdnSubtract;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gz.goodneighbor.R;
import com.gz.goodneighbor.utils.MToastUtils;

public class AddAndSubtractView extends LinearLayout {
    private EditText etNum;
    private TextView tvSubtract, tvAdd;
    private Context mContext;
    private OnNumChangeListener mOnNumChangeListener;
    private MyGestureDetectorListener mGestureDetectorListener;
    /**
     * 控件当前数量
     */
    private int num = 1;

    private final int HANDLER_ADD = 1;
    private final int HANDLER_SUBTRACT = 2;
    private final int CONTINUE_VELOCITY = 300;   //持续加减时,状态变化的速度(ms)

    public void setmOnNumChangeListener(OnNumChangeListener onNumChangeListener) {
        this.mOnNumChangeListener = onNumChangeListener;
    }

    public int getNum() {
        return num;
    }

    /**
     * Values of 1 or less become 1, so setNum(0) shows 1. There is no upper clamp against maxNum,
     * button enabled states are left as they are, and the listener is not called.
     */
    public void setNum(int num) {
        if (num <= 1) {
            num = 1;
        }
        this.num = num;
        etNum.setText("" + num);
    }

    public int getMaxNum() {
        return maxNum;
    }

    /**
     * Only a maximum of exactly 1 disables both buttons. Other values leave the buttons and the
     * current count unchanged.
     */
    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        if (this.maxNum == 1) {
            tvAdd.setEnabled(false);
            tvSubtract.setEnabled(false);
        }
    }

    public AddAndSubtractView(Context context) {
        super(context);
        init(context);
    }

    public AddAndSubtractView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddAndSubtractView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private boolean mIsAdding = false;
    private boolean mIsSubtracting = false;
    private int maxNum = Integer.MAX_VALUE;

    /**
     * Runs from every constructor. setNum and setMaxNum use the views found here, so they need it
     * to have run first.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.weight_add_and_subtract, this);
        tvSubtract = (TextView) findViewById(R.id.tv_weight_subtract);
        tvAdd = (TextView) findViewById(R.id.tv_weight_add);
        etNum = (EditText) findViewById(R.id.et_weight_num);
        etNum.setText("" + num);
        initEvent();
    }

    private void initEvent() {
        tvAdd.setOnTouchListener(getAddTouchListener());
        tvSubtract.setOnTouchListener(getSubtractTouchListener());


    }

    /**
     * Down steps once and schedules the repeat. Up or cancel clears mIsAdding, which ends the
     * worker loop, and then reports the final count. Returning true keeps the rest of the gesture
     * coming to this listener.
     */
    private View.OnTouchListener getAddTouchListener() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mIsAdding = true;
                        add();
                        onAddStart();
                        break;
                    case MotionEvent.ACTION_UP:
                        mIsAdding = false;
                        if (mOnNumChangeListener != null) {
                            mOnNumChangeListener.onChanged(num);
                        }
                        break;
                    // This is the last case, so having no break changes nothing.
                    case MotionEvent.ACTION_CANCEL:
                        mIsAdding = false;
                        if (mOnNumChangeListener != null) {
                            mOnNumChangeListener.onChanged(num);
                        }
                }

                return true;
            }
        };
    }

    /**
     * Mirrors the plus listener with mIsSubtracting, subtract and onSubtractStart.
     */
    private View.OnTouchListener getSubtractTouchListener() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mIsSubtracting = true;
                        subtract();
                        onSubtractStart();
                        break;
                    case MotionEvent.ACTION_UP:
                        mIsSubtracting = false;
                        if (mOnNumChangeListener != null) {
                            mOnNumChangeListener.onChanged(num);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        mIsSubtracting = false;
                        if (mOnNumChangeListener != null) {
                            mOnNumChangeListener.onChanged(num);
                        }
                }
                return true;
            }
        };
    }


    /**
     * The no-argument Handler binds to the looper of the thread that builds the view. Steps queued
     * by worker threads therefore run on that thread, where they may touch the views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_ADD:
                    add();
                    break;
                case HANDLER_SUBTRACT:
                    subtract();
                    break;
            }
        }

        ;
    };

    /**
     * At 1 it returns with no change. Any decrease re-enables plus.
     */
    private void subtract() {
        if (num == 1) {
            return;
        }
        num--;
        if (!tvAdd.isEnabled()) {
            tvAdd.setEnabled(true);
        }
        etNum.setText("" + num);

        // Reaching 1 disables minus and clears mIsSubtracting, which stops the repeat and lets the
        // listener fire. For example, holding minus from 3 shows 2, then 1, then stops and reports
        // 1.
        if (num == 1) {
            tvSubtract.setEnabled(false);
            mIsSubtracting = false;
            if (mOnNumChangeListener != null && !mIsAdding && !mIsSubtracting) {
                mOnNumChangeListener.onChanged(num);
            }
        } else {
            if (mOnNumChangeListener != null && !mIsAdding && !mIsSubtracting) {
                mOnNumChangeListener.onChanged(num);
            }
        }
    }

    /**
     * At or above maxNum it returns with no change. Example with maxNum 5: from 4 the count
     * becomes 5, plus is disabled, mIsAdding clears so the worker loop exits, a toast shows, and
     * the listener gets 5.
     */
    private void add() {
        if (num >= maxNum) {
            return;
        }
        num++;
        if (num >= maxNum) {
            tvAdd.setEnabled(false);
            num = maxNum;
            mIsAdding = false;
            MToastUtils.showToast("已达上限");
        }
        if (!tvSubtract.isEnabled()) {
            tvSubtract.setEnabled(true);
        }
        etNum.setText("" + num);
        // While a hold is in progress the flag is still set, so single steps go unreported. The
        // one report comes on release or at a bound.
        if (mOnNumChangeListener != null && !mIsAdding && !mIsSubtracting) {
            mOnNumChangeListener.onChanged(num);
        }
    }

    /**
     * Runs on a worker thread. While mIsAdding is set it queues one HANDLER_ADD message and then
     * sleeps 300 ms, so a cleared flag ends the loop after the current sleep.
     */
    class AddRunnable implements Runnable {
        @Override
        public void run() {
            while (mIsAdding) {
                mHandler.sendEmptyMessage(HANDLER_ADD);
                try {
                    Thread.sleep(CONTINUE_VELOCITY);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Posted with a 500 ms delay and starts a fresh AddRunnable thread. If the finger lifted
     * before this, the flag is already false and the loop exits at once.
     */
    private final Runnable mAddStartRunnable = new Runnable() {
        @Override
        public void run() {
            new Thread(new AddRunnable()).start();
        }
    };

    public void onAddStart() {
        // Dropping a pending start first means that quick repeated taps schedule only one start.
        mHandler.removeCallbacks(mAddStartRunnable);
        mHandler.postDelayed(mAddStartRunnable, 500);
    }

    /**
     * Same loop as AddRunnable, but it runs while mIsSubtracting is set and sends
     * HANDLER_SUBTRACT.
     */
    class SubtractRunable implements Runnable {
        @Override
        public void run() {
            while (mIsSubtracting) {
                mHandler.sendEmptyMessage(HANDLER_SUBTRACT);
                try {
                    Thread.sleep(CONTINUE_VELOCITY);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private final Runnable mSubtractStartRunnable = new Runnable() {
        @Override
        public void run() {
            new Thread(new SubtractRunable()).start();
        }
    };

    /**
     * Like onAddStart, it replaces any pending delayed start, so only one subtract thread begins
     * per 500 ms hold.
     */
    public void onSubtractStart() {
        mHandler.removeCallbacks(mSubtractStartRunnable);
        mHandler.postDelayed(mSubtractStartRunnable, 500);

    }


    /**
     * Receives the count after a press ends or after a hold reaches a bound.
     */
    public interface OnNumChangeListener {
        void onChanged(int num);
    }
}
